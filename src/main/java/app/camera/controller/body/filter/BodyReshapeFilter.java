/*
 * Warps a person's body shape in camera frames with a GLES 2.0 fragment shader, or marks detected
 * body points in red, depending on a mode. getFragmentShader stores that mode in a static field
 * and returns the matching shader. getUniformLocations and applyUniforms branch on the same field,
 * so getFragmentShader must run before the program's uniforms are looked up or set. In preview
 * mode, every applyUniforms call runs updateBodyData first. That call copies 26 keypoint floats
 * from the FrameBuffers singleton, turns the slider levels received through onValue into
 * fractions, and picks a blend index from the frame rotation. It then uploads all of these,
 * together with the aspect ratio recorded in onSizeChanged.
 */
package app.camera.controller.body.filter;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.Arrays;

import app.camera.controller.core.api.ValueCallback;
import app.camera.controller.effects.reshape.filter.GLFilterBase;
import app.camera.controller.core.buffer.FrameBuffers;
import app.camera.controller.common.ReshapeModes;
import app.executor.Logger;

/**
 * Receives reshape slider levels through onValue and turns them, once per frame, into shader
 * uniforms next to the body keypoints.
 */
public class BodyReshapeFilter extends GLFilterBase implements ValueCallback {

    /**
     * Flips y and samples the texture, then checks 18 (x, y) pairs read from keyCoordinate (36
     * floats). Any fragment within 0.005 of a pair, in texture units, is painted opaque red. For
     * example, keypoint (0.5, 0.5) and fragment (0.503, 0.5) are 0.003 apart, so that fragment
     * turns red. drawpoint blends the plain image with the marked one: 0 gives the plain image and
     * 1 gives the marked one.
     */
    private static final String DRAW_POINTS_SHADER = "precision lowp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputTexture; \n" +
            "uniform float keyCoordinate[36]; \n" +
            "uniform float drawpoint;\n" +
            "\n" +
            "void main() {\n" +
            "    vec2 coordinate = vec2(textureCoordinate.x, 1.0-textureCoordinate.y); //pic should be upside down\n" +
            "    vec4 color = texture2D(inputTexture, coordinate);\n" +
            "    for(int i = 0; i < 18; i++) {" +
            "        vec2 vv = vec2(keyCoordinate[2*i], keyCoordinate[2*i+1]);" +
            "        float dis = distance(vv, coordinate);" +
            "        if(dis < 0.005) color = vec4(1.0, 0.0, 0.0, 1.0);" +
            "    }" +
            "    gl_FragColor = mix(texture2D(inputTexture, coordinate), color, drawpoint);\n" +
            "}";

