/*
 * Base for the app's lifecycle-aware services, adding lifecycle logging, locale handling and
 * access to application-scoped view models. attachBaseContext wraps the incoming context with
 * LanguageHelper before anything reads resources. onConfigurationChanged puts the in-app locale
 * back when the app does not follow the system language. getViewModelProvider pairs the
 * BaseApplication, as the store owner, with a lazily cached AndroidViewModelFactory, so view
 * models obtained here are shared with any other component using the same owner and factory. It
 * needs the service to be attached to its Application, which holds only from onCreate on.
 */
package app.base.activity;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.ViewModelProvider;

import com.pridelor.libbase.qlog.QLog;

import java.util.Locale;

import app.common.language.LanguageHelper;

public abstract class BaseService extends LifecycleService {

    /**
     * Created on first use by getViewModelFactory and then reused for the life of the service.
     */
    private ViewModelProvider.Factory viewModelFactory;



    private ViewModelProvider.Factory getViewModelFactory(Service service) {
        Application application = getApplicationOrThrow(service);
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    private Application getApplicationOrThrow(Service service) {
        Application application = service.getApplication();
        // getApplication returns null until the framework attaches the service, so an early call
        // fails here at once instead of building a factory without an application.
        if (application == null) {
            throw new IllegalStateException("Your service is not yet attached to Application. "
                    + "You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        QLog.logDebug(getClass().getSimpleName(), "attachBaseContext()");
        // 每次Service尝试获取Context时也应用语言配置
        super.attachBaseContext(LanguageHelper.wrapContext(newBase));
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        QLog.logDebug(getClass().getSimpleName(), "onBind()");
        return super.onBind(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.logDebug(getClass().getSimpleName(), "onConfigurationChanged()");
        // 系统语言改变时处理
        if (!LanguageHelper.isFollowSystem()) {
            // 如果使用应用内语言设置，则不受系统语言影响
            Locale appLocale = LanguageHelper.getAppLocale();
            LanguageHelper.applyLocale(this, appLocale);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QLog.logDebug(getClass().getSimpleName(), "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.logDebug(getClass().getSimpleName(), "onDestroy()");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        QLog.logDebug(getClass().getSimpleName(), "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        QLog.logDebug(getClass().getSimpleName(), "onTaskRemoved()");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        QLog.logDebug(getClass().getSimpleName(), "onTrimMemory()");
    }

    /**
     * 获取{@link ViewModelProvider}，不能在{@link #onCreate()}之前调用
     *
     * @return - 应用级别的{@link ViewModelProvider}
     */
    public ViewModelProvider getViewModelProvider() {
        return new ViewModelProvider(((BaseApplication) getApplicationContext()), getViewModelFactory(this));
    }
}
