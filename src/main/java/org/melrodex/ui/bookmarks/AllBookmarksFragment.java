/*
 * Pairs the "AllBookmarks" screen name with a fresh BookmarksController through the
 * AbstractActionFragment constructor.
 */
package org.melrodex.ui.bookmarks;

import org.ak2.ui.AbstractActionFragment;

import unnamed.BookmarksController;

public class AllBookmarksFragment extends AbstractActionFragment {

    public AllBookmarksFragment() {
        super("AllBookmarks", new BookmarksController(), 3492692);
    }

}
