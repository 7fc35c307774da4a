/*
 * Warps a texture with a body-shaping fragment shader driven by 26 keypoint coordinates and six
 * reshape factors. On each bind, onBindUniforms first calls updateBodyUniforms. That call copies
 * keypoints from the shared FrameBufferRegistry state, or resets them to -0.1 and disables the
 * effect. It also scales the stored factors by that state's settings and picks the index value,
 * and the results are then uploaded. The shader turns every output pixel's coordinate into a
 * displaced source coordinate through a fixed chain of head, waist, hip, chest and leg warps, then
 * mixes it with the plain coordinate by the reshape uniform. Keypoints, raw factors and surface
 * size are static, so all instances share them, while initProgram must run before binding so the
 * uniform locations are known.
 */
package app.reshape.gl;

import android.content.Context;
import android.opengl.GLES20;

import app.executor.Logger;
import app.beauty.render.core.params.ReshapeParams;
import app.beauty.render.core.state.FrameBufferRegistry;

import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * Builds on GlFilter for program setup and output sizing, and adds the body-specific uniforms on
 * top of it.
 */
public class BodyReshapeFilter extends GlFilter implements ReshapeParams {
    //自定义的人体关键点数组
    public static float[] bodyCoordinates = new float[26];

    /**
     * Either 1.0 or 0.0, set in updateBodyUniforms and uploaded as the reshape uniform. At 0.0 the
     * shader's final mix samples the untouched coordinate, so the frame passes through unchanged
     * when no body buffer exists.
     */
    private float bodyValid;     //人体是否有检测到
    /**
     * Raw factors written by setReshapeFactor, indexed like the shader's ALL_ONE to SLIM_CHEST
     * defines (0 to 5). Being static, every instance reads and writes the same six values.
     */
    private static float[] reshapeFactors = new float[6]; // 各个种类reshape统一用一个数组来保存
    /**
     * Per-instance result of updateBodyUniforms: each raw factor times 0.01, and possibly times
     * the state's reshapeFactor as a percentage. For example, raw 50 with a state factor of 80
     * gives 0.4.
     */
    private float[] adjustedFactors = new float[6];   // 传给shader的最终变形因子

    /**
     * The shader weighs reshapeFactor[ALL_ONE] by index and the per-type entries by 1 - index. So
     * 1.0 uses only ALL_ONE and 0.0 only the per-type factors, and with 0.0 the head terms drop
     * out entirely.
     */
    private float reshapeType; //传给shader的index，reshapeTypeValue为0时为1，否则为0

    /**
     * Static and written by every instance's onOutputSizeChanged, so they hold whatever size any
     * instance set last.
     */
    public static int surfaceWidth;
    public static int surfaceHeight;

    /**
     * pointDist in the shader divides vertical texture-coordinate differences by this value, so
     * its distances are measured in units of the image width.
     */
    private float aspectRatio;   //图像的宽高比，shader中计算距离时使用

    public static boolean bodyDetected = false;

    private static void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /**
     * The reset at construction also overwrites whatever another instance left in the shared
     * static keypoint array.
     */
    public BodyReshapeFilter(Context context, String vertShader, String fragShader) {
        super(context, vertShader, fragShader);
        initBodyCoordinates();
    }

    /**
     * Lets the base class react first, then records the size in the shared static fields and
     * recomputes aspectRatio.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setSurfaceSize(width, height);
        // Float division: 720x1280 gives 0.5625. A height of 0 yields infinity or NaN rather than
        // an exception.
        aspectRatio = (float) width / (float) height;
    }

    // 给剪影坐标赋初始值
    public void initBodyCoordinates() {
        // -0.1 lies outside the 0..1 texture-coordinate range, so a reset keypoint sits off the
        // image. All 26 slots, x and y alike, get the same value.
        Arrays.fill(bodyCoordinates, -0.1f);
    }

    /**
     * Passes the position through unchanged and hands the first two texture-coordinate components
     * to the fragment shader as textureCoordinate.
     */
    public static String getVertexShader() {
        return "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = aPosition;\n" +
                "    textureCoordinate = aTextureCoord.xy;\n" +
                "}";
    }

    public static String getFragmentShader() {
        // highp is the default here. buildFragmentShader inserts any precision qualifier, such as
        // mediump or highp, verbatim as the default precision for every float in the shader.
        return buildFragmentShader("highp");
    }

