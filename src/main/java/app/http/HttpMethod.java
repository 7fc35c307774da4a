/*
 * Enumerates six standard HTTP request methods as fixed constants.
 */
package app.http;

public enum HttpMethod {
    DELETE,
    GET,
    HEAD,
    POST,
    PUT,
    OPTIONS
}
