package app.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.brivirix.photo.pro.RuoFenXiuTuApp;
import com.pridelor.libbase.callback.AgreementCallbackManager;
import com.pridelor.libbase.callback.SdkInitCallbackManager;
import com.pridelor.libbase.http.entity.AppConfigEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import localserver.LocalServerRule;

/**
 * The start of the app before any screen: the manifest's application waits for the privacy
 * consent before it starts the SDKs, tells the screens that wait for them (also those that start
 * waiting later), and the app config then comes from
 * the server with the app's own hidden features merged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartConfigTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void sdksStartOnlyAfterConsentAndConfigArrivesMerged() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RuoFenXiuTuApp);
        assertTrue("first start: the privacy dialog is still to be answered",
                AppLocalConfig.getInstance().isShowPrivacy());

        assertTrue("nothing asks the server before consent",
                server.server().requests("/api/v1/app/config").isEmpty());

        // a phone has an ANDROID_ID; Robolectric's settings start without one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c7a9b3d2f4e60");
        // what the privacy dialog's agree button leads to
        AgreementCallbackManager.getInstance().notifyAgreed();
        // the SDKs are up: a screen that starts listening now is told at once
        AtomicInteger told = new AtomicInteger();
        SdkInitCallbackManager.getInstance().addListener(told::incrementAndGet);
        assertEquals(1, told.get());

        AppConfigViewModel model = app.getAppViewModel();
        model.loadAppConfig(app);
        LocalServerRule.idleUntil(() -> model.appConfig.getValue() != null);
        AppConfigEntity config = model.appConfig.getValue();
        assertNotNull(config);
        assertFalse(server.server().requests("/api/v1/app/config").isEmpty());
        assertEquals(app.getChannel(), server.server().requests("/api/v1/app/config").get(0).param("appChannel"));
        // the server hides nothing; the app's own default hidden features are appended
        String expected = "," + app.getString(com.pridelor.libbase.R.string.app_default_hide_function);
        assertTrue(config.getHidesSwitch(), config.getHidesSwitch().endsWith(expected));
        assertEquals(Boolean.TRUE, model.countData.getValue());
    }

    @Test
    public void configErrorFallsBackToDefaultAndStillBuildsTabs() {
        server.server().stop();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        AppConfigViewModel model = app.getAppViewModel();
        model.loadAppConfig(app);
        LocalServerRule.idleUntil(() -> model.countData.getValue() != null);
        assertEquals(null, model.appConfig.getValue());
        assertEquals(Boolean.TRUE, model.countData.getValue());
    }
}
