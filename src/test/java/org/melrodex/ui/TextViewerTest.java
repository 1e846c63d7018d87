package org.melrodex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.ak2.reader.R;
import org.junit.Test;
import org.melrodex.ui.library.BrowserFragment;
import org.melrodex.ui.viewer.TextViewerFragment;
import org.robolectric.shadows.ShadowToast;

public class TextViewerTest extends AppTest {

    @Test
    public void showsParagraphsZoomsAndCloses() throws Exception {
        activity.open(write("book.txt", "First.\n\nSecond.\nThird.\n").getPath(), 0);
        idle();
        assertTrue(activity.shown() instanceof TextViewerFragment);
        final ListView list = (ListView) activity.shown().getView();
        assertEquals(3, list.getAdapter().getCount());
        final float size = row(list).getTextSize();

        list.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100));
        list.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 150));
        assertEquals(size * 1.5f, row(list).getTextSize(), 0.5f);
        list.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150));
        assertEquals("1.50x", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.mainmenu_close);
        idle();
        assertTrue(activity.shown() instanceof BrowserFragment);
    }

    @Test
    public void unreadableBookShowsErrorDialogThatCloses() {
        assertErrorDialogCloses("/missing/book.txt", "/missing/book.txt");
    }

    private static TextView row(final ListView list) {
        return (TextView) list.getAdapter().getView(0, null, list);
    }

    private static MotionEvent pinch(final int action, final float span) {
        final MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        final MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[1].x = span;
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
