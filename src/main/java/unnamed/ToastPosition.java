/*
 * Toast placements, each paired with the Gravity flags to apply; Bottom centres the toast
 * horizontally at the bottom edge.
 */
package unnamed;

import android.view.Gravity;

public enum ToastPosition {

    Invisible(Gravity.NO_GRAVITY),

    Bottom(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    public final int gravity;

    ToastPosition(final int gravity) {
        this.gravity = gravity;
    }
}
