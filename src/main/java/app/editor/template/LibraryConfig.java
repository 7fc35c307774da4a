/*
 * Compile-time build constants for the library module: its package name, a release build type and
 * debug switched off.
 */
package app.editor.template;

public final class LibraryConfig {
    public static final String LIBRARY_PACKAGE = "com.example.editorlib";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
