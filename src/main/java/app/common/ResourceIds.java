package app.common;

import android.content.Context;

/**
 * Looks up resource ids by name in the app's package; 0 when there is no such resource.
 */
public class ResourceIds {
    private ResourceIds() {
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
