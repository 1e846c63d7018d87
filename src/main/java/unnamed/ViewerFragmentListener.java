/*
 * Receives pinch zoom updates: the zoom at gesture start, the new zoom and whether the gesture has
 * ended.
 */
package unnamed;

public interface ViewerFragmentListener {

    void onZoom(float base, float zoom, ZoomState state);
}