    /**
     * Runs an inverse warp: each output pixel computes the source coordinate to sample, and the
     * stages run in order, each reworking the previous positionToUse. The order is head, waist
     * (only when both wrists lie outside the hips in x), hip height, hip width, chest (only below
     * the shoulder y), small head, leg stretch, then leg slimming. For the stretch, scalePosition
     * with start 0.5, end 0.9 and scale 1.2 gives scale_end 0.98. Pos 0.7 then maps to 0.2 / 1.2 +
     * 0.5 ≈ 0.667, and pos 0.99 maps to 0.99 − 0.4 × 0.2 = 0.91.
     */
    private static final String BODY_RESHAPE_SHADER =
            "precision highp float;\n" +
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
            "#define SMALL_HEAD       6\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputTexture;\n" +
            "uniform float ratio; //图像宽高比;\n" +
            "uniform float bodyCoordinate[26];\n" +
            "uniform float reshape;\n" +
            "uniform float reshapeFactor[7];\n" +
            "uniform float index;\n" +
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
            "" +
            "vec2 coordinate = vec2(textureCoordinate.x, 1.0-textureCoordinate.y); //pic should be upside down\n" +
            "vec2 positionToUse = coordinate;\n" +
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
            "//美胯\n" +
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
            "   positionToUse.x = scalingHip((pos2 + centerWaist)* 0.5, positionToUse, radius, scaleCoeff * 1.2);}\n" +
            "//丰胸\n" +
            "float dist = abs(hip_y - sho_y);\n" +
            "float left_chest_y = left_hip_y -  dist * 0.65;\n" +
            "float right_chest_y = right_hip_y - dist * 0.65;\n" +
            "vec2 left_chest = vec2(left_sho_x + weistwidth * 0.26, left_chest_y);\n" +
            "vec2 right_chest = vec2(right_sho_x - weistwidth * 0.26, right_chest_y);\n" +
            "scaleCoeff = reshapeFactor[ALL_ONE] * 0.23 * index + reshapeFactor[SLIM_CHEST] * 0.45 * (1. - index);\n" +
            "float radius = dist * 0.37;\n" +
            "if(positionToUse.y > sho_y){\n" +
            "   positionToUse = scalingChest(left_chest, positionToUse, radius, scaleCoeff * 1.2);\n" +
            "   positionToUse = scalingChest(right_chest, positionToUse, radius, scaleCoeff * 1.2);\n" +
            "}\n" +
            "//小头\n" +
            "scaleCoeff = 1.9 - (reshapeFactor[SMALL_HEAD] * 0.1 + 0.9);\n" +
            "positionToUse.x = scalingHead(noseP, positionToUse, circleR, 0.06, scaleCoeff); \n" +
            "scaleCoeff = 1.85 - (reshapeFactor[SMALL_HEAD] * 0.15 + 0.85);\n" +
            "positionToUse.y = slimPosition(positionToUse.y, noseP.y, 0.0, scaleCoeff);\n" +
            "positionToUse.y = slimPosition(positionToUse.y, noseP.y, sho_y, scaleCoeff);\n" +
            "\n" +
            "float scalef = clamp(1.0 + 0.27 * (reshapeFactor[LONG_LEG] * (1.- index)+ reshapeFactor[ALL_ONE] * index) * 0.5, 1.0, 1.27);\n" +
            "\n" +
            "float legwidth = weistwidth;\n" +
            "float leg_end_y = (bodyCoordinate[ANK_START_Y]+bodyCoordinate[ANK_END_Y]) * 0.5;\n" +
            "//拉长腿\n" +
            "float legheight = leg_end_y - waist_y;\n" +
            "positionToUse.y = scalePosition(positionToUse.y, waist_y, leg_end_y, scalef);\n" +
            "//vec2 pos = vec2(positionToUse.x, new_y);\n" +
            "vec2 leftleg = vec2(waist_start_x + legwidth * 0.05, (leg_end_y + waist_y) * 0.5 * scalef * 0.96);\n" +
            "vec2 rightleg = vec2(waist_end_x - legwidth * 0.05, (leg_end_y + waist_y) * 0.5 * scalef * 0.96);\n" +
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
            "    positionToUse = mix(coordinate, positionToUse, reshape);\n" +
            "    gl_FragColor = texture2D(inputTexture, positionToUse); // mix(texture2D(inputTexture, positionToUse), color, 1.0); //\n" +
            "}";


    /**
     * Holds 13 (x, y) pairs in the order the shader defines them: NOSE, then the start/end pairs
     * ERA, SHO, WR, HIP, KNEE and ANK. The value -0.1 marks "no data" and lies outside the 0..1
     * texture range.
     */
    private float[] bodyCoordinate = new float[26];
    /**
     * Uploaded as the shader's index uniform. At 1 the ALL_ONE factor drives the head, waist, hip,
     * chest and leg terms; at 0 the individual factors drive them instead, while SMALL_HEAD
     * applies either way. For example, the hip coefficient is (|SLIM_HIP| × (1 − index) + ALL_ONE
     * × index) × 0.5.
     */
    private float hasBody;
    /**
     * Uploaded as reshape, which feeds the final mix(coordinate, positionToUse, reshape). At 0
     * every pixel samples its own coordinate, so the frame passes through unwarped; at 1 the full
     * warp applies.
     */
    private float bodyDataValid;
    /**
     * Width divided by height, used as ratio in pointDist, which divides the y difference by ratio
     * so distances are measured in width units. For example, at 1080x1920 the ratio is 0.5625, so
     * a y gap of 0.1 counts as about 0.178. onSizeChanged must run before drawing so the ratio is
     * not the default 0.
     */
    private float aspectRatio;
    /**
     * Raw slider levels indexed by type, in percent: ALL_ONE, LONG_LEG, SLIM_LEG, SLIM_WAIST,
     * SLIM_HIP, SLIM_CHEST, SMALL_HEAD.
     */
    private float[] reshapeValues = new float[7];
    /**
     * The same levels as fractions, uploaded as reshapeFactor. For example, LONG_LEG at 100
     * becomes 1.0, and with index 0 that gives a leg stretch of clamp(1 + 0.27 × 1.0 × 0.5, 1.0,
     * 1.27) = 1.135.
     */
    private float[] scaledReshapeValues = new float[7];

