/*
 * Reads the filter catalogue (assets "filter/filter_config.json"): init starts reading it in the
 * background when the app starts, readConfig gives the text, reading it now if it is not there yet
 * (null when the app ships no catalogue).
 */
package app.editor.template;

import android.content.Context;

import app.imageutil.AssetUtils;

public class FilterConfigReader {

    static final String CONFIG = "filter/filter_config.json";
    private static final FilterConfigReader INSTANCE = new FilterConfigReader();

    private volatile String config;

    public static FilterConfigReader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        new Thread(() -> readConfig(app)).start();
    }

    public String readConfig(Context context) {
        String text = config;
        if (text == null) {
            text = AssetUtils.readAssetText(context, CONFIG);
            config = text;
        }
        return text;
    }
}
