/*
 * Declares a single accessor that returns a download file as text.
 */
package app.config3;

public interface DownloadFileConfig {
    String getDownLoadFile();
}
