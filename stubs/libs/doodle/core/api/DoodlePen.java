// Replacement of the Doodle library's pen type (library not served by the registry).
package libs.doodle.core.api;

public interface DoodlePen {
}
