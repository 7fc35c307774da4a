/*
 * Application subclass that fetches the shared SharedStateViewModel when it is created. It also
 * makes the login manager run its tasks through the cache cleaner. initSdk starts the download,
 * asset, skin mask, filter and video editor components in a fixed order.
 */
package app.photo.navigation;

import com.arialyy.aria.core.Aria;
import com.lansosdk.videoeditor.LanSoEditor;
import com.pridelor.libbase.appbase.AppApplication;
import com.pridelor.libbase.login.LoginManager;

import app.camera.controller.ValroRaLoader;
import app.editor.template.FilterConfigReader;
import face.reenact.AssetCopier;
import app.photo.main.navigation.task.CacheCleaner;

public class PhotoApplication extends AppApplication {
    private SharedStateViewModel viewModel;
    private static final String logTag = PhotoApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        viewModel = getViewModelProvider().get(SharedStateViewModel.class);
        LoginManager.getInstance().setTaskRunner(command -> dispatchRunnable(command));
    }

    private void dispatchRunnable(Runnable runnable) {
        // A login task runs only when clearCache invokes the callback it is given, so the task
        // depends on the cleaner reaching that call.
        CacheCleaner.clearCache(this, runnable::run);
    }

    @Override
    public boolean isMainProcessOnly() {
        return true;
    }

    @Override
    public boolean isDebugBuild() {
        return false;
    }

    @Override
    public void initSdk() {
        Aria.init(this);
        AssetCopier.copyAssetsAsync(getApplicationContext());
        ValroRaLoader.initValroRa(this);
        FilterConfigReader.getInstance().init(this);
        LanSoEditor.initSDK(this, "lansong_license.key");
        java.io.File outDir = getExternalFilesDir(null);
        com.pridelor.libbase.videoedit.VideoEditUI.init(this, new java.io.File(outDir, "video").getPath(),
                new java.io.File(outDir, "audio").getPath(), new java.io.File(outDir, "image").getPath());
    }

    /**
     * Returns null until onCreate has run.
     */
    public SharedStateViewModel getViewModel() {
        return viewModel;
    }

    /** The same shared state, under the name the collages use. */
    public SharedStateViewModel getShareData() {
        return viewModel;
    }
}
