/*
 * Contract for objects that expose, as a string, the file to download.
 */
package app.template.api;

public interface Downloadable {

    String getDownLoadFile();

}
