/*
 * A text view that passes each touch event to its default text handling and also to a gesture
 * detector whose listener is given this view. It also holds an action controller that is set from
 * outside.
 */
package org.melrodex.ui.viewer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import org.ak2.common.log.LogManager;
import org.ak2.common.log.Logger;
import org.ak2.ui.actions.IActionContextController;

import unnamed.NoteGestureListener;

public class NoteView extends TextView {

    public final Logger log = LogManager.root().child("NoteView", true);

    public GestureDetector gestureDetector;

    public IActionContextController actions;

    public NoteView(final Context context) {
        super(context);
        init(context);
    }

    public NoteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoteView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this after super, so gestureDetector exists before any touch event
     * can arrive.
     */
    protected void init(final Context context) {
        gestureDetector = new GestureDetector(context, new NoteGestureListener(this));
    }

    public IActionContextController getActions() {
        return actions;
    }

    public void setActions(final IActionContextController actions) {
        this.actions = actions;

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The check skips building the message string when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("onTouch(" + event + ")");
        }

        // The result of the default handling is dropped, so the event counts as consumed only when
        // the gesture detector reports it consumed.
        super.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }
}
