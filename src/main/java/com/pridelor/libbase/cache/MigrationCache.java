/*
 * Tracks a one-time migration decision in the default MMKV store through three booleans: whether
 * the decision was made, whether migration is needed, and whether it finished. initMigration must
 * run first, because shouldMigrate returns false until KEY_HAS_INIT is set. After that,
 * shouldMigrate follows needMigration until setMigrationComplete(true) is called.
 */
package com.pridelor.libbase.cache;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

public class MigrationCache {

    private static final String LOG_TAG = "UserSystemMigrationCache";

    private static String KEY_HAS_INIT = "hasInitMigration";
    private static String KEY_NEED_MIGRATION = "needMigration";
    private static String KEY_MIGRATION_COMPLETE = "hasMigrationComplete";

    public static class MigrationCacheHolder {
        private static final MigrationCache instance = new MigrationCache();

        private MigrationCacheHolder() {
        }

        public static MigrationCache getInstance() {
            return instance;
        }
    }

    public static MigrationCache getInstance() {
        return MigrationCacheHolder.getInstance();
    }

    public boolean isNeedMigration() {
        return MMKV.defaultMMKV().decodeBool(KEY_NEED_MIGRATION, false);
    }

    public boolean isMigrationComplete() {
        return MMKV.defaultMMKV().decodeBool(KEY_MIGRATION_COMPLETE, false);
    }

    public void setNeedMigration(boolean need) {
        MMKV.defaultMMKV().encode(KEY_NEED_MIGRATION, need);
    }

    public void setMigrationComplete(boolean complete) {
        MMKV.defaultMMKV().encode(KEY_MIGRATION_COMPLETE, complete);
    }

    /**
     * The checks run in the order init, completion, need, so a finished migration wins over a
     * needMigration flag that is still true.
     */
    public boolean shouldMigrate() {
        boolean hasInit = MMKV.defaultMMKV().decodeBool(KEY_HAS_INIT, false);
        if (!hasInit) {
            QLog.d(LOG_TAG, "KEY_HAS_INIT = false");
            return false;
        }

        boolean hasMigrationCompleted = isMigrationComplete();
        if (hasMigrationCompleted) {
            QLog.d(LOG_TAG, "hasMigrationCompleted = true");
            return false;
        }

        boolean needMigration = isNeedMigration();
        QLog.d(LOG_TAG, "needMigration : " + needMigration);
        return needMigration;
    }

    /**
     * Only a call made while there is no decision and no completion writes anything; later calls
     * change nothing, even if login or purchase state has changed.
     */
    public void initMigration(boolean isPurchasedUser) {
        boolean hasInit = MMKV.defaultMMKV().decodeBool(KEY_HAS_INIT, false);
        boolean hasMigrationCompleted = isMigrationComplete();
        if (!hasInit && !hasMigrationCompleted) {

            boolean isLogin = UserInfoManager.getInstance().isLogin();
            // A logged-in user who is not a purchaser needs migration. For example,
            // isPurchasedUser false and isLogin true give true, while a logged-out user always
            // gives false.
            boolean needMigration = !isPurchasedUser && isLogin;
            setNeedMigration(needMigration);
            MMKV.defaultMMKV().encode(KEY_HAS_INIT, true);
        }
    }
}
