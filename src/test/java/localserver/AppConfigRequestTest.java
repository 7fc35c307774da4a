/*
 * Runs AppConfigViewModel.loadAppConfig against the local server rule, with the channel supplied
 * through ChannelApp, and waits for appConfigLiveData to fill. The first two tests check the
 * config's hidden-functions string for a channel with its own data and for one without. The third
 * stops the server and waits for the CallbackManager default-config callback instead.
 */
package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import app.base.activity.AppConfigViewModel;
import app.base.activity.BaseApplication;
import com.pridelor.libbase.callback.CallbackManager;
import com.pridelor.libbase.http.entity.AppConfigEntity;

/** The app config request the start makes, answered by the local server from its data files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppConfigRequestTest.ChannelApp.class)
public class AppConfigRequestTest {
    /** The app's base application with the channel a build would carry. */
    public static class ChannelApp extends BaseApplication {
        /**
         * Static so load can change it before each request; getChannel returns whatever was set
         * last.
         */
        static String channel = "local";

        @Override
        public String getChannel() {
            return channel;
        }
    }

    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * Sets the channel first, since it is sent as the request's appChannel, then polls until the
     * LiveData holds a config.
     */
    private AppConfigEntity load(String channel) {
        ChannelApp.channel = channel;
        AppConfigViewModel viewModel = new AppConfigViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadAppConfig(RuntimeEnvironment.getApplication());
        LocalServerRule.idleUntil(() -> viewModel.appConfigLiveData.getValue() != null);
        return viewModel.appConfigLiveData.getValue();
    }

    @Test
    public void configFromTheServerLeadsTheHiddenFunctions() {
        AppConfigEntity config = load("hide_galriza");

        // The string itself is the failure message, so a mismatch shows what arrived.
        assertTrue(config.getHidesSwitch(), config.getHidesSwitch().startsWith("galriza,"));
        // The first request recorded for the config path carries the channel as appChannel.
        LocalServer.Request sent = rule.server().requests("/api/v1/app/config").get(0);
        assertEquals("hide_galriza", sent.param("appChannel"));
    }

    @Test
    public void channelWithoutItsOwnConfigGetsTheDefaultOne() {
        AppConfigEntity config = load("local");

        // The shipped default hides nothing, so the list starts with the local switches' comma.
        assertTrue(config.getHidesSwitch(), config.getHidesSwitch().startsWith(","));
    }

    @Test
    public void unreachableServerFallsBackToTheDefaultConfig() throws Exception {
        // The manager remembers a default-config notice for the whole process; start from none.
        java.lang.reflect.Field ready = CallbackManager.class.getDeclaredField("configReady");
        ready.setAccessible(true);
        ready.setBoolean(CallbackManager.getInstance(), false);
        AtomicBoolean defaulted = new AtomicBoolean();
        // The registered callback only flips a flag, which the wait below polls.
        CallbackManager.getInstance().register(() -> defaulted.set(true));
        // Stopping the server makes the config request fail.
        rule.server().stop();

        AppConfigViewModel viewModel = new AppConfigViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadAppConfig(RuntimeEnvironment.getApplication());
        LocalServerRule.idleUntil(defaulted::get);

        // The fallback is announced through the callback, while the LiveData stays empty.
        assertNull(viewModel.appConfigLiveData.getValue());
    }
}
