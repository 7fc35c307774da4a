package localserver;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import qcom.zhouyou.http.ApiClient;

/**
 * Starts the local stand-in server on a free port for one test (or class, as a @ClassRule) and points the
 * app's HTTP client at it through the app.server.url system property; stops it and restores the property after.
 *
 * <pre>
 * &#64;Rule public LocalServerRule server = new LocalServerRule();
 * ...
 * LocalServerRule.idleUntil(() -&gt; liveData.getValue() != null);
 * server.server().requests("/album/qw/category")
 * </pre>
 */
public class LocalServerRule extends ExternalResource {
    private LocalServer server;
    private String previous;

    @Override
    protected void before() throws Throwable {
        server = new LocalServer().start(0);
        previous = System.getProperty(ApiClient.SERVER_URL_PROPERTY);
        System.setProperty(ApiClient.SERVER_URL_PROPERTY, server.url());
        // One request before the test, so the first request of the test doesn't wait for the server's classes to load.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(server.url() + LocalServer.WARM_UP_PATH.substring(1)).openConnection();
        try {
            c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
        if (previous == null) {
            System.clearProperty(ApiClient.SERVER_URL_PROPERTY);
        } else {
            System.setProperty(ApiClient.SERVER_URL_PROPERTY, previous);
        }
    }

    public LocalServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive there); fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
