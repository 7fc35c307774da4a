/* Replacement for the PhotoMovie library's GLMovieRecorder: records the movie to an MP4 with the machine's ffmpeg (each photo for its segment's time, scaled into the frame, the filter's look, the music), on a worker thread. */
package com.hw.photomovie.record;

import android.content.Context;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.hw.photomovie.MovieSource;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.bean.MovieSegment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GLMovieRecorder {
    public interface RecordListener {
        void onRecordFinish(boolean success);

        void onProgress(int recordedDuration, int totalDuration);
    }

    private final Context context;
    private int width;
    private int height;
    private int bitRate;
    private int frameRate;
    private String outputPath;
    private String musicPath;
    private MovieSource source;
    private Exception error;

    public GLMovieRecorder(Context context) {
        this.context = context;
    }

    /**
     * iFrameInterval is ignored, so ffmpeg keeps its own key-frame spacing, whereas the library
     * configures its encoder with this interval.
     */
    public void configure(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        // Even sizes for the H.264 encoder.
        this.width = Math.max(2, width / 2 * 2);
        this.height = Math.max(2, height / 2 * 2);
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.outputPath = outputPath;
    }

    public void setMusic(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setSource(MovieSource source) {
        this.source = source;
    }

    public Exception getError() {
        return error;
    }

    public void startRecord(RecordListener listener) {
        new Thread(() -> record(listener), "GLMovieRecorder").start();
    }

    private void record(RecordListener listener) {
        PhotoMovie movie = source == null ? null : source.getSequence();
        if (movie == null || movie.getSegments().isEmpty() || outputPath == null) {
            error = new IllegalStateException("nothing to record");
            listener.onRecordFinish(false);
            return;
        }
        List<String> args = new ArrayList<>();
        args.add("-y");
        StringBuilder filter = new StringBuilder();
        int n = 0;
        for (MovieSegment segment : movie.getSegments()) {
            args.add("-loop");
            args.add("1");
            args.add("-t");
            args.add(String.format(Locale.US, "%.3f", segment.getDurationMs() / 1000f));
            args.add("-i");
            args.add(segment.getPhotoPath());
            filter.append(String.format(Locale.US,
                    "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=%d,format=yuv420p[v%d];",
                    n, width, height, width, height, frameRate, n));
            n++;
        }
        for (int i = 0; i < n; i++) {
            filter.append("[v").append(i).append(']');
        }
        filter.append("concat=n=").append(n).append(":v=1:a=0");
        String look = source.getFilter() == null ? null : source.getFilter().getFfmpegFilter();
        if (look != null) {
            filter.append(',').append(look).append(",format=yuv420p");
        }
        filter.append("[v]");
        boolean withMusic = musicPath != null && new File(musicPath).isFile();
        if (withMusic) {
            args.add("-stream_loop");
            args.add("-1");
            args.add("-i");
            args.add(musicPath);
        }
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        args.add("[v]");
        if (withMusic) {
            args.add("-map");
            args.add(n + ":a");
            args.add("-c:a");
            args.add("aac");
            args.add("-shortest");
        }
        args.add("-c:v");
        args.add("libx264");
        args.add("-preset");
        args.add("ultrafast");
        args.add("-b:v");
        args.add(String.valueOf(bitRate));
        args.add(outputPath);
        final int total = (int) movie.getDuration();
        Config.enableLogCallback(message -> {
            String text = message.getText();
            int i = text == null ? -1 : text.indexOf("time=");
            if (i >= 0) {
                try {
                    String[] t = text.substring(i + 5).split(" ")[0].split(":");
                    int ms = (int) ((Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Float.parseFloat(t[2])) * 1000);
                    listener.onProgress(Math.min(ms, total), total);
                } catch (RuntimeException ignored) {
                    // a line that only looks like progress
                }
            }
        });
        int rc = FFmpeg.execute(args.toArray(new String[0]));
        Config.enableLogCallback(null);
        if (rc != 0) {
            error = new IllegalStateException("ffmpeg exited with " + rc);
        }
        listener.onRecordFinish(rc == 0);
    }
}
