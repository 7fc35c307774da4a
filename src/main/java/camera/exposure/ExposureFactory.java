/*
 * Static factory that returns a new FrontExposureController or DefaultExposureController, each
 * used through the shared ExposureController API.
 */
package camera.exposure;

public class ExposureFactory {
    private static final String factoryTag = "CaculatorFactory";

    public static ExposureController createFrontExposure() {
        return new FrontExposureController();
    }

    public static ExposureController createDefaultExposure() {
        return new DefaultExposureController();
    }

}
