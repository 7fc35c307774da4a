/*
 * Fetches one page of online music for a category and publishes it on musicList. Failures go to
 * the exception LiveData inherited from BaseViewModel, which MusicSelectFragment observes to show
 * its retry layout.
 */
package app.music.list;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.CommonApiService;
import com.pridelor.libvideo.http.entity.MusicEntity;

import java.util.List;

import app.ui.ErrorViewModel;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class NetMusicViewModel extends ErrorViewModel {
    private static final String TAG = "pCyRRCR";

    public MutableLiveData<List<MusicEntity>> musicList = new MutableLiveData<>();

    /**
     * Sent as the category argument of the request; MusicSelectFragment sets it to "0" before
     * every load.
     */
    public String category;

    /**
     * Path of the already chosen track, set from the fragment arguments and shown as an extra list
     * entry.
     */
    public String selectedPath;

    public int pageSize = 20;

    public static String getTag() {
        return TAG;
    }

    public NetMusicViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadMusic() {
        CommonApiService.getMusicList(pageSize, category, new ApiCallback<QApiResult<List<MusicEntity>>, List<MusicEntity>>(new SimpleCallBack<List<MusicEntity>>() {
            @Override
            public void onSuccess(List<MusicEntity> data) {
                Log.d(NetMusicViewModel.getTag(), "加载getBackgroundData成功" + data.toString());
                musicList.postValue(data);
            }

            @Override
            public void onError(ApiException e) {
                Log.d(NetMusicViewModel.getTag(), "加载getBackgroundData失败" + e.getMessage());
                // musicList is left untouched on failure; only the exception LiveData changes.
                getExceptionLiveData().postValue(e);
            }
        }) {
        });
    }
}
