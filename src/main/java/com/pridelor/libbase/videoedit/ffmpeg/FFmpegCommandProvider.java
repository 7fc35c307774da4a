/*
 * Builds FFmpeg argument fragments and filter strings for audio mixing, speed change and rotation.
 * buildAudioMixCommand probes the video with MediaExtractor and chooses between trimming the new
 * audio to the video's length and mixing both audio tracks. buildTempoCommand and
 * buildRotateFilter only assemble strings. The lists contain no output path, and the mix and tempo
 * lists reference the video as input 0 without adding it.
 */
package com.pridelor.libbase.videoedit.ffmpeg;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.pridelor.libbase.utils.MediaUtils;

import java.io.IOException;

/**
 * Description: Ffmpeg的command集合
 */
public class FFmpegCommandProvider {

    /**
     * @param inputVideoPath 输入视频路径
     * @param inputAudioPath 输入音频路径
     * @param videoAudioVolume 原视频的音量
     * @param inputAudioVolume 输入音频的音量
     * @return 音频混合的命令
     * @Description: 添加music
     */
    public CommandList buildAudioMixCommand(String inputVideoPath, String inputAudioPath, float videoAudioVolume, float inputAudioVolume) {
        // If the video cannot be opened this method returns null, not an empty list, so callers
        // must check for null.
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(inputVideoPath);
        } catch (IOException e) {
            e.printStackTrace();
            mediaExtractor.release();
            return null;
        }
        // A result of -1 selects the branch that uses the new audio alone, trimmed to the video's
        // duration.
        int audioTrackIndex = MediaUtils.findAudioTrack(mediaExtractor);
        CommandList commandList = new CommandList();
        commandList.clearCommands();
        if (audioTrackIndex == -1) {
            int videoTrackIndex = MediaUtils.findVideoTrack(mediaExtractor);
            MediaFormat format = mediaExtractor.getTrackFormat(videoTrackIndex);
            //按视频时长截取输入音频
            float duration = format.getLong(MediaFormat.KEY_DURATION) / 1000f / 1000f;
            // Because "-ss" and "-t" come before "-i", they apply to the audio input, so only its
            // first duration seconds are read. "-acodec copy" keeps that audio unencoded.
            commandList.append("-ss").append("0").append("-t").append(String.valueOf(duration)).append("-i")
                    .append(inputAudioPath).append("-acodec").append("copy");
        } else {
            // Both audio streams are converted to 44.1 kHz stereo float planar so amix can combine
            // them, each scaled by its volume. duration=first ends the mix with the video's own
            // audio. The first video stream is copied without re-encoding.
            commandList.append("-i").append(inputAudioPath)
                    .append("-filter_complex").append("[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + videoAudioVolume + "[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + inputAudioVolume + "[a1];[a0][a1]amix=inputs=2:duration=first[aout]")
                    .append("-map").append("[aout]")
                    .append("-ac").append("2")
                    .append("-c:v").append("copy")
                    .append("-map").append("0:v:0");
        }
        mediaExtractor.release();
        return commandList;
    }

    /**
     * @param times     速度倍率
     * @param trackType 要改变视频速度还是音频速度或者都变
     * @description :变速
     */
    public CommandList buildTempoCommand(float times, TrackType trackType) {
        CommandList commandList = new CommandList();
        commandList.clearCommands();
        // Outside 0.25–4 this logs and returns an empty list, not null.
        if (times < 0.25f || times > 4.0f) {
            Log.e("FFmpegCommandProvider", "times can only be 0.25 to 4");
            return commandList;
        }
        String atempo = "atempo=" + times;
        // Factors beyond 0.5–2 are split into two chained atempo stages whose product is times.
        // For example, 0.25 becomes atempo=0.5,atempo=0.5, and 3 becomes atempo=2.0,atempo=1.5.
        if (times < 0.5f) {
            atempo = "atempo=0.5" + ",atempo=" + times / 0.5f;
        } else if (times > 2f) {
            atempo = "atempo=2.0" + ",atempo=" + times / 2.0f;
        }
        Log.v("FFmpegCommandProvider", "atempo:" + atempo);
        switch (trackType) {
            case ALL:
                // setpts scales timestamps by 1/times, so times=2 gives setpts=0.5*PTS, and the
                // video runs twice as fast, matching the atempo applied to the audio.
                commandList.append("-filter_complex")
                        .append("[0:v]setpts=" + 1F / times + "*PTS[v];[0:a]" + atempo + "[a]")
                        .append("-map").append("[v]")
                        .append("-map").append("[a]");
                break;
            case AUDIO:
                commandList.append("-filter:a").append(atempo);
                break;
            case VIDEO:
                // "-an" drops the audio stream, so the output holds only the retimed video.
                commandList.append("-filter_complex").append("[0:v]setpts=" + 1F / times + "*PTS")
                        .append("-an");
                break;
        }
        return commandList;
    }


    public enum TrackType {
        VIDEO, AUDIO, ALL
    }


    public String getEmptyFilter() {
        return "";
    }

    /**
     * 构建旋转的过滤器
     *
     * @param rotateAngle      旋转角度（0/90/180/270）
     * @param isVerticalMirror true 水平镜像，false 不镜像
     */
    public String buildRotateFilter(int rotateAngle, boolean isVerticalMirror) {
        // hflip, transpose=3 (clockwise plus vertical flip), vflip and transpose=0
        // (counter-clockwise plus vertical flip) are the FFmpeg filters used for each mirrored
        // angle.
        if (isVerticalMirror) {
            if (rotateAngle == 0) {
                return "hflip";
            } else if (rotateAngle == 90) {
                return "transpose=3";
            } else if (rotateAngle == 180) {
                return "vflip";
            } else if (rotateAngle == 270) {
                return "transpose=0";
            }
        } else {
            // transpose=1 turns 90° clockwise, transpose=2 turns 90° counter-clockwise, and
            // vflip,hflip together make a 180° turn. An angle of 0 without mirroring falls through
            // to the empty result.
            if (rotateAngle == 90) {
                return "transpose=1";

            } else if (rotateAngle == 180) {
                return "vflip,hflip";
            } else if (rotateAngle == 270) {
                return "transpose=2";

            }
        }
        // Any other angle, such as 45 or -90, yields "" with no error.
        return "";
    }
}
