/*
 * Formats a count string for display: null, blank, unparseable or negative input gives 0, and
 * large values are shortened into units of ten thousand.
 */
package app.template.common.util;

/**
 * 数字工具类（数字转换）
 */
public class NumberFormatter {
    /**
     * 格式化数量
     * @param count 数量字符串
     * @return 格式化后的字符串
     */
    public static String formatCount(String count) {
        try {
            if (count == null || count.trim().isEmpty()) {
                return "0";
            }

            double value = Double.parseDouble(count.trim());
            
            // Negative values are clamped, so "-5" prints as 0.
            if (value < 0) {
                value = 0;
            }

            // At or above ten thousand, the value is shown in units of 万 with one decimal and any
            // trailing .0 dropped: 12345 gives 1.2万, 20000 gives 2万.
            if (value >= 10000) {
                double inTenThousands = value / 10000.0;
                String formatted = String.format(java.util.Locale.ROOT, "%.1f", inTenThousands);
                if (formatted.endsWith(".0")) {
                    formatted = formatted.substring(0, formatted.length() - 2);
                }
                return formatted + "万";
            } else {
                // Whole numbers below ten thousand print without a decimal point, so "42.0" gives
                // 42, while other values keep the double's own text, such as 3.5.
                if (value == (long) value) {
                    return String.valueOf((long) value);
                } else {
                    return String.valueOf(value);
                }
            }
        } catch (NumberFormatException e) {
            return "0";
        } catch (Exception e) {
            return "0";
        }
    }
}
