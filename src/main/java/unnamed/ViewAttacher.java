/*
 * Sets a view's layout params to match its parent in both width and height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewAttacher {

    public static void attach(final ViewGroup container, final View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