    // 生成人体美型的片元着色器，precision为浮点精度
    public static String buildFragmentShader(String precision) {
        // Each pixel's coordinate is passed through a fixed chain, in this order: a horizontal
        // head warp around NOSE, a vertical squeeze between the nose and the shoulders, and waist
        // and hip radial warps (only when both WR x values lie outside the HIP x values). After
        // those come a vertical squeeze around the hips, chest enlargement below the shoulder
        // line, leg lengthening, two leg warps and scaleRect. Each step reads the previous step's
        // output, so reordering changes the result. Example: scalePosition with start 0.5, end 0.9
        // and scale 1.2 maps 0.7 to 0.667 and 0.99 to 0.91, stretching the span and shifting
        // everything below it.
        return "precision " + precision + " float;\n" +

                "#define NOSE_X           0\n" +
                "#define NOSE_Y           1\n" +
                "#define ERA_START_X      2\n" +
                "#define ERA_START_Y      3\n" +
                "#define ERA_END_X        4\n" +
                "#define ERA_END_Y        5\n" +
                "#define SHO_START_X      6\n" +
                "#define SHO_START_Y      7\n" +
                "#define SHO_END_X        8\n" +
                "#define SHO_END_Y        9\n" +
                "#define WR_START_X       10\n" +
                "#define WR_START_Y       11\n" +
                "#define WR_END_X         12\n" +
                "#define WR_END_Y         13\n" +
                "#define HIP_START_X      14\n" +
                "#define HIP_START_Y      15\n" +
                "#define HIP_END_X        16\n" +
                "#define HIP_END_Y        17\n" +
                "#define KNEE_START_X     18\n" +
                "#define KNEE_START_Y     19\n" +
                "#define KNEE_END_X       20\n" +
                "#define KNEE_END_Y       21\n" +
                "#define ANK_START_X      22\n" +
                "#define ANK_START_Y      23\n" +
                "#define ANK_END_X        24\n" +
                "#define ANK_END_Y        25\n" +
                "\n" +

                "#define ALL_ONE          0\n" +
                "#define LONG_LEG         1\n" +
                "#define SLIM_LEG         2\n" +
                "#define SLIM_WAIST       3\n" +
                "#define SLIM_HIP         4\n" +
                "#define SLIM_CHEST       5\n" +
                "\n" +

                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputTexture;\n" +
                "uniform float ratio; //图像宽高比;\n" +
                "uniform float reshape;\n" +
                "uniform float index;\n" +
                "uniform float bodyCoordinate[26];\n" +
                "uniform float reshapeFactor[6];\n" +
                "float slimBody(float curCoord, float startCoord, float endCoord, float scale)\n" +
                "{\n" +
                "   float newCoord = curCoord; \n" +
                "   float span = abs(endCoord - startCoord); \n" +
                "   float deltaX = curCoord - startCoord; \n" +
                "\n" +
                "   //此处权重计算目前采用线性衰减，后续还可以进一步优化;\n" +
                "   //float newScale = (1.0 - scale) * abs(deltaX) / span + scale;\n" +
                "   float newScale = (1.0 - scale) * (1.0 + cos(3.1415926 * abs(deltaX) / span + 0.5 * 3.1415926)) + scale;\n" +
                "\n" +
                "   newCoord = startCoord + deltaX / newScale;\n" +
                "\n" +
                "   return newCoord;\n" +
                "}\n" +
                "\n" +
                "float stretchLeg(float curCoord, float startCoord, float endCoord, float scale)\n" +
                "{\n" +
                "   float newCoord = curCoord;\n" +
                "\n" +
                "   float coordSpan = endCoord - startCoord;\n" +
                "   if(curCoord > startCoord)\n" +
                "   {\n" +
                "       float scale_end = scale * coordSpan + startCoord;\n" +
                "       if(curCoord < scale_end)\n" +
                "           newCoord = (curCoord - startCoord) / scale + startCoord;\n" +
                "       else\n" +
                "           newCoord = curCoord - coordSpan * (scale - 1.0);\n" +
                "    }\n" +
                "    return newCoord;\n" +
                "}\n" +
                "\n" +
                "float pointDist(vec2 p0, vec2 p1)\n" +
                "{\n" +
                "   vec2 p01 = p1 - p0;\n" +
                "   return sqrt(p01.x*p01.x + p01.y*p01.y/(ratio*ratio));\n" +
                "}\n" +
                "\n" +
                "vec2 scalingHead2(vec2 centerPostion, vec2 currentPosition, float radius, float scaleRatio, float scaleCoeff)\n" +
                "{\n" +
                "     vec2 positionToUse = currentPosition;\n" +
                "     \n" +
                "     //vec2 currentPositionToUse = vec2(currentPosition.x, currentPosition.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
                "     //vec2 centerPostionToUse = vec2(centerPostion.x, centerPostion.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
                "     \n" +
                "     //float r = distance(currentPositionToUse, centerPostionToUse);\n" +
                "     //float xScaleRatio = scaleRatio + (1.0 - scaleCoeff) * 0.45; //bar(0.9 -> scaleCoeff 1.0 1.0 -> scaleCoeff 0.9)\n" +
                "     //float yScaleRatio = scaleRatio + (1.0 - scaleCoeff) * 2.45;\n" +
                "     float xScaleRatio = scaleRatio + (1.0 - scaleCoeff) * 0.075;\n" +
                "     float yScaleRatio = scaleRatio + (1.0 - scaleCoeff) * 1.15;\n" +
                "     float r = pointDist(currentPosition, centerPostion);\n" +
                "\n" +
                "     float newScale = (1.0 - scaleCoeff) * r / radius + scaleCoeff;\n" +
                "     if (r < radius && scaleCoeff != 1.0)\n" +
                "     {\n" +
                "         float alphaX = (1.0 + xScaleRatio * pow(r / radius - 1.0, 2.0)) / newScale;\n" +
                "         float alphaY = 1.0 + yScaleRatio * pow(r / radius - 1.0, 2.0);\n" +
                "         vec2 direction = currentPosition - centerPostion;\n" +
                "         positionToUse = centerPostion + vec2(alphaX * direction.x, alphaY * direction.y);\n" +
                "     }\n" +
                "     return positionToUse;\n" +
                "} \n" +
                "\n" +
                "float scalingHead(vec2 centerPostion, vec2 currentPosition, float radius, float scaleRatio, float scaleCoeff)\n" +
                "{\n" +
                "     vec2 positionToUse = currentPosition;\n" +
                "     float xScaleRatio = scaleRatio + (1.0 - scaleCoeff) * 0.075;\n" +
                "     float r = pointDist(currentPosition, centerPostion);\n" +
                "     float newScale = (1.0 - scaleCoeff) * r / radius + scaleCoeff;\n" +
                "     if (r < radius && scaleCoeff != 1.0)\n" +
                "     {\n" +
                "         float alphaX = (1.0+xScaleRatio * pow(r / radius - 1.0, 2.0)) / newScale;\n" +
                "         vec2 direction = currentPosition - centerPostion;\n" +
                "         positionToUse = centerPostion + vec2(alphaX * direction.x, direction.y);\n" +
                "     }\n" +
                "     return positionToUse.x;\n" +
                "} \n" +
                "\n" +
                "float scalingWaist(vec2 centerCoord, vec2 currentCoord, float radius, float scaleRatio)\n" +
                "{\n" +
                "     vec2 positionToUse = currentCoord;\n" +
                "     float r = pointDist(currentCoord, centerCoord);\n" +
                "     if (r < radius){\n" +
                "        //1.0 + xx 表示缩小， 1.0 - xx 表示放大;\n" +
                "        float alpha = 1.0 + scaleRatio * pow(r / radius - 1.0, 2.0);\n" +
                "        vec2 direction = currentCoord - centerCoord;\n" +
                "        positionToUse = centerCoord + alpha * direction;\n" +
                "     }\n" +
                "     return positionToUse.x;\n" +
                "}\n" +
                "\n" +
                "float scalingHip(vec2 centerCoord, vec2 currentCoord, float radius, float scaleRatio)\n" +
                "{\n" +
                "     vec2 positionToUse = currentCoord;\n" +
                "     float r = pointDist(currentCoord, centerCoord);\n" +
                "     if (r < radius){\n" +
                "        //1.0 + xx 表示缩小， 1.0 - xx 表示放大;\n" +
                "        float alpha = 1.0 - scaleRatio * pow(r / radius - 1.0, 2.0);\n" +
                "        vec2 direction = currentCoord - centerCoord;\n" +
                "        positionToUse = centerCoord + alpha * direction;\n" +
                "     }\n" +
                "     return positionToUse.x;\n" +
                "}\n" +
                "float slimPosition(float curCoord, float startCoord, float endCoord, float scale)\n" +
                "{\n" +
                "    float dis = abs(endCoord - startCoord);\n" +
                "    float pos = curCoord;\n" +
                "    if(startCoord < endCoord){\n" +
                "       float deltaX = curCoord - startCoord; \n" +
                "       float new_scale = (1.0 - scale) * (1.0 - pow(abs(deltaX) / dis -1.0, 2.0)) + scale;\n" +
                "       if(pos > startCoord && pos < endCoord) {\n" +
                "        pos = startCoord + (pos - startCoord) / new_scale;\n" +
                "       }\n" +
                "    }else{\n" +
                "       float deltaX = startCoord - curCoord; \n" +
                "       float new_scale = (1.0 - scale) * (1.0 - pow(abs(deltaX) / dis -1.0, 2.0)) + scale;\n" +
                "       if(pos < startCoord && pos > endCoord) {\n" +
                "        pos = startCoord - (startCoord - pos) / new_scale;\n" +
                "       }\n" +
                "    }\n" +
                "    return pos;\n" +
                "}\n" +
                "\n" +
                "vec2 scalingChest(vec2 centerCoord, vec2 currentCoord, float radius, float scaleRatio)\n" +
                "{\n" +
                "     vec2 positionToUse = currentCoord;\n" +
                "     float r = pointDist(currentCoord, centerCoord);\n" +
                "     if (r < radius){\n" +
                "        //1.0 + xx 表示缩小， 1.0 - xx 表示放大;\n" +
                "        float alpha = 1.0 - scaleRatio * pow(r / radius - 1.0, 2.0);\n" +
                "        vec2 direction = currentCoord - centerCoord;\n" +
                "        positionToUse = centerCoord + alpha * direction;\n" +
                "     }\n" +
                "     return positionToUse;\n" +
                "}\n" +
                "\n" +
                "//运用Andreas Gustafsson 的 Interactive Image Warping 逆变换公式\n" +
                "//对关键点进行指定选区范围内(fFaceSlimRadius)平移变换，平移向量delta，关键点keyPoint\n" +
                "vec2 wrapSlimPosition(vec2 keyPoint, vec2 currentPoint, vec2 delta, float Level/*,float aspect */)\n" +
                "{\n" +
                "    //vec2 keyPointToUse = vec2(keyPoint.x, keyPoint.y * aspect);\n" +
                "    //vec2 currentPointToUse = vec2(currentPoint.x, currentPoint.y * aspect);\n" +
                "    float r = pointDist(keyPoint, currentPoint);\n" +
                "    float mcd = length(delta);\n" +
                "    if(r < mcd){\n" +
                "        float dist = mcd * mcd - r * r;\n" +
                "        float alpha = dist / (dist + mcd * mcd);\n" +
                "        alpha = alpha * alpha;\n" +
                "        currentPoint = currentPoint - alpha * delta * Level;\n" +
                "    }\n" +
                "    return currentPoint;\n" +
                "}\n" +
                "\n" +
                "//对区域[start,end]进行缩放处理，start的左区域不做处理，end的右区域进行平移" +
                "//拉大时scale>1.0，缩小时<1.0\n" +
                "float scalePosition(float currentPoint, float start, float end, float scale)\n" +
                "{\n" +
                "    float dis = end - start;\n" +
                "    float pos = currentPoint;\n" +
                "    if(pos > start) {\n" +
                "        float scale_end = scale * dis + start;\n" +
                "        if(pos < scale_end) {\n" +
                "            pos = (pos - start) / scale + start;\n" +
                "        } else {\n" +
                "            pos = pos - dis * (scale - 1.0);\n" +
                "        }\n" +
                "    }\n" +
                "    return pos;\n" +
                "}\n" +
                "//对[start,end]区域内进行缩放，区域相邻的左右区域进行相应的放缩" +
                "//拉大时scale<1.0，缩小时>1.0\n" +
                "float scaleRect(float currentPoint, float start, float end, float w, float scale)\n" +
                "{\n" +
                "    float center = (start + end) * 0.5;\n" +
                "    float s1 = scale;\n" +
                "    float s2 = 3.0 - 2.0 * s1;\n" +
                "    float pos = currentPoint;\n" +
                "    if(pos > start && pos < end) {\n" +
                "        if(pos <= start + w * s1) {\n" +
                "            pos = (pos - start) / s1 + start;\n" +
                "        } else if(pos <= center) {\n" +
                "            pos = center - (center - pos) / s2;\n" +
                "        } else if(pos < end - w * s1) {\n" +
                "            pos = (pos - center) / s2 + center;\n" +
                "        } else {" +
                "            pos = end - (end - pos) / s1;\n" +
                "        }" +
                "    }\n" +
                "    return pos;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "vec2 positionToUse = textureCoordinate;\n" +
                "float scaleCoeff = 0. ;\n" +
                "\n" +
                "float left_sho_x = bodyCoordinate[SHO_END_X];\n" +
                "float right_sho_x = bodyCoordinate[SHO_START_X]; // this point in my left\n" +
                "float left_hip_y = bodyCoordinate[HIP_END_Y];\n" +
                "float right_hip_y = bodyCoordinate[HIP_START_Y];\n" +
                "float left_sho_y = bodyCoordinate[SHO_END_Y];\n" +
                "float right_sho_y = bodyCoordinate[SHO_START_Y];\n" +
                "float left_hip_x = bodyCoordinate[HIP_END_X];\n" +
                "float right_hip_x = bodyCoordinate[HIP_START_X];\n" +
                "float left_wr_x = bodyCoordinate[WR_END_X];\n" +
                "float right_wr_x = bodyCoordinate[WR_START_X];\n" +
                "float waist_start_x = (left_sho_x + left_hip_x) * 0.5;\n" +
                "float waist_end_x = (right_sho_x + right_hip_x) * 0.5;\n" +
                "float sho_y = (right_sho_y + left_sho_y) * 0.5;\n" +
                "float hip_y = (right_hip_y + left_hip_y) * 0.5;\n" +
                "float waist_y = hip_y - (hip_y - sho_y) * 0.1;\n" +
                "vec2 waist_l = vec2(waist_start_x, waist_y);\n" +
                "vec2 waist_r = vec2(waist_end_x, waist_y);\n" +
                "\n" +
                "vec2 body_position = (waist_l + waist_r) * 0.5;\n" +
                "//float scaleCoeff = 1.9 - (reshapeFactor[ALL_ONE]*0.1 + 0.9);\n" +
                "//scaleCoeff = clamp(scaleCoeff, 0.9, 1.);\n" +
                "//横向压缩，简化实现人像整体瘦身; \n" +
                "\n" +
                "float weistwidth = abs(waist_start_x - waist_end_x);\n" +
                "//头部缩小\n" +
                "vec2 noseP = vec2(bodyCoordinate[NOSE_X], bodyCoordinate[NOSE_Y]);\n" +
                "float circleR = abs(sho_y - bodyCoordinate[NOSE_Y]); //distance(noseP, shoP);\n" +
                "scaleCoeff = 1.98 - (reshapeFactor[ALL_ONE] * 0.02 * index + 0.98);\n" +
                "positionToUse.x = scalingHead(noseP, positionToUse, circleR, 0.06, scaleCoeff); \n" +
                "scaleCoeff = 1.95 - (reshapeFactor[ALL_ONE] * 0.05 * index + 0.95);\n" +
                "positionToUse.y = slimPosition(positionToUse.y, noseP.y, 0.0, scaleCoeff);\n" +
                "positionToUse.y = slimPosition(positionToUse.y, noseP.y, sho_y, scaleCoeff);\n" +
                "\n" +
                "//瘦腰\n" +
                "if(left_wr_x < left_hip_x && right_wr_x > right_hip_x){ \n" +
                "   float pos_y = hip_y - (hip_y - sho_y) * 0.18;\n" +
                "   vec2 pos1 = vec2(waist_start_x + weistwidth * 0.01, pos_y);\n" +
                "   vec2 pos2 = vec2(waist_end_x - weistwidth * 0.01, pos_y);\n" +
                "   vec2 centerWaist = (pos1 + pos2) * 0.5;\n" +
                "   float radius = length(pos1 - pos2) * 0.9;\n" +
                "   scaleCoeff = reshapeFactor[SLIM_WAIST] * (1. - index) * 0.8 + reshapeFactor[ALL_ONE] * index * 0.5;\n" +
                "   positionToUse.x = scalingWaist(centerWaist, positionToUse, radius, scaleCoeff * 1.2);\n" +
                "}\n" +
                "//\u7f8e\u80ef\n" +
                "float top_pos_y = hip_y - (hip_y - sho_y) * 0.3;\n" +
                "float hip_pos_y = hip_y - (hip_y - sho_y) * 0.1;\n" +
                "float kneeY = bodyCoordinate[KNEE_START_Y]; \n" +
                "if(kneeY < bodyCoordinate[KNEE_END_Y]){\n" +
                "   kneeY = bodyCoordinate[KNEE_END_Y];\n" +
                "}\n" +
                "scaleCoeff = (abs(reshapeFactor[SLIM_HIP]) * (1. - index) + reshapeFactor[ALL_ONE] * index) * 0.5;\n" +
                "float scaleY = 1.9 - (scaleCoeff * 0.1 + 0.9);\n" +
                "positionToUse.y = slimPosition(positionToUse.y, hip_pos_y, top_pos_y, scaleY * 1.2);\n" +
                "scaleY = 1.75 - (scaleCoeff * 0.25 + 0.75);\n" +
                "positionToUse.y = slimPosition(positionToUse.y, hip_pos_y, kneeY, scaleY * 1.2);\n" +
                "//丰臀\n" +
                "if(left_wr_x < left_hip_x && right_wr_x > right_hip_x){\n" +
                "   top_pos_y = hip_y - (hip_y - sho_y) * 0.01;\n" +
                "   vec2 pos1 = vec2(waist_start_x - weistwidth * 0.01, top_pos_y);\n" +
                "   vec2 pos2 = vec2(waist_end_x + weistwidth * 0.01, top_pos_y);\n" +
                "   vec2 centerWaist = (pos1 + pos2) * 0.5;\n" +
                "   hip_pos_y = hip_y + (hip_y - sho_y) * 0.32;\n" +
                "   pos1 = vec2(waist_start_x - weistwidth * 0.06, hip_pos_y);\n" +
                "   pos2 = vec2(waist_end_x + weistwidth * 0.06, hip_pos_y);\n" +
                "   float radius = length(pos1 - centerWaist);\n" +
                "   scaleCoeff = 2.0 * reshapeFactor[SLIM_HIP] * (1. - index) * 0.68 + reshapeFactor[ALL_ONE] * index * 0.5;\n" +
                "   positionToUse.x = scalingHip((pos1 + centerWaist)* 0.5, positionToUse, radius, scaleCoeff * 1.2);" +
                "   radius = length(pos2 - centerWaist);\n" +
                "   positionToUse.x = scalingHip((pos2 + centerWaist)* 0.5, positionToUse, radius, scaleCoeff * 1.2);" +
                "}\n" +
                "//丰胸\n" +
                "float dist = abs(hip_y - sho_y);\n" +
                "float left_chest_y = left_hip_y -  dist * 0.65;\n" +
                "float right_chest_y = right_hip_y - dist * 0.65;\n" +
                "vec2 left_chest = vec2(left_sho_x+weistwidth*0.26, left_chest_y);\n" +
                "vec2 right_chest = vec2(right_sho_x-weistwidth*0.26, right_chest_y);\n" +
                "scaleCoeff = reshapeFactor[ALL_ONE] * 0.23 * index + reshapeFactor[SLIM_CHEST] * 0.45 * (1. - index);\n" +
                "float radius = dist * 0.37;\n" +
                "if(positionToUse.y > sho_y){\n" +
                "   positionToUse = scalingChest(left_chest, positionToUse, radius, scaleCoeff * 1.2);\n" +
                "   positionToUse = scalingChest(right_chest, positionToUse, radius, scaleCoeff * 1.2);\n" +
                "}\n" +
                "//小头\n" +
                "\n" +
                "\n" +
                "float scalef = clamp(1.0 + 0.27 * (reshapeFactor[LONG_LEG] * (1.- index)+ reshapeFactor[ALL_ONE] * index) * 0.5, 1.0, 1.27);\n" +
                "\n" +
                "float legwidth = weistwidth;\n" +
                "float leg_end_y = (bodyCoordinate[ANK_START_Y]+bodyCoordinate[ANK_END_Y]) * 0.5;\n" +
                "//拉长腿\n" +
                "float legheight = leg_end_y - waist_y;\n" +
                "positionToUse.y = scalePosition(positionToUse.y, waist_y, leg_end_y, scalef);\n" +
                "//vec2 pos = vec2(positionToUse.x, new_y);\n" +
                "vec2 leftleg = vec2(waist_start_x + legwidth*0.05, (leg_end_y + waist_y) * 0.5 * scalef * 0.96);\n" +
                "vec2 rightleg = vec2(waist_end_x - legwidth*0.05, (leg_end_y + waist_y) * 0.5 * scalef * 0.96);\n" +
                "positionToUse = wrapSlimPosition(leftleg, positionToUse, (rightleg - leftleg) * 0.5, 0.3 * (reshapeFactor[SLIM_LEG] * (1.- index) * 0.8 + reshapeFactor[ALL_ONE] * index * 0.5));\n" +
                "positionToUse = wrapSlimPosition(rightleg, positionToUse, (leftleg - rightleg) * 0.5, 0.3 * (reshapeFactor[SLIM_LEG] * (1.- index) * 0.8 + reshapeFactor[ALL_ONE] * index * 0.5));\n" +
                "\n" +
                "float slim_leg_factor = clamp(0.085 * (reshapeFactor[SLIM_LEG] * (1.- index) + reshapeFactor[ALL_ONE] * index)*0.5, 0.0, 1.12 - scalef + 0.03);\n" +
                "float smooth_height = legheight * 0.22;\n" +
                "if(positionToUse.y > waist_y - smooth_height && positionToUse.y < leg_end_y + smooth_height) {\n" +
                "    float smooth_factor = 1.0;\n" +
                "    if(positionToUse.y < leg_end_y) {\n" +
                "        smooth_factor = clamp((positionToUse.y - waist_y) / legheight, 0.0, 1.0);\n" +
                "    } else {\n" +
                "        smooth_factor = clamp((leg_end_y + smooth_height - positionToUse.y) / smooth_height, 0.0, 1.0);\n" +
                "    }\n" +
                "    float leg_width = legwidth * 1.2;\n" +
                "    float leg_center_x = (waist_start_x + waist_end_x) * 0.5;\n" +
                "    float left_leg_slim_start_x = leg_center_x - 1.5 * leg_width;\n" +
                "    float right_leg_slim_end_x = leg_center_x + 1.5 * leg_width;\n" +
                "    float new_x = scaleRect(positionToUse.x, left_leg_slim_start_x, right_leg_slim_end_x, leg_width, 1.0 + slim_leg_factor * smooth_factor * 2.);\n" +
                "    positionToUse = vec2(new_x, positionToUse.y);" +
                "}\n" +
                "    positionToUse = mix(textureCoordinate, positionToUse, reshape);\n" +
                "    gl_FragColor = texture2D(inputTexture, positionToUse); //mix(texture2D(inputTexture, positionToUse), color, 1.0); //\n" +
                "}";
    }

