/*
 * Supplies callers with a new ExposureCalculator on each call, typed as its abstract base.
 */
package camera.exposure.policy;

public class ExposurePolicyFactory {
    private final static String factoryTag = "CaculatorFactory";
    public static ExposureCalculatorBase create() {
        return new ExposureCalculator();
    }
}
