/*
 * Holds the LiveData flags a face-capture screen observes, in three groups: capture stage,
 * detection status and guidance prompt. Each show method writes every flag of one group, with
 * exactly one true and the rest false, so observers see a single active status or prompt.
 * startCapture, startSideCapture and showConfirmedAgain switch between stages in the same way.
 * They do not write frontDone or aligned. Every write uses setValue, so these methods must be
 * called on the main thread, and observers are notified after each single write.
 */
package zaldezo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FaceCaptureState extends ViewModel {
    // 阶段标志
    public MutableLiveData<Boolean> idle = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> confirmed = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> frontCapture = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> frontDone = new MutableLiveData<>(false);
    /**
     * This is the only stage flag that starts true, so before any stage method runs, observers see
     * the side-capture stage as active.
     */
    public MutableLiveData<Boolean> sideCapture = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> sideDone = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> alignment = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> aligned = new MutableLiveData<>(true);

    // 检测状态标志，下列 show 方法每次只将其中一个置为 true
    public MutableLiveData<Boolean> failed = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> noFace = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> tooClose = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> tooFar = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> tilted = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> dark = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> blurry = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> occluded = new MutableLiveData<>(false);

    /**
     * success belongs to the detection group. Every detection show method writes it, so any new
     * status clears an earlier success, and showSuccess clears every status flag.
     */
    public MutableLiveData<Boolean> success = new MutableLiveData<>(false);

    // 引导提示标志，下列 show 方法每次只将其中一个置为 true
    public MutableLiveData<Boolean> ready = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> moveBack = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> moveCloser = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> holdStill = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> turnAround = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> lookUp = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> finished = new MutableLiveData<>(false);

    /**
     * Observers are notified after each write. If occluded was true before, an observer notified
     * in between sees failed and occluded both true until the write to occluded clears it.
     */
    public void showFailed() {
        failed.setValue(true);
        noFace.setValue(false);
        tooClose.setValue(false);
        tooFar.setValue(false);
        tilted.setValue(false);
        dark.setValue(false);
        blurry.setValue(false);
        occluded.setValue(false);
        success.setValue(false);
    }

    /**
     * Makes tooClose the single true detection flag. The stage flag confirmed is not touched here.
     */
    public void showConfirmed() {
        failed.setValue(false);
        noFace.setValue(false);
        tooClose.setValue(true);
        tooFar.setValue(false);
        tilted.setValue(false);
        dark.setValue(false);
        blurry.setValue(false);
        occluded.setValue(false);
        success.setValue(false);
    }

    /**
     * Sets confirmed and sideDone true and the other four stage flags false. frontDone and aligned
     * keep their earlier values.
     */
    public void showConfirmedAgain() {
        frontCapture.setValue(false);
        confirmed.setValue(true);
        sideCapture.setValue(false);
        idle.setValue(false);
        sideDone.setValue(true);
        alignment.setValue(false);
    }

    /**
     * Sets frontCapture and alignment true together. sideDone is cleared, so a run that starts
     * after showConfirmedAgain shows no finished side stage.
     */
    public void startCapture() {
        frontCapture.setValue(true);
        confirmed.setValue(false);
        sideCapture.setValue(false);
        idle.setValue(false);
        sideDone.setValue(false);
        alignment.setValue(true);
    }

    /**
     * Unlike startCapture, this turns alignment off. Because every other stage method also sets it
     * false, alignment is true only during the front stage.
     */
    public void startSideCapture() {
        frontCapture.setValue(false);
        confirmed.setValue(false);
        idle.setValue(false);
        sideCapture.setValue(true);
        sideDone.setValue(false);
        alignment.setValue(false);
    }

    public void showSuccess() {
        failed.setValue(false);
        noFace.setValue(false);
        tooClose.setValue(false);
        tooFar.setValue(false);
        tilted.setValue(false);
        dark.setValue(false);
        blurry.setValue(false);
        occluded.setValue(false);
        success.setValue(true);
    }

    /**
     * Writes only the guidance group, with lookUp as its one true flag. The detection flag noFace
     * is raised by showNoFaceAgain instead.
     */
    public void showNoFace() {
        ready.setValue(false);
        moveBack.setValue(false);
        moveCloser.setValue(false);
        holdStill.setValue(false);
        turnAround.setValue(false);
        lookUp.setValue(true);
        finished.setValue(false);
    }

    public void showTooFar() {
        failed.setValue(false);
        noFace.setValue(false);
        tooClose.setValue(false);
        tooFar.setValue(true);
        tilted.setValue(false);
        dark.setValue(false);
        blurry.setValue(false);
        occluded.setValue(false);
        success.setValue(false);
    }

    /**
     * Raises the detection flag tilted. showTilted, further down, writes the guidance group and
     * leaves tilted alone.
     */
    public void showTiltedFace() {
        failed.setValue(false);
        noFace.setValue(false);
        tooClose.setValue(false);
        tooFar.setValue(false);
        tilted.setValue(true);
        dark.setValue(false);
        blurry.setValue(false);
        occluded.setValue(false);
        success.setValue(false);
    }

    /**
     * Guidance methods never touch detection flags, so a status such as tooFar stays visible
     * alongside the moveBack prompt.
     */
    public void showMoveBack() {
        ready.setValue(false);
        moveBack.setValue(true);
        moveCloser.setValue(false);
        holdStill.setValue(false);
        turnAround.setValue(false);
        lookUp.setValue(false);
        finished.setValue(false);
    }

    public void showHoldStill() {
        ready.setValue(false);
        moveBack.setValue(false);
        moveCloser.setValue(false);
        holdStill.setValue(true);
        turnAround.setValue(false);
        lookUp.setValue(false);
        finished.setValue(false);
    }

    public void showTurnAround() {
        ready.setValue(false);
        moveBack.setValue(false);
        moveCloser.setValue(false);
        holdStill.setValue(false);
        turnAround.setValue(true);
        lookUp.setValue(false);
        finished.setValue(false);
    }

    /**
     * The only method that sets noFace true.
     */
    public void showNoFaceAgain() {
        failed.setValue(false);
        noFace.setValue(true);
        tooClose.setValue(false);
        tooFar.setValue(false);
        tilted.setValue(false);
        dark.setValue(false);
        blurry.setValue(false);
        occluded.setValue(false);
        success.setValue(false);
    }

    /**
     * Sets moveCloser true within the guidance group and changes no detection flag.
     */
    public void showTilted() {
        ready.setValue(false);
        moveBack.setValue(false);
        moveCloser.setValue(true);
        holdStill.setValue(false);
        turnAround.setValue(false);
        lookUp.setValue(false);
        finished.setValue(false);
    }

    public void showDark() {
        failed.setValue(false);
        noFace.setValue(false);
        tooClose.setValue(false);
        tooFar.setValue(false);
        tilted.setValue(false);
        dark.setValue(true);
        blurry.setValue(false);
        occluded.setValue(false);
        success.setValue(false);
    }

    public void showBlurry() {
        failed.setValue(false);
        noFace.setValue(false);
        tooClose.setValue(false);
        tooFar.setValue(false);
        tilted.setValue(false);
        dark.setValue(false);
        blurry.setValue(true);
        occluded.setValue(false);
        success.setValue(false);
    }

    public void showOccluded() {
        failed.setValue(false);
        noFace.setValue(false);
        tooClose.setValue(false);
        tooFar.setValue(false);
        tilted.setValue(false);
        dark.setValue(false);
        blurry.setValue(false);
        occluded.setValue(true);
        success.setValue(false);
    }

    /**
     * Writes all seven guidance flags, so it fully replaces whichever prompt was shown before, as
     * showFinished does.
     */
    public void showReady() {
        ready.setValue(true);
        moveBack.setValue(false);
        moveCloser.setValue(false);
        holdStill.setValue(false);
        turnAround.setValue(false);
        lookUp.setValue(false);
        finished.setValue(false);
    }

    public void showFinished() {
        ready.setValue(false);
        moveBack.setValue(false);
        moveCloser.setValue(false);
        holdStill.setValue(false);
        turnAround.setValue(false);
        lookUp.setValue(false);
        finished.setValue(true);
    }
}
