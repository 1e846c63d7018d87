/*
 * Shows Backup and Restore buttons that copy the recents and bookmarks line lists between shared
 * preferences and a backup.json file in the app's external files directory. Backup stores each
 * preference name as a JSON key whose value is its lines joined with newlines. Restore writes each
 * value back as a single entry, which write rejoins into the same text. Both return a message
 * shown in a toast, and any exception becomes that message instead of propagating.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class BackupController extends ActionUI {

    /**
     * Restore needs every one of these names as a key in the file. Otherwise getString throws
     * after the earlier names have already been written, and the error text is shown.
     */
    private static final List<String> PREFS = Arrays.asList(RecentController.PREFS, BookmarksController.PREFS);

    public BackupController() {
        super(0, 0, 3492692);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        final LinearLayout layout = new LinearLayout(getContext());
        for (final String action : Arrays.asList("Backup", "Restore")) {
            final Button button = new Button(getContext());
            button.setText(action);
            // Each iteration's action is captured by its own listener, so each button runs backup
            // or restore by its label.
            button.setOnClickListener(view -> Toast.makeText(getContext(),
                    action.equals("Backup") ? backup() : restore(), Toast.LENGTH_LONG).show());
            layout.addView(button);
        }
        return layout;
    }

    private File file() {
        return new File(getContext().getExternalFilesDir(null), "backup.json");
    }

    private String backup() {
        try {
            final JSONObject json = new JSONObject();
            for (final String name : PREFS) {
                json.put(name, String.join("\n", RecentController.read(getContext(), name)));
            }
            Files.write(file().toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            return "Backed up to " + file();
        } catch (final Exception e) {
            return ErrorText.describe(e);
        }
    }

    private String restore() {
        // Checking first gives a plain message instead of an IO error text when no backup was ever
        // written.
        if (!file().exists()) {
            return "No backup in " + file();
        }
        try {
            final JSONObject json = new JSONObject(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8));
            for (final String name : PREFS) {
                RecentController.write(getContext(), name, Arrays.asList(json.getString(name)));
            }
            return "Restored from " + file();
        } catch (final Exception e) {
            return ErrorText.describe(e);
        }
    }
}
