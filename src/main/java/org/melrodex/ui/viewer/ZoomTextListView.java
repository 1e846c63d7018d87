/*
 * A list view that first offers each touch event to a zoom gesture detector bound to the owner's
 * activity. When the detector consumes an event, the list receives a cancelled copy, so its own
 * scroll or press handling stops.
 */
package org.melrodex.ui.viewer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.ZoomGestureDetector;
import unnamed.ZoomHost;

public class ZoomTextListView extends ListView {

    final TextViewerFragmentUI owner;

    final ZoomGestureDetector gestureDetector;

    public ZoomTextListView(TextViewerFragmentUI owner, Context context) {
        super(context);
        this.owner = owner;
        // The owner's activity must implement ZoomHost; otherwise this cast throws during
        // construction.
        this.gestureDetector = new ZoomGestureDetector((ZoomHost) owner.getActivity());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            // MotionEvent.obtain makes a copy, so the caller's event keeps its original action.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
