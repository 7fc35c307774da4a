package app;

import android.content.Context;

/**
 * Holds what the pay SDK was started with: the application context, the channel and the pay app id.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private Context context;
    private String channel;
    private String appId;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String channel, String appId) {
        this.context = context.getApplicationContext();
        this.channel = channel;
        this.appId = appId;
    }
}
