/*
 * Keeps the face images for the template screen as LiveData, with one image marked selected and
 * kept first in the list. loadImages reads the saved image paths on a new thread and posts both
 * the list and hasImagesFlag. deleteImage removes the file on a new thread: if the deleted image
 * was selected it reloads, so the first image becomes selected; otherwise it edits the current
 * list in place. selectImage runs on the caller's thread and calls setValue, so it must be called
 * on the main thread. Both deleteImage and selectImage change the same list object that observers
 * already hold, and signal this through selectionChanged instead of posting a new list.
 */
package app.galriza.ui.template;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.galriza.bean.FaceImageBean;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;
import com.pridelor.libbase.paylibrary.VipEntryBanner;

import app.galriza.config.store.files.ImageFiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TemplateListViewModel extends AndroidViewModel {
    public MutableLiveData<List<FaceImageBean>> images = new MutableLiveData<>();
    /**
     * Plain field that no method here reads or writes; callers assign and read it directly.
     */
    public List<GalriZaTemplateEntity> templates;
    public MutableLiveData<Boolean> hasImagesFlag = new MutableLiveData<>(false);
    /**
     * Signals that the list in images was changed in place; only true is ever sent.
     */
    public MutableLiveData<Boolean> selectionChanged = new MutableLiveData<>();
    /**
     * Stored only through the accessors below; nothing in this class keeps it in step with the
     * images list.
     */
    private int selectedIndex;

    public TemplateListViewModel(@NonNull Application application) {
        super(application);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * An empty or null selectImagePath selects the first listed path; otherwise every bean whose
     * path equals it is selected. For example, paths [a, b, c] with "b" become [b, a, c] with b
     * selected.
     */
    public void loadImages(String selectImagePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> paths = ImageFiles.listImages();
                List<FaceImageBean> imgs = new ArrayList<FaceImageBean>();
                if (!paths.isEmpty()) {
                    for (String path : paths) {
                        // indexOf returns the first position of an equal string, which is what the
                        // i == 0 test compares against.
                        int i = paths.indexOf(path);
                        FaceImageBean image = new FaceImageBean();
                        image.setPath(path);
                        if (!TextUtils.isEmpty(selectImagePath)) {
                            if (image.getPath().equals(selectImagePath)) {
                                image.setSelected(true);
                            }
                        } else {
                            if (i == 0) {
                                image.setSelected(true);
                            }
                        }
                        //选中的图片放在列表首位
                        if (image.isSelected()) {
                            // Inserting at index 0 puts the selected bean first whatever its place
                            // on disk; if several match, the last match ends up first.
                            imgs.add(0, image);
                        } else {
                            imgs.add(image);
                        }
                    }
                }
                // postValue is needed because this runs off the main thread; an empty list is
                // still posted, and the flag then becomes false.
                images.postValue(imgs);
                hasImagesFlag.postValue(imgs.size() > 0);
            }
        }).start();
    }

    //删除已选图片后会回到第一张图片作为选中的图片
    public void deleteImage(FaceImageBean image) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageFiles.delete(image.getPath());
                if (image.isSelected()) {
                    // Starts another background load with no selected path, so the first listed
                    // file becomes selected and a new list is posted.
                    loadImages("");
                } else {
                    // Reads the last value set and removes the bean from that same list object
                    // on the main thread; observers learn of it only through selectionChanged.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            List<FaceImageBean> value = images.getValue();
                            if (value != null && !value.isEmpty()) {
                                // remove relies on the bean's equality to find the entry.
                                value.remove(image);
                            }
                            selectionChanged.setValue(true);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Marks the bean whose path matches and clears every other one, then swaps it with index 0. A
     * swap, not a shift: selecting c in [a, b, c] gives [c, b, a]. If nothing matches, every bean
     * is left unselected and the order stays the same, but the signal is still sent.
     */
    public void selectImage(String imagePath) {
        List<FaceImageBean> value = images.getValue();
        if (value == null || value.isEmpty()) return;
        FaceImageBean image = null;
        for (FaceImageBean img : value) {
            if (img.getPath().equals(imagePath)) {
                img.setSelected(true);
                image = img;
            } else {
                img.setSelected(false);
            }
        }
        if (image != null) {
            Collections.swap(value, value.indexOf(image), 0);
        }
        // setValue delivers at once on the main thread, unlike the postValue calls in the
        // background methods.
        selectionChanged.setValue(true);
    }

    public boolean hasImages() {
        Boolean value = hasImagesFlag.getValue();
        // Treats a missing value as false; the field starts as false until a load posts.
        return value != null ? value : false;
    }

    /**
     * Builds a new VipEntryBanner on every call and returns its paid state.
     */
    public boolean isPurchased() {
        return new VipEntryBanner().hasPaid();
    }
}
