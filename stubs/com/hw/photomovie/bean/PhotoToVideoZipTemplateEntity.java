/* Replacement for the PhotoMovie template reader: unpacks a photo-movie template zip (a json with the photo count and time per photo, optional music and template video). */
package com.hw.photomovie.bean;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PhotoToVideoZipTemplateEntity {
    private TemplateData templateData;
    private String musicFilePath;
    private String templateVideoFilePath;

    /** Returns null when the path is no readable zip. */
    public static PhotoToVideoZipTemplateEntity create(String zipPath, Context context) {
        if (zipPath == null || !new File(zipPath).isFile()) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "photomovie_template/" + new File(zipPath).getName().replace('.', '_'));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        PhotoToVideoZipTemplateEntity entity = new PhotoToVideoZipTemplateEntity();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || name.startsWith(".")) {
                    continue;
                }
                String lower = name.toLowerCase();
                if (lower.endsWith(".json")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                    entity.templateData = new TemplateData(json.optInt("count", 1), json.optLong("photoDuration", 2000));
                    continue;
                }
                File file = new File(dir, name);
                try (OutputStream os = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
                if (lower.endsWith(".mp3") || lower.endsWith(".aac") || lower.endsWith(".m4a")) {
                    entity.musicFilePath = file.getAbsolutePath();
                } else if (lower.endsWith(".mp4")) {
                    entity.templateVideoFilePath = file.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return entity;
    }

    public TemplateData getTemplateData() {
        return templateData;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public String getTemplateVideoFilePath() {
        return templateVideoFilePath;
    }
}
