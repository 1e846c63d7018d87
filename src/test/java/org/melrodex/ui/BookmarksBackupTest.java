package org.melrodex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Arrays;

import org.ak2.reader.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BookmarksBackupTest extends AppTest {

    private void bookmark() throws Exception {
        activity.open(write("book.txt", "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12\n13\n14\n15\n16\n17\n18\n19\n20\n").getPath(), 5);
        idle();
        shadowOf(activity).clickMenuItem(R.id.mainmenu_bookmark);
        menu(4);
    }

    private void press(final int button) {
        menu(5);
        ((ViewGroup) activity.shown().getView()).getChildAt(button).performClick();
    }

    @Test
    public void bookmarkOpensItsBookAtItsRow() throws Exception {
        bookmark();
        assertEquals(Arrays.asList("book.txt: 5"), rows());
        tap("book.txt: 5");
        assertEquals(5, list().getFirstVisiblePosition());
    }

    @Test
    public void restoreBringsBackupBackAndNeedsAFile() throws Exception {
        bookmark();
        press(1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No backup"));
        press(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Backed up"));
        for (final String prefs : Arrays.asList("recents", "bookmarks")) {
            activity.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
        press(1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Restored"));
        menu(4);
        assertEquals(Arrays.asList("book.txt: 5"), rows());
        menu(1);
        assertEquals(Arrays.asList("book.txt"), rows());
    }
}
