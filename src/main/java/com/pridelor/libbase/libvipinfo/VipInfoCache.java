/*
 * Persists one member-info record under a fixed key in the default MMKV store and reads it back
 * with its two membership flags normalized.
 */
package com.pridelor.libbase.libvipinfo;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.tencent.mmkv.MMKV;

public class VipInfoCache {
    private static final String KEY = "VipInfo";

    /**
     * 保存会员信息
     */
    public static void save(VipInfoEntity vipInfoEntity) {
        MMKV.defaultMMKV().encode(KEY, vipInfoEntity);
    }

    /**
     * 加载会员信息
     */
    public static VipInfoEntity load() {
        VipInfoEntity vipInfoEntity = MMKV.defaultMMKV().decodeParcelable(KEY, VipInfoEntity.class);
        if (vipInfoEntity == null) {
            vipInfoEntity = new VipInfoEntity();
        }
        // If either flag is set, both become true, so callers can test either one.
        if (vipInfoEntity.isVip || vipInfoEntity.member) {
            vipInfoEntity.isVip = true;
            vipInfoEntity.member = true;
        }
        // The manager's force flag overrides only isVip and leaves member as stored.
        if (VipInfoManager.getInstance().isForceVip()) {
            vipInfoEntity.isVip = true;
        }
        return vipInfoEntity;
    }
}
