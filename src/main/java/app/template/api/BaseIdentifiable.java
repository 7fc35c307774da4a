/*
 * Contract for objects exposing a string base identifier through getBaseId.
 */
package app.template.api;

public interface BaseIdentifiable {

    String getBaseId();

}
