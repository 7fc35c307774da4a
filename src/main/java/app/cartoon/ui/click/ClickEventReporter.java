/*
 * Reports a tap on one of the cartoon styles to the app's event statistics (DataSdk), one event
 * name per style.
 */
package app.cartoon.ui.click;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;

public class ClickEventReporter {

    public static void reportThreeDGameClick(Context context) {
        DataSdk.trackEvent(context, "cartoon_three_d_click", null);
    }

    public static void reportDisneyFaceClick(Context context) {
        DataSdk.trackEvent(context, "cartoon_disney_face_click", null);
    }

    public static void reportCartoonClick(Context context) {
        DataSdk.trackEvent(context, "cartoon_cartoon_click", null);
    }

    public static void reportComicClick(Context context) {
        DataSdk.trackEvent(context, "cartoon_comic_click", null);
    }

    public static void reportFaceReenactmentClick(Context context) {
        DataSdk.trackEvent(context, "cartoon_face_reenact_click", null);
    }
}
