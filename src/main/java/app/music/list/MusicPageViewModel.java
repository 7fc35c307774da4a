/*
 * Holds LiveData shared at activity scope between the music page's list fragments: the URL to
 * preview, the URL chosen for use and the default path to highlight, plus a state code and a load
 * state that are not set or read here.
 */
package app.music.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.bridge.TimedLiveData;

public class MusicPageViewModel extends AndroidViewModel {

    public MutableLiveData<String> playUrl = new MutableLiveData<>();
    // 选中使用的音乐
    public TimedLiveData<String> useUrl = new TimedLiveData<>();
    public MutableLiveData<Integer> stateCode = new MutableLiveData<>();
    // 默认的音乐路径
    public MutableLiveData<String> defaultPath = new MutableLiveData<>();

    public MutableLiveData<Integer> loadState = new MutableLiveData<>();

    public MusicPageViewModel(@NonNull Application application) {
        super(application);
    }
}
