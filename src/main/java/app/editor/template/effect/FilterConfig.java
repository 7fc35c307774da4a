/*
 * Settings of the mosaic filter: the shape of its cells, the cell size (radius, in pixels) and
 * the strength (0..100: how much of the cell colour covers the picture).
 */
package app.editor.template.effect;

public class FilterConfig {

    public enum Shape {
        Square, Circle
    }

    final Shape shape;
    final int radius;
    final int strength;

    private FilterConfig(Builder builder) {
        shape = builder.shape;
        radius = builder.radius;
        strength = builder.strength;
    }

    public static class Builder {
        private final Shape shape;
        private int radius = 10;
        private int strength = 100;

        public Builder(Shape shape) {
            this.shape = shape;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStrength(int strength) {
            this.strength = strength;
            return this;
        }

        public FilterConfig build() {
            return new FilterConfig(this);
        }
    }
}
