// Replacement of the RxEasyHttp GET request (library not served by the registry).
package qcom.zhouyou.http.request;

public class GetRequest extends HttpRequest<GetRequest> {
    public GetRequest(String url) {
        super(url, "GET");
    }
}
