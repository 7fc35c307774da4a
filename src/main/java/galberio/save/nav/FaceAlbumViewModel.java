/*
 * Exposes the image face tip flag kept on the shared GalriZaCache singleton; setSessionFlag can
 * only set it to true, never clear it.
 */
package galberio.save.nav;

import androidx.lifecycle.ViewModel;

import app.galriza.config.store.GalriZaCache;

public class FaceAlbumViewModel extends ViewModel {
    public void setSessionFlag() {
        GalriZaCache.getInstance().setImageFaceTip(true);
    }

    public boolean getSessionFlag() {
        return GalriZaCache.getInstance().isImageFaceTip();
    }
}
