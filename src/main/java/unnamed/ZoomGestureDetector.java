package unnamed;

import android.view.MotionEvent;

public class ZoomGestureDetector {

    private final ZoomHost host;

    private float startSpan;

    private float base;

    private float zoom;

    public ZoomGestureDetector(final ZoomHost host) {
        this.host = host;
    }

    public boolean onTouchEvent(final MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2) {
                    startSpan = span(ev);
                    base = host.getZoom();
                    zoom = base;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startSpan == 0 || ev.getPointerCount() < 2) {
                    return false;
                }
                zoom = base * span(ev) / startSpan;
                host.onZoom(base, zoom, ZoomState.CHANGED);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (startSpan == 0) {
                    return false;
                }
                startSpan = 0;
                host.onZoom(base, zoom, ZoomState.FINISHED);
                return true;
            default:
                return false;
        }
    }

    private static float span(final MotionEvent ev) {
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }
}