    /**
     * Looks up locations only once the base class has produced a program. A name the GLSL compiler
     * removed or cannot find comes back as -1, which onBindUniforms treats as a reason to skip
     * that upload.
     */
    @Override
    public void initProgram() {
        super.initProgram();
        if (-1 != programId) {
            // bodyCoordinate holds 26 floats as x,y pairs: NOSE, then start and end points for
            // ERA, SHO, WR, HIP, KNEE and ANK, in the same order as the shader's index defines.
            bodyCoordinateLocation = GLES20.glGetUniformLocation(programId, "bodyCoordinate");
            // reshape is the last blend weight in mix(textureCoordinate, warped, reshape): 0
            // leaves the image untouched and 1 applies the full warp.
            reshapeLocation = GLES20.glGetUniformLocation(programId, "reshape");
            // Example of the index effect: with index 1 and reshapeFactor[ALL_ONE] 0.5, the head
            // coefficient is 1.98 - (0.5*0.02 + 0.98) = 0.99. With index 0 it is exactly 1.0, and
            // scalingHead returns the pixel unchanged.
            indexLocation = GLES20.glGetUniformLocation(programId, "index");
            // ratio feeds pointDist, which computes sqrt(dx^2 + dy^2/ratio^2). At ratio 0.5625, a
            // vertical step of 0.1 counts as about 0.178.
            ratioLocation = GLES20.glGetUniformLocation(programId, "ratio");
            // reshapeFactor is indexed ALL_ONE=0 through SLIM_CHEST=5. The waist term, for
            // instance, is SLIM_WAIST*(1-index)*0.8 + ALL_ONE*index*0.5, times 1.2 in the call. So
            // SLIM_WAIST 0.5 alone gives 0.48, and pixels near the waist center sample up to 1.48
            // times as far out, falling to 1.0 at the radius.
            reshapeFactorLocation = GLES20.glGetUniformLocation(programId, "reshapeFactor");
        }

    }

