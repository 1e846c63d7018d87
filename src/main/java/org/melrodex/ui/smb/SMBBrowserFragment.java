/*
 * Registers the "SMB" screen with a new SmbController through the shared action-fragment
 * constructor.
 */
package org.melrodex.ui.smb;

import org.ak2.ui.AbstractActionFragment;

import unnamed.SmbController;

public class SMBBrowserFragment extends AbstractActionFragment {

    public SMBBrowserFragment() {
        super("SMB", new SmbController(), 3492692);
    }
}
