package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.ak2.ui.AbstractActionFragment;

public class ActionUI {

    public final int menuId;

    public final int sideMenuId;

    public final int flags;

    public AbstractActionFragment fragment;

    private MenuBinding menuBinding;

    public ActionUI(final int menuId, final int sideMenuId, final int flags) {
        this.menuId = menuId;
        this.sideMenuId = sideMenuId;
        this.flags = flags;
    }

    protected MenuBinding createMenuBinding() {
        return null;
    }

    public boolean onAction(final int id) {
        if (menuBinding == null) {
            menuBinding = createMenuBinding();
        }
        return menuBinding != null && menuBinding.onAction(id);
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }

    public Context getContext() {
        return fragment.getActivity();
    }

    public void onCreate(final Bundle savedState) {
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        return null;
    }

    public void onActivityCreated(final Bundle savedState) {
    }

    public void onShow() {
    }

    public void onNavigate(final NavigationArgs place) throws Exception {
    }

    public void onDestroy() {
    }
}
