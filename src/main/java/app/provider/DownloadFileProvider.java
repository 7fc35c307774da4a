package app.provider;

/**
 * Supplies a download file as a String; nothing shown constrains its format.
 */
public interface DownloadFileProvider {
    String getDownLoadFile();

}
