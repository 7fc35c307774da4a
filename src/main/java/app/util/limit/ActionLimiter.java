/*
 * Limits how often an action may run, keeping its limit and progress in the default MMKV store
 * under keys prefixed with the subclass's action tag. Subclasses name the tag and choose the day
 * or interval type. Callers set the limit count, and for the interval type the limit time, then
 * check canTrigger and call recordTrigger. Day mode allows up to the limit count per calendar day
 * and restarts the count on the first trigger of a new day. Interval mode gates on limit-time
 * milliseconds since the last recorded trigger.
 */
package app.util.limit;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Calendar;
import java.util.Date;

public abstract class ActionLimiter {

    /**
     * 每天限制次数
     */
    public static String DAY_TYPE = "day";
    public static String INTERVAL_TYPE = "interval";

    private String limitCountKey;
    private String currentCountKey;
    private String lastTimeKey;
    private String limitTimeKey;

    /**
     * getActionTag runs from this constructor before any subclass field is assigned, so it must
     * return a value that does not depend on such fields; limiters with equal tags share stored
     * values.
     */
    public ActionLimiter() {
        limitCountKey = requireActionTag() + "LIMIT_COUNT";
        currentCountKey = requireActionTag() + "CURRENT_COUNT";
        lastTimeKey = requireActionTag() + "LAST_TIME";
        limitTimeKey = requireActionTag() + "LIMIT_TIME";
    }

    public abstract String getActionTag();

    public abstract String limitType();

    // only the day and interval types are accepted
    private String getType() {
        String type = limitType();
        // A null or empty type passes this check but matches neither mode, so canTrigger returns
        // false for it.
        if (!TextUtils.isEmpty(type) && !DAY_TYPE.equals(type) && !INTERVAL_TYPE.equals(type)) {
            throw new IllegalArgumentException("无法识别的type");
        }
        return type;
    }

    private void setCurrentCount(int curentCount) {
        getStore().encode(currentCountKey, curentCount);
    }

    private MMKV getStore() {
        return MMKV.defaultMMKV();
    }

    private long getLimitTime() {
        return getStore().decodeLong(limitTimeKey, 0);
    }

    private int getCurrentCount() {
        return getStore().decodeInt(currentCountKey, 0);
    }

    private void setLastTime(long lastClickTime) {
        getStore().encode(lastTimeKey, lastClickTime);
    }

    private String requireActionTag() {
        String actionTeg = getActionTag();
        if (TextUtils.isEmpty(actionTeg)) {
            throw new NullPointerException("actionTag = null ");
        }
        return actionTeg;
    }

    private boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        Date date = new Date(time1);
        calendar1.setTime(date);
        Date otherDate = new Date(time2);
        calendar2.setTime(otherDate);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    private int getLimitCount() {
        return getStore().decodeInt(limitCountKey, 0);
    }

    private long getLastTime() {
        return getStore().decodeLong(lastTimeKey, 0);
    }

    public boolean canTrigger() {
        if (DAY_TYPE.equals(getType())) {
            final long now = System.currentTimeMillis();
            // A last time of 0, meaning never recorded, or one from another day allows the trigger
            // whatever the stored count is.
            if (!isSameDay(now, getLastTime())) {
                return true;
            }
            final int limitCount = getLimitCount();
            // Example: with limit 3 and two triggers today, 3 > 2 gives true; after the third, 3 >
            // 3 is false until the day changes. An unset limit count reads as 0, which blocks
            // same-day triggers.
            return limitCount > getCurrentCount();
        } else if (INTERVAL_TYPE.equals(getType())) {
            if (System.currentTimeMillis() - getLastTime() >= getLimitTime()) {
                final int limitCount = getLimitCount();
                return limitCount > 0;
            }
        }
        return false;
    }

    public void setLimitCount(int limitCount) {
        getStore().encode(limitCountKey, limitCount);
    }

    public void recordTrigger() {
        // Recording is skipped once the limit is reached, so the stored count never exceeds the
        // limit count.
        if(!canTrigger()) {
            return;
        }
        if (DAY_TYPE.equals(getType())) {
            if (getLastTime() == 0) {
                setLastTime(System.currentTimeMillis());
            }
            if (isSameDay(System.currentTimeMillis(), getLastTime())) {
                setCurrentCount(getCurrentCount() + 1);
            } else {
                setLastTime(System.currentTimeMillis());
                setCurrentCount(1);
            }
        } else if (INTERVAL_TYPE.equals(getType())) {
            setLastTime(System.currentTimeMillis());
            setCurrentCount(1);
        }
    }

    public void setLimitTime(long limitTime) {
        getStore().encode(limitTimeKey, limitTime);
    }

}
