/*
 * A request whose download progress ProgressResponseBody reports; it is handed back to the
 * listener with each report.
 */
package app.request;

public class Request {
}
