package org.melrodex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import java.util.Arrays;

import org.ak2.reader.R;
import org.junit.Test;
import org.melrodex.ui.library.RecentFragment;
import org.melrodex.ui.viewer.TextViewerFragment;
import org.melrodex.ui.viewer.ViewerFragment;

public class LibraryTest extends AppTest {

    static final String PDF = "%PDF-1.4\n1 0 obj <</Type /Pages /Kids [2 0 R 3 0 R] /Count 2>> endobj\n"
            + "2 0 obj <</Type /Page /Parent 1 0 R>> endobj\n3 0 obj <</Type/Page /Parent 1 0 R>> endobj\n%%EOF\n";

    @Test
    public void filesListFoldersFirstAndOpenBooks() throws Exception {
        write("b.txt", "B");
        write("book.pdf", PDF);
        write("z/y.txt", "Y");
        write("a/c.txt", "C");
        menu(0);
        assertEquals(Arrays.asList("a", "z", "b.txt", "book.pdf"), rows());
        tap("a");
        assertEquals(Arrays.asList("..", "c.txt"), rows());
        tap("..");
        tap("b.txt");
        assertTrue(activity.shown() instanceof TextViewerFragment);
        shadowOf(activity).clickMenuItem(R.id.mainmenu_close);
        idle();
        tap("book.pdf");
        assertTrue(activity.shown() instanceof ViewerFragment);
    }

    @Test
    public void recentsListLatestFirstAndReopen() throws Exception {
        activity.open(write("one.txt", "1").getPath(), 0);
        activity.open(write("two.txt", "2").getPath(), 0);
        activity.open(write("one.txt", "1").getPath(), 0);
        menu(1);
        assertTrue(activity.shown() instanceof RecentFragment);
        assertEquals(Arrays.asList("one.txt", "two.txt"), rows());
        tap("two.txt");
        assertTrue(activity.shown() instanceof TextViewerFragment);
        assertEquals(Arrays.asList("2"), rows());
    }

    @Test
    public void viewerShowsOnePageARowOrTheErrorDialog() throws Exception {
        assertErrorDialogCloses(write("notes.doc", "plain text").getPath(), "PDF");

        activity.open(write("book.pdf", PDF).getPath(), 0);
        idle();
        assertEquals(2, list().getAdapter().getCount());
        assertNotNull(((ImageView) list().getAdapter().getView(1, null, list())).getDrawable());
    }
}
