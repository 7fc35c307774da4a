/* Stand-in for mobile-ffmpeg's FFprobe: asks the machine's ffprobe program (Debian's ffmpeg package) about a media file. */
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FFprobe {
    /**
     * Starts the separate ffprobe program instead of the one mobile-ffmpeg builds in; a failure, a
     * non-zero exit or output with no format section gives null.
     */
    public static MediaInformation getMediaInformation(String path) {
        if (path == null) {
            return null;
        }
        try {
            Process process = new ProcessBuilder(FFmpeg.program("ffprobe"), "-v", "quiet", "-print_format", "json",
                    "-show_format", "-show_streams", path).redirectErrorStream(false).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            if (process.waitFor() != 0) {
                return null;
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            if (!json.has("format")) {
                return null;
            }
            return new MediaInformation(json);
        } catch (Exception e) {
            return null;
        }
    }
}
