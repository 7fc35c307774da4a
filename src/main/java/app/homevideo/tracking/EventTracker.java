/*
 * Sends analytics events through DataSdk from one shared tracker instance obtained via
 * getInstance. Each report method returns early when the Context is null. Otherwise it wraps its
 * single value in a one-entry map under a fixed label and passes it with one of the static
 * event-name keys. reportEvent instead sends its id as the event key with an empty map.
 */
package app.homevideo.tracking;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

public class EventTracker {
    private static final String TAG = "pCpp3y3R3";
    public static String editClickTypeKey = "home_video_edit_click_type";
    public static String homeTabSelectKey = "home_tab_select";
    public static String downloadKey = "download";
    public static String channelKey = "channel";
    public static String appVersionCodeKey = "appVersionCode";
    public static String packageNameKey = "packageName";
    public static String daemonEventKey = "daemon_event";



    /**
     * Delegates to Holder, whose static field is created when Holder is first loaded, so the
     * tracker is built on the first call and then reused.
     */
    public static EventTracker getInstance(){
        return Holder.getInstance();
    }

    public void reportDownloadSource(Context context, String appName){
        if(context == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("下载来源appName", appName);
        DataSdk.trackEvent(context, downloadKey, params);
    }

    public void reportPageType(Context context, String type){
        if(context == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("页面类型", type);
        DataSdk.trackEvent(context, homeTabSelectKey, params);
    }

    /**
     * Sends id as the event key with an empty map; the DataSdk user id is left alone.
     */
    public void reportEvent(Context context, String id){
        if(context == null) return;
        DataSdk.trackEvent(context, id, new HashMap<String, Object>());
    }

    public void reportEditType(Context context, String type){
        if(context == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("编辑类型", type);
        DataSdk.trackEvent(context, editClickTypeKey, params);
    }



    public static class Holder {
        private static EventTracker instance = new EventTracker();

        private Holder() {}

        public static EventTracker getInstance() {
            return instance;
        }
    }

    private EventTracker(){}
}
