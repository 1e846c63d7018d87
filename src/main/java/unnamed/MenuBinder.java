/*
 * Handles the actions shared by viewers. Close pops the back stack, returning to the screen shown
 * before open, and bookmark saves the fragment's current path and first visible row. Any other id
 * returns false, leaving it unhandled.
 */
package unnamed;

import org.ak2.reader.R;

public class MenuBinder implements MenuBinding {

    private final ActionUI ui;

    public MenuBinder(final ActionUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onAction(final int id) {
        if (id == R.id.mainmenu_close) {
            ui.getActivity().getFragmentManager().popBackStack();
            return true;
        }
        if (id == R.id.mainmenu_bookmark) {
            BookmarksController.add(ui.getContext(), ui.fragment.currentPlace());
            return true;
        }
        return false;
    }
}
