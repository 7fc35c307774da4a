/*
 * Assembles argument arrays for an FFmpeg runner that transcode, trim, segment, reverse, crop,
 * overlay, merge and mix media, and builds timestamped output paths. Most calls share one builder
 * instance: the chained methods append tokens to the lazily created commandList, and addInput
 * records inputPath. buildWithOutput or build then turns commandList into the final String[].
 * Because FFmpeg applies an option to the input or output that follows it, call order fixes the
 * meaning of each option. The probing helpers read stream codec types, frame rate and bitrate
 * through FFprobe.getMediaInformation.
 */
package com.pridelor.libbase.videoedit.ffmpeg;

import android.text.TextUtils;

import com.arthenica.mobileffmpeg.Config;
import com.pridelor.libbase.media.utils.MediaUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.videoedit.VideoEditUI;
import com.pridelor.libbase.videoedit.bean.SubtitleStickerBean;
import com.pridelor.libbase.videoedit.bean.TimeRangeBean;
import com.pridelor.libbase.videoedit.media.MediaPathManager;
import com.pridelor.libbase.videoedit.view.kt.utils.TrimVideoUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;

public class FFmpegCommandBuilder {
    private static String TAG = "Cy33C";

    /**
     * Set only by extractAudio; when true, buildWithOutput skips the frame-rate and bitrate
     * probing, which assumes a video input.
     */
    private boolean audioOnly;
    /**
     * Unquoted path of the most recent addInput call; read by addEncodeOptions, getVideoFrameRate,
     * getVideoBitrate and buildWithOutput, so those must run after an input is added.
     */
    private String inputPath;
    /**
     * Every appending method creates this on first use, but build and buildWithOutput do not, so
     * at least one appending call must come before them.
     */
    private CommandList commandList;
    public static FFmpegCommandBuilder newBuilder() {
        return new FFmpegCommandBuilder();
    }


    /**
     * Returns "" when the target directory is missing and cannot be created, so callers must check
     * for an empty path before using it.
     */
    public static String getVideoOutputPath(boolean hidden) {
        //use hidden media as temp media file
        if (hidden) {
            return getHiddenVideoOutputPath();
        }
        File baseDir = MediaPathManager.getBaseDir();
        if (!baseDir.exists() && !baseDir.mkdirs()) {
            return "";
        }

        // The name has one-second resolution, so two calls within the same second return the same
        // path.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String fileName = formatter.format(new Date()) + "_edited.mp4";
        File outputFile = new File(baseDir, fileName);
        return outputFile.getAbsolutePath();
    }

    /**
     * get default video output path
     *
     * @return path
     */
    public static String getDefaultVideoOutputPath() {
        return getVideoOutputPath(false);
    }


