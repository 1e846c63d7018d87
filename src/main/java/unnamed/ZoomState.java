/*
 * Marks a zoom update as still changing during a pinch, or as the final value when a finger lifts.
 */
package unnamed;

public enum ZoomState {

    CHANGED,

    FINISHED;

    public boolean isFinished() {
        return this == FINISHED;
    }
}
