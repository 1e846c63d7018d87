/*
 * Registers the "Recents" screen with a new RecentController through the shared action-fragment
 * constructor.
 */
package org.melrodex.ui.library;

import org.ak2.ui.AbstractActionFragment;

import unnamed.RecentController;

public class RecentFragment extends AbstractActionFragment {

    public RecentFragment() {
        super("Recents", new RecentController(), 3492692);
    }

}
