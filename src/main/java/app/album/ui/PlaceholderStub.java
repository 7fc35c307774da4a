/*
 * Declares an empty public class with no fields or methods.
 */
package app.album.ui;

public class PlaceholderStub {
}
