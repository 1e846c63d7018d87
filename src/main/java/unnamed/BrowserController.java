/*
 * File browser that starts at external storage and keeps its current folder, so onShow relists the
 * last folder visited. Folders are listed before files, each group sorted by name. Below the
 * storage root, a ".." row leads to the parent. Tapping a folder lists it, and tapping a file
 * opens it in MainActivity at position 0.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.melrodex.ui.MainActivity;

public class BrowserController extends ActionUI {

    private File folder = Environment.getExternalStorageDirectory();

    private ListView list;

    public BrowserController() {
        super(0, 0, 3492692);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        list = createList(this::open);
        return list;
    }

    @Override
    public void onShow() {
        show(folder);
    }

    private void open(final File file) {
        if (file.isDirectory()) {
            show(file);
        } else {
            ((MainActivity) getActivity()).open(file.getPath(), 0);
        }
    }

    private void show(final File dir) {
        folder = dir;
        // listFiles returns null for an unreadable path or a non-directory, which is treated here
        // as an empty folder.
        final List<File> entries = new ArrayList<>(Arrays.asList(Objects.requireNonNullElse(dir.listFiles(), new File[0])));
        // Sorting on !isDirectory puts false first, so folders come before files.
        entries.sort(Comparator.comparing((File file) -> !file.isDirectory()).thenComparing(File::getName));
        if (!dir.equals(Environment.getExternalStorageDirectory())) {
            entries.add(0, dir.getParentFile());
        }
        // The parent row is recognised by equality with dir's parent and labelled "..".
        setRows(list, entries, file -> file.equals(dir.getParentFile()) ? ".." : file.getName());
    }
}
