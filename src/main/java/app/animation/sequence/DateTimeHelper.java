/*
 * Static helpers read the current local date and time fields, format epoch-millisecond timestamps,
 * and compute month lengths. The relative checks (today, yesterday, tomorrow, elapsed minutes or
 * hours) all go through countPeriodsBetween, which compares period indexes rather than raw
 * differences. Month lengths come from a fixed table, with February adjusted by isLeapYear.
 */
package app.animation.sequence;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateTimeHelper {
  public static final int HOUR_IN_MILLIS = 3600000;
  public static final int MINUTE_IN_MILLIS = 60000;
  public static final int DAY_IN_MILLIS = 86400000;

  public static int getMinute() {
    return Calendar.getInstance().get(Calendar.MINUTE);
  }

  public static String getCurrentDateTime() {
    // Hyphens also separate the time fields, so the result has no colons.
    return formatNow("yyyy-MM-dd HH-mm-ss");
  }

  public static List<String> listDaysOfMonth(int year, int month) {
    List<String> result = new ArrayList<>();
    int days = daysInMonth(year, month);

    for (int i = 1; i <= days; i++) {
      // Entries run "1" to the month's length; none are added when daysInMonth returns 0.
      result.add("" + i);
    }

    return result;
  }

  public static boolean isToday(long timestamp) {
    return daysSince(timestamp) == 0;
  }

  public static long elapsedMinutes(long timestamp) {
    return countPeriodsBetween(timestamp, MINUTE_IN_MILLIS);
  }

  public static boolean isTomorrow(long timestamp) {
    // -1 means now falls in the local day before the timestamp's.
    return daysSince(timestamp) == -1;
  }

  public static int getMillisecond() {
    return Calendar.getInstance().get(Calendar.MILLISECOND);
  }

  public static long daysSince(long timestamp) {
    return countPeriodsBetween(timestamp, DAY_IN_MILLIS);
  }

  public static int getSecond() {
    return Calendar.getInstance().get(Calendar.SECOND);
  }

  public static String formatDate(long timestamp, String format) {
    // Each call builds a new formatter in the default locale and time zone; format takes the long
    // as epoch milliseconds.
    return new SimpleDateFormat(format).format(timestamp);
  }

  /**
   * month is 1-based. Any value above 12 becomes January of the next year, so 25 also gives
   * January, not a later month.
   */
  public static int daysInMonth(int year, int month) {
    // Out-of-range months wrap into the adjacent year
    if (month > 12) {
      year = year + 1;
      month = 1;
    } else if (month < 1) {
      year = year - 1;
      month = 12;
    }

    int[] daysInMonth = {31,28,31,30,31,30,31,31,30,31,30,31};

    if(isLeapYear(year)) {
      daysInMonth[1] = 29;
    }

    try {
      month = month - 1;
      return daysInMonth[month];
    } catch(Exception ex) {
      ex.getStackTrace();
    }

    return 0;
  }

  public static int getDayOfMonth() {
    return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
  }

  public static int getMonth() {
    // Calendar.MONTH is zero-based, so the result is 1 to 12.
    return Calendar.getInstance().get(Calendar.MONTH) + 1;
  }

  public static long elapsedHours(long timestamp) {
    return countPeriodsBetween(timestamp, HOUR_IN_MILLIS);
  }

  public static boolean isYesterday(long timestamp) {
    return daysSince(timestamp) == 1;
  }

  public static String formatNow(String format) {
    return formatDate(new Date().getTime(), format);
  }

  public static int getYear() {
    return Calendar.getInstance().get(Calendar.YEAR);
  }

  public static int getHourOfDay() {
    return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
  }

  public static boolean isLeapYear(int year) {
    // 2024 and 2000 are leap years, 1900 is not.
    return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
  }

  // Number of whole local-time periods between the timestamp and now
  public static long countPeriodsBetween(long timestamp, long period) {
    // Each instant uses its own offset, daylight saving included. With DAY_IN_MILLIS, 23:50 yesterday against 00:10
    // now counts as 1, although only 20 minutes passed.
    TimeZone zone = TimeZone.getDefault();
    long now = System.currentTimeMillis();
    return (now + zone.getOffset(now)) / period - (timestamp + zone.getOffset(timestamp)) / period;
  }
}
