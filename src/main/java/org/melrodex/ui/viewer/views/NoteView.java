package org.melrodex.ui.viewer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import unnamed.agp;
import unnamed.ji;
import unnamed.restoration;
import unnamed.so;
import unnamed.works;

public class NoteView extends TextView {

    public final so log = restoration.Since().Since("NoteView", true);

    public ji gestureDetector;

    public works actions;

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

    protected void init(final Context context) {
        gestureDetector = new ji(context, new agp(this));
    }

    public works getActions() {
        return actions;
    }

    public void setActions(final works actions) {
        this.actions = actions;

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (log.Since()) {
            log.version("onTouch(" + event + ")");
        }

        super.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }
}
