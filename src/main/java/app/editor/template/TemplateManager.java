/*
 * Catalogue of the editor's picture backgrounds and frame templates, read from the app's files
 * (copied there from the assets on first use, like the sticker catalogue).
 * - Picture backgrounds, folder "gallery": each group is a thumbnail "NAME.png" and a folder
 *   "NAME" holding the group's pictures.
 * - Frame templates, folder "template": each template is a picture with a transparent window; the
 *   window's bounding box (x, y, width, height) is where the photo goes.
 * Loading runs on a background thread; callbacks run on the main thread once it is done.
 */
package app.editor.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.template.model.GalleryItem;
import app.editor.template.model.ImageInfo;
import app.imageutil.AssetUtils;

public class TemplateManager {

    /**
     * Listener with no arguments; once it fires, the fresh results are read through
     * getGalleryItems or getTemplates.
     */
    public interface DataCallback {
        void call();
    }

    private static final String GALLERY_DIR = "gallery";
    private static final String TEMPLATE_DIR = "template";
    private static final TemplateManager INSTANCE = new TemplateManager();

    /**
     * Both lists are replaced as a whole by each finished load, under the instance lock; the
     * getters hand out copies, so a caller never holds a list that is being cleared.
     */
    private final ArrayList<GalleryItem> galleryItems = new ArrayList<>();
    private final ArrayList<ImageInfo> templates = new ArrayList<>();
    /**
     * Callbacks wait here until the next load of their kind finishes. A run takes every callback
     * queued before its locked swap, so with two quick requests one run may answer both and the
     * other answer none.
     */
    private final List<DataCallback> galleryCallbacks = new ArrayList<>();
    private final List<DataCallback> templateCallbacks = new ArrayList<>();
    /**
     * Stays null until init is called; prepare then returns null, and each load publishes an empty
     * list but still fires its callbacks.
     */
    private Context context;

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    /** Gives the manager the app context it reads the files with. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized ArrayList<GalleryItem> getGalleryItems() {
        return new ArrayList<>(galleryItems);
    }

    public synchronized ArrayList<ImageInfo> getTemplates() {
        return new ArrayList<>(templates);
    }

    public void requestData(DataCallback callback) {
        synchronized (this) {
            galleryCallbacks.add(callback);
        }
        // Each request starts its own thread, so loads of the same folder may run at once; the
        // last one to reach its locked block decides the published list.
        new Thread(this::loadGallery).start();
    }

    public void loadTemplates(DataCallback callback) {
        synchronized (this) {
            templateCallbacks.add(callback);
        }
        new Thread(this::loadTemplateList).start();
    }

    private File prepare(String name) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), name);
        String[] local = dir.list();
        // The asset copy runs only when the folder is missing or empty, so later loads read the
        // files already there.
        if (local == null || local.length == 0) {
            try {
                AssetUtils.copyAssets(context, name, dir.getPath());
            } catch (IOException e) {
                e.printStackTrace();
                // After a failed copy the folder is handed to deleteRecursively and is still
                // returned; the caller lists whatever is left, which may be nothing.
                com.pridelor.libbase.utils.FileUtils.deleteRecursively(dir);
            }
        }
        return dir;
    }

    private void loadGallery() {
        ArrayList<GalleryItem> items = new ArrayList<>();
        File dir = prepare(GALLERY_DIR);
        String[] names = dir == null ? null : dir.list();
        if (names != null) {
            // Names are sorted as strings, so "10.png" comes before "2.png".
            Arrays.sort(names);
            for (String name : names) {
                File thumb = new File(dir, name);
                // Only files with an extension count as group thumbnails, so the group folders
                // themselves are skipped here. For "cats.png" the group folder is "cats" and the
                // title is "cats"; a thumbnail with no matching folder is dropped at the next
                // check.
                if (!thumb.isFile() || name.lastIndexOf('.') < 0) {
                    continue;
                }
                File group = new File(dir, name.substring(0, name.lastIndexOf('.')));
                String[] pictures = group.list();
                if (pictures == null) {
                    continue;
                }
                Arrays.sort(pictures);
                ArrayList<String> paths = new ArrayList<>();
                for (String picture : pictures) {
                    // Every entry of the group folder is taken, whatever its type.
                    paths.add(new File(group, picture).getPath());
                }
                GalleryItem item = new GalleryItem();
                item.setThumbPath(thumb.getPath());
                item.setTitle(group.getName());
                item.setStickerPaths(paths);
                items.add(item);
            }
        }
        List<DataCallback> callbacks;
        synchronized (this) {
            galleryItems.clear();
            galleryItems.addAll(items);
            callbacks = new ArrayList<>(galleryCallbacks);
            galleryCallbacks.clear();
        }
        post(callbacks);
    }

    private void loadTemplateList() {
        ArrayList<ImageInfo> items = new ArrayList<>();
        File dir = prepare(TEMPLATE_DIR);
        String[] names = dir == null ? null : dir.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                File file = new File(dir, name);
                ImageInfo info = file.isFile() ? readTemplate(file) : null;
                if (info != null) {
                    items.add(info);
                }
            }
        }
        List<DataCallback> callbacks;
        synchronized (this) {
            templates.clear();
            templates.addAll(items);
            callbacks = new ArrayList<>(templateCallbacks);
            templateCallbacks.clear();
        }
        post(callbacks);
    }

    /** A frame template and the bounding box of its transparent window; null without a window. */
    static ImageInfo readTemplate(File file) {
        // decodeFile gives null for a file it cannot read, and such files are left out of the
        // list.
        Bitmap frame = BitmapFactory.decodeFile(file.getPath());
        if (frame == null) {
            return null;
        }
        int w = frame.getWidth();
        int h = frame.getHeight();
        // The whole frame is held as ints: a 1080×1920 frame needs about 2.07 million of them,
        // roughly 8 MB.
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The top byte of an ARGB int is its alpha. Only fully transparent pixels count,
                // and every one of them widens a single box, even when they lie in separate areas.
                if ((pixels[y * w + x] >>> 24) == 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        frame.recycle();
        // right stays at -1 only when no pixel was transparent.
        if (right < 0) {
            return null;
        }
        ImageInfo info = new ImageInfo();
        info.setImagePath(file.getPath());
        info.setThumbPath(file.getPath());
        String name = file.getName();
        // The extension is cut only when a dot comes after the first character: "frame.v2.png"
        // gives "frame.v2", while ".png" stays ".png".
        info.setTitle(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        info.setX(left);
        info.setY(top);
        // Bounds are inclusive: transparent columns 10 to 89 and rows 5 to 74 give x 10, y 5,
        // width 80 and height 70.
        info.setWidth(right - left + 1);
        info.setHeight(bottom - top + 1);
        return info;
    }

    private static void post(List<DataCallback> callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        for (DataCallback callback : callbacks) {
            if (callback != null) {
                // Each callback is posted on its own, in queue order; null callbacks, which the
                // request methods accept, are skipped.
                main.post(callback::call);
            }
        }
    }
}
