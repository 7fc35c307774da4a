/*
 * Receives scan start, finish and denied events; ImageScanner delivers them on the main thread.
 */
package app.album;

public interface ScanListener {

    void onStart();

    void onFinish();

    void onDenied();
}