    public static String getAudioOutputPath() {
        File audioDir = MediaPathManager.getAudioDirFile();
        if (!audioDir.exists() && !audioDir.mkdirs()) {
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String fileName = formatter.format(new Date()) + "_edited.mp3";
        File outputFile = new File(audioDir, fileName);
        return outputFile.getAbsolutePath();
    }

    /**
     * get video path,it hides.
     * <p>
     * .yyyyMMdd_HHmmssSSS_edited.mp4
     *
     * @return path
     */
    public static String getHiddenVideoOutputPath() {
        // Unlike the public-gallery variants, this name adds milliseconds and a leading dot, so
        // calls in the same second still get distinct, dot-prefixed names.
        File tempDir = new File(MediaPathManager.getTempDir());
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        String fileName = "." + formatter.format(new Date()) + "_edited.mp4";
        File outputFile = new File(tempDir, fileName);
        return outputFile.getAbsolutePath();
    }

    public static String getEditedImagePath() {
        File imageDir = MediaPathManager.getImageDir();
        if (!imageDir.exists() && !imageDir.mkdirs()) {
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String fileName = formatter.format(new Date()) + "_edited.png";
        File outputFile = new File(imageDir, fileName);
        return outputFile.getAbsolutePath();
    }

    /**
     * get video width and height, swapped when the video is rotated by 90 or 270 degrees.
     *
     * @param path video path
     * @return width as begin, height as end
     */
    private TimeRangeBean getVideoSize(String path) {
        QLog.logDebug(TAG, "getVideoWH : " + path);
        // Width and height stay 0 when probing fails or no stream has a codec type containing
        // "video".
        MediaInformation mediaInfo = FFprobe.getMediaInformation(path);
        long width = 0L;
        long height = 0L;
        if (mediaInfo != null) {
            List<StreamInformation> streamList = mediaInfo.getStreams();
            if (streamList != null) {
                // The loop does not stop at the first match, so with several video streams the
                // last one sets the size.
                for (StreamInformation mediaStream : streamList) {
                    String codecType = mediaStream.getType();
                    if (codecType.contains("video")) {
                        width = mediaStream.getWidth();
                        height = mediaStream.getHeight();
                    }
                }
            }
        }
        String rotation = MediaUtils.getVideoRotation(VideoEditUI.getContext(), path);
        // Example: a 1920x1080 stream tagged with rotation "90" returns begin 1080, end 1920,
        // which matches the displayed orientation.
        if (!TextUtils.isEmpty(rotation) && ("90".equals(rotation) || "270".equals(rotation))) {
            long temp = width;
            width = height;
            height = temp;
        }
        QLog.logDebug(TAG, "getVideoWH path : " + path);
        QLog.logDebug(TAG, "videoRotation : " + rotation);
        QLog.logDebug(TAG, "getVideoWH : W :" + width);
        QLog.logDebug(TAG, "getVideoWH : H :" + height);
        return new TimeRangeBean(width, height);
    }


    /**
     * 构建视频分段切片的命令。
     * <p>
     * -f segment -force_key_frames expr:gte(t,n_forced*6)
     * -sc_threshold 0 -g 9 -map 0
     *
     * @param inputPath
     * @param outputPlaylist
     */
    public String[] buildSegmentCmd(String inputPath, String outputPlaylist) {
        if (commandList==null){
            commandList=new CommandList();
        }

        this.addInput(inputPath);

        // Segmenting re-encodes rather than stream-copying, because keyframes must be placed where
        // segments are cut.
        setVideoCodec("libx264");
        addPerformanceOptions();
        commandList.append("-crf");
        commandList.append("22");
        commandList.append("-map");
        commandList.append("0");
        // With -segment_time 6 and keyframes forced at t >= 6*n_forced, each 6-second boundary has
        // a keyframe for the segment muxer to cut on; -sc_threshold 0 turns off extra keyframes on
        // scene changes.
        commandList.append("-segment_time");
        commandList.append(String.valueOf(6));
        commandList.append("-g");
        commandList.append(String.valueOf(9));
        commandList.append("-sc_threshold");
        commandList.append("0");
        commandList.append("-force_key_frames");
        commandList.append("expr:gte(t,n_forced*6)");
        commandList.append("-f");
        commandList.append("segment");


        return this.buildWithOutput(outputPlaylist);

    }



    /**
     * 通过视频路径构建反转视频命令.
     *
     * @param videoPath
     * @param requireAudio
     * @param outputPath
     * @return
     */
    public String[] buildReverseCmd(String videoPath, String outputPath, boolean requireAudio) {
        if (commandList==null){
            commandList=new CommandList();
        }
        this.addInput(videoPath);
        this.addPerformanceOptions();

        //we don't need audio
        if (!requireAudio) {
            commandList.append("-an");
        }
        commandList.append("-vf");
        commandList.append("reverse");

        return this.buildWithOutput(outputPath);
    }

    public FFmpegCommandBuilder extractAudio(long startTime, long endTime, String filePath) {

        if (commandList==null){
            commandList=new CommandList();
        }
        this.audioOnly = true;

        QLog.logDebug(TAG, "audioPath : " + filePath);

        // addInput also sets inputPath, but audioOnly makes buildWithOutput skip the video probes
        // for this input.
        this.addInput(filePath);

        commandList.append("-vn");
        commandList.append("-acodec");
        commandList.append("copy");
        commandList.append("-ss");
        commandList.append(TrimVideoUtils.INSTANCE.stringForTime(startTime));
        commandList.append("-t");
        commandList.append(TrimVideoUtils.INSTANCE.stringForTime(endTime));
        addPerformanceOptions();

        commandList.append("-c:a");
        commandList.append("mp3");
        return this;
    }


    /**
     * get target video audio volume cmd
     *
     * @param videoPath
     * @param audioPath
     * @param videoVolume
     * @param audioVolume
     * @return
     */
    public FFmpegCommandBuilder mixAudio(String videoPath, String audioPath, float videoVolume, float audioVolume) throws Exception {
        if (commandList==null){
            commandList=new CommandList();
        }
        FFmpegCommandProvider commandProvider = new FFmpegCommandProvider();

        addInput(videoPath);

        // The provider's token list is appended right after the video input, so any extra input or
        // mix filter it builds comes after the first -i.
        CommandList audioMixCmd = commandProvider.buildAudioMixCommand(videoPath, audioPath, videoVolume, audioVolume);
        if (audioMixCmd != null) {
            commandList.addAll(audioMixCmd);

            this.addPerformanceOptions();
        } else {
            QLog.logDebug(TAG, "videoPath : " + videoPath);
            QLog.logDebug(TAG, "audioPath : " + audioPath);

            // A null mix command aborts the build with this exception after the two paths are
            // logged.
            throw new NullPointerException("音频文件异常");
        }
        return this;
    }

    /**
     * add speed cmd
     *
     * @param speed
     * @return
     */
    public FFmpegCommandBuilder addEncodeOptions( final float speed) {
        if (commandList==null){
            commandList=new CommandList();
        }

        setVideoCodec("libx264");
        FFmpegCommandProvider.TrackType trackType = FFmpegCommandProvider.TrackType.ALL;
        // Probes the file from the most recent addInput, so an input must be added first; a file
        // with no audio stream gets a video-only tempo command.
        boolean hasAudio = hasAudioTrack(inputPath);
        if (!hasAudio) {
            trackType = FFmpegCommandProvider.TrackType.VIDEO;
        }

        FFmpegCommandProvider commandProvider = new FFmpegCommandProvider();
        CommandList speedList = commandProvider.buildTempoCommand(speed, trackType);

        commandList.addAll(speedList);

        return this;
    }

    /**
     * Returns commandList as is, with no output path or frame-rate and bitrate caps; use
     * buildWithOutput when those are needed.
     */
    public String[] build() {
        return commandList.build(true);
    }

    /**
     * add video delogo to target video,it can remove target logo.
     *
     * @param path
     * @param x
     * @param y
     * @param w
     * @param h
     * @return
     */
    public FFmpegCommandBuilder addDelogo(String path, int x, int y, int w, int h) {

        if (commandList==null){
            commandList=new CommandList();
        }

        // Unlike addInput, the path is neither quoted nor stored in inputPath, so a later
        // buildWithOutput probes only an input added some other way.
        commandList.append("-i");
        commandList.append(path);
        addPerformanceOptions();
        commandList.append("-vf");
        commandList.append("delogo=" + w + ":" + h + ":" + x + ":" + y + ":show=0");

        return this;
    }

    /**
     * add a quoted delogo video filter, set libx264
     *
     * @param x
     * @param y
     * @param w
     * @param h
     * @return
     */
    public FFmpegCommandBuilder addDelogoFilter(int x, int y, int w, int h) {
        if (commandList==null){
            commandList=new CommandList();
        }
        setVideoCodec("libx264");

        commandList.append("-vf");
        // Differs from addDelogo in that the filter string is wrapped in literal double quotes and
        // no input or performance options are added.
        commandList.append("\"delogo=" + w + ":" + h + ":" + x + ":" + y + ":show=0\"");

        return this;
    }

    /**
     * build ffmmeg concat demuxer cmd
     *
     * @param listFile
     * @param outputPath
     * @return
     */
    public String[] buildConcatDemuxCmd(String listFile, String outputPath) {
        if (commandList==null){
            commandList=new CommandList();
        }

        // -f concat and -safe 0 sit before addInput so that they apply to the list file; -c copy
        // afterwards joins the streams without re-encoding.
        commandList.append("-f");
        commandList.append("concat");

        commandList.append("-safe");
        commandList.append("0");



        this.addInput(listFile);

        commandList.append("-c");
        commandList.append("copy");

        return this.buildWithOutput(outputPath);
    }

    public FFmpegCommandBuilder addCrop(int width, int height, int x, int y) {
        if (commandList==null){
            commandList=new CommandList();
        }
        setVideoCodec("libx264");


        commandList.append("-vf");
        commandList.append("crop=" + width + ":" + height + ":" + x + ":" + y);


        return this;
    }

    public FFmpegCommandBuilder addRotation(int degree) {
        if (commandList==null){
            commandList=new CommandList();
        }
        commandList.append("-vf");
        FFmpegCommandProvider commandProvider = new FFmpegCommandProvider();
        // Only -vf and the filter are added; the codec and input come from other calls.
        String cmd = commandProvider.buildRotateFilter(degree, false);
        commandList.append(cmd);


        return this;
    }


    /**
     * add video bitrate and resolution,
     * set libx264
     *
     * @param scale      keep short side equal.
     * @param resolution
     * @param bitrate
     * @return
     */
    public FFmpegCommandBuilder addResolutionAndBitrate(String resolution, String bitrate, boolean scale) {

        if (commandList==null){
            commandList=new CommandList();
        }
        setVideoCodec("libx264");

        // An empty resolution skips both the scale token and -s; -b is appended in every case.
        if (!TextUtils.isEmpty(resolution)) {
            if (scale) {
                String[] wh = resolution.split("x");
                int widthPixel = Integer.parseInt(wh[0]);
                int heightPixel = Integer.parseInt(wh[1]);

                // Example: "1280x720" with scale gives shortSide 720, and since width is larger it
                // appends "scale=720:-1"; "720x1280" gives "scale=-1:720". The string must contain
                // "x" with two integers, or split and parseInt throw.
                int shortSide = Math.min(widthPixel, heightPixel);
                commandList.append("-vf");
                if (widthPixel > heightPixel) {
                    commandList.append("scale=" + shortSide + ":-1");
                } else {
                    commandList.append("scale=-1:" + shortSide);

                }
            }

            commandList.append("-s");
            commandList.append(resolution);
        }

        // A null or empty bitrate falls back to "2097k".
        commandList.append("-b");
        if (!TextUtils.isEmpty(bitrate)) {
            commandList.append(bitrate);
        } else {
            commandList.append("2097k");
        }

        return this;
    }

    /**
     * add image overlays shown between their start and end time,
     * set libx264
     *
     * @param stickerList
     * @return
     */
    public FFmpegCommandBuilder addOverlays(List<SubtitleStickerBean> stickerList) {
        if (commandList==null){
            commandList=new CommandList();
        }

        ArrayList<String> inputFilters = new ArrayList<>();
        ArrayList<String> filterComplex = new ArrayList<>();

        // An empty list appends no inputs and no -filter_complex, only the codec and performance
        // options.
        for (int i = 0; i < stickerList.size(); i++) {
            SubtitleStickerBean sticker = stickerList.get(i);
            //图片输入
            inputFilters.add("-i");
            String iconFilePath = sticker.getStickerImagePath();

            inputFilters.add(iconFilePath);

            // Times are in milliseconds; 1500 and 3000 become "1.5" and "3.0", shown with one
            // decimal place.
            float start = sticker.getStartTime() / 1000f;
            float end = sticker.getEndTime() / 1000f;

            String startTime = String.format(Locale.US, "%.1f", start);
            String endTime = String.format(Locale.US, "%.1f", end);


            // The quote tokens open before the first overlay and close after the last, with ","
            // between overlays, so the filter graph is split over several list entries.
            if (i == 0) {
                //complex filter type
                filterComplex.add("-filter_complex");
                filterComplex.add("\"");
            }

            // Every overlay is placed at 0:0, so each sticker image covers the frame from the
            // top-left corner.
            String f = "overlay=0:0:enable='between(t,startTime,endTime)'".replace("startTime", startTime).replace("endTime", endTime);
            //overlay=0:0:enable='between(t,3,2)'
            filterComplex.add(f);
            if (i != stickerList.size() - 1) {
                filterComplex.add(",");
            } else {
                filterComplex.add("\"");
            }
        }

        // Sticker inputs go in before the filter so their stream indexes follow any input added
        // earlier.
        commandList.addAll(inputFilters);

        setVideoCodec("libx264"); ;

        addPerformanceOptions();

        commandList.addAll(filterComplex);


        return this;
    }


    public FFmpegCommandBuilder addRawArg(String raw) {
        if (commandList==null){
            commandList=new CommandList();
        }
        commandList.append(raw);
        return this;
    }

    public FFmpegCommandBuilder setVideoCodec(String codec) {
        if (commandList==null){
            commandList=new CommandList();
        }
        commandList.append("-c:v");
        commandList.append(codec);
        return this;
    }

    public FFmpegCommandBuilder addInput(String inputFile) {
        if (commandList==null){
            commandList=new CommandList();
        }

        this.inputPath = inputFile;
        commandList.append("-i");

        inputFile = "\"" + inputFile + "\"";
        commandList.append(inputFile);
        return this;
    }

    /**
     * set input and add performance options.
     *
     * @param inputFile
     * @return
     */
    public FFmpegCommandBuilder setSourceInput(String inputFile) {

        if (commandList==null){
            commandList=new CommandList();
        }
        this.inputPath = inputFile;
        this.addInput(inputFile);
        addPerformanceOptions();
        return this;
    }

    public String[] buildWithOutput(String outputPath) {

        // Both caps only apply when an input path is known and the input is not audio-only; a
        // failed probe or number parse is logged and leaves the command without caps.
        if (!audioOnly && !TextUtils.isEmpty(inputPath)) {
            //限制帧率
            try {
                // getVideoFrameRate returns 30 when probing gives nothing, so an input that cannot
                // be read still gets "-r 30".
                int videoFrameRate = getVideoFrameRate();

                if (videoFrameRate >= 30) {
                    commandList.append("-r");
                    commandList.append("30");

                }

                // getVideoBitrate defaults to 7000, so an unreadable input is also capped;
                // example: a bit_rate of "8388608" gives 8192, which is at least 7000 and adds
                // "-b:v 7000k".
                int videoBitrate = getVideoBitrate();
                if (videoBitrate >= 7000) {
                    // 控制最高码率
                    commandList.append("-b:v");
                    commandList.append("7000k");
                }

            } catch (Exception e) {
                QLog.logDebug(TAG, "获取视频信息 Error :" + e.getMessage());
            }
        }


        //quote output path.
        outputPath = "\"" + outputPath + "\"";
        // The output path must be the last token, so options added after this call would follow
        // the output.
        commandList.append(outputPath);



        QLog.logDebug(TAG, "getFFmpegCmd():" + commandList.toString());
        return commandList.build(true);
    }


    /**
     * 合并多个视频,按第一个视频的尺寸缩放并补黑边,再拼接视频流和音频流.
     *
     * @param videoList
     * @param outputPath
     */
    public String[] buildVideoMerge(ArrayList<String> videoList, String outputPath) {

        if (commandList==null){
            commandList=new CommandList();
        }
        StringBuilder concatCmd = new StringBuilder();

        StringBuilder f1 = new StringBuilder();
        StringBuilder f2 = new StringBuilder();
        StringBuilder f3 = new StringBuilder();

        // Every clip is scaled and padded to the first clip's size, which also becomes the output
        // size through -s.
        TimeRangeBean videoSize1 = getVideoSize(videoList.get(0));
        for (int i = 0; i < videoList.size(); i++) {
            commandList.append("-i");
            commandList.append("\"" + videoList.get(i) + "\"");

            if (i == 0) {
                // The first clip gets scale, pad and setdar with its own dimensions; the other
                // clips use -1 to keep their aspect ratio while fitting.
                f1.append(String.format("[%s:v]scale=%s:%s,pad=%s:%s:(ow-iw)/2:(oh-ih)/2:black,setdar=%s/%s[outv%s];", i, videoSize1.getBegin(), videoSize1.getEnd(), videoSize1.getBegin(), videoSize1.getEnd(), videoSize1.getBegin(), videoSize1.getEnd(), i));
            } else {
                TimeRangeBean videoSize2 = getVideoSize(videoList.get(i));
                //宽偏大的,调节宽度,否者.调节高度.

                float w = videoSize2.getBegin() / (float) videoSize1.getBegin();
                // Example: first 1080x1920 and second 1920x1080 give w = 1.78 and h = 0.56; since
                // w > h the second clip uses "scale=1080:-1" and is padded with black to
                // 1080x1920.
                float h = videoSize2.getEnd() / (float) videoSize1.getEnd();
                QLog.logDebug(TAG, "widthRatio : " + w);
                QLog.logDebug(TAG, "heightRatio : " + h);
                if (w > h) {
                    f1.append(String.format("[%s:v]scale=%s:%s,pad=%s:%s:(ow-iw)/2:(oh-ih)/2:black,setdar=%s/%s[outv%s];", i, videoSize1.getBegin(), -1, videoSize1.getBegin(), videoSize1.getEnd(), videoSize1.getBegin(), videoSize1.getEnd(), i));
                } else {
                    f1.append(String.format("[%s:v]scale=%s:%s,pad=%s:%s:(ow-iw)/2:(oh-ih)/2:black,setdar=%s/%s[outv%s];", i, -1, videoSize1.getEnd(), videoSize1.getBegin(), videoSize1.getEnd(), videoSize1.getBegin(), videoSize1.getEnd(), i));

                }
            }
            f2.append("[" + "outv" + i + "]");
            // Each input is referenced as [i:a], so every clip needs an audio stream or the audio
            // concat has nothing to take; buildAddSilentAudioCmd can give a clip one.
            f3.append("[" + i + ":a]");
        }


        // Two concat filters join the labelled video streams into [outv] and the raw audio streams
        // into [outa]; n must equal the number of inputs.
        concatCmd.append(f2).append("concat=n=" + videoList.size() + ":v=1:a=0:unsafe=1[outv];");

        concatCmd.append(f3).append("concat=n=" + videoList.size() + ":v=0:a=1[outa]");

        setVideoCodec("libx264");

        commandList.append("-filter_complex");

        // The per-clip scale chains in f1 come before the concat filters, so labels like [outv0]
        // exist before concat reads them.
        commandList.append(f1.append(concatCmd).toString());

        commandList.append("-map");
        commandList.append("[outv]");
        commandList.append("-map");
        commandList.append("[outa]");

        commandList.append("-r");
        commandList.append("30");

        commandList.append("-b:v");
        commandList.append("3000k");

        commandList.append("-f");
        commandList.append("mp4");
        commandList.append("-vcodec");
        commandList.append("libx264");
        commandList.append("-c:a");
        commandList.append("aac");
        commandList.append("-pix_fmt");
        commandList.append("yuv420p");
        commandList.append("-s");
        commandList.append(videoSize1.getBegin() + "x" + videoSize1.getEnd());


        addPerformanceOptions();

        commandList.append("\"" + outputPath + "\"");

        return commandList.build(true);
    }


    /**
     * True when any stream's codec type contains "audio"; when probing fails it returns false and
     * logs whether the file exists.
     */
    public static boolean hasAudioTrack(String file) {
        boolean isContainAudio = false;
        MediaInformation mediaInfo = FFprobe.getMediaInformation(file);
        QLog.logDebug(TAG, "isContainAudio : " + file);
        if (mediaInfo != null) {
            List<StreamInformation> streamList = mediaInfo.getStreams();
            if (streamList != null) {
                for (StreamInformation mediaStream : streamList) {
                    String codecType = mediaStream.getType();
                    if (codecType.contains("audio")) {
                        isContainAudio = true;
                    }
                }
            }
        } else {
            QLog.logDebug(TAG, "获取视频信息异常 ");
            File fileTemp = new File(file);
            QLog.logDebug(TAG, "file.exists : " + fileTemp.exists());
        }

        return isContainAudio;
    }

    public int getVideoBitrate() {
        MediaInformation mediaInfo = FFprobe.getMediaInformation(inputPath);
        // The bitrate is divided by 1024 before the 7000 check in buildWithOutput; with several
        // video streams the last one wins.
        int videoBitrateTarget = 7000;
        if (mediaInfo != null) {
            List<StreamInformation> streamList = mediaInfo.getStreams();
            if (streamList != null) {

                for (StreamInformation mediaStream : streamList) {
                    String codecType = mediaStream.getType();
                    if (codecType.contains("video")) {
                        String bitRate = mediaStream.getBitrate();
                        videoBitrateTarget = Integer.parseInt(bitRate) / 1024;

                    }
                }

            }
        }
        return videoBitrateTarget;

    }

    /**
     * 给目标视频加上静音的音频流.
     *
     * @param videoPath
     * @param outputPath
     * @return
     */
    public String[] buildAddSilentAudioCmd(String videoPath, String outputPath) {

        if (commandList==null){
            commandList=new CommandList();
        }

        QLog.logDebug(TAG, "getVideoAddMuteAudioCmd : " + videoPath);
        //add video input
        this.addInput(videoPath);

        commandList.append("-f");
        commandList.append("lavfi");

        commandList.append("-t");

        MediaInformation mediaInfo = FFprobe.getMediaInformation(videoPath);
        int videoDurationUnit;
        if (null != mediaInfo) {
            // The probed duration string is truncated to whole units, so "12.8" gives a silent
            // track with -t 12; when probing fails the length falls back to 1.
            videoDurationUnit = (int) Float.parseFloat(mediaInfo.getDuration());
        } else {
            videoDurationUnit = (int) Float.parseFloat("1");
        }
        //use whole video set audio.
        commandList.append(String.valueOf(videoDurationUnit));

        // add audio input
        commandList.append("-i");
        // -f lavfi and -t come before this second -i, so they apply to the anullsrc source, a
        // generated silent stereo stream at 44100 Hz; -vcodec copy keeps the original video
        // without re-encoding.
        commandList.append("anullsrc=channel_layout=stereo:sample_rate=44100");
        commandList.append("-vcodec");
        commandList.append("copy");

        addPerformanceOptions();

        commandList.append("\"" + outputPath + "\"");
        return commandList.build(true);

    }

    /**
     * 获取输入视频的平均帧率,默认 30.
     */
    public int getVideoFrameRate() {
        MediaInformation mediaInfo = FFprobe.getMediaInformation(inputPath);
        // The average rate is a "num/den" string; "60/1" gives 60, which causes "-r 30", while
        // "30000/1001" truncates to 29 and adds no -r.
        int videoFrameRate = 30;
        if (mediaInfo != null) {
            List<StreamInformation> streamList = mediaInfo.getStreams();
            if (streamList != null) {

                for (StreamInformation mediaStream : streamList) {
                    String codecType = mediaStream.getType();
                    if (codecType.contains("video")) {
                        String avgFrameRate = mediaStream.getAverageFrameRate();
                        //120/1<||>30000/617
                        String[] split = avgFrameRate.split("/");
                        videoFrameRate = (int) (Float.parseFloat(split[0]) / Float.parseFloat(split[1]));

                    }
                }

            }
        }

        return videoFrameRate;
    }

    public FFmpegCommandBuilder addTrimOptions(long startTime, long endTime) {
        if (commandList==null){
            commandList=new CommandList();
        }

        // These tokens are placed wherever the builder currently is, so calling this before
        // addInput makes -ss and -t apply to that input instead of the output.
        commandList.append("-ss");
        commandList.append(TrimVideoUtils.INSTANCE.stringForTime(startTime));
        commandList.append("-t");
        commandList.append(TrimVideoUtils.INSTANCE.stringForTime(endTime));
        commandList.append("-accurate_seek");

        return this;
    }

    public void detectBlackFrames(String path) {

        QLog.logDebug(TAG, "检测视频黑屏");
        //test video black detection.
        //ffmpeg -ss 0 -t 5 -i $path -preset ultrafast -vf blackdetect=d=4:pic_th=0.90 -f null -
        Config.enableLogCallback(logMessage -> {
            try {
                // The lambda scans each message it receives for "black_duration" and sends an
                // exception to the crash reporter; any error inside it is reported too, with the
                // path logged.
                if (logMessage != null && !TextUtils.isEmpty(logMessage.getText()) && logMessage.getText().contains("black_duration")) {
                    QLog.logDebug(TAG, "black : " + logMessage.getText());
                    Exception exception = new Exception("录屏黑屏异常");
                    CrashReportUtil.reportException(exception);
                }
            } catch (Exception e) {
                QLog.logDebug(TAG, "blackDetection : " + path);
                CrashReportUtil.reportException(e);
            }
        });
        // The check runs on a new thread, so the method returns at once and any detection shows up
        // only in the logs and crash reports.
        Runnable runnable = () -> {
            String cmd = "-ss 0 -t 5 -i $path -preset ultrafast -vf blackdetect=d=4:pic_th=0.90 -f null -";
            cmd = cmd.replace("$path", "\"" + path + "\"");
            FFmpeg.execute(cmd);
        };
        new Thread(runnable).start();


    }

    /**
     * Every call appends another full set of these tokens, so paths that call it more than once,
     * such as setSourceInput followed by buildSegmentCmd, produce repeated options.
     */
    public FFmpegCommandBuilder addPerformanceOptions() {
        if (commandList==null){
            commandList=new CommandList();
        }
        commandList.append("-max_muxing_queue_size");
        commandList.append("1024");
        commandList.append("-preset");
        commandList.append("ultrafast");
        commandList.append("-threads");
        commandList.append("5");
        return this;
    }
}
