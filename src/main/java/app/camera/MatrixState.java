/*
 * Keeps global OpenGL ES transform state in static fields. A projection comes from setFrustum or
 * setOrtho and a view from setLookAt. A model matrix is edited by translate, rotate, scale and
 * multiplyModel and can be saved on a ten-slot stack. computeMvpMatrix combines them into one
 * shared array, while eye and light positions are also kept as direct native-order float buffers.
 * resetModel must run before any model call, because the model matrix starts null.
 */
package app.camera;

import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MatrixState {
    private static float[] projectionMatrix = new float[16];//4x4矩阵 投影用
    private static float[] viewMatrix = new float[16];//摄像机位置朝向9参数矩阵
    /**
     * Replaced by a new array in resetModel and multiplyModel, so a reference taken from
     * getModelMatrix can go stale.
     */
    private static float[] modelMatrix;//模型变换矩阵

    public static float[] lightPosition = new float[]{0,0,0};//光源位置
    public static FloatBuffer lightBuffer;//光源位置矩阵内存
    //保护变换矩阵的栈
    public static float[][] matrixStack = new float[10][16];
    /**
     * -1 means empty; otherwise it points at the most recently saved slot.
     */
    public static int stackTop = -1;

    //摄像机位置的光照参数
    public static ByteBuffer eyeByteBuffer = ByteBuffer.allocateDirect(3 * 4);
    public static float[] eyePosition = new float[3];
    public static FloatBuffer eyeBuffer;//摄像机位置的光照参数存储
    public static float[] mvpMatrix = new float[16];//总变换矩阵
    public static ByteBuffer lightByteBuffer = ByteBuffer.allocateDirect(3 * 4);

    /**
     * Returns the live array, not a copy, so writes through it change later MVP results.
     */
    public static float[] getProjectionMatrix(){
        return projectionMatrix;
    }

    public static float[] getViewMatrix(){
        return viewMatrix;
    }

    /**
     * Overwrites the projection; whichever of setFrustum and setOrtho ran last wins.
     */
    public static void setFrustum(float left, float right,
                            float bottom, float top,
                            float near, float far){
        Matrix.frustumM(projectionMatrix,0,left,
                right,
                bottom,
                top,
                near,
                far);
    }

    public static void setOrtho(float left, float right,
                                 float bottom, float top,
                                 float near, float far){
        Matrix.orthoM(projectionMatrix,0,left,
                right,
                bottom,
                top,
                near,
                far);
    }

    public static void resetModel(){
        modelMatrix = new float[16];
        // A 0 degree rotation yields the identity matrix.
        Matrix.setRotateM(modelMatrix,0,0,1,0,0);
    }

    /**
     * 设置摄像机视角
     * @param cx 摄像机位置x
     * @param cy 摄像机位置y
     * @param cz 摄像机位置z
     * @param tx 摄像机视线方向x
     * @param ty 摄像机视线方向y
     * @param tz 摄像机视线方向z
     * @param upx 摄像机UP向量x分量
     * @param upy 摄像机UP向量y分量
     * @param upz 摄像机UP向量z分量
     */
    public static void setLookAt(float cx,float cy,float cz,
                                 float tx, float ty, float tz,
                                 float upx, float upy, float upz){
        Matrix.setLookAtM(viewMatrix,0,cx,cy,cz,tx,ty,tz,upx,upy,upz);
        eyePosition[0] = cx;
        eyePosition[1] = cy;
        eyePosition[2] = cz;
        ((Buffer) eyeByteBuffer).clear();
        eyeByteBuffer.order(ByteOrder.nativeOrder());
        eyeBuffer = eyeByteBuffer.asFloatBuffer();
        eyeBuffer.put(eyePosition);
        ((Buffer) eyeBuffer).position(0);
    }

    public static float[] getModelMatrix(){
        return modelMatrix;
    }

    /**
     * View times model first, then projection on the left, giving projection x view x model; the
     * same mvpMatrix array is overwritten and returned on each call.
     */
    public static float[] computeMvpMatrix(){
        //计算总变换矩阵
        float[] viewModel = new float[16];
        Matrix.multiplyMM(viewModel,0,viewMatrix,0,modelMatrix,0);
        Matrix.multiplyMM(mvpMatrix,0,projectionMatrix,0,viewModel,0);

        return mvpMatrix;
    }

    public static void setLightPosition(float x,float y,float z){
        ((Buffer) lightByteBuffer).clear();
        lightPosition[0] = x;
        lightPosition[1] = y;
        lightPosition[2] = z;
        lightByteBuffer.order(ByteOrder.nativeOrder());
        lightBuffer = lightByteBuffer.asFloatBuffer();
        lightBuffer.put(lightPosition);
        ((Buffer) lightBuffer).position(0);


    }

    /**
     * Copies values, not the reference, so later edits to the model matrix leave the saved slot
     * intact.
     */
    public static void pushMatrix(){
        stackTop++;
        for(int i = 0; i<16; i++){
            matrixStack[stackTop][i] = modelMatrix[i];
        }
    }

    /**
     * Copies back into the existing modelMatrix array; popping with stackTop at -1 throws.
     */
    public static void popMatrix(){
        for(int i = 0; i<16; i++){
            modelMatrix[i] = matrixStack[stackTop][i];
        }
        stackTop--;
    }

    public static void translate(float x, float y, float z){
        // Applied on the right of the current model matrix, as rotate and scale are, so the latest
        // call acts first on vertex coordinates.
        Matrix.translateM(modelMatrix,0,x,y,z);
    }

    public static void rotate(float angle,float x, float y, float z){
        Matrix.rotateM(modelMatrix,0,angle,x,y,z);
    }

    public static void scale(float x, float y, float z){
        Matrix.scaleM(modelMatrix,0,x,y,z);
    }

    /**
     * Computes model x mat into a fresh array so the output never shares storage with the inputs,
     * then swaps it in.
     */
    public static void multiplyModel(float[] mat){
        float[] result = new float[16];
        Matrix.multiplyMM(result,0,modelMatrix,0,mat,0);
        modelMatrix = result;
    }
}
