/*
 * Keeps an undo/redo history of arbitrary edit objects and reports it through LiveData. pushItem
 * appends to the undo stack and clears the redo stack. undo and redo move the top entry between
 * the two lists, toggle BooleanFlag entries and post the item the UI should show. The first undo
 * entry is a base state, so undo needs at least two entries. Bitmap steps are HistoryItem objects,
 * and recycleBitmaps frees their pixels while keeping them in history; the menu entries are built
 * from resources at construction.
 */
package photo.editor.ui;

import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pririren.photo.pro.R;
import com.pridelor.libbase.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

import app.homevideo.bean.NamedItem;
import app.homevideo.bean.item.BooleanFlag;

import org.jetbrains.annotations.NotNull;

public class UndoViewModel extends AndroidViewModel {
    public final MutableLiveData<List<NamedItem>> menuItems = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshRequested = new MutableLiveData<>();
    /**
     * Receives the item to display after each push, undo or redo; because postValue is used,
     * several changes before the main thread runs deliver only the last one.
     */
    public final MutableLiveData<Object> currentItem = new MutableLiveData<>();
    public final MutableLiveData<Boolean> canUndo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> canRedo = new MutableLiveData<>();

    private final List<Object> undoStack = new ArrayList<>();
    private final List<Object> redoStack = new ArrayList<>();


    public UndoViewModel(@NonNull @NotNull Application application) {
        super(application);
        loadMenuItems();
    }

    private void updateUndoState() {
        // With entries [base, A], undoCount is 2 and undo is possible; with only [base] it is not.
        if (undoCount() > 1) {
            this.canUndo.postValue(true);
        } else {
            this.canUndo.postValue(false);
        }
    }

    private void updateRedoState() {
        if (redoStack.size() > 0) {
            this.canRedo.postValue(true);
        } else {
            this.canRedo.postValue(false);
        }
    }

    private int undoCount() {
        return undoStack.size();
    }


    public void undo() {
        // The first entry is the base state and is never undone.
        if (undoCount() > 1) {
            Object removed = undoStack.remove(undoCount() - 1);
            redoStack.add(removed);
            // A bitmap step is undone by showing the nearest earlier HistoryItem, scanning from
            // the top down; if none remains below, nothing is posted.
            if (removed instanceof HistoryItem) {
                for (int i = undoStack.size() - 1; i >= 0; i--) {
                    Object object = undoStack.get(i);
                    if (object instanceof HistoryItem) {
                        HistoryItem historyItem = (HistoryItem) object;
                        this.currentItem.postValue(historyItem);
                        break;
                    }
                }
            } else {
                // Flag entries are switched off on undo and back on in redo, so the same object
                // reflects whether its step is applied.
                if (removed instanceof BooleanFlag) {
                    ((BooleanFlag) removed).setValue(false);
                }
                this.currentItem.postValue(removed);
            }
            updateUndoState();
            updateRedoState();
        }


    }

    public void addItem(Object item) {
        pushItem(item, true);
    }


    public void recycleBitmaps() {
        for (Object item : undoStack) {
            if (item instanceof HistoryItem) {
                HistoryItem historyItem = (HistoryItem) item;
                // Only bitmaps whose name FileUtils.fileExists accepts are recycled; the entries
                // stay in both stacks with a null bitmap.
                if (FileUtils.fileExists(historyItem.name)) {
                    Bitmap bitmap = historyItem.bitmap;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        historyItem.bitmap = null;
                    }
                }
            }
        }

        for (Object item : redoStack) {
            if (item instanceof HistoryItem) {
                HistoryItem historyItem = (HistoryItem) item;
                if (FileUtils.fileExists(historyItem.name)) {
                    Bitmap bitmap = historyItem.bitmap;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        historyItem.bitmap = null;
                    }
                }
            }
        }
    }

    public void redo() {
        if (redoStack.size() > 0) {
            Object removed = redoStack.remove(redoStack.size() - 1);
            if (removed instanceof BooleanFlag) {
                ((BooleanFlag) removed).setValue(true);
            }
            undoStack.add(removed);
            this.currentItem.postValue(removed);
            updateUndoState();
            updateRedoState();
        }
    }

    public boolean canUndo() {
        return undoCount() > 1;
    }


    public void pushItem(Object item, boolean notify) {
        undoStack.add(item);
        // A new step makes the undone steps unreachable, so the redo history is dropped.
        redoStack.clear();
        if (notify) {
            this.currentItem.postValue(item);
        }
        updateRedoState();
        updateUndoState();

    }


    public void addBitmapItem(String name, Bitmap bitmap, boolean notify) {
        HistoryItem historyItem = new HistoryItem();
        historyItem.name = name;
        historyItem.bitmap = bitmap;
        pushItem(historyItem, notify);
    }

    public void requestRefresh() {
        this.refreshRequested.postValue(true);
    }

    public void loadMenuItems() {
        TypedArray imgIconIds = getApplication().getResources().obtainTypedArray(R.array.array_entry_icon);
        // The icon array is read twice, and its int length sets the loop count, so the title array
        // must be at least as long.
        int[] extractTypes = getApplication().getResources().getIntArray(R.array.array_entry_icon);
        String[] textIds = getApplication().getResources().getStringArray(R.array.array_entry_title);
        List<NamedItem> entries = new ArrayList<>();
        for (int i = 0; i < extractTypes.length; i++) {
            NamedItem entry = new NamedItem();
            // Entries that are not resource references fall back to the default icon.
            entry.setId(imgIconIds.getResourceId(i, R.mipmap.ic_edit_add));
            entry.setName(textIds[i]);
            entries.add(entry);
        }
        // setValue, unlike postValue, must run on the main thread, and that includes this call
        // from the constructor.
        menuItems.setValue(entries);

        imgIconIds.recycle();

    }

    public class HistoryItem {
        public String name;
        public Bitmap bitmap;

    }


}
