package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.melrodex.ui.MainActivity;

public class BookmarksController extends ActionUI {

    static final String PREFS = "bookmarks";

    private static final String MARKS = "marks";

    private ListView list;

    public BookmarksController() {
        super(0, 0, 3492692);
    }

    public static void add(final Context context, final NavigationArgs place) {
        final List<String> marks = RecentController.read(context, PREFS, MARKS);
        marks.add(place.row + " " + place.path);
        RecentController.write(context, PREFS, MARKS, marks);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        list = createList((parent, view, position, id) -> {
            final String[] mark = RecentController.read(getContext(), PREFS, MARKS).get(position).split(" ", 2);
            ((MainActivity) getActivity()).open(mark[1], Integer.parseInt(mark[0]));
        });
        return list;
    }

    @Override
    public void onShow() {
        final List<String> names = new ArrayList<>();
        for (final String mark : RecentController.read(getContext(), PREFS, MARKS)) {
            final String[] parts = mark.split(" ", 2);
            names.add(new File(parts[1]).getName() + ": " + parts[0]);
        }
        setRows(list, names);
    }
}
