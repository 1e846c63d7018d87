/*
 * Binds the "BackupAndRestore" screen name to a new BackupController through the
 * AbstractActionFragment constructor.
 */
package org.melrodex.ui.backup;

import org.ak2.ui.AbstractActionFragment;

import unnamed.BackupController;

public class BackupAndRestoreFragment extends AbstractActionFragment {

    public BackupAndRestoreFragment() {
        super("BackupAndRestore", new BackupController(), 3492692);
    }
}
