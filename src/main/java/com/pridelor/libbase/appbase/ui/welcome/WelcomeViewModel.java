/*
 * Builds the list of welcome pages from two parallel array resources. It also holds the click
 * events that the child pages publish and WelcomeFragmentDialog consumes.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeData;

import java.util.ArrayList;
import java.util.List;

/**
 *description：App启动引导页的ViewModel
 */
public class WelcomeViewModel extends AndroidViewModel {

    public MutableLiveData<List<WelcomeData>> pages          = new MutableLiveData<>();
    public MutableLiveData<Integer>           leftTopClick   = new MutableLiveData<>();
    public MutableLiveData<String>            rightTopClick  = new MutableLiveData<>();
    public MutableLiveData<String>            bottomButtonClick = new MutableLiveData<>();

    public WelcomeViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadPages(int colorResourceId, int iconResourceId) {
        ArrayList<WelcomeData> welcomeData = new ArrayList<>();
        // Each array is read twice: as a TypedArray to resolve the resource id at every index, and
        // as an int array only to compare the two lengths.
        TypedArray colors = getApplication().getResources().obtainTypedArray(colorResourceId);
        int[] colorChecks = getApplication().getResources().getIntArray(colorResourceId);
        TypedArray iconResource = getApplication().getResources().obtainTypedArray(iconResourceId);
        int[] iconChecks = getApplication().getResources().getIntArray(iconResourceId);

        if (colorChecks.length != iconChecks.length) {
            throw new NullPointerException("Welcome 配置length不对");
        }

        for (int i = 0; i < iconChecks.length; i++) {
            WelcomeData data = new WelcomeData();
            // Only the last page gets the complete label and the video. With three entries, pages
            // 0 and 1 show the next label and page 2 shows the complete label.
            if (i == iconChecks.length -1){
                data.setBottomBtText(getApplication().getResources().getString(R.string.welcome_complete_text));
                data.setVideoResId(R.raw.welcome_video);
            }else {
                data.setBottomBtText(getApplication().getResources().getString(R.string.welcome_next_text));
            }
            // An entry that is not a resource yields 0.
            data.setBackgroundIconResId(iconResource.getResourceId(i,0));
            data.setBackgroundColorResId(colors.getResourceId(i, 0));
            welcomeData.add(data);
        }
        colors.recycle();
        iconResource.recycle();
        // setValue has to run on the main thread. The arrays are recycled first because nothing
        // reads them after the loop.
        pages.setValue(welcomeData);
    }
}
