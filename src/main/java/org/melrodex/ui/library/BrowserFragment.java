/*
 * Registers the "Files" screen with a new BrowserController through the shared action-fragment
 * constructor.
 */
package org.melrodex.ui.library;

import org.ak2.ui.AbstractActionFragment;

import unnamed.BrowserController;

public class BrowserFragment extends AbstractActionFragment {

    public BrowserFragment() {
        super("Files", new BrowserController(), 3492692);
    }

}