    /**
     * The arrays are refreshed from shared state before upload; uploading first would send the
     * previous frame's keypoints and factors.
     */
    @Override
    public void onBindUniforms() {
        super.onBindUniforms();
        Logger.log("kku", "onDrawFrameBegin.... ");
        updateBodyUniforms();
        // The count of 26 matches bodyCoordinate[26]. FloatBuffer.wrap reuses the static array
        // without copying, so the upload reads exactly what updateBodyUniforms just stored.
        if (-1 != bodyCoordinateLocation)
            GLES20.glUniform1fv(bodyCoordinateLocation, bodyCoordinates.length, FloatBuffer.wrap(bodyCoordinates));
        if (-1 != reshapeLocation) {
            GLES20.glUniform1f(reshapeLocation, bodyValid);
        }
        // The hip vertical step also blends by index: c = (|SLIM_HIP|*(1-index) +
        // ALL_ONE*index)*0.5, then scaleY = 1 - 0.1*c and 1 - 0.25*c, each times 1.2. For example,
        // c 0.5 gives 0.95*1.2 = 1.14. slimPosition then divides by a value running from that
        // scale at the start point to 1.0 at the end point.
        if(-1 != indexLocation){
            GLES20.glUniform1f(indexLocation, reshapeType);
        }
        if (-1 != ratioLocation) {
            GLES20.glUniform1f(ratioLocation, aspectRatio);
        }
        // scaleRect with scale s1 widens the two outer bands of width w by s1 and narrows the
        // middle band by s2 = 3 - 2*s1, keeping the total at 3w. At s1 = 1.03 the middle band is
        // 0.94 times its width.
        if (-1 != reshapeFactorLocation) {
            // Leg factors: scalef = clamp(1 + 0.27*mix*0.5, 1, 1.27), so 1.0 gives 1.135.
            // slim_leg_factor is capped at 1.15 - scalef, so SLIM_LEG 1.0 alongside that becomes
            // min(0.0425, 0.015) = 0.015, and scaleRect receives at most 1.03.
            GLES20.glUniform1fv(reshapeFactorLocation, adjustedFactors.length, FloatBuffer.wrap(adjustedFactors));
        }
    }

