/*
 * Robolectric tests that send requests through the app's HTTP client, both directly through
 * ApiClient and through the category view model and service, to the local server that
 * LocalServerRule starts, and then check what reached the callbacks or LiveData and what the
 * server recorded. Each test starts one request and calls LocalServerRule.idleUntil, which runs
 * the main looper where answers are delivered, until a success value or an error is set; then it
 * asserts. The into helper sends a SimpleCallBack's success or error into two AtomicReferences
 * that the waiting condition polls. A test that replaces a route's answer or stops the server does
 * so before issuing its request, so the first request already sees the change.
 */
package localserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import qcom.common.QApiResult;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

/** The app's own request code reaching the local server through the one HTTP client. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientServerTest {
    /**
     * Starts a new server for every test and points ApiClient.SERVER_URL_PROPERTY at it, restoring
     * the property afterwards, so routes replaced in one test never reach the next.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * Minimal shape that the category list is parsed into in
     * unknownCategoryTypeGetsTheDefaultList; only title is asserted.
     */
    public static class Category {
        String id;
        String title;
    }

    /**
     * Exactly one of the two references gets a value per answer, and either one being non-null
     * ends an idleUntil wait.
     */
    private static <T> SimpleCallBack<T> into(AtomicReference<T> data, AtomicReference<ApiException> error) {
        return new SimpleCallBack<T>() {
            @Override
            public void onSuccess(T d) {
                data.set(d);
            }

            @Override
            public void onError(ApiException e) {
                error.set(e);
            }
        };
    }

    @Test
    public void categoryListRequestReturnsTheShippedCategories() {
        app.category.ui.FrameCategoryViewModel viewModel =
                new app.category.ui.FrameCategoryViewModel(RuntimeEnvironment.getApplication());
        viewModel.categoryType = "frame";
        viewModel.loadFrameCategories();
        // The condition also accepts an error, so a failed request ends the wait at once instead
        // of running into the 10 s timeout.
        LocalServerRule.idleUntil(() -> viewModel.frameCategories.getValue() != null
                || viewModel.getErrorLiveData().getValue() != null);

        List<com.pridelor.libvideo.http.entity.FrameCategoryEntity> list = viewModel.frameCategories.getValue();
        assertEquals(3, list.size());
        assertEquals("201", list.get(0).getId());
        assertEquals("Classic", list.get(0).getTitle());
        // Reads the first recorded request to that path and checks that the view model sent
        // categoryType as the type query parameter.
        assertEquals("frame", rule.server().requests("/album/qw/category").get(0).param("type"));
    }

    @Test
    public void unknownCategoryTypeGetsTheDefaultList() {
        AtomicReference<List<Category>> data = new AtomicReference<>();
        AtomicReference<ApiException> error = new AtomicReference<>();
        // The empty braces create an anonymous subclass, so the generic arguments
        // QApiResult<List<Category>> are written into its class signature, where reflection can
        // read them.
        com.pridelor.poster.http.CommonApiService.getFrameCategory("greeting",
                new ApiCallback<QApiResult<List<Category>>, List<Category>>(into(data, error)) {
                });
        LocalServerRule.idleUntil(() -> data.get() != null || error.get() != null);

        // If an error arrived instead, data.get() is null and this line fails with a
        // NullPointerException rather than an assertion message.
        assertEquals("Popular", data.get().get(0).title);
    }

    @Test
    public void serverErrorCodeReachesTheErrorLiveDataWithItsMessage() {
        // The route is replaced before the view model exists, so its very first request gets the
        // 607 failure body.
        rule.server().route("/album/qw/category", r -> LocalServer.Response.fail(607, "limit reached"));
        app.category.ui.FrameCategoryViewModel viewModel =
                new app.category.ui.FrameCategoryViewModel(RuntimeEnvironment.getApplication());
        viewModel.categoryType = "frame";
        viewModel.loadFrameCategories();
        LocalServerRule.idleUntil(() -> viewModel.frameCategories.getValue() != null
                || viewModel.getErrorLiveData().getValue() != null);

        assertNull(viewModel.frameCategories.getValue());
        // The server's code and message must pass through unchanged into the ApiException that is
        // held by the error LiveData.
        ApiException error = (ApiException) viewModel.getErrorLiveData().getValue();
        assertEquals(607, error.getCode());
        assertEquals("limit reached", error.getMessage());
    }

    @Test
    public void stringResultGetsTheRawBodyWhatEverTheCode() {
        rule.server().route("/api/v1/user/changeLimit", r -> LocalServer.Response.fail(607, "later"));
        AtomicReference<String> data = new AtomicReference<>();
        AtomicReference<ApiException> error = new AtomicReference<>();
        // retryCount(0) asks for no retries, so the single failure answer is what reaches the
        // callback.
        ApiClient.get("/api/v1/user/changeLimit").retryCount(0)
                .execute(new ApiCallback<QApiResult<String>, String>(into(data, error)) {
                });
        LocalServerRule.idleUntil(() -> data.get() != null || error.get() != null);

        // With String as the result type, the whole JSON body arrives as data even though its code
        // is 607; the body also serves as the assertion message, so a failure shows what arrived.
        assertTrue(data.get(), data.get().contains("\"code\":607"));
    }

    @Test
    public void exampleHostIsSentToTheLocalServerWithItsHostNamed() {
        AtomicReference<JsonObject> data = new AtomicReference<>();
        AtomicReference<ApiException> error = new AtomicReference<>();
        // A full URL with another host and port; it still lands on the local server, which records
        // the host that was asked for in originalHost.
        ApiClient.post("http://stats.analytics.example:26035/v1/device/push").params("uuid", "u-1")
                .execute(new ApiCallback<QApiResult<JsonObject>, JsonObject>(into(data, error)) {
                });
        LocalServerRule.idleUntil(() -> data.get() != null || error.get() != null);

        LocalServer.Request sent = rule.server().requests("/v1/device/push").get(0);
        assertEquals("u-1", sent.param("uuid"));
        assertEquals("stats.analytics.example", sent.originalHost);
    }

    @Test
    public void unreachableServerGivesANetworkError() {
        // Stopped before the call, so the connection fails and the client reports NETWORK_ERROR
        // instead of an HTTP answer.
        rule.server().stop();
        AtomicReference<String> data = new AtomicReference<>();
        AtomicReference<ApiException> error = new AtomicReference<>();
        ApiClient.get("/album/qw/category").retryCount(0)
                .execute(new ApiCallback<QApiResult<String>, String>(into(data, error)) {
                });
        LocalServerRule.idleUntil(() -> data.get() != null || error.get() != null);

        assertEquals(ApiException.NETWORK_ERROR, error.get().getCode());
    }

    @Test
    public void cancelledCallDeliversNothing() throws Exception {
        rule.server().route("/api/v1/goAliPay", r -> {
            try {
                // The 500 ms delay keeps the answer from arriving before cancel runs.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return LocalServer.Response.ok("pay-form");
        });
        AtomicReference<String> data = new AtomicReference<>();
        AtomicReference<ApiException> error = new AtomicReference<>();
        // The path has no leading slash; the server URL ends in a slash, as the warm-up request in
        // LocalServerRule shows, so it resolves to /api/v1/goAliPay.
        io.reactivex.disposables.Disposable call = ApiClient.get("api/v1/goAliPay").retryCount(0)
                .execute(new ApiCallback<QApiResult<String>, String>(into(data, error)) {
                });
        ApiClient.cancel(call);
        // idleUntil cannot serve here because no value is ever expected; instead the looper runs
        // for a fixed second, twice the handler's delay, so a late answer would have time to be
        // delivered.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(call.isDisposed());
        assertNull(data.get());
        // Both staying null shows that the cancelled call reached neither onSuccess nor onError.
        assertNull(error.get());
    }

    @Test
    public void downloadSavesTheServedFile() throws Exception {
        // A fresh temporary directory, so the saved file cannot be a leftover from an earlier run.
        File dir = Files.createTempDirectory("dl").toFile();
        // The expected bytes are read straight from the server's data directory, at the same
        // relative path the download asks for.
        byte[] bytes = Files.readAllBytes(new File(rule.server().dataDir(), "files/placeholder.png").toPath());
        AtomicReference<String> path = new AtomicReference<>();
        AtomicReference<ApiException> error = new AtomicReference<>();
        ApiClient.download("/files/placeholder.png").savePath(dir.getPath()).saveName("t.png")
                .execute(new DownloadCallback<String>() {
                    @Override
                    public void onComplete(String p) {
                        path.set(p);
                    }

                    @Override
                    public void onError(ApiException e) {
                        error.set(e);
                    }
                });
        LocalServerRule.idleUntil(() -> path.get() != null || error.get() != null);

        // onComplete receives the absolute path built from savePath and saveName.
        assertEquals(new File(dir, "t.png").getAbsolutePath(), path.get());
        assertArrayEquals(bytes, Files.readAllBytes(new File(path.get()).toPath()));
    }
}
