/*
 * Shows a UTF-8 text file as a scrolling list of paragraphs whose font size follows the activity's
 * zoom. onCreateView builds the list view on its first call and returns the same instance on later
 * calls. onNavigate reads the file named by the navigation arguments, drops blank lines and
 * installs an adapter, so onCreateView must have run first. Zoom gestures reach the activity
 * through ZoomTextListView, and onZoom shows the final factor in one reused toast once a gesture
 * ends.
 */
package org.melrodex.ui.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.ak2.reader.R;

import unnamed.ActionUI;
import unnamed.ErrorDialog;
import unnamed.ErrorText;
import unnamed.MenuBinder;
import unnamed.MenuBinding;
import unnamed.NavigationArgs;
import unnamed.ToastPosition;
import unnamed.ViewAttacher;
import unnamed.ViewerFragmentListener;
import unnamed.ViewerSettings;
import unnamed.ZoomHost;
import unnamed.ZoomState;

public class TextViewerFragmentUI extends ActionUI implements ViewerFragmentListener {

    /**
     * Created in onCreateView and kept for the UI's lifetime; it must exist before onNavigate sets
     * its adapter.
     */
    public ListView listView;

    /**
     * Reused across zoom events so that repeated gestures update one toast instead of creating a
     * new one each time.
     */
    Toast zoomToast;

    public TextViewerFragmentUI() {
        super(R.menu.viewer_menu, R.menu.viewer_menu_side, 3492692);
    }

    protected MenuBinder createMenuBinder() {
        return new MenuBinder(this);
    }

    @Override
    protected MenuBinding createMenuBinding() {
        return createMenuBinder();
    }

    @Override
    public void onCreate(Bundle savedState) {
        fragment.setHasOptionsMenu(true);
        // Stored as a fragment argument during creation, so it is in place before any view exists.
        fragment.putArgument("navigatable", true);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        // Rebuilds navigation arguments from the saved bundle and hands them to the fragment's
        // restoreState.
        fragment.restoreState(NavigationArgs.fromBundle(savedState));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Only the first call builds and attaches the view; later calls return the same
            // instance.
            if (listView == null) {
                listView = new ZoomTextListView(this, getContext());
                ViewAttacher.attach(container, listView);
                listView.setTag(fragment.getTagValue());
            }
        } catch (Throwable th) {
            ErrorDialog eDlg = new ErrorDialog(getActivity());
            eDlg.setTitle(R.string.error_dlg_title);
            eDlg.setMessage(ErrorText.describe(th));
            eDlg.addButton(R.string.error_close, R.id.mainmenu_close);
            eDlg.show();
        }
        return listView;
    }

    @Override
    public void onNavigate(final NavigationArgs place) throws IOException {
        final List<String> paragraphs = new ArrayList<>();
        // Reads the whole file at once and splits on newline only, while trim also strips a
        // trailing carriage return. For example, "a\n\n  b \r\n" yields the paragraphs "a" and
        // "b".
        for (final String line : new String(Files.readAllBytes(Paths.get(place.path)), StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().isEmpty()) {
                paragraphs.add(line.trim());
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, paragraphs) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final TextView row = (TextView) super.getView(position, convertView, parent);
                // Size is recomputed for each row as 18 times the host zoom, so a zoom of 1.5
                // gives 27. The activity must implement ZoomHost or the cast throws.
                row.setTextSize(18 * ((ZoomHost) getActivity()).getZoom());
                return row;
            }
        });
        // Scrolls to the stored row index only after the new adapter is in place.
        listView.setSelection(place.row);
    }

    @Override
    public void onShow() {
        View root = fragment.getView();
        if (root != null) {
            root.setVisibility(View.VISIBLE);
            root.requestFocus();
            root.requestFocusFromTouch();
        }
    }

    @Override
    public void onZoom(float base, float zoom, ZoomState state) {
        // Intermediate gesture updates are ignored; the toast appears only when the gesture has
        // finished.
        if (state.isFinished()) {
            showZoomText(zoom);
        }
    }

    public void showZoomText(float value) {
        final ViewerSettings bookSettings = ViewerSettings.get();
        // An Invisible position suppresses the toast entirely. Otherwise 1.25f is formatted as
        // "1.25x".
        if (bookSettings.toastPosition != ToastPosition.Invisible) {
            String text = String.format("%.2fx", value);
            if (zoomToast != null) {
                zoomToast.setText(text);
            } else {
                zoomToast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
            }
            // Gravity is reapplied on every call, so a changed position setting also affects the
            // reused toast.
            zoomToast.setGravity(bookSettings.toastPosition.gravity, 0, 0);
            zoomToast.show();
        }
    }
}
