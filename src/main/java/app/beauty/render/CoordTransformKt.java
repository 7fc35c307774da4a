/*
 * Writes flat arrays of (x, y) float pairs into another array, either unchanged or turned within a
 * w-by-h frame by a quarter-turn code from 0 to 3. Both methods walk pairs at even indices below
 * len, so len should be even and no larger than either array; an odd len reads one element past
 * it. A null source returns without touching the target. A rotation outside 0 to 3 matches no case
 * and leaves the target unchanged.
 */
package app.beauty.render;

public class CoordTransformKt {

    // 按 (x, y) 成对原样复制坐标
    public static void copyCoords(float[] from, float[] to, int len, int w, int h, int rotation, boolean mirror) {
        if (from == null) {
            return;
        }
        // Every branch below does the same pairwise copy, so the result never depends on rotation,
        // mirror, w or h.
        if (mirror) {
            switch (rotation) {
                case 0: {
                    // Example: with len 4 and from {3, 5, 7, 9}, the first four slots of to become
                    // 3, 5, 7, 9, and slots past len keep their old values.
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 0];
                        to[i + 1] = from[i + 1];
                        i += 2;
                    }
                    break;
                }
                case 1: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 0];
                        to[i + 1] = from[i + 1];
                        i += 2;
                    }
                    break;
                }
                case 2: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 0];
                        to[i + 1] = from[i + 1];
                        i += 2;
                    }
                    break;
                }
                case 3: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 0];
                        to[i + 1] = from[i + 1];
                        i += 2;
                    }
                    break;
                }
            }
        } else {
            switch (rotation) {
                case 0: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 0];
                        to[i + 1] = from[i + 1];
                        i += 2;
                    }
                    break;
                }
                case 1: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 0];
                        to[i + 1] = from[i + 1];
                        i += 2;
                    }
                    break;
                }
                case 2: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 0];
                        to[i + 1] = from[i + 1];
                        i += 2;
                    }
                    break;
                }
                case 3: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 0];
                        to[i + 1] = from[i + 1];
                        i += 2;
                    }
                    break;
                }
            }
        }
    }

    // 按旋转方向 (0-3) 变换 (x, y) 坐标对
    public static void rotateCoords(float[] from, float[] to, int len, int w, int h, int rotation, boolean mirror) {
        if (from == null) {
            return;
        }
        // The mirror and non-mirror branches hold identical formulas, so mirror does not change
        // the output.
        if (mirror) {
            switch (rotation) {
                case 0: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 0];
                        to[i + 1] = from[i + 1];
                        i += 2;
                    }
                    break;
                }
                // Rotation 1 maps (x, y) to (w - y, x); with w 100, the point (10, 20) becomes
                // (80, 10). to[i] is written before from[i] is read, so from and to must be
                // different arrays here.
                case 1: {
                    for (int i = 0; i < len; )
                    {
                        to[i] = w - from[i+1];
                        to[i + 1] = from[i + 0];
                        i += 2;
                    }
                    break;
                }
                // Rotation 2 maps (x, y) to (w - x, h - y); with w 100 and h 200, the point (10,
                // 20) becomes (90, 180). Each coordinate reads only its own slot, so in-place use
                // works here.
                case 2: {
                    for (int i = 0; i < len; )
                    {
                        to[i] = w - from[i + 0];
                        to[i + 1] = h - from[i + 1];
                        i += 2;
                    }
                    break;
                }
                // Rotation 3 maps (x, y) to (y, h - x); with h 200, the point (10, 20) becomes
                // (20, 190). As with rotation 1, writing to[i] first means the arrays must not be
                // the same.
                case 3: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 1];
                        to[i + 1] = h - from[i + 0] ;
                        i += 2;
                    }
                    break;
                }
            }
        } else {
            switch (rotation) {
                // Rotation 0 is a plain copy, the same as in copyCoords.
                case 0: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 0];
                        to[i + 1] = from[i + 1];
                        i += 2;
                    }
                    break;
                }
                // Same formula as the mirror branch: (x, y) becomes (w - y, x).
                case 1: {
                    for (int i = 0; i < len; )
                    {
                        to[i] = w - from[i+1];
                        to[i + 1] = from[i + 0];
                        i += 2;
                    }
                    break;
                }
                case 2: {
                    for (int i = 0; i < len; )
                    {
                        to[i] = w - from[i + 0];
                        to[i + 1] = h - from[i + 1];
                        i += 2;
                    }
                    break;
                }
                // Same formula as the mirror branch: (x, y) becomes (y, h - x).
                case 3: {
                    for (int i = 0; i < len; ) {
                        to[i] = from[i + 1];
                        to[i + 1] = h - from[i + 0] ;
                        i += 2;
                    }
                    break;
                }
            }
        }
    }
}
