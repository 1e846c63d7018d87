package org.melrodex.ui.viewer;

import org.ak2.ui.AbstractActionFragment;

import unnamed.ViewerActionController;

public class ViewerFragment extends AbstractActionFragment {

    /**
     * Registers with an empty name and a fresh ViewerActionController for each instance.
     */
    public ViewerFragment() {
        super("", new ViewerActionController(), 3492692);
    }

}
