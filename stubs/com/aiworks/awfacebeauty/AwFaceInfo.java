// Stand-in for the AIWorks beauty SDK's face description (plain data).
package com.aiworks.awfacebeauty;

public class AwFaceInfo {
    public float[] facePoints;
    public int pointItemCount;
    public int gender;
    public int imgWidth;
    public int imgHeight;
}
