/*
 * A zoom listener that can also report the zoom in effect, which the detector reads at each
 * gesture start.
 */
package unnamed;

public interface ZoomHost extends ViewerFragmentListener {

    float getZoom();
}
