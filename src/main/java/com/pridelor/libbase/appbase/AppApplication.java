/*
 * Application layer of the app shell: holds the bottom tabs that the app adds to the resource
 * tabs of the main screen.
 */
package com.pridelor.libbase.appbase;

import com.pridelor.libbase.appbase.bean.TabItemBean;
import com.pridelor.libbase.appbase.utils.AppStateUtils;
import com.pridelor.libbase.paylibrary.PayPageController;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.BaseApplication;

public abstract class AppApplication extends BaseApplication {

    private final List<TabItemBean> pendingItems = new ArrayList<>();

    public List<TabItemBean> getPendingItems() {
        return pendingItems;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppStateUtils.register(this);
        // Closing the VIP page (opened, for one, at the end of the welcome guide) closes the guide.
        PayPageController.getInstance().setFinishListener(() -> getAppViewModel().closeWelcome.postValue(true));
    }
}
