/*
 * Prepares the skin-mask engine on each call. Each asset group checked by DeviceUtils, ModelUtils,
 * ModelPathsUtils and ModelListUtils is installed only when it is missing. AwValroRaApi is then
 * configured and initialized from the path that ModelListUtils resolves. Failures are reported
 * only through toasts and are never thrown.
 */
package app.camera.controller;

import android.content.Context;
import android.widget.Toast;

import com.aiworks.valrora.AwValroRaApi;
import com.lormerex.facedetect.sdk.R;

import beauty.skinmask.util.DeviceUtils;
import beauty.skinmask.util.ModelListUtils;
import beauty.skinmask.util.ModelPathsUtils;
import beauty.skinmask.util.ModelUtils;

public class ValroRaLoader {
    public static final int INIT_FLAGS = 112;

    public static void initValroRa(Context context) {
        if (!DeviceUtils.isReady(context)) {
            new DeviceUtils().install(context);
        }
        // Low free space only shows a short toast; installation and init still run afterwards.
        boolean noStorage = ModelUtils.getFreeSpace(context.getFilesDir().getAbsolutePath()) < 50;
        if (noStorage) {
            Toast.makeText(context, context.getResources().getString(R.string.not_enough_storage_available), 0).show();
        }
        if (!ModelUtils.isInstalled(context)) {
            new ModelUtils().install(context);
        }
        if (!ModelPathsUtils.isInstalled(context)) {
            new ModelPathsUtils().install(context);
        }
        if (!ModelListUtils.isInstalled(context)) {
            new ModelListUtils().install(context);
        }
        AwValroRaApi.setThreadNum(4);
        AwValroRaApi.setMNNForwardType(0);
        AwValroRaApi.setBlurEffectParams(8, 180);
        AwValroRaApi.setLogable(false);
        // A negative result from init signals failure, which shows a long toast; the method still
        // returns normally.
        if (AwValroRaApi.init(ModelListUtils.resolvePath(context), INIT_FLAGS) < 0) {
            Toast.makeText(context, "This AwValroRaApi init failed!", 1).show();
        }
    }
}
