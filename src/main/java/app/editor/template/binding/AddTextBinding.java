/*
 * Binding of the layout layout_add_text: the add-text panel: the row of tabs and the colour, style and typeface pages under it; selectTab shows the page of a tab.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.addtext.AddTextColorLayout;
import com.rennelia.imagelibrary.view.addtext.AddTextStyleLayout;
import com.rennelia.imagelibrary.view.addtext.AddTextTypefaceLayout;
import com.rennelia.imagelibrary.view.tagflexboxlayout.TagFlexboxLayout;

public class AddTextBinding extends ViewDataBinding {
    @NonNull
    public final TagFlexboxLayout tagLayout;
    @NonNull
    public final AddTextColorLayout colorLayout;
    @NonNull
    public final AddTextStyleLayout styleLayout;
    @NonNull
    public final AddTextTypefaceLayout typefaceLayout;


    public AddTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tagLayout = root.findViewById(R.id.tag_layout);
        colorLayout = root.findViewById(R.id.color_layout);
        styleLayout = root.findViewById(R.id.style_layout);
        typefaceLayout = root.findViewById(R.id.typeface_layout);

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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mPendingBindings = false;

    }

    /** Shows the page of tab 1 (colour), 2 (style) or 3 (typeface); any other tab hides the pages. */
    public void selectTab(int position) {
        colorLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        styleLayout.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        typefaceLayout.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
    }
}
