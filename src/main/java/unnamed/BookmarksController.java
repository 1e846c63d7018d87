/*
 * Stores bookmarks in the bookmarks preference list, one line per bookmark made of the row, a
 * space and the path. The screen shows them as a list whose rows open the document at the saved
 * row. Entries are only appended, so the same place can be bookmarked twice, and the list is
 * reloaded each time the screen is shown.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.melrodex.ui.MainActivity;

public class BookmarksController extends ActionUI {

    static final String PREFS = "bookmarks";

    private ListView list;

    public BookmarksController() {
        super(0, 0, 3492692);
    }

    public static void add(final Context context, final NavigationArgs place) {
        final List<String> marks = RecentController.read(context, PREFS);
        // For example, row 12 of /sdcard/a.pdf is stored as "12 /sdcard/a.pdf".
        marks.add(place.row + " " + place.path);
        RecentController.write(context, PREFS, marks);
    }

    private static NavigationArgs place(final String mark) {
        // Splitting at the first space only keeps paths with spaces intact; a line without a space
        // or with a non-numeric row throws.
        final String[] parts = mark.split(" ", 2);
        return new NavigationArgs(parts[1], Integer.parseInt(parts[0]));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        list = createList((NavigationArgs place) -> ((MainActivity) getActivity()).open(place.path, place.row));
        return list;
    }

    @Override
    public void onShow() {
        setRows(list, RecentController.read(getContext(), PREFS).stream().map(BookmarksController::place)
                .collect(Collectors.toList()), place -> new File(place.path).getName() + ": " + place.row);
    }
}