    /**
     * Static, so every instance shares it and the most recent getFragmentShader call decides which
     * uniforms all filters look up and set.
     */
    private static int currentMode;

    public BodyReshapeFilter(Context applicationContext, String vertexShaderCode, String fragmentShaderCode) {
        super(applicationContext, vertexShaderCode, fragmentShaderCode);
        // Marks the keypoints as absent; bodyDataValid keeps its default of 0 until updateBodyData
        // runs, so the first frame is not warped.
        resetBodyData();
    }

    public static String getVertexShader() {
        // Passes the vertex position through unchanged and hands the xy of the texture coordinate
        // to the fragment shader as textureCoordinate.
        return "attribute vec4 aPosition;                                  \n" +
                "attribute vec4 aTextureCoord;                              \n" +
                "varying vec2 textureCoordinate;                            \n" +
                "void main() {                                              \n" +
                "    gl_Position = aPosition;                               \n" +
                "    textureCoordinate = aTextureCoord.xy;                  \n" +
                "}                                                          \n";
    }


    /**
     * Records the mode for getUniformLocations and applyUniforms. Only the PREVIEW ordinal selects
     * the warp shader; any other int selects the point-marking shader.
     */
    public static String getFragmentShader(int mode) {
        currentMode = mode;
        Logger.log("kkt", "getFragmentShader: " + currentMode);
        if (ReshapeModes.ReshapeMode.PREVIEW.ordinal() == currentMode) {
            return BODY_RESHAPE_SHADER;
        } else {
            return DRAW_POINTS_SHADER;
        }
    }

    /**
     * Refreshes all per-frame state that applyUniforms uploads next: keypoints, the validity flag,
     * the scaled factors and the blend index.
     */
    public void updateBodyData() {
        Logger.log("kkt", "reShapeBodyData : " + FrameBuffers.getInstance().pointBuffer);
        if (FrameBuffers.getInstance().pointBuffer != null) {
            // array() returns the buffer's whole backing array from index 0, ignoring its
            // position. It must hold at most 26 floats or arraycopy throws. With fewer, the
            // trailing entries keep their previous values.
            float[] tempList = FrameBuffers.getInstance().pointBuffer.array();
            Logger.log("kkt", "reShapeBodyData length: " + tempList.length);
            System.arraycopy(tempList, 0, this.bodyCoordinate, 0, tempList.length);
            // Enables the warp for this frame through the reshape uniform.
            this.bodyDataValid = 1.0F;
        } else {
            // Without points, the coordinates return to -0.1 and reshape drops to 0, so the shader
            // samples the original coordinate.
            Arrays.fill(this.bodyCoordinate, -0.1F);
            this.bodyDataValid = 0.0F;
        }
        // reshape levels arrive as percentages
        for (int i = 0; i < reshapeValues.length; i++) {
            // For example, a level of 35 becomes 0.35.
            scaledReshapeValues[i] = reshapeValues[i] * 0.01f;
        }
        // A rotation of 0 selects index 1 (the ALL_ONE mix); any other rotation selects index 0
        // (the individual factors).
        if (FrameBuffers.getInstance().rotation == 0) {
            hasBody = 1.0f;
        } else {
            hasBody = 0.0f;
        }
    }

