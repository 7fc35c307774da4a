/*
 * Binds a template card layout, with a ConstraintLayout root holding a card, a cover image, a title
 * and a usage count text. The static id map gives each of the four views a slot from 1 to 4, and
 * mapBindings fills a five-slot array with the root in slot 0. The constructor casts slots 1 to 4
 * in order for PosterItemHomeTemplateListBinding, keeps the root locally, and marks the binding
 * dirty. No view is written during a pass; the flag only tracks whether one is due.
 */
package com.pridelor.poster.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;

public class PosterItemHomeTemplateListBindingImpl extends PosterItemHomeTemplateListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slot numbers here fix the cast order in the private constructor: card, cover, title,
        // count.
        viewIdMap.put(R.id.cv_card, 1);
        viewIdMap.put(R.id.iv_cover, 2);
        viewIdMap.put(R.id.tv_title, 3);
        viewIdMap.put(R.id.tv_use_count, 4);
    }

    public PosterItemHomeTemplateListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the four id-mapped views plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private PosterItemHomeTemplateListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match PosterItemHomeTemplateListBinding's constructor, or a view
        // lands in the wrong field or fails its cast.
        super(bindingComponent, root, 0
                    , (androidx.cardview.widget.CardView) bindings[1]
                    , (android.widget.ImageView) bindings[2]
                    , (android.widget.TextView) bindings[3]
                    , (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No contained bindings exist, so the local flag alone decides whether work is
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Resets the flag so a later hasPendingBindings returns false until the next
        // invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
