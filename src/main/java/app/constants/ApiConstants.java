/*
 * Server base address ending in a slash, plus a relative feedback path.
 */
package app.constants;

public interface ApiConstants {

    String baseUrl = "http://api.example:27016/";

    /**
     * 用户反馈
     */
    String feedbackPath = "feedback/save";

}
