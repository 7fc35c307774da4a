/*
 * Sends privacy-related analytics events through one shared instance, either with
 * DataSdk.trackEvent and the application context or through the Countly events recorder. Static
 * fields keep state between calls: setSizeProgress stores the size and progress that
 * reportMessageSize later sends, and markReviewPending stores a flag and count that submitAdReview
 * checks before adding an ad trace. Callers must set those values first, or the later reports do
 * nothing.
 */
package com.pridelor.libbase.adprivacy;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adreview.AdReviewConfig;
import com.pridelor.libbase.adlibrary.adreview.ReviewRuleKeys;
import com.pridelor.libbase.count.sdk.CountlyManager;
import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

import app.base.activity.BaseApplication;

public class PrivacyReporter {

    /**
     * The value -1 means no size has been set yet, and reportMessageSize sends nothing while size
     * still equals it.
     */
    public static float size = -1;
    public static float progress = -1;
    /**
     * Only markReviewPending sets this, and nothing here clears it, so after one mark every
     * submitAdReview call with a positive count adds another trace.
     */
    private static boolean reviewPending;
    private static long lastDuration;
    private static int pendingCount;

    public static void setSizeProgress(float size, float p) {
        PrivacyReporter.size = size;
        progress = p;
    }

    public static PrivacyReporter getInstance() {
        return Holder.getInstance();
    }


    public void reportMessageSize() {
        // This is an exact float comparison with the -1 sentinel, so any stored value, including
        // 0, is reported. Both values go out as strings: size 2.5f and progress 0.4f become "2.5"
        // and "0.4".
        if (size != -1) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("sz", String.valueOf(size));
            params.put("p",String.valueOf(progress));
            DataSdk.trackEvent(BaseApplication.getContext(), AdEventNames.MESSAGE_SIZE, params);
        }
    }

    public void refresh() {
        PrivacyStats.getInstance().reset();
    }

    public void reportAdAction() {
        CountlyManager.getInstance().getEvents().recordAction(AdEventNames.INSTALL_AD_ACTION);
    }

    public void reportAboutDuration(long time, int y) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", "aboutActivity");
        params.put("dur", String.valueOf(time));
        // Unlike dur, the y value goes in as a boxed Integer rather than a string.
        params.put("scY", y);
        DataSdk.trackEvent(BaseApplication.getContext(), AdEventNames.PRIVACY_POLICY_DURATION, params);
    }

    private void reportPolicyDuration(long time, int y) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", "privacyPolicyDiloag");
        params.put("dur", String.valueOf(time));
        params.put("scY", y);
        // This goes through the Countly events recorder instead of DataSdk. It uses the same event
        // name as reportAboutDuration, and only the from value tells the two apart.
        CountlyManager.getInstance().getEvents().addEvent(AdEventNames.PRIVACY_POLICY_DURATION, params);
    }

    // Adds the privacy-policy trace only after markReviewPending recorded a positive count
    public void submitAdReview() {
        if (reviewPending) {
            if (pendingCount > 0) {
                AdManager.getInstance().addTrace(AdReviewConfig.getInstance().
                        getDefaultValue(ReviewRuleKeys.getViewPrivacyPolicy()));
            }
        }
    }

    private void reportClosed() {
        PrivacyStats.getInstance().reportClosed();
    }

    /**
     * Each call overwrites the earlier values, and y becomes the count that submitAdReview needs
     * to be above zero.
     */
    public void markReviewPending(long time, int y) {
        reviewPending = true;
        lastDuration = time;
        pendingCount = y;
    }

    private PrivacyReporter() {
    }

    /**
     * Holds the single instance, which the JVM creates when Holder is first used, that is on the
     * first getInstance call.
     */
    public static class Holder {
        private static final PrivacyReporter INSTANCE = new PrivacyReporter();

        private Holder() {
        }

        public static PrivacyReporter getInstance() {
            return INSTANCE;
        }
    }
}
