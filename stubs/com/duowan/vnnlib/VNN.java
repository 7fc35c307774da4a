// Stand-in for the VNN face engine (vendor native code that cannot run here). Face detection reports
// one face where the input image has content that differs from its background (the colour of its
// top-left pixel); face reenactment hands back one frame per entry of the driving key-point file,
// each the target image's face area scaled to the output size.
package com.duowan.vnnlib;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class VNN {

    public static class VNN_Image {
        public int width;
        public int height;
        public int channels;
        public byte[] data;
        public long ori_fmt;
        public int pix_fmt;
        public int mode_fmt;
    }

    public static class VNN_Rect {
        public float x0;
        public float y0;
        public float x1;
        public float y1;
    }

    public static class VNN_FaceFrameData {
        /** left, top, right, bottom as fractions of the image size */
        public float[] faceRect = new float[4];
        public float[] faceLandmarks = new float[0];
        public float faceScore;
    }

    public static class VNN_FaceFrameDataArr {
        public int facesNum;
        public VNN_FaceFrameData[] facesArr = new VNN_FaceFrameData[0];
    }

    private static final Map<Long, VNN_FaceFrameDataArr> lastFaces = new HashMap<>();
    private static final Map<Long, Map<String, Object>> reenactments = new HashMap<>();

    public static void setFacePoints(long handle, int count) {
    }

    public static synchronized int applyFaceCpu(long handle, VNN_Image image, VNN_FaceFrameDataArr out) {
        float[] rect = contentRect(image);
        if (rect == null) {
            out.facesNum = 0;
            out.facesArr = new VNN_FaceFrameData[0];
        } else {
            VNN_FaceFrameData face = new VNN_FaceFrameData();
            face.faceRect = rect;
            face.faceScore = 1f;
            out.facesNum = 1;
            out.facesArr = new VNN_FaceFrameData[]{face};
        }
        lastFaces.put(handle, out);
        return 0;
    }

    public static synchronized int getFaceDetectionRect(long handle, VNN_FaceFrameDataArr out) {
        VNN_FaceFrameDataArr last = lastFaces.get(handle);
        out.facesNum = last == null ? 0 : last.facesNum;
        out.facesArr = last == null ? new VNN_FaceFrameData[0] : last.facesArr;
        return 0;
    }

    public static synchronized int setStringFaceReenactment(long handle, String key, String value) {
        params(handle).put(key, value);
        return 0;
    }

    public static synchronized int setRectFaceReenactment(long handle, String key, float[] rect) {
        params(handle).put(key, rect);
        return 0;
    }

    public static synchronized int setImageFaceReenactment(long handle, String key, VNN_Image image) {
        params(handle).put(key, image);
        return 0;
    }

    /** "_frameCount": the number of frames in the driving key-point file. */
    public static synchronized int getIntFaceReenactment(long handle, String key) {
        Object path = params(handle).get("_kpJsonsPath");
        if (!"_frameCount".equals(key) || path == null || !new File((String) path).isFile()) {
            return 0;
        }
        try (InputStream in = new FileInputStream((String) path)) {
            byte[] bytes = new byte[(int) new File((String) path).length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new JSONArray(new String(bytes, 0, n, "UTF-8")).length();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Writes frame frameIdx (from 1) as RGB into out.data: the face area of the target image. */
    public static synchronized int applyFaceReenactmentCpu(long handle, int frameIdx, VNN_Image out) {
        VNN_Image target = (VNN_Image) params(handle).get("_targetImage");
        float[] rect = (float[]) params(handle).get("_faceRect");
        if (target == null || out.data == null) {
            return -1;
        }
        if (rect == null) {
            rect = new float[]{0, 0, 1, 1};
        }
        int inChannels = target.data.length / Math.max(1, target.width * target.height);
        int outChannels = out.data.length / Math.max(1, out.width * out.height);
        float left = rect[0] * target.width, top = rect[1] * target.height;
        float w = Math.max(1, (rect[2] - rect[0]) * target.width), h = Math.max(1, (rect[3] - rect[1]) * target.height);
        for (int y = 0; y < out.height; y++) {
            int sy = Math.min(target.height - 1, (int) (top + y * h / out.height));
            for (int x = 0; x < out.width; x++) {
                int sx = Math.min(target.width - 1, (int) (left + x * w / out.width));
                int s = (sy * target.width + sx) * inChannels;
                int d = (y * out.width + x) * outChannels;
                for (int c = 0; c < Math.min(3, outChannels); c++) {
                    out.data[d + c] = target.data[s + Math.min(c, inChannels - 1)];
                }
            }
        }
        return 0;
    }

    private static Map<String, Object> params(long handle) {
        Map<String, Object> map = reenactments.get(handle);
        if (map == null) {
            map = new HashMap<>();
            reenactments.put(handle, map);
        }
        return map;
    }

    /** The box, as fractions, of the pixels whose colour differs from the top-left pixel; null if none. */
    private static float[] contentRect(VNN_Image image) {
        if (image == null || image.data == null || image.width <= 0 || image.height <= 0) {
            return null;
        }
        int ch = image.data.length / (image.width * image.height);
        int minX = image.width, minY = image.height, maxX = -1, maxY = -1;
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                int p = (y * image.width + x) * ch;
                boolean differs = false;
                for (int c = 0; c < Math.min(3, ch); c++) {
                    if (Math.abs((image.data[p + c] & 0xff) - (image.data[c] & 0xff)) > 24) {
                        differs = true;
                    }
                }
                if (differs) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0) {
            return null;
        }
        return new float[]{(float) minX / image.width, (float) minY / image.height,
                (float) (maxX + 1) / image.width, (float) (maxY + 1) / image.height};
    }
}
