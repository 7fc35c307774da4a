/*
 * Builds two 64x64 test patterns once, at class initialization, and hands one to
 * GlTextures.createTexture on request. Both builders fill a byte array four bytes per pixel
 * in row-major order. Each packed colour int, with red in its low byte and alpha in its high byte,
 * becomes premultiplied R, G, B, A bytes. The array is copied into a rewound direct ByteBuffer.
 */
package app.ui.placeholder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Placeholder {
    private static final int GL_RGBA = 6408;

    private static final int TILE_SIZE = 64;
    private static final int BYTES_PER_PIXEL = 4;

    private static final int ALPHA_MASK = 0xFF000000;
    private static final int RED_MASK = 0x00FF0000;
    private static final int GREEN_MASK = 0x0000FF00;
    private static final int RGB_MASK = 0x00FFFFFF;
    private static final int SIGN_BIT = 0x80000000;
    private static final int BIT_30 = 0x40000000;

    private static final int BYTE_MASK = 0xFF;
    private static final int LOW_16_MASK = 0xFFFF;

    private static final int YELLOW = 0x00FFFF00;
    private static final int MAGENTA = 0x00FF00FF;

    private static final int ORIGIN = 0;
    private static final int ORIGIN_Y = 0;

    /**
     * Sixteen packed colours, one per 16x16 block of the coarse pattern in row-major block order;
     * it must stay declared above the two buffer fields because static initializers run top to
     * bottom and buildCoarsePattern reads it.
     */
    private static final int[] PALETTE = {
        0xFF0000FF,
        0xFF00FFFF,
        0xFF00FF00,
        0xFFFF00FF,
        0xFFFFFFFF,
        0x400000FF,
        0x4000FF00,
        0xFF00FFFF,
        0xFFFF00FF,
        0x0000FF00,
        0x800000FF,
        0xFF000000,
        0xFFFFFF00,
        0xFFFF00FF,
        0xFFFFFF00,
        0xFFFF0000,
    };

    private static final ByteBuffer sCORASEPlaceHolder = buildCoarsePattern();
    private static final ByteBuffer sFINEPlaceHolder = buildFinePattern();

    // Coarse: 4x4 grid of solid colour blocks, 64x64 texture
    private static ByteBuffer buildCoarsePattern() {
        int side = TILE_SIZE;
        byte[] bytes = new byte[side * side * BYTES_PER_PIXEL];

        for (int i = ORIGIN; i < bytes.length; i += BYTES_PER_PIXEL) {
            int flatIndex = i / BYTES_PER_PIXEL;
            int row = flatIndex / side;
            int col = flatIndex % side;

            // Each quarter of the side is one block, so for row 20, col 40 the index is (20/16)*4
            // + 40/16 = 4 + 2 = 6; it stays in 0..15 because row and col stay below 64.
            int paletteIdx = (row / (side / 4)) * 4
                           + (col / (side / 4));
            int abgr = PALETTE[paletteIdx];

            // the first and the last pixel are always opaque white
            if (i == ORIGIN || i == bytes.length - BYTES_PER_PIXEL) {
                abgr = ALPHA_MASK | RGB_MASK;
            }

            int r = (abgr  & BYTE_MASK);
            int g = (abgr >> Byte.SIZE) & BYTE_MASK;
            int b = (abgr >> (Byte.SIZE * 2)) & BYTE_MASK;
            int a = (abgr >> (Byte.SIZE * 3)) & BYTE_MASK;

            // Channels are scaled by alpha/255 and truncated, so an entry with alpha 0 such as
            // 0x0000FF00 becomes four zero bytes while alpha 255 leaves channels unchanged; the
            // byte cast keeps values above 127 as their unsigned bit pattern.
            float alpha = a / (float) BYTE_MASK;

            bytes[i] = (byte) (r * alpha);
            bytes[i + 1] = (byte) (g * alpha);
            bytes[i + 2] = (byte) (b * alpha);
            bytes[i + 3] = (byte) a;
        }

        final ByteBuffer result = ByteBuffer.allocateDirect(bytes.length);
        result.put(bytes);
        ((Buffer) result).position(ORIGIN);
        return result;
    }

    // Fills the rectangle with a checkerboard of two colours whose squares are `stripe` pixels wide
    private static void fillQuad(byte[] bytes, int minX, int minY, int maxX, int maxY, int abgrA, int abgrB, int stripe) {
        int side = TILE_SIZE;
        for (int y = minY; y < maxY; ++y) {
            // Offsets assume the full 64-pixel row width, so the rectangle must lie inside 0..64
            // on both axes; maxX and maxY are exclusive.
            final int yOffset = y * side * BYTES_PER_PIXEL;
            for (int x = minX; x < maxX; ++x) {
                int idx = yOffset + x * BYTES_PER_PIXEL;

                // The stripe bit of x and y picks the colour, so for a power-of-two stripe the
                // colour flips every stripe pixels; with stripe 2, pixel (3, 1) gives 2 ^ 0 = 2
                // and takes abgrB.
                int abgr = ((x & stripe) ^ (y & stripe)) == ORIGIN ? abgrA : abgrB;

                int r = (abgr & BYTE_MASK);
                int g = (abgr >> Byte.SIZE) & BYTE_MASK;
                int b = (abgr >> (Byte.SIZE * 2)) & BYTE_MASK;
                int a = (abgr >> (Byte.SIZE * 3)) & BYTE_MASK;
                float alpha = a / (float) BYTE_MASK;

                bytes[idx] = (byte) (r * alpha);
                bytes[idx + 1] = (byte) (g * alpha);
                bytes[idx + 2] = (byte) (b * alpha);
                bytes[idx + 3] = (byte) a;
            }
        }
    }

    // Fine: 2x2 quadrants of checkerboards with square sizes 1, 2, 4 and 8, 64x64 texture
    private static ByteBuffer buildFinePattern() {
        int side = TILE_SIZE;
        byte[] bytes = new byte[side * side * BYTES_PER_PIXEL];

        int halfSide = side / 2;
        // Together the four calls cover columns 0-31 and 32-63 crossed with rows 0-31 and 32-63
        // exactly once, with stripes 1, 2, 4 and 8, so no byte keeps its zero default.
        fillQuad(bytes, ORIGIN, ORIGIN_Y, halfSide, halfSide, ALPHA_MASK | BYTE_MASK, ALPHA_MASK | RED_MASK, 1);

        fillQuad(bytes, halfSide, halfSide, side, side, ALPHA_MASK | BYTE_MASK, GREEN_MASK|ALPHA_MASK, 2);

        fillQuad(bytes, ORIGIN, halfSide, halfSide, side, ALPHA_MASK | RED_MASK, GREEN_MASK | ALPHA_MASK, 4);

        fillQuad(bytes, halfSide, ORIGIN, side, halfSide, ALPHA_MASK | RGB_MASK, ALPHA_MASK, 8);

        final ByteBuffer result = ByteBuffer.allocateDirect(bytes.length);
        result.put(bytes);
        ((Buffer) result).position(ORIGIN);
        return result;
    }

    public enum PlaceholderKind {
        COARSE,
        FINE
    }

    public static int getPlaceholder(PlaceholderKind kind) {
        ByteBuffer buffer;
        // A null kind throws NullPointerException at this switch; the two enum constants each map
        // to a prebuilt buffer shared by every call.
        switch (kind) {
            case COARSE:
                buffer = sCORASEPlaceHolder;
                break;

            case FINE:
                buffer = sFINEPlaceHolder;
                break;

            default:
                throw new RuntimeException("unknown image");
        }

        return GlTextures.createTexture(buffer, TILE_SIZE, TILE_SIZE, GL_RGBA);
    }
}
