/*
 * Base class for screens hosted by an AbstractActionFragment, whose activity serves as both
 * Activity and Context. It builds list views whose rows come from a label function, and an address
 * field stacked above a list. inBackground runs work on a new thread and returns to the UI thread
 * either to deliver the result or to show an error toast, and download builds on it to save a
 * stream and open the file in MainActivity. Lifecycle hooks are empty here for subclasses to
 * override, and the menu binding is created lazily on the first action.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;

import org.ak2.ui.AbstractActionFragment;
import org.melrodex.ui.MainActivity;

public class ActionUI {

    public final int menuId;

    /**
     * Must be set before any method that needs the activity or context is called, since those read
     * through it without a null check.
     */
    public AbstractActionFragment fragment;

    private MenuBinding menuBinding;

    public ActionUI(final int menuId, final int sideMenuId, final int flags) {
        this.menuId = menuId;
    }

    protected MenuBinding createMenuBinding() {
        return null;
    }

    /**
     * The binding is created on the first action; while createMenuBinding returns null, as it does
     * here, every call tries again and returns false.
     */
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

    @SuppressWarnings("unchecked")
    protected <T> ListView createList(final Consumer<T> onTap) {
        final ListView list = new ListView(getContext());
        // The unchecked cast holds only if the adapter's items are of type T, as setRows provides.
        list.setOnItemClickListener((parent, view, position, id) -> onTap.accept((T) parent.getItemAtPosition(position)));
        return list;
    }

    protected <T> void setRows(final ListView list, final List<T> items, final Function<T, String> label) {
        list.setAdapter(new ArrayAdapter<T>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                // simple_list_item_1 yields a TextView, so the cast holds; the label function then
                // replaces the adapter's default toString text.
                final TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(label.apply(getItem(position)));
                return row;
            }
        });
    }

    protected View createAddressList(final ListView list, final Consumer<String> onAddress) {
        final EditText address = new EditText(getContext());
        address.setSingleLine();
        // Any editor action, such as Enter or Go, passes the field's current text, and returning
        // true consumes the event.
        address.setOnEditorActionListener((view, action, event) -> {
            onAddress.accept(address.getText().toString());
            return true;
        });
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(address);
        layout.addView(list);
        return layout;
    }

    /**
     * The activity is captured before the thread starts, so later callbacks still have it. A
     * result is delivered only if the fragment is still added. Any exception from work instead
     * becomes a long toast, which is not gated on the fragment.
     */
    protected <T> void inBackground(final Callable<T> work, final Consumer<T> done) {
        final Activity activity = getActivity();
        new Thread(() -> {
            try {
                final T result = work.call();
                activity.runOnUiThread(() -> {
                    if (fragment.isAdded()) {
                        done.accept(result);
                    }
                });
            } catch (final Exception e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, ErrorText.describe(e), Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    protected void download(final Callable<InputStream> source, final File file) {
        inBackground(() -> {
            // try-with-resources closes the stream even if the copy fails. On success the saved
            // file is opened at position 0.
            try (InputStream in = source.call()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return file;
        }, book -> ((MainActivity) getActivity()).open(book.getPath(), 0));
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
