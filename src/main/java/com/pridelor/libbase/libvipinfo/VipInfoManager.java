/*
 * Holds member info for the whole process. refreshVipInfo fetches it from the member-config
 * endpoint, normalizes the two membership flags, writes it to the local cache, and then reports it
 * to the optional callback and to a LiveData. The other accessors read or overwrite the cached
 * copy through VipInfoCache. The force flag makes every cached read report isVip as true. All
 * state lives in the single instance from InstanceHolder, plus the static fields.
 */
package com.pridelor.libbase.libvipinfo;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.http.ApiConstants;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class VipInfoManager {
    private static final String TAG = "CC33yy";
    private static Context context;
    /**
     * This field is static, so a value set through any reference is seen by every read, including
     * the one in VipInfoCache.load.
     */
    private static boolean forceVip;

    private VipInfoManager() {
    }

    public static class InstanceHolder {
        private final static VipInfoManager INSTANCE = new VipInfoManager();

        private InstanceHolder() {
        }

        public static VipInfoManager getInstance() {
            return INSTANCE;
        }

    }

    public static VipInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Static accessor to an instance's LiveData, used by the anonymous callback inside
     * refreshVipInfo to post results.
     */
    public static MutableLiveData<VipInfoEntity> liveDataOf(VipInfoManager manager) {
        return manager.vipInfoLiveData;
    }

    private MutableLiveData<VipInfoEntity> vipInfoLiveData = new MutableLiveData<>();

    /**
     * 保存Vip信息
     */
    public void cacheVipInfo(VipInfoEntity vipInfoEntity) {
        VipInfoCache.save(vipInfoEntity);
    }

    /**
     * 更新Vip状态
     */
    public void updateVipStatus(boolean isVip) {
        // This is a read-modify-write of the cached record in which only isVip changes. Because
        // load turns isVip back on whenever member is true, storing false for a record with member
        // true is undone on the next read.
        VipInfoEntity vipInfoEntity = getCachedVipInfo();
        vipInfoEntity.isVip = isVip;
        VipInfoCache.save(vipInfoEntity);
    }

    /**
     * 刷新Vip信息
     */
    public void refreshVipInfo(SimpleCallBack<VipInfoEntity> callback) {

        ApiClient.get(ApiConstants.MEMBER_CONFIG_PATH).execute(new ApiCallback<QApiResult<VipInfoEntity>, VipInfoEntity>(new SimpleCallBack<VipInfoEntity>() {
            @Override
            public void onSuccess(VipInfoEntity data) {
                // A null body ends here without any notice: neither the callback nor the LiveData
                // observers are told.
                if (data != null) {
                    QLog.logDebug(TAG, "refreshVipInfo onSuccess : " + data.toString());
                    if (data.isVip || data.member) {
                        data.isVip = true;
                        data.member = true;
                    }
                    // The data is cached before the callback and postValue run, so a listener that
                    // reads the cache in response already sees the new record.
                    cacheVipInfo(data);
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                    // postValue hands the value to observers on the main thread, so this works
                    // from whichever thread runs the HTTP callback.
                    liveDataOf(VipInfoManager.this).postValue(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.logDebug(TAG, "refreshVipInfo onError : " + e.getMessage());
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }) {
        });
    }


    public void refreshVipInfo() {
        refreshVipInfo(null);
    }

    /**
     * 获取Vip信息
     */
    public VipInfoEntity getCachedVipInfo() {
        if (VipInfoCache.load() == null) {
            return new VipInfoEntity();
        }
        return VipInfoCache.load();
    }

    //保存vip信息到本地
    public void saveVipInfo(VipInfoEntity vipInfoEntity) {
        if (vipInfoEntity != null) {
            VipInfoCache.save(vipInfoEntity);
        }
    }

    /**
     * 强制设置为Vip
     */
    public void setForceVip(boolean forceVip) {
        this.forceVip = forceVip;
    }

    public boolean isForceVip() {
        return forceVip;
    }

    public MutableLiveData<VipInfoEntity> getVipInfoLiveData() {
        return vipInfoLiveData;
    }
}
