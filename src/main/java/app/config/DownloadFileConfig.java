/*
 * Declares a single accessor that returns a download file as text.
 */
package app.config;

public interface DownloadFileConfig {
    String getDownLoadFile();
}
