package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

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

    protected ListView createList(final AdapterView.OnItemClickListener listener) {
        final ListView list = new ListView(getContext());
        list.setOnItemClickListener(listener);
        return list;
    }

    protected void setRows(final ListView list, final List<?> rows) {
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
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
