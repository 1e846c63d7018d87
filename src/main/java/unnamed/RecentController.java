/*
 * Keeps the recently opened paths, newest first and without duplicates, and shows them as a list
 * of file names that open a document at row 0 when tapped. read and write store any named line
 * list as one newline-joined string under the lines key of a private preferences file, and the
 * bookmark and backup code reuse them. A path containing a newline would therefore split into
 * several entries.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.melrodex.ui.MainActivity;

public class RecentController extends ActionUI {

    static final String PREFS = "recents";

    private ListView list;

    public RecentController() {
        super(0, 0, 3492692);
    }

    public static void add(final Context context, final String path) {
        final List<String> books = read(context, PREFS);
        // Removing first and then inserting at 0 moves a reopened path to the top instead of
        // listing it twice; for example, [b, a] plus a gives [a, b].
        books.remove(path);
        books.add(0, path);
        write(context, PREFS, books);
    }

    static List<String> read(final Context context, final String prefs) {
        final String text = context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString("lines", "");
        // An empty stored string means no entries, since splitting it would yield one empty line.
        // The result is a mutable ArrayList, so callers can add and remove.
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split("\n")));
    }

    static void write(final Context context, final String prefs, final List<String> lines) {
        context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString("lines", String.join("\n", lines)).apply();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        list = createList((String path) -> ((MainActivity) getActivity()).open(path, 0));
        return list;
    }

    @Override
    public void onShow() {
        setRows(list, read(getContext(), PREFS), path -> new File(path).getName());
    }
}
