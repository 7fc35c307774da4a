/*
 * Turns a JSON animation file into a list of encoded frame strings that callers fetch by index or
 * by playback time. load parses the file into an AeComposition. When the composition has a
 * positive size and frame count, prepare draws the first frames on the calling thread and starts a
 * worker thread given this object, and collectFrames draws the rest and frees the composition. A
 * read past the encoded frames waits up to five seconds for the worker, then returns the asked
 * frame, or the last encoded frame if it is still missing. release cancels drawing, waits for
 * the worker and frees every frame.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.JsonReader;

import com.lansosdk.LanSongAe.AeComposition;
import com.lansosdk.LanSongAe.CompositionJson;
import com.lansosdk.LanSongAe.parser.CompositionParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Frame sequence rendered from a JSON animation. JSON动画相关的帧序列对象.
 */
public final class JsonFrameSequence extends LSOObject {
    public String sourcePath;
    /**
     * Changed only through incrementRef and decrementRef, and decrementRef never stores a value
     * below one.
     */
    private AtomicInteger refCount = new AtomicInteger(0);
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private AeComposition composition;
    private int width;
    private int height;
    private int frameCount;
    private long durationMs;

    private final int prefetchCount = 5;
    /**
     * Filled by prepare and then by collectFrames. Its current size, not frameCount, limits what
     * readers return, and release sets it to null.
     */
    private List<String> encodedFrames = new CopyOnWriteArrayList<>();
    private final Object frameLock = new Object();
    private boolean finished = false;
    private Thread worker = null;
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public JsonFrameSequence(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    private synchronized void prepare() {
        int[] argb = new int[composition.getWidth() * composition.getHeight()];
        for (int i = 0; i < argb.length; i++)
            argb[i] = 0xffffffff;
        Bitmap bitmap =
                Bitmap.createBitmap(composition.getWidth(), composition.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(IntBuffer.wrap(argb));
        composition.setBitmap(bitmap);

        // Prefetch runs for up to prefetchCount frames, never past the last frame. cancelled is
        // checked after each frame is stored, so the loop ends at most one frame after the flag is set.
        if (composition.getFrameCount() > 0) {
            for (int i = 0; i < prefetchCount && i < composition.getFrameCount(); i++) {
                Bitmap frame = Bitmap.createBitmap(composition.getWidth(), composition.getHeight(),
                        Bitmap.Config.ARGB_8888);
                composition.setFrame(i);
                composition.draw(new Canvas(frame));
                String encoded = BitmapCodec.encode(frame);
                encodedFrames.add(encoded);
                if (cancelled.get()) break;
            }
        }

        worker = new Thread(new FrameEncodeTask(this));
        worker.start();
        // loaded turns true only after the worker starts, and waitForWorker joins only when both
        // hold.
        loaded.set(true);
    }

    private void waitForWorker() {
        if (worker != null && loaded.get()) {
            try {
                worker.join(5000);  //最长等待5秒.
            } catch (InterruptedException e) {
                e.printStackTrace();
                LSOLog.e("  custom time too bigger" + e.toString());
            }
            // The reference is cleared even when the join timed out, so later reads do not wait
            // again.
            worker = null;
        }
    }

    public final synchronized String getFrame(int index) {
        if (encodedFrames == null || encodedFrames.size() == 0) return null;

        // Example: frameCount 30 with 5 frames encoded. Index 40 clamps to 29 and misses the list,
        // so after the wait the last encoded frame is returned. The wait runs while this object's
        // lock is held.
        if (index > frameCount - 1)
            index = frameCount - 1;

        if (index < encodedFrames.size()) return encodedFrames.get(index);

        waitForWorker();
        int result = Math.min(index, encodedFrames.size() - 1); //取最后一帧.
        if (result < 0) {
            LSOLog.e("get slice mask is error. mask code is 25135");
            return null;
        }
        return encodedFrames.get(result);
    }

    /**
     * 根据当前时间, 获取当前要显示的帧对应的mask, 如果当前帧未准备好, 就获取最后准备好的一帧.
     */
    public final synchronized String getFrameAt(long currentTimeUs, long totalUs) {
        if (encodedFrames == null || encodedFrames.size() == 0) return null;

        // Time maps onto all frames: 30 frames at 2 s of 4 s gives index 15. An index not yet
        // encoded, or percent 1 (index frameCount), waits for the worker and then takes that frame
        // or, if still missing, the last encoded one. With totalUs 0, a positive time gives
        // Infinity and clamps to 1, while 0/0 gives NaN, passes both checks and casts to index 0.
        float percent = ((float) currentTimeUs / (float) totalUs);
        if (percent >= 1.0f) percent = 1.0f;
        if (percent < 0) {
            percent = 0;
        }

        int index = (int) (percent * frameCount);
        if (index < encodedFrames.size()) {
            return encodedFrames.get(index);
        }
        waitForWorker();
        int result = Math.min(index, encodedFrames.size() - 1); //取最后一帧.
        if (result < 0) {
            LSOLog.e("get slice mask is error. mask code is 25135");
            return null;
        }
        return encodedFrames.get(result);
    }

    public final synchronized boolean load() {
        if (BitmapCodec.isUsable(sourcePath)) {
            composition = new AeComposition(sourcePath);

            try (JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(sourcePath)))) {
                CompositionJson json = CompositionParser.parse(reader);
                composition.load(json);

                width = composition.getWidth();
                height = composition.getHeight();

                // Zero width, height or frame count returns false without prefetching or starting
                // a worker. An IOException while reading also returns false.
                boolean valid = composition.getWidth() > 0 && composition.getHeight() > 0
                        && composition.getFrameCount() > 0;
                if (valid) {
                    frameCount = composition.getFrameCount();
                    durationMs = composition.getDurationSeconds() * 1000L;

                    prepare();
                }
                return valid;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public final long getDurationMs() {
        return durationMs;
    }

    public final int getFrameCount() {
        return frameCount;
    }

    public final synchronized boolean isAvailable() {
        if (worker != null) {
            return true;
        }
        if (loaded.get()) {
            return true;
        }
        return encodedFrames != null && encodedFrames.size() > 0
                && BitmapCodec.isUsable(encodedFrames.get(0));
    }

    public final synchronized int getWidth() {
        return width;
    }

    public final synchronized int getHeight() {
        return height;
    }

    public final synchronized void incrementRef() {
        refCount.set(refCount.get() + 1);
    }

    public final synchronized boolean decrementRef() {
        // Example: from a count of 1 the new value 0 returns true and the stored count stays 1.
        // Above that, the lowered count is stored and false is returned.
        int refs = refCount.get() - 1;
        if (refs <= 0) {
            return true;
        }
        refCount.set(refs);
        return false;
    }

    /**
     * 释放.
     */
    @Override
    public final void release() {
        synchronized (this) {
            // Cancelling first lets collectFrames, if it is running, stop after its current frame
            // before the join. Afterwards both frame getters return null.
            cancelled.set(true);
            waitForWorker();

            synchronized (frameLock) {
                if (encodedFrames != null) {
                    for (String frame : encodedFrames) {
                        BitmapCodec.release(frame);
                    }
                    LSOLog.d("mask json bitmap recycled ." + sourcePath);
                    encodedFrames.clear();
                }
                encodedFrames = null;
            }
        }
    }

    /**
     * Renders the frames after the prefetched ones, then releases the composition.
     */
    public static void collectFrames(JsonFrameSequence seq) throws IOException {
        // Starts at prefetchCount so the frames prepare already encoded are not drawn twice.
        for (int i = seq.prefetchCount; i < seq.composition.getFrameCount(); i++) {
            Bitmap frame = Bitmap.createBitmap(seq.composition.getWidth(), seq.composition.getHeight(),
                    Bitmap.Config.ARGB_8888);
            seq.composition.setFrame(i);
            seq.composition.draw(new Canvas(frame));
            String encoded = BitmapCodec.encode(frame);
            synchronized (seq.frameLock) {
                if (seq.encodedFrames == null) {
                    BitmapCodec.release(encoded);
                    break;
                }
                seq.encodedFrames.add(encoded);
            }
            if (seq.cancelled.get()) break;
        }
        seq.composition.release();
        seq.composition = null;
    }

    public static boolean markFinished(JsonFrameSequence seq) {
        seq.finished = true;
        return true;
    }

    public static Thread clearWorker(JsonFrameSequence seq) {
        seq.worker = null;
        return null;
    }

    public static AtomicBoolean getReadyFlag(JsonFrameSequence seq) {
        return seq.loaded;
    }

    public static List clearFrames(JsonFrameSequence seq) {
        seq.encodedFrames = null;
        return null;
    }
}
