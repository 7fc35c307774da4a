/*
 * Fixed build flags: debug off, the flavor name and the library package.
 */
package app.base.activity;

public final class BuildConfigInfo {
    public static final boolean debugEnabled = false;
    public static final String flavor = "develop";

    public static final String libraryPackage = "com.pridelor.libbase";
}
