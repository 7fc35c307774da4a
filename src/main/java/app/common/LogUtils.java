/*
 * Wraps QLog with a configurable tag and separator, prefixing every message as tag + separator +
 * text, so with the defaults "started" becomes "QNet-->started". Each setter updates a local flag
 * and forwards it to QLog, and the getters return only these local copies, not anything read back
 * from QLog. Variants without a caller argument pass the fixed logTag to QLog instead.
 */
package app.common;

import com.pridelor.libbase.qlog.QLog;

public class LogUtils {
	/**
	 * Fixed tag handed to QLog by the Message methods; unlike tag it cannot be changed.
	 */
	public static final String logTag = "QNet---";
	private static String separator = "-->";
	private static boolean enabled = true;

	/**
	 * Prepended to the message body rather than passed as the QLog tag; the caller argument fills
	 * that role.
	 */
	private static String tag = "QNet";
	private static boolean printEnabled = true;
	private static boolean verboseEnabled = true;
	private static boolean traceEnabled = true;
	private static boolean warnEnabled = true;
	private static boolean infoEnabled = true;

	/**
	 * Affects only later calls; a null value prints as "null" in the prefix.
	 */
	public static void setTag(String value) {
		LogUtils.tag = value;
	}

	public static void setVerboseEnabled(boolean value) {
		verboseEnabled = value;
		QLog.setVerboseEnabled(verboseEnabled);
	}

	public static void setPrintEnabled(boolean value) {
		printEnabled = value;
		QLog.setDebugEnabled(printEnabled);
	}

	public static void setInfoEnabled(boolean value) {
		infoEnabled = value;
		QLog.setInfoEnabled(infoEnabled);
	}

	public static void setWarnEnabled(boolean value) {
		warnEnabled = value;
		QLog.setWarnEnabled(warnEnabled);
	}

	public static void setTraceEnabled(boolean value) {
		traceEnabled = value;
		QLog.setErrorEnabled(traceEnabled);
	}

	public static void setEnabled(boolean value) {
		// Forwards the master switch first, then pushes the same value through all five level
		// setters, overwriting any earlier per-level choice; levels can still be changed
		// individually afterwards.
		QLog.setEnabled(value);
		enabled = value;
		if (value) {
			setVerboseEnabled(true);
			setPrintEnabled(true);
			setInfoEnabled(true);
			setWarnEnabled(true);
			setTraceEnabled(true);
		} else {
			setVerboseEnabled(false);
			setPrintEnabled(false);
			setInfoEnabled(false);
			setWarnEnabled(false);
			setTraceEnabled(false);
		}
	}

	public static void logVerbose(String caller, String text) {
		QLog.logVerbose(caller, tag + separator + text);
	}

	public static void logVerboseMessage(String text) {
		QLog.logError(logTag, tag + separator + text);
	}

	public static void logDebug(String caller, String text) {
		QLog.logDebug(caller, tag + separator + text);
	}

	public static void logDebugMessage(String text) {
		QLog.logDebug(logTag, tag + separator + text);
	}

	public static void logInfoMessage(String text) {
		QLog.logInfo(logTag, tag + separator + text);
	}

	public static void logInfo(String caller, String text) {
		QLog.logInfo(caller, tag + separator + text);
	}

	public static void logWarnMessage(String text) {
		QLog.logWarn(logTag, tag + separator + text);
	}

	public static void logWarn(String caller, String text) {
		QLog.logWarn(caller, tag + separator + text);
	}

	public static void logThrowable(String caller, Throwable throwable) {
		// No tag prefix is added here; the throwable goes to QLog unchanged with the caller.
		QLog.logDebugThrowable(caller, throwable);
	}

	public static void printStackTrace(Exception exception) {
		QLog.printStackTrace(exception);
	}

	public static void logError(String caller, String text) {
		QLog.logError(caller, tag + separator + text);
	}

	public static void logErrorMessage(String text) {
		QLog.logError(logTag, tag + separator + text);
	}

	/**
	 * Reports the last value given to setEnabled, true by default; later per-level setter calls
	 * don't change it.
	 */
	public static boolean getEnabled() {
		return enabled;
	}

	public static String getTag() {
		return tag;
	}

	public static boolean getVerboseEnabled() {
		return verboseEnabled;
	}

	public static boolean getPrintEnabled() {
		return printEnabled;
	}

	public static boolean getInfoEnabled() {
		return infoEnabled;
	}

	public static boolean getWarnEnabled() {
		return warnEnabled;
	}

	public static boolean getTraceEnabled() {
		return traceEnabled;
	}

	public static String getSeparator() {
		return separator;
	}

	public static void setSeparator(String value) {
		separator = value;
	}

}
