/*
 * Finds and scans image files on external storage. getStorageDir builds a save directory from the
 * storage root and two string resources. listImages resolves a search directory from the root
 * resource, walks it recursively through collectImages, and returns a sorted list in which each
 * file adds a flagged entry and an image entry that share its modification time. The LinkedHashSet
 * removes duplicates according to ImageSectionEntity equality.
 */
package app.template.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.template.R;
import com.pridelor.template.bean.ImageBean;
import com.pridelor.template.bean.ImageSectionEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class ImageStorage {
    private static final String TAG = "pCCypp3";

    /**
     * Each resource segment is appended only when it is non-empty, so segments A and B give
     * root/A/B, and two empty segments give the storage root itself.
     */
    public static File getStorageDir(Context context) {
        String mainPath = context.getResources().getString(R.string.save_root_path);
        String imageChildPath = context.getResources().getString(R.string.image_child_path);

        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if(!TextUtils.isEmpty(mainPath)){
            storePath = storePath + File.separator + mainPath;
        }
        if(!TextUtils.isEmpty(imageChildPath)){
            storePath = storePath + File.separator + imageChildPath;
        }
        QLog.log(TAG, "storePath : " + storePath);
        QLog.log(TAG, "mainPath : " + mainPath);
        QLog.log(TAG, "imageChildPath : " + imageChildPath);

        return FileUtils.getFile(storePath);
    }

	public static List<File> getSearchDirs(String mainPath, Context context) {
		String imageChildPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mainPath;

		List<File> dirs = new ArrayList<>();
		if(!TextUtils.isEmpty(imageChildPath)){
		    dirs.add(FileUtils.getFile(imageChildPath));
        }
		return dirs;
	}

	public static class SingletonHolder {
		private static ImageStorage instance = new ImageStorage();

		private SingletonHolder() {}

		public static ImageStorage getInstance() {
			return instance;
		}
	}

	public static ImageStorage getInstance() {
		return SingletonHolder.getInstance();
	}

	/**
	 * Recurses depth-first into subdirectories, skipping any whose listing is null or empty;
	 * zero-length files are deleted instead of being added, and hidden
	 * files are ignored.
	 */
	private void collectImages(LinkedHashSet<ImageSectionEntity> sections, File[] files) {
		for (File file : files) {
			if(file.exists() && file.isFile()) {
				if (file.length() <= 0) {
					file.delete();
				} else if(!file.isHidden()) {
					// Two entries per file with the same timestamp, one built with the boolean
					// flag and one holding the path; the set keeps only the first of any equal
					// entries.
					sections.add(new ImageSectionEntity(file.lastModified(), true));
					sections.add(new ImageSectionEntity(file.lastModified(), new ImageBean(file.getAbsolutePath())));
				}
			} else if (file.isDirectory()) {
				File[] subFiles = file.listFiles();
				if (subFiles != null && subFiles.length > 0) {
					collectImages(sections, subFiles);
				}
			}
		}
	}

	/**
	 * Returns null, not an empty list, when the root path resource is empty, so callers must check
	 * for null.
	 */
	public List<ImageSectionEntity> listImages(Context context) {
		String imageChildPath = context.getResources().getString(R.string.save_root_path);
		if (imageChildPath.isEmpty()) {
            return null;
        }
		LinkedHashSet<ImageSectionEntity> targetSections = new LinkedHashSet<>();
		List<File> searchDirs = getSearchDirs(imageChildPath, context);
		for(File file : searchDirs){
			if(file != null && file.exists()){
				File[] childFiles = file.listFiles();
				if(childFiles != null) {
					collectImages(targetSections, childFiles);
				}
			}
		}
		List<ImageSectionEntity> allSections = new ArrayList<>();
		allSections.addAll(targetSections);
		// Uses the natural ordering of ImageSectionEntity, so it must implement Comparable or this
		// sort throws ClassCastException.
		Collections.sort(allSections);
		return allSections;
	}

}
