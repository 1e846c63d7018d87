package unnamed;

import android.os.Bundle;

public class NavigationArgs {

    private static final String PATH = "path";

    private static final String ROW = "row";

    public final String path;

    public final int row;

    public NavigationArgs(final String path, final int row) {
        this.path = path;
        this.row = row;
    }

    public static NavigationArgs fromBundle(final Bundle bundle) {
        return bundle != null && bundle.containsKey(PATH) ? new NavigationArgs(bundle.getString(PATH), bundle.getInt(ROW)) : null;
    }

    public Bundle writeTo(final Bundle bundle) {
        bundle.putString(PATH, path);
        bundle.putInt(ROW, row);
        return bundle;
    }
}
