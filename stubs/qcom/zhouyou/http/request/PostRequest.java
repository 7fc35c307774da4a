// Replacement of the RxEasyHttp POST request (library not served by the registry): form parameters or a JSON body.
package qcom.zhouyou.http.request;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest extends HttpRequest<PostRequest> {
    private String json;

    public PostRequest(String url) {
        super(url, "POST");
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected boolean paramsInUrl() {
        return json != null;
    }

    @Override
    protected RequestBody body() {
        if (json != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (java.util.Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return form.build();
    }
}
