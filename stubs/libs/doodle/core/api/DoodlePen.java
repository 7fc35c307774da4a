// Replacement for the Doodle library's pen type (IDoodlePen; the library is not served by the registry): what a stroke does.
package libs.doodle.core.api;

public interface DoodlePen {
}
