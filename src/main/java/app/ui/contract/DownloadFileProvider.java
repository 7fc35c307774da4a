/*
 * Lets an implementer expose a download file as a string.
 */
package app.ui.contract;

public interface DownloadFileProvider {
    String getDownLoadFile();
}
