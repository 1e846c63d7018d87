/*
 * Receives a menu action id and reports whether it was handled.
 */
package unnamed;

public interface MenuBinding {

    boolean onAction(int id);
}
