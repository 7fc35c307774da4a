/*
 * Simulates save progress for a dialog by adding a random step to a counter on each timer tick and
 * posting it through progressLiveData. startProgress subscribes onProgressTick to a 100 ms
 * interval and keeps the handle in disposable so stopProgress can end it. The posted value stops
 * at 96 until finishOnFull is set. After that, the first tick that brings the counter to 100 or
 * more posts exactly 100 and stops the timer.
 */
package app.main.video.ui.dialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

/**
 * The counter keeps growing past 96 while finishOnFull is false, but nothing above 96 is posted.
 * When the flag turns on, the next tick can jump straight to 100.
 */
public class SaveProgressViewModel extends AndroidViewModel {

    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    private static final String TAG = "RpyCyp";
    /**
     * Handle to the running interval subscription; it stays null until startProgress has been
     * called.
     */
    private Disposable disposable;
    private int progressValue;
    public boolean finishOnFull;

    public SaveProgressViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Handle each progress tick, incrementing progress by a random value between 1-3%
     *
     * @param aLong Tick count from the interval observable
     */
    private void onProgressTick(Long aLong) throws Exception {
        // Always increment progress; 100% is posted once it is reached while finishing
        int increment = 1 + (int) (Math.random() * 3);
        // Math.random() is in [0,1), so the step is 1, 2 or 3. For example, 95 plus 3 gives 98,
        // which is not posted, so the UI keeps showing 95.
        progressValue += increment;
        if (finishOnFull) {
            if (progressValue >= 100) {
                // Posting 100 rather than progressValue keeps the final value exact even on
                // overshoot, such as 99 plus 3; observers can then test for equality with 100.
                progressLiveData.postValue(100);
                stopProgress();
            } else {
                progressLiveData.postValue(progressValue);
            }
        } else {
            // 96%后不动
            if (progressValue <= 96) {
                progressLiveData.postValue(progressValue);
            }
        }
    }

    /**
     * Start the fake progress simulation
     */
    public void startProgress() {
        stopProgress();
        // Tick every 100ms to update progress at ~10 FPS
        disposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProgressTick);

    }

    /**
     * Stop the fake progress simulation
     */
    public void stopProgress() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        stopProgress();
    }

}
