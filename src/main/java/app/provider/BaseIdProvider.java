package app.provider;

/**
 * Supplies a base id as a String; the shown code places no rule on it.
 */
public interface BaseIdProvider {
    String getBaseId();
}
