/*
 * Loads the remote app configuration and merges it with local switches that hide features. While a
 * trial is still running, loadAppConfig skips the network and falls back to CallbackManager's
 * default notification. Otherwise it calls CommonApiService and, on success, builds a
 * comma-separated hidden-feature list from the server value, three boolean resources and one
 * string resource. The merged list is written back into the entity and into the static
 * hiddenFunctions field, then posted to appConfigLiveData. An error and a null payload both end in
 * the default-config notification.
 */
package app.base.activity;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.appupdate.checker.AppUpdateChecker;
import com.pridelor.libbase.callback.CallbackManager;
import com.pridelor.libbase.http.CommonApiService;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.OperationModelManager;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class AppConfigViewModel extends AndroidViewModel {

    private static final String TAG = "yCy";

    //app信息
    public MutableLiveData<AppConfigEntity> appConfigLiveData = new MutableLiveData<>();
    // The same LiveData under the name most screens read it by.
    public final MutableLiveData<AppConfigEntity> appConfig = appConfigLiveData;

    // Posted once the config is settled (loaded or default): the main tabs build their pages then.
    public final MutableLiveData<Boolean> countData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> closeWelcome = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isLoadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEnabledLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isReadyLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isVisibleLiveData = new MutableLiveData<>();

    /*标记是否加载过*/
    public boolean configLoaded = false;

    public AppConfigViewModel(@NonNull Application application) {
        super(application);
        QLog.logDebug(TAG, "BaseViewModel create");
    }



     /*需要隐藏的功能列表*/
     public static String hiddenFunctions;

    public void useDefaultConfig() {
        CallbackManager.getInstance().notifyConfigDefault();
        countData.postValue(true);
    }

    public void loadAppConfig(Context context) {

        QLog.logDebug(TAG, "loadAppConfig");
        if (!OperationModelManager.getInstance().isTrialFinished()) {
            QLog.logDebug(TAG, "当前处于试用模式 , 并且试用未过期");
            useDefaultConfig();
            return;
        }

        QLog.logDebug(TAG, "loadAppConfig start");
        CommonApiService.getAppConfig(context, new ApiCallback<QApiResult<AppConfigEntity>, AppConfigEntity>(new SimpleCallBack<AppConfigEntity>() {
            @Override
            public void onSuccess(AppConfigEntity data) {
                if (data != null) {
                    QLog.logDebug(TAG, "加载AppConfig成功" + data.toString());
                    hiddenFunctions = data.getHidesSwitch();
                    AppUpdateChecker.setLatestVersionCode(data.getVersionCode());
                    // A null server value becomes empty so the appends below build a string; with
                    // an empty server value the result starts with a comma, such as ",galriza".
                    if (hiddenFunctions == null) {
                        hiddenFunctions = "";
                    }
                    Context context = getApplication();
                    if (context != null) {
                        //从app开关获取隐藏app的功能
                        if (!context.getResources().getBoolean(R.bool.galriza_function_switch)) {
                            hiddenFunctions = hiddenFunctions + "," + ServerUrls.galrizaFlag;
                        }
                        if (!context.getResources().getBoolean(R.bool.login_function_switch)) {
                            hiddenFunctions = hiddenFunctions + "," + ServerUrls.loginKey + ",myLogin";
                        }
                        if (!context.getResources().getBoolean(R.bool.qq_group_function_switch)) {
                            hiddenFunctions = hiddenFunctions + "," + ServerUrls.addGroupKey + ",myQQTeam";
                        }
                        //从string获取隐藏app的功能
                        hiddenFunctions = hiddenFunctions + "," + context.getResources().getString(R.string.app_default_hide_function);
                    }
                    data.setHidesSwitch(hiddenFunctions);
                    // postValue is used because the callback may arrive off the main thread;
                    // observers still receive the value on the main thread.
                    // countData first: the main tabs build their pages before a config observer
                    // inserts a page by index.
                    countData.postValue(true);
                    appConfigLiveData.postValue(data);
                } else {
                    useDefaultConfig();
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.logDebug(TAG, "加载AppConfig失败" + e.getMessage());
                useDefaultConfig();
            }
        }) {
        });


    }


    public static String getTag() {
        return TAG;
    }


}
