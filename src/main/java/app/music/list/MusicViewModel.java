/*
 * Loads a list of music entries either from the device's audio media store or from the network
 * music API, depending on sourceType, and publishes the result through the musicList LiveData. The
 * local path runs a MediaStore query on Schedulers.io() and delivers the result on the main
 * thread. The network path passes pageSize and path to CommonApiService.getMusicList. Both paths
 * post a null list on failure, so observers must treat null as nothing loaded. Callers set
 * sourceType, and path for network loads, before calling loadMusic.
 */
package app.music.list;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.CommonApiService;
import com.pridelor.libvideo.http.entity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MusicViewModel extends AndroidViewModel {
    private static final String TAG = "CR";

    /**
     * Holds the loaded list, or null after any failure; postValue is used throughout, so it can be
     * set from the background worker as well as from API callbacks.
     */
    public MutableLiveData<List<MusicEntity>> musicList = new MutableLiveData<>();

    /**
     * Sent only with network loads, in the argument position that NetMusicViewModel fills with its
     * category; the local query ignores it.
     */
    public String path;

    public String sourceType;

    public int pageSize = 20;
    /**
     * Title value treated as missing: a row whose title equals it, or is empty, is listed under
     * its display name instead.
     */
    public String unknownTitle = "<unknown>";

    public static String getTag() {
        return TAG;
    }

    public MusicViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * If sourceType matches neither the local nor the net type value, which includes null, nothing
     * is loaded and musicList keeps its previous value.
     */
    public void loadMusic() {
        if (AllMusicFragment.localTypeValue.equals(sourceType)) {
            loadLocalMusic();
        } else if (AllMusicFragment.netTypeValue.equals(sourceType)) {
            loadNetMusic();
        }
    }

    private void loadLocalMusic() {
        Observable.create(new ObservableOnSubscribe<List<MusicEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicEntity>> emitter) throws Exception {
                ContentResolver resolver = getApplication().getContentResolver();
                if (resolver == null) {
                    emitter.onError(new NullPointerException("ContentResolver = null"));
                    return;
                }
                // A null projection returns every column, and rows come back ordered by TITLE_KEY.
                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
                if (cursor == null) {
                    emitter.onError(new NullPointerException("cursor = null"));
                    return;
                }

                List<MusicEntity> data = new ArrayList<>();
                try {
                // An empty result is reported as an error, so a device with no audio files ends
                // with musicList set to null rather than to an empty list.
                if (cursor.moveToFirst()) {
                    do {
                        // 歌曲名
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));

                        // 歌手
                        String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        // 专辑名
                        String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        // 歌曲大小
                        long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                        // 歌曲时长
                        int tempduration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                        // 文件路径
                        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        // 用于展示的文件名
                        String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        // 文件类型
                        String type = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));

                        MusicEntity music = new MusicEntity();
                        // For example, a row with title "<unknown>" and display name "track01.mp3"
                        // is listed as "track01.mp3".
                        if (unknownTitle.equals(title) || TextUtils.isEmpty(title)) {
                            title = displayName;
                        }
                        music.setName(title);
                        music.setSinger(artist);
                        music.setAudiourl(filePath);
                        // Every local entry gets the same default cover resource, with its file
                        // path stored as the audio url.
                        music.setResCover(R.mipmap.ic_music_default);
                        data.add(music);
                    }
                    while (cursor.moveToNext());
                    emitter.onNext(data);
                } else {
                    emitter.onError(new NullPointerException("cursor.moveToFirst() = false"));
                }
                } finally {
                    cursor.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<MusicEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MusicEntity> list) {
                musicList.postValue(list);
            }

            @Override
            public void onError(Throwable e) {
                // Any failure, whether a null resolver, a null cursor or an empty result, clears
                // the list by posting null.
                musicList.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadNetMusic() {
        // The outer ApiCallback is an empty anonymous subclass that wraps the SimpleCallBack
        // handling success and error.
        CommonApiService.getMusicList(pageSize, path, new ApiCallback<QApiResult<List<MusicEntity>>, List<MusicEntity>>(new SimpleCallBack<List<MusicEntity>>() {
            @Override
            public void onSuccess(List<MusicEntity> data) {
                Log.d(MusicViewModel.getTag(), "加载getBackgroundData成功" + data.toString());
                musicList.postValue(data);
            }

            @Override
            public void onError(ApiException e) {
                Log.d(MusicViewModel.getTag(), "加载getBackgroundData失败" + e.getMessage());
                // Unlike NetMusicViewModel, a network error shows up only as a null list, not
                // through an exception LiveData.
                musicList.postValue(null);
            }
        }) {
        });
    }
}
