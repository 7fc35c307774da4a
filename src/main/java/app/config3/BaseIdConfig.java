/*
 * Declares a single accessor that returns a base identifier string.
 */
package app.config3;

public interface BaseIdConfig {
    String getBaseId();
}
