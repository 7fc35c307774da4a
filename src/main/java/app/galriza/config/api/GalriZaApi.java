/*
 * Static wrappers that turn each face-fusion or source operation into one request to an ApiPaths
 * endpoint. Each builds the request, attaches parameters, then hands the callback to execute or
 * send, so results arrive only through that callback. Fusion and MQ submissions set their own
 * timeouts; the other calls keep the client's defaults.
 */
package app.galriza.config.api;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.request.HttpRequest;
import qcom.zhouyou.http.request.PostRequest;

/**
 * 人脸融合相关接口（各接口均为静态方法）
 */
public class GalriZaApi {

    public static void getSystemInfo(ApiCallback callback) {
        ApiClient.get(ApiPaths.PATH_FACE_SYSTEM).execute(callback);
    }

    public static void listSources(int pageSize, String pageAnchor,
                                   String categoryId, String keyword,
                                   String sortType, ApiCallback callback) {
        // The chained param result is cast back to HttpRequest so execute can be called on it.
        // pageSize is sent as its decimal string, e.g. 20 becomes "20".
        HttpRequest request = (HttpRequest) ApiClient.get(ApiPaths.PATH_SOURCE_LIST)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", sortType);
        request.execute(callback);
    }

    public static void getSourceCategory(String categoryType, ApiCallback callback) {
        HttpRequest request = (HttpRequest) ApiClient.get(ApiPaths.PATH_SOURCE_CATEGORY)
                .params("type", categoryType);
        request.execute(callback);
    }

    public static void galriZa(String modelId, String imageUrl, ApiCallback callback) {
        // A cast is needed because retryCount and params break the HttpRequest chain. Retry
        // count 0 means the submission goes out once, unlike sendRabbitMq, which keeps the
        // client's retry setting.
        HttpRequest request = ((HttpRequest) ApiClient.get(ApiPaths.PATH_FACE_FUSION)
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L)
                .retryCount(0)
                .params("modelId", modelId))
                .params("images", imageUrl);
        request.execute(callback);
    }

    public static void sendRabbitMq(String modelId, String imageUrl, ApiCallback callback) {
        // Same parameters and 5000 timeouts as galriZa, but posted to the MQ send path.
        HttpRequest request = (HttpRequest) ApiClient.get(ApiPaths.PATH_RABBIT_MQ_SEND)
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L)
                .params("modelId", modelId)
                .params("images", imageUrl);
        request.execute(callback);
    }

    public static void queryFace(String taskId, ApiCallback callback) {
        HttpRequest request = (HttpRequest) ApiClient.get(ApiPaths.PATH_FACE_QUERY)
                .params("jobId", taskId);
        request.execute(callback);
    }

    public static void queryJobInfo(String requestId, ApiCallback callback) {
        HttpRequest request = (HttpRequest) ApiClient.get(ApiPaths.PATH_QUERY_JOB_INFO)
                .params("requestId", requestId);
        request.execute(callback);
    }

    public static void cancelJob(String jobId, ApiCallback callback) {
        HttpRequest request = (HttpRequest) ApiClient.get(ApiPaths.PATH_FACE_CANCEL)
                .params("jobId", jobId);
        request.execute(callback);
    }

    public static void hitSource(String sourceGroupId, ApiCallback callback) {
        // Uses the ParamRequest builder and send, not HttpRequest and execute; only the
        // operationType value differs from submitSource and saveSource.
        PostRequest request = ApiClient.post(ApiPaths.PATH_SOURCE_UPDATE);
        request.params("id", sourceGroupId);
        request.params("operationType", "hits");
        request.execute(callback);
    }

    public static void checkLimitNum(String modelId, ApiCallback callback) {
        // newHttpRequest already returns HttpRequest here, so no cast is needed when params are
        // set one statement at a time.
        HttpRequest request = ApiClient.get(ApiPaths.PATH_CHECK_LIMIT_NUM);
        request.params("modelId", modelId);
        request.execute(callback);
    }

    public static void checkRouteType(String modelId, ApiCallback callback) {
        HttpRequest request = ApiClient.get(ApiPaths.PATH_CHECK_ROUTE_TYPE);
        request.params("modelId", modelId);
        request.execute(callback);
    }

    public static void submitSource(String sourceGroupId, ApiCallback callback) {
        PostRequest request = ApiClient.post(ApiPaths.PATH_SOURCE_UPDATE);
        request.params("id", sourceGroupId);
        request.params("operationType", "submit");
        request.execute(callback);
    }

    public static void saveSource(String sourceGroupId, ApiCallback callback) {
        PostRequest request = ApiClient.post(ApiPaths.PATH_SOURCE_UPDATE);
        request.params("id", sourceGroupId);
        request.params("operationType", "save");
        request.execute(callback);
    }
}
