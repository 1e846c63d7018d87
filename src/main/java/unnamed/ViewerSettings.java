/*
 * Holds one process-wide settings object, created eagerly, whose toast position defaults to Bottom
 * and can be changed by any caller.
 */
package unnamed;

public class ViewerSettings {

    private static final ViewerSettings INSTANCE = new ViewerSettings();

    public ToastPosition toastPosition = ToastPosition.Bottom;

    public static ViewerSettings get() {
        return INSTANCE;
    }
}
