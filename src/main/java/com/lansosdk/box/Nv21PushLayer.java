/*
 * Feeds NV21 camera frames into a render layer. pushNV21Data hands raw bytes to an Nv21Encoder,
 * and drawFrame finishes the encoder's work and installs its output as the layer input.
 * prepareRender sets up the orthographic matrix and drawer, starts the encoder, then signals the
 * lock-and-flag pair that waitForFrame blocks on. releaseLayer drops the encoder, so later pushes
 * and draws skip it.
 */
package com.lansosdk.box;

public final class Nv21PushLayer extends LSOCamLayer {
    private final GlProgram glProgram = new GlProgram(ShaderSources.defaultSource);
    private float[] mvpMatrix = new float[16];
    private TransformDrawer drawer;
    private Nv21Encoder encoder = null;
    private int srcWidth;
    private int srcHeight;

    private Object frameLock;
    private volatile boolean frameReady = false;

    public Nv21PushLayer(int _width, int _height, int rotateDegree, boolean isRealTime) {
        super(9);
        frameLock = new Object();

        float width = layerWidth = _width;
        float height = layerHeight = _height;
        // a rotated source swaps the layer's width and height
        if (rotateDegree == 90 || rotateDegree == 270) {
            // For a 640x480 source at 90 degrees the layer becomes 480x640, while the encoder
            // below still gets the unswapped source size.
            layerWidth = height;
            layerHeight = width;
        }
        super.initLayer(null, (int) layerWidth, (int) layerHeight, 3000000L);
        setLooping(true);
        drawer = new TransformDrawer(glProgram);
        srcWidth = _width;
        srcHeight = _height;

        encoder = new Nv21Encoder(viewWidth, viewHeight, _width, _height, isRealTime);
    }

    @Override
    public final int prepareRender() {
        super.prepareRender();

        MatrixHelper.setOrtho(mvpMatrix, 0.0f, viewWidth, 0.0f, viewHeight);

        drawer.setCenter(viewWidth / 2.0f, viewHeight / 2.0f);
        drawer.setSize(viewWidth, viewHeight);
        encoder.start();
        synchronized (frameLock) {
            frameReady = true;
            frameLock.notify();
        }
        return 0;
    }

    /**
     * 等待一帧数据.
     */
    @Override
    public final boolean waitForFrame() {
        boolean flag = true;
        synchronized (frameLock) {
            // A prepareRender that ran earlier has already set the flag, so the wait returns at
            // once. Interrupts are swallowed and the loop keeps waiting, so the method always
            // returns true.
            while (frameReady != true) {
                try {
                    frameLock.wait();
                } catch (InterruptedException e) {
                }
            }
            flag = frameReady;
        }
        return flag;
    }

    @Override
    public final void drawFrame() {
        if (encoder != null) {
            // The encoder is finished and its output set as input before the base draw, so the
            // base draw uses that output.
            encoder.finish();
            setInput(encoder.getOutput());
        }
        super.drawFrame();
    }

    @Override
    public final void releaseLayer() {
        super.releaseLayer();
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
    }

    @Override
    public final void pushNV21Data(byte[] inputNV21DataArray, int size, boolean inputAlphaFlag,
            boolean sysTime) {
        if (encoder != null) {
            encoder.pushFrame(inputNV21DataArray, size, inputAlphaFlag, sysTime);
        }
    }
}
