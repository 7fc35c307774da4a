/*
 * Defines the event-name strings used by the reporting code, each built at compile time by putting
 * PREFIX in front of a short code.
 */
package com.pridelor.libbase.adprivacy;

public class AdEventNames {
    /**
     * Every name below is built from this prefix, so MESSAGE_SIZE is "pa_mesz" and VIDEO_FPS is
     * "pa_v_fps", and changing it renames every event at once.
     */
    public static final String PREFIX = "pa_";
    public static final String MESSAGE_SIZE = PREFIX + "mesz";
    public static final String INSTALL_AD_ACTION = PREFIX + "iaac";
    public static final String DO_NOT_DISTURB = PREFIX + "dnd";
    /**
     * Both duration reports in PrivacyReporter send this same name and are told apart only by
     * their from parameter.
     */
    public static final String PRIVACY_POLICY_DURATION = PREFIX + "spp";
    public static final String CHARGE = PREFIX + "chg";
    public static final String BATTERY = PREFIX + "bat";
    public static final String DEVICE = PREFIX + "dev";
    public static final String DISPLAY = PREFIX + "dsp";
    public static final String VIDEO_FPS = PREFIX + "v_fps";
    public static final String RESUME = PREFIX + "re";
    public static final String INSTALL = PREFIX + "insti";
    public static final String PAPK = PREFIX + "papk";
    public static final String PAPK_EXIT = PREFIX + "e_papk";
    public static final String CA_URL = PREFIX + "caurl";
    public static final String ANGLE_CHANGE = PREFIX + "angleChg";
    public static final String VIDEO_SUPER_RESOLUTION = PREFIX + "vsr";
    public static final String RESOLUTION_SCALE = PREFIX + "rs";
    public static final String TOTAL_TIME = PREFIX + "tt";
}
