package org.melrodex.ui.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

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
import unnamed.ZoomState;

public class TextViewerFragmentUI extends ActionUI implements ViewerFragmentListener {

    public ListView listView;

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
        fragment.putArgument("navigatable", true);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        fragment.restoreState(NavigationArgs.fromBundle(savedState));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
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
        if (state.isFinished()) {
            showZoomText(zoom);
        }
    }

    public void showZoomText(float value) {
        final ViewerSettings bookSettings = ViewerSettings.get();
        if (bookSettings.toastPosition != ToastPosition.Invisible) {
            String text = String.format("%.2fx", value);
            if (zoomToast != null) {
                zoomToast.setText(text);
            } else {
                zoomToast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
            }
            zoomToast.setGravity(bookSettings.toastPosition.gravity, 0, 0);
            zoomToast.show();
        }
    }
}
