/*
 * Registers the "OPDS" screen with a new OpdsController through the shared action-fragment
 * constructor.
 */
package org.melrodex.ui.opds;

import org.ak2.ui.AbstractActionFragment;

import unnamed.OpdsController;

public class OPDSFragment extends AbstractActionFragment {

    public OPDSFragment() {
        super("OPDS", new OpdsController(), 3492692);
    }

}