    @Override
    public void setReshapeFactor(int index, float factor) {
        reshapeFactors[index] = factor;
        Logger.log("kku", "onReshapeValue:  factor[0]: " + reshapeFactors[0] + " factor[1]: " + reshapeFactors[1] + " factor[2]: " + reshapeFactors[2]);
    }

    // 读取共享状态中的人体关键点和变形参数，更新传给shader的数据
    public void updateBodyUniforms() {

        // A missing buffer resets the keypoints to -0.1 and sets bodyValid to 0, so the shader
        // outputs the input unchanged.
        if (FrameBufferRegistry.getState().bodyBuffer != null) {
            float[] body = FrameBufferRegistry.getState().bodyBuffer.array();
            // Copies body.length floats. A buffer longer than 26 throws
            // ArrayIndexOutOfBoundsException, and a shorter one leaves the remaining slots holding
            // their previous values.
            System.arraycopy(body, 0, bodyCoordinates, 0, body.length);
            bodyValid = 1.0f;
        } else {
            Arrays.fill(bodyCoordinates, -0.1f);
            bodyValid = 0.0f;
        }


        Logger.debug("preHasFabby: " + FrameBufferRegistry.getState().runWeakFlag + " | " + FrameBufferRegistry.getState().reshapeFactor);
        // In this branch the state's reshapeFactor acts as a percentage only when runWeakFlag is
        // false and the factor is nonzero; otherwise the raw factor is just divided by 100. Raw 50
        // with state 80 gives 50*0.8 = 40, then 0.4; with runWeakFlag true it gives 0.5.
        if (FrameBufferRegistry.getState().reshapeType() == 1) {
            for (int i = 0; i < reshapeFactors.length; i++) {
                // runWeakFlag为false且reshapeFactor不为0时才进行weak处理
                float factorTemp = reshapeFactors[i];
                if (!FrameBufferRegistry.getState().runWeakFlag) {
                    if (0 != FrameBufferRegistry.getState().reshapeFactor)
                        factorTemp *= 0.01f * FrameBufferRegistry.getState().reshapeFactor;
                }

                factorTemp = 0.01f * factorTemp; // 先除一下100

                Logger.log("kku", "mmofactorTemp[" + i + "]: " + factorTemp + " reshapeFactor: " + FrameBufferRegistry.getState().reshapeFactor + " runWeakFalg: " + FrameBufferRegistry.getState().runWeakFlag);
                adjustedFactors[i] = factorTemp;
            }
        } else {
            // In this branch too the state's reshapeFactor acts as a percentage only when
            // runWeakFlag is false and the factor is nonzero; otherwise the raw factor is just
            // divided by 100.
            if (!FrameBufferRegistry.getState().runWeakFlag && FrameBufferRegistry.getState().reshapeFactor != 0) {
                 for (int i = 0; i < reshapeFactors.length; i++) {
                     adjustedFactors[i] = reshapeFactors[i] * (0.01f * FrameBufferRegistry.getState().reshapeFactor) * 0.01f;
                 }

             } else {
                 for (int i = 0; i < reshapeFactors.length; i++) {
                     adjustedFactors[i] = reshapeFactors[i] * 0.01f;
                 }
             }

        }

        // reshapeTypeValue is a separate field from the reshapeType() method tested above; only
        // its zero value selects the ALL_ONE path.
        if (FrameBufferRegistry.getState().reshapeTypeValue == 0) {
            reshapeType = 1.0f;
        } else {
            reshapeType = 0.0f;
        }

        Logger.log("kku", "mmomReshapeType: " + reshapeType);
    }

    @Override
    public void destroy() {
        // Only delegates, so the static keypoint and factor arrays keep their contents for other
        // or later instances.
        super.destroy();
    }
}