    /**
     * Caches uniform locations for whichever shader getFragmentShader chose.
     */
    @Override
    public void getUniformLocations() {
        // Runs first so the base class can set up its own locations before the mode-specific ones
        // are added.
        super.getUniformLocations();
        // No lookups happen without a program. The location fields then keep their current values,
        // which applyUniforms still checks against -1.
        if (this.programHandle != -1) {
            if (ReshapeModes.ReshapeMode.PREVIEW.ordinal() == currentMode) {
                // These names must match the warp shader's uniform declarations;
                // glGetUniformLocation returns -1 for any name that is missing or inactive in the
                // linked program.
                this.bodyCoordinateLocation = GLES20.glGetUniformLocation(this.programHandle, "bodyCoordinate");
                reshapeLocation = GLES20.glGetUniformLocation(this.programHandle, "reshape");
                aspectRatioLocation = GLES20.glGetUniformLocation(this.programHandle, "ratio");
                indexLocation = GLES20.glGetUniformLocation(this.programHandle, "index");
                reshapeFactorLocation = GLES20.glGetUniformLocation(this.programHandle,
                        "reshapeFactor");
            } else {
                // keyCoordinate and drawpoint exist only in the point-marking shader, so they are
                // looked up only in that mode.
                keyCoordinateLocation = GLES20.glGetUniformLocation(this.programHandle,
                        "keyCoordinate");
                drawPointLocation = GLES20.glGetUniformLocation(this.programHandle, "drawpoint");
            }
        }
    }

    /**
     * Runs per draw. In preview mode it refreshes the body data and then sends each value whose
     * location is valid.
     */
    @Override
    public void applyUniforms() {
        // Base uniforms are applied first, in every mode; the rest of this method adds the
        // values of the current mode.
        super.applyUniforms();
        if (ReshapeModes.ReshapeMode.PREVIEW.ordinal() == currentMode) {
            // Must come before the uploads below, since it fills bodyCoordinate and
            // scaledReshapeValues and sets both flags for this frame.
            updateBodyData();
            if (bodyCoordinateLocation != -1) {
                // Sends all 26 floats; the count matches the shader's bodyCoordinate[26]
                // declaration.
                GLES20.glUniform1fv(bodyCoordinateLocation, bodyCoordinate.length,
                        FloatBuffer.wrap(bodyCoordinate));
            }
            if (reshapeLocation != -1) {
                GLES20.glUniform1f(reshapeLocation, bodyDataValid);
            }
            if (aspectRatioLocation != -1) {
                GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
            }
            if (indexLocation != -1) {
                GLES20.glUniform1f(indexLocation, hasBody);
            }
            if (reshapeFactorLocation != -1) {
                // Sends 7 floats to reshapeFactor[7], with array index i matching shader define i
                // (ALL_ONE = 0 through SMALL_HEAD = 6).
                GLES20.glUniform1fv(reshapeFactorLocation, scaledReshapeValues.length,
                        FloatBuffer.wrap(scaledReshapeValues));
            }
        } else {
            updateBodyData();
            if (keyCoordinateLocation != -1) {
                GLES20.glUniform1fv(keyCoordinateLocation, bodyCoordinate.length,
                        FloatBuffer.wrap(bodyCoordinate));
            }
            if (drawPointLocation != -1) {
                GLES20.glUniform1f(drawPointLocation, 1.0f);
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Float division: 1080 by 1920 gives 0.5625. A height of 0 yields Infinity, or NaN when
        // the width is also 0, rather than an exception.
        aspectRatio = (float) width / (float) height;
    }

    /**
     * Stores one slider level; it reaches the shader at the next updateBodyData, after scaling by
     * 0.01.
     */
    @Override
    public void onValue(int type, float level) {
        // type is a direct index, so it must be 0 to 6; any other value throws
        // ArrayIndexOutOfBoundsException before the log line runs.
        reshapeValues[type] = level;
        Logger.log("kkt", "onReshapeValue type: " + type + " level: " + level);
    }

    /**
     * Clears only the coordinates; bodyDataValid, the reshape levels and the index keep their
     * values.
     */
    public void resetBodyData() {
        Arrays.fill(bodyCoordinate, -0.1f);
    }
}
