/*
 * Holds the editor's working state across configuration changes: a private mutable copy of the
 * source bitmap, sticker views paired with their text styles, a text value and a crop rectangle.
 * The collection setters replace contents in place under the instance lock, so references already
 * returned by the getters stay valid. reset recycles the bitmap and empties everything.
 */
package photo.editor.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.editor.sticker.StickerView;
import app.editor.template.model.TextStyle;

import org.jetbrains.annotations.NotNull;

public class EditorViewModel extends AndroidViewModel {
    private static final String TAG = "Cy";
    private Bitmap bitmap;
    /**
     * Insertion order is kept, so iteration follows the order of the map passed to
     * setFilterSettings.
     */
    public LinkedHashMap<StickerView, TextStyle> filterSettings=new LinkedHashMap<>();
    public ArrayList<StickerView> filterTypes =new ArrayList<>();
    public String text;
    public RectF cropRect;
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public EditorViewModel(@NonNull @NotNull Application application) {
        super(application);

    }


    /**
     * A null argument is ignored and the current entries stay; otherwise the contents are
     * replaced, not the map object.
     */
    public void setFilterSettings(LinkedHashMap<StickerView, TextStyle> value) {
        synchronized (this) {
            if (value != null) {
                filterSettings.clear();
                filterSettings.putAll(value);
            }
        }
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public void setBitmap(Bitmap bitmap) {
        // Stores a mutable ARGB_8888 copy, so edits never touch the caller's bitmap; the argument
        // must be non-null or this throws.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setFilterTypes(ArrayList<StickerView> value) {
        synchronized (this) {
            if (value != null) {
                filterTypes.clear();
                filterTypes.addAll(value);
            }
        }
    }


    public LinkedHashMap<StickerView, TextStyle> getFilterSettings() {
        // Returns the live map, not a copy, so callers' changes show up here directly.
        return filterSettings;
    }

    public ArrayList<StickerView> getFilterTypes() {
        return filterTypes;
    }

    public void reset() {
        synchronized (this) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            filterTypes.clear();
            filterSettings.clear();
            text="";
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }
}
