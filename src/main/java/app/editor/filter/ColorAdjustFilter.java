/*
 * Bundles nine image adjustments into one composite filter and keeps the latest value of each in a
 * field so the whole setup can be duplicated. The constructor adds the sub-filters in a fixed
 * sequence. Each setter stores its value, then pushes it to the sub-filter at a hard-coded
 * position of pp3C(), which is expected to hold the filters in the order they were added. copy()
 * builds a fresh instance and replays every stored value through the setters.
 */
package app.editor.filter;

import Rp.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.RpyCyp.C3pRpRRy;
import Rp.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.RpyCyp.CpCyCy3pp;
import Rp.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.RpyCyp.CyC3;
import Rp.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.RpyCyp.R33;
import Rp.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.RpyCyp.RR3;
import Rp.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.RpyCyp.p3R;
import Rp.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.RpyCyp.pR3CppCC;
import Rp.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.RpyCyp.pR3_2;
import Rp.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.RpyCyp.pRRRyR;
import Rp.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.pCpp3y3R3.RpyCyp.yCRCC3_2;

import android.graphics.PointF;

public class ColorAdjustFilter extends C3pRpRRy {
    /**
     * These fields mirror what was last sent to each sub-filter, and copy() reads them, so a
     * setter that skipped its assignment would lose that value in copies.
     */
    private float brightness = 0.0f;
    private float contrast = 1.0f;
    private float hue = 0.0f;
    private float saturation = 1.0f;
    private float vignetteStart = 0.75f;
    private float sharpness = 0.0f;
    /**
     * The sub-filter at position 6 is created without arguments, so this value reaches it only
     * when setTemperature is called, as copy() does.
     */
    private float temperature = 5000.0f;
    private float exposure = 0.0f;
    private float shadows = 0.0f;
    private float highlights = 1.0f;

    // The setters look the filters up by their index, so this order must not change
    public ColorAdjustFilter() {
        C3pRpRRy(new pR3_2(brightness));
        C3pRpRRy(new yCRCC3_2(contrast));
        C3pRpRRy(new pR3CppCC(hue));
        C3pRpRRy(new RR3(saturation));
        // The vignette sub-filter at position 4 takes vignetteStart as its third argument, and
        // setVignetteStart later updates only that value through C3yRCyy3R.
        C3pRpRRy(new R33(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, vignetteStart, 0.75f));
        C3pRpRRy(new pRRRyR(sharpness));
        C3pRpRRy(new CpCyCy3pp());
        C3pRpRRy(new CyC3(exposure));
        // Position 8 serves two settings: setShadows writes through y3 and setHighlights through
        // C3pRpRRy, both on this same object.
        C3pRpRRy(new p3R());
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        pR3_2 brightnessFilter = (pR3_2) pp3C().get(0);
        brightnessFilter.C3pRpRRy(brightness);
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
        p3R shfilter = (p3R) pp3C().get(8);
        shfilter.y3(shadows);
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
        yCRCC3_2 contrastFilter = (yCRCC3_2) pp3C().get(1);
        contrastFilter.C3pRpRRy(contrast);
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
        RR3 saturationFilter = (RR3) pp3C().get(3);
        saturationFilter.C3pRpRRy(saturation);
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
        CpCyCy3pp tFilter = (CpCyCy3pp) pp3C().get(6);
        tFilter.C3pRpRRy(temperature);
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
        CyC3 efilter = (CyC3) pp3C().get(7);
        efilter.C3pRpRRy(exposure);
    }

    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
        R33 vfilter = (R33) pp3C().get(4);
        vfilter.C3yRCyy3R(vignetteStart);
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
        pRRRyR sfilter = (pRRRyR) pp3C().get(5);
        sfilter.C3pRpRRy(sharpness);
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
        p3R shfilter = (p3R) pp3C().get(8);
        shfilter.C3pRpRRy(highlights);
    }

    public void setHue(float hue) {
        this.hue = hue;
        pR3CppCC huefilter = (pR3CppCC) pp3C().get(2);
        huefilter.C3pRpRRy(hue);
    }

    /**
     * Starts from a newly built chain holding its own sub-filters at their defaults, then replays
     * all ten stored values, so later changes to either instance do not reach the other's filters.
     */
    public ColorAdjustFilter copy() {
        ColorAdjustFilter f = new ColorAdjustFilter();
        f.setBrightness(brightness);
        f.setContrast(contrast);
        f.setHue(hue);
        f.setSaturation(saturation);
        f.setVignetteStart(vignetteStart);
        f.setSharpness(sharpness);
        f.setTemperature(temperature);
        f.setExposure(exposure);
        f.setShadows(shadows);
        f.setHighlights(highlights);
        return f;
    }
}
