/* Stand-in for mobile-ffmpeg's MediaInformation: what ffprobe says about a file (duration in seconds, streams). */
package com.arthenica.mobileffmpeg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MediaInformation {
    private final JSONObject json;
    private final List<StreamInformation> streams = new ArrayList<>();

    MediaInformation(JSONObject json) {
        this.json = json;
        JSONArray array = json.optJSONArray("streams");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                streams.add(new StreamInformation(array.optJSONObject(i)));
            }
        }
    }

    private JSONObject format() {
        JSONObject format = json.optJSONObject("format");
        return format != null ? format : new JSONObject();
    }

    public String getDuration() {
        return format().optString("duration", null);
    }

    public String getBitrate() {
        return format().optString("bit_rate", null);
    }

    public String getFormat() {
        return format().optString("format_name", null);
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }

    public JSONObject getAllProperties() {
        return json;
    }
}
