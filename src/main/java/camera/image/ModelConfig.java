/*
 * Holds the device model as process-wide static state. setModel stores the raw name and maps it,
 * ignoring case, onto a DeviceModel constant that other code reads from currentModel.
 */
package camera.image;

public class ModelConfig {
    public static final String MODEL_XIAOMI = "xiaomi";
    public static final String MODEL_MEIZU16 = "meizu_16th";
    public static final String MODEL_PIXEL = "pixel";
    public static final String MODEL_N7PRO = "n7pro";
    public static final String MODEL_BLACKVIEW_P60 = "blackview_p60";
    public static final String MODEL_LGE_MT6762 = "lge_mt6762";
    public static final String MODEL_S3_PRO = "s3_pro";
    public static final String MODEL_TINNO = "tinno";
    public static final String MODEL_BV9700 = "bv9700";
    public static final String MODEL_9071C = "9071C";
    public static final String MODEL_S95PRO = "S95Pro";
    public static final String MODEL_S900 = "S900";
    public static final String MODEL_S900A = "S900A";

    /**
     * Both fields are public and static with no synchronization, so every reader sees whatever the
     * last setModel call wrote.
     */
    public static String modelName;
    public static DeviceModel currentModel;

    /**
     * A name that matches nothing, including null, still updates modelName but leaves currentModel
     * as it was, which is null before any match; DEFAULT is never assigned here. Matches are exact
     * apart from case, so S900A is not caught by the S900 test.
     */
    public static void setModel(String model) {
        modelName = model;
        // Several keys map to constants with different names, such as pixel to ANDROID and tinno
        // to WIKO. Callers should therefore compare against the enum rather than the string.
        if (MODEL_N7PRO.equalsIgnoreCase(model)) {
            currentModel = DeviceModel.N7PRO;
        } else if (MODEL_PIXEL.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.ANDROID;
        } else if (MODEL_MEIZU16.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.MEIZU16;
        } else if (MODEL_BLACKVIEW_P60.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.BLACKVIEW;
        } else if (MODEL_XIAOMI.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.XIAOMI;
        } else if (MODEL_LGE_MT6762.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.LGE;
        } else if (MODEL_S3_PRO.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.S3;
        } else if (MODEL_TINNO.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.WIKO;
        } else if (MODEL_BV9700.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.BV9700;
        } else if (MODEL_9071C.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.W9071C;
        } else if (MODEL_S900.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.S900;
        } else if (MODEL_S900A.equalsIgnoreCase(modelName)){
            currentModel = DeviceModel.S900A;
        } else if (MODEL_S95PRO.equalsIgnoreCase(modelName)) {
            currentModel = DeviceModel.S95PRO;
        }
    }

    public enum DeviceModel {
        DEFAULT, MEIZU16, ANDROID, N7PRO, BLACKVIEW, XIAOMI, LGE, S3, WIKO, BV9700, W9071C, S95PRO, S900,S900A
    }
}
