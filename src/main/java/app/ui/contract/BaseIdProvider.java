/*
 * Lets an implementer expose its base id as a string.
 */
package app.ui.contract;

public interface BaseIdProvider {
    String getBaseId();
}
