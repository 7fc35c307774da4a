/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package app.imageselect.navigation.secondary;

public class ImageSelectFragmentStub {
}
