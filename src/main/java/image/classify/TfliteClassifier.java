/*
 * Loads a TensorFlow Lite model and a label list from the app's assets and turns a bitmap into one
 * confidence score per label. The constructor memory-maps the model into an Interpreter and reads
 * the labels one per line. classify packs the pixels as RGB bytes, runs the model and rescales
 * each output byte to the range 0 to 1. The label count sets the output width, so the label file
 * needs one line per model output. close sets the interpreter to null, so classify must not be
 * called after it.
 */
package image.classify;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.tensorflow.lite.Interpreter;

public class TfliteClassifier implements Closeable {

    private Interpreter interpreter;
    private int inputSize;
    private List<String> labels;

    public TfliteClassifier(@NonNull final Context context, String modelPath,
                            String labelPath, int inputSize) throws IOException {
        final AssetManager assets = context.getAssets();
        interpreter = new Interpreter(loadModelFile(assets, modelPath));
        labels = readLines(assets, labelPath);
        this.inputSize = inputSize;
    }

    /**
     * Keeps every line in file order, empty ones too, so list index i lines up with output index i
     * in classify.
     */
    private List<String> readLines(@NonNull AssetManager assets,
                                   String fileName) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(assets.open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Maps only this asset's slice of the package file, from its start offset for its declared
     * length, read-only, rather than reading the model into an array.
     */
    private MappedByteBuffer loadModelFile(@NonNull AssetManager assets,
                                           String modelPath) throws IOException {
        try (AssetFileDescriptor descriptor = assets.openFd(modelPath);
             FileInputStream stream = new FileInputStream(
                     descriptor.getFileDescriptor())) {
            final FileChannel channel = stream.getChannel();
            final long startOffset = descriptor.getStartOffset();
            final long declaredLength = descriptor.getDeclaredLength();
            return channel.map(FileChannel.MapMode.READ_ONLY, startOffset,
                    declaredLength);
        }
    }

    /**
     * Builds a quantized input with one byte per channel, inputSize × inputSize × 3 bytes in all;
     * for 224 that is 150528 bytes.
     */
    private ByteBuffer convertBitmapToByteBuffer(@NonNull Bitmap bitmap) {
        ByteBuffer byteBuffer = ByteBuffer
                .allocateDirect(1 * inputSize * inputSize * 3);
        byteBuffer.order(ByteOrder.nativeOrder());
        final int[] pixels = new int[inputSize * inputSize];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        for (int pixel : pixels) {
            // getPixels gives packed ARGB ints, so shifts of 16, 8 and 0 with a mask keep red,
            // green and blue and drop alpha; for example, 0xFF336699 writes 0x33, 0x66, 0x99.
            byteBuffer.put((byte) (pixel >> 16 & 0xFF));
            byteBuffer.put((byte) (pixel >> 8 & 0xFF));
            byteBuffer.put((byte) (pixel & 0xFF));
        }
        return byteBuffer;
    }

    @Override
    public void close() {
        interpreter.close();
        interpreter = null;
    }

    public double[] classify(Bitmap image) {
        ByteBuffer byteBuffer = convertBitmapToByteBuffer(image);
        // The output shape is a batch of 1 by the number of labels.
        byte[][] result = new byte[1][labels.size()];
        interpreter.run(byteBuffer, result);
        double[] confidences = new double[result[0].length];
        for (int i = 0; i < labels.size(); ++i) {
            // Output bytes are signed in Java, so masking with 0xFF restores 0–255 before scaling;
            // for example, byte -1 becomes 255 and gives 1.0, and byte 64 gives about 0.251.
            float confidence = (result[0][i] & 0xFF) / 255.0f;
            confidences[i] = confidence;
        }
        return confidences;
    }
}
