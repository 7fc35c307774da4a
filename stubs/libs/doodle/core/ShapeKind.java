// Replacement of the Doodle library's shapes (library not served by the registry).
package libs.doodle.core;

import libs.doodle.core.api.DoodleShape;

public enum ShapeKind implements DoodleShape {
    HAND_WRITE, LINE, HOLLOW_RECT, FILL_RECT, HOLLOW_CIRCLE, FILL_CIRCLE
}
