/*
 * Carries a document path and a row and converts them to and from a Bundle under the keys path and
 * row. fromBundle returns null for a null bundle or for one without a path key.
 */
package unnamed;

import android.os.Bundle;

public class NavigationArgs {

    public final String path;

    public final int row;

    public NavigationArgs(final String path, final int row) {
        this.path = path;
        this.row = row;
    }

    public static NavigationArgs fromBundle(final Bundle bundle) {
        return bundle != null && bundle.containsKey("path") ? new NavigationArgs(bundle.getString("path"), bundle.getInt("row")) : null;
    }

    public Bundle writeTo(final Bundle bundle) {
        bundle.putString("path", path);
        bundle.putInt("row", row);
        return bundle;
    }
}
