/* Stand-in for the LanSong SDK's AE module: it holds the template's files; preparing it needs the SDK licence, which is refused here. */
package com.lansosdk.box;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansosdk.aex.LSOAexImage;
import com.lansosdk.videoeditor.LanSoEditor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class LSOAexModule {
    public static final String LICENSE_ERROR = "LanSong SDK licence is not valid";

    private final String dataFilePath;
    private String mvRgbPath;
    private String mvAlphaPath;
    private String backgroundVideoPath;
    private final List<LSOAexImage> aexImageList = new ArrayList<>();

    public LSOAexModule(String dataFilePath) throws Exception {
        if (dataFilePath == null || !new File(dataFilePath).isFile()) {
            throw new FileNotFoundException(String.valueOf(dataFilePath));
        }
        this.dataFilePath = dataFilePath;
    }

    public void setMvVideo(String rgbPath, String alphaPath) {
        this.mvRgbPath = rgbPath;
        this.mvAlphaPath = alphaPath;
    }

    public void setBackGroundVideo(String path) {
        this.backgroundVideoPath = path;
    }

    /** Parsing the AE data is the SDK's native work: without a licence it fails. */
    public void prepareAsync(Context context, OnAexModulePrepareListener listener) {
        final boolean ok = LanSoEditor.isAuthorized();
        new Handler(Looper.getMainLooper()).post(() -> listener.onPrepared(ok, ok ? null : LICENSE_ERROR));
    }

    public List<LSOAexImage> getAexImageList() {
        return aexImageList;
    }
}
