/*
 * Holds poster-screen state in a ViewModel so it outlives configuration changes. The state is a
 * ready flag, a pending path, a pending frame template, and the public effect, label and extra
 * fields.
 */
package app.poster;

import androidx.lifecycle.ViewModel;

import com.pridelor.libvideo.http.entity.EffectEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;

import java.io.Serializable;

public class PosterViewModel extends ViewModel {

    private boolean ready;
    public EffectEntity effect;
    public String label;
    private String pendingPath;
    private FrameTemplateEntity frameTemplate;
    public Serializable extra;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setFrameTemplate(FrameTemplateEntity t) {
        this.frameTemplate = t;
    }

    /**
     * One-shot handoff: returns the stored template and clears it, so a second call returns null
     * until setFrameTemplate runs again.
     */
    public FrameTemplateEntity takeFrameTemplate() {
        FrameTemplateEntity temp = frameTemplate;
        frameTemplate = null;
        return temp;
    }

    public String getPendingPath() {
        return pendingPath;
    }

    public void setPendingPath(String pendingPath) {
        this.pendingPath = pendingPath;
    }

    public void clearFrameTemplate() {
        frameTemplate = null;
    }
}
