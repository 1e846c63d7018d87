/*
 * Hosts one fragment at a time in the content area and switches between screens from the options
 * menu. Menu item ids are Menu.FIRST plus the screen's position, so TITLES and SCREENS must keep
 * the same order and length. Opening a document records it in recents and pushes a viewer fragment
 * onto the back stack, so back or the close action returns to the previous screen. As the zoom
 * host, it keeps the current zoom factor, forwards pinch updates to the shown fragment's ui when
 * that ui listens for zoom, and redraws list rows.
 */
package org.melrodex.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.ak2.ui.AbstractActionFragment;
import org.melrodex.ui.backup.BackupAndRestoreFragment;
import org.melrodex.ui.bookmarks.AllBookmarksFragment;
import org.melrodex.ui.library.BrowserFragment;
import org.melrodex.ui.library.RecentFragment;
import org.melrodex.ui.opds.OPDSFragment;
import org.melrodex.ui.smb.SMBBrowserFragment;
import org.melrodex.ui.viewer.TextViewerFragment;
import org.melrodex.ui.viewer.ViewerFragment;

import unnamed.NavigationArgs;
import unnamed.RecentController;
import unnamed.ViewerFragmentListener;
import unnamed.ZoomHost;
import unnamed.ZoomState;

public class MainActivity extends Activity implements ZoomHost {

    private static final List<String> TITLES = Arrays.asList("Files", "Recents", "OPDS", "SMB", "All bookmarks",
            "Backup and restore");

    /**
     * Each supplier builds a fresh fragment every time its menu entry is chosen, and its position
     * matches the title at the same index.
     */
    private static final List<Supplier<Fragment>> SCREENS = Arrays.asList(BrowserFragment::new,
            RecentFragment::new, OPDSFragment::new, SMBBrowserFragment::new, AllBookmarksFragment::new,
            BackupAndRestoreFragment::new);

    private float zoom = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The browser is installed only on first creation; after a recreation the fragment manager
        // restores the shown fragment, and replacing it here would throw that state away.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new BrowserFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        for (int i = 0; i < TITLES.size(); i++) {
            menu.add(Menu.NONE, Menu.FIRST + i, Menu.NONE, TITLES.get(i));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The item id maps back to a list index, for example Menu.FIRST + 2 gives 2, the OPDS
        // screen; any id outside the range falls through to the default handling.
        final int index = item.getItemId() - Menu.FIRST;
        if (index < 0 || index >= SCREENS.size()) {
            return super.onOptionsItemSelected(item);
        }
        // Screen switches replace the content without adding to the back stack, unlike open.
        getFragmentManager().beginTransaction().replace(android.R.id.content, SCREENS.get(index).get()).commit();
        return true;
    }

    /**
     * Casts whatever fragment fills the content area, so every fragment placed there must extend
     * AbstractActionFragment.
     */
    public AbstractActionFragment shown() {
        return (AbstractActionFragment) getFragmentManager().findFragmentById(android.R.id.content);
    }

    public void open(final String path, final int row) {
        RecentController.add(this, path);
        // A path ending in .txt gets the text viewer; any other path gets ViewerFragment.
        final Fragment viewer = path.endsWith(".txt") ? new TextViewerFragment() : new ViewerFragment();
        // The starting row travels in the arguments under the path and row keys, which
        // restoreState reads when no saved state exists.
        viewer.setArguments(new NavigationArgs(path, row).writeTo(new Bundle()));
        getFragmentManager().beginTransaction().replace(android.R.id.content, viewer).addToBackStack(null).commit();
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    @Override
    public void onZoom(final float base, final float zoom, final ZoomState state) {
        this.zoom = zoom;
        final AbstractActionFragment shown = shown();
        if (shown.ui instanceof ViewerFragmentListener) {
            ((ViewerFragmentListener) shown.ui).onZoom(base, zoom, state);
        }
        final View view = shown.getView();
        if (view instanceof AbsListView) {
            ((AbsListView) view).invalidateViews();
        }
    }
}
