package org.melrodex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.ak2.reader.R;
import org.junit.Test;
import org.melrodex.ui.library.BrowserFragment;
import org.melrodex.ui.viewer.TextViewerFragment;
import org.robolectric.shadows.ShadowAlertDialog;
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

        list.dispatchTouchEvent(pinch(MotionEvent.ACTION_DOWN, 1, 100));
        list.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 100));
        list.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 2, 150));
        assertEquals(size * 1.5f, row(list).getTextSize(), 0.5f);
        list.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 150));
        assertEquals("1.50x", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.mainmenu_close);
        idle();
        assertTrue(activity.shown() instanceof BrowserFragment);
    }

    @Test
    public void unreadableBookShowsErrorDialogThatCloses() {
        activity.open("/missing/book.txt", 0);
        idle();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("/missing/book.txt"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.shown() instanceof BrowserFragment);
    }

    private static TextView row(final ListView list) {
        return (TextView) list.getAdapter().getView(0, null, list);
    }

    private static MotionEvent pinch(final int action, final int pointers, final float span) {
        final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 + i * span;
            coords[i].y = 10;
        }
        return MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
