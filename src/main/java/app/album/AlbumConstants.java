/*
 * Fixed library settings: package name, a debug switch set off, and an environment label.
 */
package app.album;

public final class AlbumConstants {
    //库名称
    public static final String libraryPackage = "com.pridelor.libalbum";
    //是否开启调试
    public static final boolean debugEnabled = false;
    //环境
    public static final String environment = "develop";
}
