// Replacement for the Doodle library's shape type (IDoodleShape): the form a stroke takes.
package libs.doodle.core.api;

public interface DoodleShape {
}
