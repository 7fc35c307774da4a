/*
 * Lifecycle stages in declared order; ordinal() and compareTo follow this sequence.
 */
package app.lifecycle;

/** Lifecycle states
 *
 */
public enum LifecycleState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED,
}
