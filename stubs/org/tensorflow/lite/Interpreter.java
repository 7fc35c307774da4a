// Stand-in for the TensorFlow Lite interpreter (a native engine, and its model cannot be had here):
// instead of running the model it reads the RGB input square and writes, per cell of a 3x3 grid,
// the share of 8 coarse colours, so images that look alike get near outputs.
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public final class Interpreter implements AutoCloseable {
    private static final int GRID = 3;
    private static final int COLOURS = 8;

    public Interpreter(ByteBuffer model) {
    }

    /** input: a square RGB byte buffer; output: byte[1][labels], each byte 0..255 as a share. */
    public void run(Object input, Object output) {
        ByteBuffer buffer = ((ByteBuffer) input).duplicate();
        buffer.rewind();
        int pixels = buffer.remaining() / 3;
        int side = (int) Math.round(Math.sqrt(pixels));
        double[] shares = new double[GRID * GRID * COLOURS];
        int[] cellCounts = new int[GRID * GRID];
        for (int i = 0; i < pixels; i++) {
            int r = buffer.get() & 0xFF;
            int g = buffer.get() & 0xFF;
            int b = buffer.get() & 0xFF;
            int cell = Math.min(GRID - 1, (i / side) * GRID / side) * GRID + Math.min(GRID - 1, (i % side) * GRID / side);
            int colour = (r >> 7) << 2 | (g >> 7) << 1 | (b >> 7);
            shares[cell * COLOURS + colour]++;
            cellCounts[cell]++;
        }
        byte[] out = ((byte[][]) output)[0];
        for (int i = 0; i < out.length && i < shares.length; i++) {
            int count = cellCounts[i / COLOURS];
            out[i] = (byte) (count == 0 ? 0 : Math.round(shares[i] / count * 255));
        }
    }

    @Override
    public void close() {
    }
}
