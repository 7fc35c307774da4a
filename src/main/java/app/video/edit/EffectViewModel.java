/*
 * Activity-scoped state shared by the video-template screens: the template list of the grid that
 * opened the detail pager, the chosen effect (hair styles), the save path of the last download
 * and whether a template picker is being opened.
 */
package app.video.edit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.libvideo.http.entity.EffectEntity;

import java.io.Serializable;

public class EffectViewModel extends ViewModel {
    public Serializable templateList;
    public EffectEntity effectEntity;
    public String savePath = "";
    public final MutableLiveData<Boolean> navigating = new MutableLiveData<>(false);

    public void setNavigating(boolean navigating) {
        this.navigating.setValue(navigating);
    }

    /**
     * Forgets the list and the effect of the screens that were closed.
     */
    public void refresh() {
        templateList = null;
        effectEntity = null;
        navigating.setValue(false);
    }
}
