/*
 * Declares a single accessor that returns a base identifier string.
 */
package app.config;

public interface BaseIdConfig {
    String getBaseId();
}
