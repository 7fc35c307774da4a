/*
 * Bundles nine image adjustments into one composite filter and keeps the latest value of each in a
 * field so the whole setup can be duplicated. The constructor adds the sub-filters in a fixed
 * sequence. Each setter stores its value, then pushes it to the sub-filter at a hard-coded
 * position of getFilters(), which is expected to hold the filters in the order they were added.
 * copy() builds a fresh instance and replays every stored value through the setters.
 */
package app.editor.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

import android.graphics.PointF;

public class ColorAdjustFilter extends GPUImageFilterGroup {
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
        addFilter(new GPUImageBrightnessFilter(brightness));
        addFilter(new GPUImageContrastFilter(contrast));
        addFilter(new GPUImageHueFilter(hue));
        addFilter(new GPUImageSaturationFilter(saturation));
        // The vignette sub-filter at position 4 takes vignetteStart as its third argument, and
        // setVignetteStart later updates only that value through the filter's setVignetteStart.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, vignetteStart, 0.75f));
        addFilter(new GPUImageSharpenFilter(sharpness));
        addFilter(new GPUImageWhiteBalanceFilter());
        addFilter(new GPUImageExposureFilter(exposure));
        // Position 8 serves two settings: setShadows writes through its setShadows and
        // setHighlights through its setHighlights, both on this same object.
        addFilter(new GPUImageHighlightShadowFilter());
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        GPUImageBrightnessFilter brightnessFilter = (GPUImageBrightnessFilter) getFilters().get(0);
        brightnessFilter.setBrightness(brightness);
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
        GPUImageHighlightShadowFilter shfilter = (GPUImageHighlightShadowFilter) getFilters().get(8);
        shfilter.setShadows(shadows);
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
        GPUImageContrastFilter contrastFilter = (GPUImageContrastFilter) getFilters().get(1);
        contrastFilter.setContrast(contrast);
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
        GPUImageSaturationFilter saturationFilter = (GPUImageSaturationFilter) getFilters().get(3);
        saturationFilter.setSaturation(saturation);
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
        GPUImageWhiteBalanceFilter tFilter = (GPUImageWhiteBalanceFilter) getFilters().get(6);
        tFilter.setTemperature(temperature);
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
        GPUImageExposureFilter efilter = (GPUImageExposureFilter) getFilters().get(7);
        efilter.setExposure(exposure);
    }

    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
        GPUImageVignetteFilter vfilter = (GPUImageVignetteFilter) getFilters().get(4);
        vfilter.setVignetteStart(vignetteStart);
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
        GPUImageSharpenFilter sfilter = (GPUImageSharpenFilter) getFilters().get(5);
        sfilter.setSharpness(sharpness);
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
        GPUImageHighlightShadowFilter shfilter = (GPUImageHighlightShadowFilter) getFilters().get(8);
        shfilter.setHighlights(highlights);
    }

    public void setHue(float hue) {
        this.hue = hue;
        GPUImageHueFilter huefilter = (GPUImageHueFilter) getFilters().get(2);
        huefilter.setHue(hue);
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
