/* Stand-in for the LanSong SDK's zip template reader: unpacks an AE template zip and names its parts (data json, MV rgb/alpha videos, background video, music). */
package com.lansosdk.videoeditor.bean;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LanSongZipTemplateEntity {
    private String dataFilePath;
    private String foregroundRGBVideoFilePath;
    private String foregroundAVideoFilePath;
    private String backgroundVideoFilePath;
    private String musicFilePath;

    /** Returns null when the path is no readable zip or holds no AE data json. */
    public static LanSongZipTemplateEntity create(String zipPath, Context context) {
        if (zipPath == null || !new File(zipPath).isFile()) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "lansong_template/" + new File(zipPath).getName().replace('.', '_'));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        LanSongZipTemplateEntity entity = new LanSongZipTemplateEntity();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || name.startsWith(".")) {
                    continue;
                }
                File out = new File(dir, name);
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
                entity.take(name.toLowerCase(), out.getAbsolutePath());
            }
        } catch (Exception e) {
            return null;
        }
        return entity.dataFilePath == null ? null : entity;
    }

    private void take(String name, String path) {
        if (name.endsWith(".json")) {
            dataFilePath = path;
        } else if (name.endsWith(".mp4") && name.contains("alpha")) {
            foregroundAVideoFilePath = path;
        } else if (name.endsWith(".mp4") && (name.contains("rgb") || name.contains("mv"))) {
            foregroundRGBVideoFilePath = path;
        } else if (name.endsWith(".mp4") && name.contains("bg")) {
            backgroundVideoFilePath = path;
        } else if (name.endsWith(".mp3") || name.endsWith(".aac") || name.endsWith(".m4a")) {
            musicFilePath = path;
        }
    }

    public String getDataFilePath() {
        return dataFilePath;
    }

    public String getForegroundRGBVideoFilePath() {
        return foregroundRGBVideoFilePath;
    }

    public String getForegroundAVideoFilePath() {
        return foregroundAVideoFilePath;
    }

    public String getBackgroundVideoFilePath() {
        return backgroundVideoFilePath;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }
}
