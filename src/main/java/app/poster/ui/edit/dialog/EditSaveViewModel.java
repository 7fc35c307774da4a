/*
 * Produces a simulated save percentage for EditSaveDialogFragment. startProgress builds a chain
 * with onTick as its callback and keeps the returned disposable so that stopProgress can cancel
 * it. Progress holds at or below 96 until the dialog sets finishing, and then climbs to 100 and
 * stops itself.
 */
package app.poster.ui.edit.dialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class EditSaveViewModel extends AndroidViewModel {

    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    private Disposable progressDisposable;
    private int simulatedProgress;
    public boolean finishing;
    private static final String TAG = "ppy3C";

    public EditSaveViewModel(@NonNull Application application) {
        super(application);
    }

    // Simulated progress: stays at or below 96 until finishing is set, then runs up to 100.
    private void onTick(Long aLong) throws Exception {
        // Math.random() is in [0, 1), so the gain is 1, 2 or 3.
        int progressGain = (int) (Math.random() * 3 + 1);
        simulatedProgress += progressGain;
        if (finishing) {
            if (simulatedProgress >= 100) {
                progress.postValue(100);
                stopProgress();
            } else {
                progress.postValue(simulatedProgress);
            }
        } else {
            // Values above 96 are not posted, but simulatedProgress keeps growing. For example, 95
            // plus 3 gives 98 and nothing is shown; once finishing is set, the next tick reaches
            // at least 99, and 100 or more posts 100.
            if (simulatedProgress <= 96) {
                progress.postValue(simulatedProgress);
            }
        }
    }

    public void startProgress() {
        progressDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick);
    }

    public void stopProgress() {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }

}
