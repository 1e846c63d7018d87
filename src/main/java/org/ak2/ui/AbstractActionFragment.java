/*
 * Adapts the platform Fragment lifecycle to an ActionUI object. Creation, view building, resume,
 * destroy, menu inflation and menu selection are forwarded to the ui passed in at construction,
 * and that ui gets a back-reference to this fragment. Navigation state travels as NavigationArgs:
 * restoreState prefers a saved place and otherwise reads one from the fragment arguments.
 * onSaveInstanceState writes the path and the first visible list row back out, but only when the
 * fragment was marked navigatable and its view is a list.
 */
package org.ak2.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import org.ak2.reader.R;

import unnamed.ActionUI;
import unnamed.ErrorDialog;
import unnamed.ErrorText;
import unnamed.NavigationArgs;

public abstract class AbstractActionFragment extends Fragment {

    public final ActionUI ui;

    private final String tagValue;

    private final int flags;

    /**
     * Setting ui.fragment lets the ui call back into this fragment, for example putArgument during
     * onCreate or restoreState during onActivityCreated.
     */
    protected AbstractActionFragment(final String tag, final ActionUI ui, final int flags) {
        this.tagValue = tag;
        this.ui = ui;
        this.flags = flags;
        ui.fragment = this;
    }

    public String getTagValue() {
        return tagValue;
    }

    /**
     * An empty bundle is created on first use, so later keys, such as the navigatable flag, build
     * up in the same arguments bundle.
     */
    public void putArgument(final String key, final boolean value) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putBoolean(key, value);
    }

    /**
     * A null saved place falls back to the arguments, and if those hold no path onNavigate
     * receives null. Any Throwable from the ui is shown as an error dialog whose one button sends
     * the close action to the shown fragment's ui.
     */
    public void restoreState(final NavigationArgs saved) {
        try {
            ui.onNavigate(saved != null ? saved : NavigationArgs.fromBundle(getArguments()));
        } catch (final Throwable th) {
            final ErrorDialog eDlg = new ErrorDialog(getActivity());
            eDlg.setTitle(R.string.error_dlg_title);
            eDlg.setMessage(ErrorText.describe(th));
            eDlg.addButton(R.string.error_close, R.id.mainmenu_close);
            eDlg.show();
        }
    }

    /**
     * The path comes from the arguments and the row from the list's first visible position. This
     * needs arguments holding a path and a view that is an AbsListView, or the field access or the
     * cast throws.
     */
    public NavigationArgs currentPlace() {
        final String path = NavigationArgs.fromBundle(getArguments()).path;
        return new NavigationArgs(path, ((AbsListView) getView()).getFirstVisiblePosition());
    }

    @Override
    public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        ui.onCreate(savedState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        return ui.onCreateView(inflater, container, savedState);
    }

    @Override
    public void onActivityCreated(final Bundle savedState) {
        super.onActivityCreated(savedState);
        ui.onActivityCreated(savedState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ui.onShow();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments() != null && getArguments().getBoolean("navigatable") && getView() instanceof AbsListView) {
            currentPlace().writeTo(outState);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(ui.menuId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return ui.onAction(item.getItemId());
    }

    /**
     * The ui releases its resources before the platform tears the fragment down.
     */
    @Override
    public void onDestroy() {
        ui.onDestroy();
        super.onDestroy();
    }
}
