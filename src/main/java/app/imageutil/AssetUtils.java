/*
 * Reads the app's assets: a text file, a bitmap, or a whole asset folder copied into a directory.
 */
package app.imageutil;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads packaged assets through the context's AssetManager: text is gathered in 8 KB chunks and
 * decoded as UTF-8, bitmaps go straight to BitmapFactory, and copyAssets walks a folder
 * recursively. The two readers print the stack trace and return null on an IOException, while
 * copyAssets passes it to the caller.
 */
public class AssetUtils {

    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
            // two reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadBitmapFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Copies the asset folder (or file) assetPath into the directory destDir, keeping the tree. */
    public static void copyAssets(Context context, String assetPath, String destDir) throws IOException {
        AssetManager assets = context.getAssets();
        String[] children = assets.list(assetPath);
        // An asset path with no children is copied as a single file. For example, copying folder
        // "m" holding "a.bin" into dir recurses with "m/a.bin" and dir/a.bin, which lands here.
        if (children == null || children.length == 0) {
            File target = new File(destDir);
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return;
        }
        // The folder is created before its children are copied, so each child's target directory
        // exists.
        new File(destDir).mkdirs();
        for (String child : children) {
            copyAssets(context, assetPath + "/" + child, destDir + File.separator + child);
        }
    }
}
