/*
 * Holds the observable state for the local image list screen: the loaded sections, the empty
 * view's visibility and text, the permission-prompt flag and a loading flag.
 */
package ui.productimage;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.template.R;
import com.pridelor.template.bean.ImageSectionEntity;

import java.util.List;

public class ImageFragmentViewModel extends AndroidViewModel {

    public MutableLiveData<List<ImageSectionEntity>> imageList = new MutableLiveData<>();
    public MutableLiveData<Boolean> emptyVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>();
    public boolean showArrow;
    public MutableLiveData<String> emptyText = new MutableLiveData<>();

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();



    public ImageFragmentViewModel(@NonNull Application application) {
        super(application);

        // Starts in the empty state so the placeholder shows until a load posts a non-empty
        // section list.
        emptyVisible.setValue(true);

        emptyText.setValue(application.getString(R.string.text_empty_image));
    }


}
