package com.pridelor.libbase.appbase.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pridelor.libbase.adlibrary.http.AdConfigLoader;
import com.pridelor.libbase.callback.AgreementCallbackManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import localserver.LocalServerRule;

/**
 * Ads as the app starts them: the consent starts the ad SDK and loads the ad config, which opens the
 * rewarded "save_common" gate; asking for that ad before a save reaches the ad network, which has no
 * ad to show, so the save goes on through onAdFailed. Inside the interval after the last ad no ad is
 * asked for and the save goes on at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void saveGateAsksTheNetworkAndSavesWhenItHasNoAd() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c31d07e4b18");
        // a fresh process: the ad config has not been asked for yet
        AdConfigLoader.setConfigState(AdConfigLoader.LoadState.NOT_LOADED);
        AgreementCallbackManager.getInstance().notifyAgreed();
        assertTrue(TTAdSdk.isInitSuccess());
        LocalServerRule.idleUntil(() -> AdConfigLoader.adConfig != null
                && AdConfigLoader.adConfig.getAdSlotInfoHashMap() != null
                && AdConfigLoader.adConfig.getAdSlotInfoHashMap().containsKey("save_common"));
        assertTrue(com.pridelor.libbase.adlibrary.AdManager.getInstance().isSlotEnabled("save_common"));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger saves = new AtomicInteger();
        boolean asked = AdManager.getInstance().showVideoAd(page, "save_common", SplashActivity.class, 0, 0,
                new AdManager.AdListener() {
                    @Override
                    public void onAdClosed() {
                        saves.incrementAndGet();
                    }

                    @Override
                    public void onAdFailed() {
                        saves.incrementAndGet();
                    }
                });
        assertTrue(asked);
        LocalServerRule.idleUntil(() -> saves.get() == 1);

        // an ad was shown moments ago: no ad is due, the caller saves at once
        assertFalse(AdManager.getInstance().showVideoAd(page, "save_common", SplashActivity.class,
                System.currentTimeMillis(), 60, new AdManager.AdListener() {
                }));
        // a slot the config does not open is never asked for
        assertFalse(AdManager.getInstance().showAd(page, "splash", SplashActivity.class, 0, 0));
        assertEquals(1, saves.get());
    }
}
