/*
 * Finds a file inside folders the user granted through the storage access framework. When plain
 * File deletion fails, deletion falls back to the file found this way.
 */
package app.util.media;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.List;

public class DocumentFileUtils {


    /**
     * 查找这个文件对应的DocumentFile对象
     */
    public static DocumentFile findDocumentFile(Context context, File file) {
        // 获得授权过的目录
        List<UriPermission> uriPermissions = context.getContentResolver().getPersistedUriPermissions();
        // 遍历
        for (UriPermission uriPermission : uriPermissions) {
            Uri uri = uriPermission.getUri();
            DocumentFile root = DocumentFile.fromTreeUri(context, uri);
            String[] path = file.getAbsolutePath().split("/");
            // Index 0 is the empty part before the leading slash and index 1 is the first folder,
            // so matching starts at the second folder, and segments not found under the current
            // node are skipped.
            for (int i = 2; i < path.length; i++) {
                DocumentFile search = root.findFile(path[i]);
                if (search != null) {
                    root = search;
                }
            }
            // A grant counts only when its final node has the file's name; otherwise the next
            // grant is tried, and null means that none matched.
            if (file.getName().equals(root.getName())) {
                return root;
            }
        }
        return null;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(Context context, File file) {
        boolean delete = file.delete();
        if (!delete) {
            DocumentFile documentFile = DocumentFileUtils.findDocumentFile(context, file);
            if (documentFile != null && documentFile.delete()) {
                delete = true;
            }
        }
        return delete;
    }
}
