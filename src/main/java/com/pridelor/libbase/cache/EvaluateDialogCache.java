/*
 * Limits how often an evaluation dialog may appear, using a global switch in MMKV and then a
 * per-day counter keyed by the local date as yyyyMMdd. shouldShow checks the switch and then
 * shouldShowToday. recordShown must be called after each display to advance the count.
 */
package com.pridelor.libbase.cache;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EvaluateDialogCache {

    /**
     * Static, so setMaxCount changes the daily limit for every caller; the default is 3.
     */
    private static int maxCount = 3;

    private final MMKV kv;

    private static final String KEY_DATE = "evaluate_dialog_date";
    private static final String KEY_COUNT = "evaluate_dialog_count";
    private static final String KEY_SHOW_DIALOG = "is_show_evaluate_dialog";


    public static class EvaluateDialogCacheHolder {
        private static final EvaluateDialogCache instance = new EvaluateDialogCache();

        private EvaluateDialogCacheHolder() {
        }

        public static EvaluateDialogCache getInstance() {
            return instance;
        }
    }

    public static EvaluateDialogCache getInstance() {
        return EvaluateDialogCacheHolder.getInstance();
    }


    public static void setMaxCount(int count) {
        maxCount = count;
    }

    public EvaluateDialogCache() {
        kv = MMKV.defaultMMKV();
    }

    private String getToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(new Date());
    }

    public void recordShown() {
        String today = getToday();
        // A stored date other than today starts a new day at count 1, because this call is itself
        // a display.
        if (!today.equals(kv.decodeString(KEY_DATE, ""))) {
            kv.encode(KEY_DATE, today);
            kv.encode(KEY_COUNT, 1);
        } else {
            kv.encode(KEY_COUNT, kv.decodeInt(KEY_COUNT, 0) + 1);
        }
    }

    public boolean shouldShowToday() {
        String today = getToday();
        String savedDate = kv.decodeString(KEY_DATE, "");
        int count = kv.decodeInt(KEY_COUNT, 0);
        // A new day rewrites the date, resets the count to 0 and always allows showing. For
        // example, with maxCount 3, counts 0 to 2 allow a display and count 3 blocks it until the
        // date changes.
        if (!today.equals(savedDate)) {
            // 新的一天，重置记录
            kv.encode(KEY_DATE, today);
            kv.encode(KEY_COUNT, 0);
            return true;
        } else {
            return count < maxCount;
        }
    }

    public boolean shouldShow() {
        boolean isShow = MMKV.defaultMMKV().decodeBool(KEY_SHOW_DIALOG, true);
        if (!isShow) {
            return false;
        }
        return shouldShowToday();
    }

    public void setShowEnabled(boolean isShow) {
        MMKV.defaultMMKV().encode(KEY_SHOW_DIALOG, isShow);
    }
}
