/*
 * Finds a file inside folders the user granted through the storage access framework. When plain
 * File deletion fails, deletion falls back to the file found this way.
 */
package app.util.media;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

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
            String docId = DocumentsContract.getTreeDocumentId(uri);
            int colon = docId.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String volume = docId.substring(0, colon);
            String base = "primary".equals(volume)
                    ? Environment.getExternalStorageDirectory().getAbsolutePath()
                    : "/storage/" + volume;
            String rel = docId.substring(colon + 1);
            String prefix = rel.isEmpty() ? base + "/" : base + "/" + rel + "/";
            String absolute = file.getAbsolutePath();
            if (!absolute.startsWith(prefix)) {
                continue;
            }
            String[] path = absolute.substring(prefix.length()).split("/");
            // Matching starts below the granted folder, and every segment must be found under
            // the current node.
            for (int i = 0; i < path.length && root != null; i++) {
                root = root.findFile(path[i]);
            }
            // A grant counts only when its final node has the file's name; otherwise the next
            // grant is tried, and null means that none matched.
            if (root != null && file.getName().equals(root.getName())) {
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
