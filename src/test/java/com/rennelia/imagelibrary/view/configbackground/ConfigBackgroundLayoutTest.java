/*
 * Drives ConfigBackgroundLayout inside a Robolectric activity with native graphics. Each test
 * calls open, hands the editor a template, then calls cutOutAndSave. That helper gives a solid
 * blue bitmap to matteBackground, then calls saveBackground with a listener that answers
 * cache-file paths and records the path passed to onSaved. The helpers alternate draining the main
 * looper with short sleeps and poll until that path arrives. The still test decodes the saved PNG
 * and samples pixels; the animated test reads the GIF header and counts its frames.
 */
package com.rennelia.imagelibrary.view.configbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.rennelia.imagelibrary.bean.togif.CutoutDynamicTemplateZipEntity;
import com.rennelia.imagelibrary.bean.togif.CutoutTemplateZipEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;

/**
 * The cut-out template editor: a template's background and foreground shown, the person cut out
 * of a photo placed in the template's photo area, and save composing the picture (still
 * templates) or writing the looping GIF (animated templates).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigBackgroundLayoutTest {

    /**
     * Both are set by open, so every test must call it before touching the editor.
     */
    private Activity activity;
    private ConfigBackgroundLayout editor;

    /**
     * Thirty rounds of draining the main looper with a 10 ms sleep between them, about 300 ms in
     * all, give work finishing off the main thread time to post back; an interrupt becomes a test
     * failure.
     */
    private static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Measures and lays out the editor at exactly 400x300 and lets posted work run. It then draws
     * into an offscreen bitmap of the same size so the drawing code runs as it would on screen.
     */
    private void layoutAndDraw() {
        editor.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        editor.layout(0, 0, 400, 300);
        idle();
        editor.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
    }

    /**
     * The editor is attached as the activity's content view before its first layout.
     */
    private void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new ConfigBackgroundLayout(activity);
        activity.setContentView(editor);
        layoutAndDraw();
    }

    private static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** Cuts the person out of a blue photo, then saves, and waits for the saved path. */
    private String cutOutAndSave(File staticFile, File gifFile) {
        // The whole 60x40 blue bitmap is the photo handed in for matting.
        editor.matteBackground(solid(60, 40, Color.BLUE));
        idle();
        // Three more layout-and-draw passes follow the matting before save is called.
        for (int i = 0; i < 3; i++) {
            layoutAndDraw();
        }
        // One-element array so the anonymous listener can hand the path back to this method.
        final String[] saved = new String[1];
        editor.saveBackground(new ConfigBackgroundLayout.BackgroundEditListener() {
            @Override
            public String getStaticSavePath() {
                return staticFile.getPath();
            }

            @Override
            public String getDynamicSavePath() {
                return gifFile.getPath();
            }

            @Override
            public void onSaved(String savePath) {
                saved[0] = savePath;
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        // At most 200 idle calls, roughly a minute, stopping as soon as onSaved has filled the
        // slot; a slot still null afterwards fails the assertion below.
        for (int i = 0; i < 200 && saved[0] == null; i++) {
            idle();
        }
        assertNotNull(saved[0]);
        return saved[0];
    }

    @Test
    public void stillTemplatePutsTheCutOutInItsPhotoAreaUnderTheForeground() {
        open();
        // A white 200x100 background, the photo area at (50, 20) sized 100x60, and a foreground
        // whose top ten rows are a red band.
        CutoutTemplateZipEntity.TemplateData data = new CutoutTemplateZipEntity.TemplateData();
        data.setBackgroundBitmap(solid(200, 100, Color.WHITE));
        // Per the comment above: x 50, y 20, width 100, height 60.
        data.setPhotoLocation(new CutoutTemplateZipEntity.TemplateData.PhotoLocation(50, 20, 100, 60));
        // Fully transparent except rows 0 to 9, so only the band covers anything.
        Bitmap band = solid(200, 100, Color.TRANSPARENT);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 10; y++) {
                band.setPixel(x, y, Color.RED);
            }
        }
        data.setForegroundImage(Collections.singletonList(new CutoutTemplateZipEntity.TemplateData.ForegroundImageBean(band, false)));
        CutoutTemplateZipEntity template = new CutoutTemplateZipEntity();
        template.setTemplateData(data);
        editor.setConfigData(template);
        layoutAndDraw();

        File out = new File(activity.getCacheDir(), "cutout.png");
        String saved = cutOutAndSave(out, new File(activity.getCacheDir(), "cutout.gif"));

        assertEquals(out.getPath(), saved);
        Bitmap picture = BitmapFactory.decodeFile(saved);
        // The saved picture takes the background's 200x100 size, not the editor's 400x300.
        assertEquals(200, picture.getWidth());
        assertEquals(100, picture.getHeight());
        // The 60x40 person fits the area at 1.5x (90x60), from (50, 20).
        assertEquals(Color.BLUE, picture.getPixel(95, 50));
        // The scale is the smaller of 100/60 (about 1.67) and 60/40 (1.5), so blue spans x 50 to
        // 140 and y 20 to 80, and (60, 70) lies inside it near its lower left.
        assertEquals(Color.BLUE, picture.getPixel(60, 70));
        // x 20 is left of the photo area and x 170 is right of the 90-wide blue span, so both show
        // the white background.
        assertEquals(Color.WHITE, picture.getPixel(20, 50));
        assertEquals(Color.WHITE, picture.getPixel(170, 50));
        // y 5 is above the photo area and inside the band's ten rows.
        assertEquals(Color.RED, picture.getPixel(95, 5));
    }

    @Test
    public void animatedTemplateIsSavedAsALoopingGifOfItsFrames() throws Exception {
        open();
        CutoutDynamicTemplateZipEntity.TemplateData data = new CutoutDynamicTemplateZipEntity.TemplateData();
        // Three frames, green, yellow, green, each 160x120; the GIF is expected to hold one frame
        // per entry.
        data.setBackgroundList(Arrays.asList(
                new CutoutDynamicTemplateZipEntity.TemplateData.BackgroundBean(solid(160, 120, Color.GREEN)),
                new CutoutDynamicTemplateZipEntity.TemplateData.BackgroundBean(solid(160, 120, Color.YELLOW)),
                new CutoutDynamicTemplateZipEntity.TemplateData.BackgroundBean(solid(160, 120, Color.GREEN))));
        data.setForegroundList(Collections.singletonList(
                new CutoutDynamicTemplateZipEntity.TemplateData.ForegroundBean(solid(160, 120, Color.TRANSPARENT))));
        data.setCutoutImage(Collections.singletonList(new CutoutDynamicTemplateZipEntity.TemplateData.CutoutImageBean(40, 30, 80)));
        data.setImageWidth(160);
        data.setFrameDuration(100);
        CutoutDynamicTemplateZipEntity template = new CutoutDynamicTemplateZipEntity();
        template.setTemplateData(data);
        editor.setConfigData(template);
        layoutAndDraw();

        File gif = new File(activity.getCacheDir(), "cutout.gif");
        String saved = cutOutAndSave(new File(activity.getCacheDir(), "cutout.png"), gif);

        assertEquals(gif.getPath(), saved);
        // Thirteen bytes cover the six-byte signature and the seven-byte logical screen
        // descriptor, whose first four bytes are width and height.
        byte[] head = new byte[13];
        try (FileInputStream in = new FileInputStream(gif)) {
            assertEquals(13, in.read(head));
        }
        assertEquals("GIF89a", new String(head, 0, 6, "US-ASCII"));
        // the template's size, little-endian
        assertEquals(160, (head[6] & 0xff) | (head[7] & 0xff) << 8);
        // The height, 120, comes from the background frames.
        assertEquals(120, (head[8] & 0xff) | (head[9] & 0xff) << 8);
        // three frames: one image descriptor each
        assertEquals(3, count(java.nio.file.Files.readAllBytes(gif.toPath()), (byte) 0x2C, (byte) 0x21));
    }

    /** Counts the graphic control extensions (0x21 0xF9) that each frame of the GIF starts with. */
    private static int count(byte[] gif, byte imageSeparator, byte extension) {
        int frames = 0;
        // Starts after the 13-byte header so the signature and screen descriptor are never
        // scanned.
        for (int i = 13; i + 1 < gif.length; i++) {
            // A graphic control extension is 0x21 0xF9, block size 4, four data bytes and a 0x00
            // terminator, so its last byte is at i + 7 and the byte at i + 8 must be the image
            // separator. The i + 8 bound check comes before that read, so a match near the end
            // cannot index past the array.
            if (gif[i] == extension && gif[i + 1] == (byte) 0xF9 && i + 8 < gif.length && gif[i + 2] == 4 && gif[i + 8] == imageSeparator) {
                frames++;
            }
        }
        return frames;
    }
}
