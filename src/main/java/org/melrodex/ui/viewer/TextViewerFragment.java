/*
 * Hosts a new TextViewerFragmentUI under an empty name through the shared action-fragment
 * constructor.
 */
package org.melrodex.ui.viewer;

import org.ak2.ui.AbstractActionFragment;

public class TextViewerFragment extends AbstractActionFragment {

    public TextViewerFragment() {
        super("", new TextViewerFragmentUI(), 3492692);
    }

}
