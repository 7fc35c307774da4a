/* Stand-in for mobile-ffmpeg's StreamInformation: one stream as ffprobe describes it. */
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

public class StreamInformation {
    private final JSONObject json;

    StreamInformation(JSONObject json) {
        this.json = json;
    }

    public String getType() {
        return json.optString("codec_type", null);
    }

    public String getCodec() {
        return json.optString("codec_name", null);
    }

    public Long getWidth() {
        return json.has("width") ? json.optLong("width") : null;
    }

    public Long getHeight() {
        return json.has("height") ? json.optLong("height") : null;
    }

    public String getBitrate() {
        return json.optString("bit_rate", null);
    }

    public String getAverageFrameRate() {
        return json.optString("avg_frame_rate", null);
    }

    public String getSampleRate() {
        return json.optString("sample_rate", null);
    }

    public JSONObject getAllProperties() {
        return json;
    }
}
