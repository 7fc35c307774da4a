/*
 * Simulates save progress: start subscribes onTick through the chain it builds and keeps the
 * handle in disposable, and each tick adds a random step to progress and publishes it through
 * progressLiveData. Below finishing, published values stop once the count passes 96; after
 * finishing is set, the count reaches 100, which is posted once before stop disposes the
 * subscription.
 */
package com.pridelor.template.dialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class SaveProgressViewModel extends AndroidViewModel {
    private static final String TAG = "RpyCyp";
    private Disposable disposable;
    private int progress;
    public boolean finishing;
    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    public SaveProgressViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The step is 1 to 5: Math.random()*5 lies in [0,5), the cast gives 0 to 4, and one is added.
     * Progress keeps growing even when nothing is posted, so 95 + 4 = 99 is withheld, and once
     * finishing is set the next tick of at least 1 reaches 100.
     */
    private void onTick(Long aLong) throws Exception {
        int i = ((int) (Math.random() * 5) + 1);
        progress += i;
        if (finishing) {
            if (progress >= 100) {
                // Posts exactly 100 even when the sum overshoots, such as 98 + 5 = 103, so an
                // observer's equality test on 100 still fires.
                progressLiveData.postValue(100);
                stop();
            } else {
                progressLiveData.postValue(progress);
            }
        } else {
            // Hold the progress below 100% until finishing is set
            if (progress > 96) {
                return;
            }
            progressLiveData.postValue(progress);
        }
    }

    public void start() {
        stop();
        disposable = Observable.interval(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTick(aLong));
    }

    /**
     * The null and isDisposed checks allow calls before start and repeated calls, here from onTick
     * at 100 and from the dialog's onDestroyView.
     */
    public void stop() {
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        stop();
    }
}
