/*
 * Holds one observable playing flag; it starts with no value, so observers see nothing until some
 * code sets or posts one.
 */
package app.video.feed.item;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class VideoViewModel extends ViewModel {

    public MutableLiveData<Boolean> playing;

    public VideoViewModel() {
        super();
        this.playing = new MutableLiveData<>();
    }

}
