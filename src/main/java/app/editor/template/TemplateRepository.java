/*
 * The brush catalogues of the doodle panel, read from the app's files (copied from the assets
 * folder of the same name on first use): "doodle" and "mosaic". Each entry is a folder, in name
 * order: its "thumb" picture is the entry's icon and its other pictures are the brush's pattern.
 */
package app.editor.template;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.template.model.PatternItem;
import app.imageutil.AssetUtils;

public class TemplateRepository {

    private static final TemplateRepository INSTANCE = new TemplateRepository();

    public static TemplateRepository getInstance() {
        return INSTANCE;
    }

    public List<PatternItem> loadTemplates(Context context, String type) {
        List<PatternItem> items = new ArrayList<>();
        File dir = new File(context.getFilesDir(), type);
        String[] local = dir.list();
        if (local == null || local.length == 0) {
            try {
                AssetUtils.copyAssets(context, type, dir.getPath());
            } catch (IOException e) {
                e.printStackTrace();
                com.pridelor.libbase.utils.FileUtils.deleteRecursively(dir);
            }
        }
        String[] entries = dir.list();
        if (entries == null) {
            return items;
        }
        Arrays.sort(entries);
        for (String entry : entries) {
            File folder = new File(dir, entry);
            String[] pictures = folder.list();
            if (pictures == null) {
                continue;
            }
            Arrays.sort(pictures);
            PatternItem item = new PatternItem();
            item.setTitle(entry);
            List<String> pattern = new ArrayList<>();
            for (String picture : pictures) {
                String path = new File(folder, picture).getPath();
                if (picture.startsWith("thumb")) {
                    item.setImagePath(path);
                } else {
                    pattern.add(path);
                }
            }
            item.setColors(pattern);
            items.add(item);
        }
        return items;
    }
}
