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

    private static final String BOOKS = "books";

    private ListView list;

    public RecentController() {
        super(0, 0, 3492692);
    }

    public static void add(final Context context, final String path) {
        final List<String> books = read(context, PREFS, BOOKS);
        books.remove(path);
        books.add(0, path);
        write(context, PREFS, BOOKS, books);
    }

    static List<String> read(final Context context, final String prefs, final String key) {
        final String text = context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, "");
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split("\n")));
    }

    static void write(final Context context, final String prefs, final String key, final List<String> lines) {
        context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString(key, String.join("\n", lines)).apply();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        list = createList((parent, view, position, id) ->
                ((MainActivity) getActivity()).open(read(getContext(), PREFS, BOOKS).get(position), 0));
        return list;
    }

    @Override
    public void onShow() {
        final List<String> names = new ArrayList<>();
        for (final String path : read(getContext(), PREFS, BOOKS)) {
            names.add(new File(path).getName());
        }
        setRows(list, names);
    }
}
