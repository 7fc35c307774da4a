// Replacement for the Doodle library's shapes (DoodleShape): hand writing follows the finger.
package libs.doodle.core;

import libs.doodle.core.api.DoodleShape;

public enum ShapeKind implements DoodleShape {
    HAND_WRITE
}
