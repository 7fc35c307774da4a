/*
 * Binding of the layout item_typeface: one font of the typeface list: a sample text drawn in that font (the default font for an empty path).
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;

/**
 * Shows one sample row of the font list. The path is given through setFontPath, and
 * executeBindings picks both the typeface and the label from it.
 */
public class ItemTypefaceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.TextView title;

    @Nullable
    private String mFontPath;

    /**
     * No observables are watched, so zero local fields are passed; the container and title views
     * are found once by id.
     */
    public ItemTypefaceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        container = root.findViewById(R.id.container);
        title = root.findViewById(R.id.title);

        setRootTag(root);
    }

    /** Set by every change of a variable (through requestRebind) and cleared by executeBindings. */
    private boolean mPendingBindings = true;

    @Override
    protected void requestRebind() {
        mPendingBindings = true;
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused; the path can only be set with
        // setFontPath.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mPendingBindings = false;
        String fontPath = mFontPath;
        // Null and empty paths are treated alike: the default typeface with the default-font label
        // string.
        if (fontPath == null || fontPath.isEmpty()) {
            title.setTypeface(android.graphics.Typeface.DEFAULT);
            title.setText(R.string.editor_font_default);
        } else {
            // The path is resolved against the app's assets, not the file system. A path that
            // names no asset makes createFromAsset throw.
            title.setTypeface(android.graphics.Typeface.createFromAsset(getRoot().getContext().getAssets(), fontPath));
            // The label is the last part of the path: for example "fonts/Serif.ttf" shows
            // "Serif.ttf".
            title.setText(new java.io.File(fontPath).getName());
        }
    }

    /**
     * Every call schedules a rebind, even when the path is unchanged.
     */
    public void setFontPath(@Nullable String fontPath) {
        mFontPath = fontPath;
        requestRebind();
    }

    @Nullable
    public String getFontPath() {
        return mFontPath;
    }
}
