/*
 * Holds the preview screen's state: currentPath stores only the file name from
 * FileUtils.getFileName, and toolbarVisible starts true and flips on each toggleToolbar call. Both
 * are set with setValue, so updates must come from the main thread.
 */
package com.pridelor.libbase.ui.preview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.utils.FileUtils;

public class PreviewViewModel extends ViewModel {
    public MutableLiveData<String> currentPath;
    public MutableLiveData<Boolean> toolbarVisible;
    public PreviewViewModel() {
        currentPath = new MutableLiveData<>();
        toolbarVisible = new MutableLiveData<>();
        toolbarVisible.setValue(true);
    }
    public void toggleToolbar() {
        Boolean visible = toolbarVisible.getValue();
        toolbarVisible.setValue(!visible);
    }
    public void updatePath(String path) {
        currentPath.setValue(FileUtils.getFileName(path));
    }
}
