/*
 * Turns two-finger gestures into zoom updates for its host. When a second finger goes down, it
 * records the finger distance and the host's current zoom. Each move scales that zoom by the
 * current distance over the start distance. Lifting a finger sends a final update and resets the
 * start distance to zero, and zero marks that no gesture is in progress.
 */
package unnamed;

import android.view.MotionEvent;

public class ZoomGestureDetector {

    private final ZoomHost host;

    private float startSpan;

    private float base;

    public ZoomGestureDetector(final ZoomHost host) {
        this.host = host;
    }

    public boolean onTouchEvent(final MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(ev);
                base = host.getZoom();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startSpan == 0) {
                    return false;
                }
                // For example, base 1.5 with fingers 200 px apart at the start and 300 px now
                // gives 1.5 * 300 / 200 = 2.25.
                host.onZoom(base, base * span(ev) / startSpan, ZoomState.CHANGED);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (startSpan == 0) {
                    return false;
                }
                startSpan = 0;
                host.onZoom(base, host.getZoom(), ZoomState.FINISHED);
                return true;
            default:
                return false;
        }
    }

    private static float span(final MotionEvent ev) {
        // Measures only pointers 0 and 1, so any further finger does not change the span.
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }
}
