/*
 * Counts faces in a Bitmap by running detection through a FaceReenactor built with effect mode 0.
 * A null bitmap or a null result counts as zero, and release resets the session.
 */
package face.reenact;

import android.content.Context;
import android.graphics.Bitmap;

import com.duowan.vnnlib.VNN;

/**
 * 人脸计数器，内部持有 FaceReenactor。
 */
public class FaceCounter {
    private final FaceReenactor reenactor;

    public FaceCounter(Context context) {
        reenactor = new FaceReenactor(context, 0);
    }

    /**
     * 统计检出人脸数。
     *
     * @return 人脸数，未检出结果时为 0
     */
    public int countFaces(Bitmap bitmap) {
        VNN.VNN_FaceFrameDataArr data = reenactor.detectFaces(bitmap);
        return data != null ? data.facesNum : 0;
    }

    /**
     * 重置人脸会话。
     */
    public void release() {
        reenactor.initSession();
    }
}
