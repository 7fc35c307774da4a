/*
 * Turns a center point and width given as percentages of a container into absolute coordinates,
 * computed once in the constructor and read back through getters.
 */
package app.imageutil;

public class ProportionalRect {

    private float containerWidth;
    private float containerHeight;
    private float xCenterRatio;
    private float yCenterRatio;
    private float widthRatio;
    private float centerX;
    private float centerY;
    private float width;

    //%
    public ProportionalRect(float containerWidth, float containerHeight, float xCenterRatio, float yCenterRatio, float widthRatio) {
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.xCenterRatio = xCenterRatio / 100.0f;
        this.yCenterRatio = yCenterRatio / 100.0f;
        this.widthRatio = widthRatio / 100.0f;

        this.computeRect();
    }

    private void computeRect() {
        // If any container size or ratio is zero, nothing is computed and every getter returns 0,
        // so a center at 0% on either axis gives all zeros.
        if (this.containerWidth != 0.0f && this.containerHeight != 0.0f) {
            if (this.xCenterRatio != 0.0f && this.yCenterRatio != 0.0f && this.widthRatio != 0.0f) {
                this.width = this.widthRatio * this.containerWidth;
                this.centerX = this.xCenterRatio * this.containerWidth;
                this.centerY = this.yCenterRatio * this.containerHeight;
            }
        }
    }

    public float getCenterX() {
        return centerX;
    }

    public float getWidth() {
        return width;
    }

    public float getCenterY() {
        return centerY;
    }
}
