// Replacement of the Doodle library's shape type (library not served by the registry).
package libs.doodle.core.api;

public interface DoodleShape {
}
