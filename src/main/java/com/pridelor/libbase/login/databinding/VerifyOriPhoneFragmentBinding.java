/*
 * Binding of layout verify_ori_phone_fragment. Checking the current phone by SMS before changing it.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;

/**
 * Holds the phone-check page's views, found once at construction, with the toolbar include bound
 * as a child; each pass wires three of the views to the bindPhoneHandler variable.
 */
public class VerifyOriPhoneFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots: the root is at 0, and setIncludes puts the root's include_base_toolbar
        // binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"include_base_toolbar"}, new int[]{1}, new int[]{com.pridelor.libbase.R.layout.include_base_toolbar});
        // Ids fill slots 2 to 8; slot 9, the verify button, has no id entry and is found by its
        // layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_phone_desc, 2);
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.iv_clear_phone, 4);
        sViewsWithIds.put(R.id.et_code, 5);
        sViewsWithIds.put(R.id.iv_password_toggle, 6);
        sViewsWithIds.put(R.id.tv_countdown, 7);
        sViewsWithIds.put(R.id.tv_tip, 8);
    }

    @NonNull
    public final IncludeBaseToolbarBinding toolbarInclude;
    @NonNull
    public final TextView phoneDescText;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final ImageView clearPhoneButton;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final AppCompatImageButton passwordToggle;
    @NonNull
    public final TextView countdownText;
    @NonNull
    public final TextView tipView;
    // The verify button (binding_9): its click calls the handler's onBindClick.
    @NonNull
    private final TextView verifyButton;

    public VerifyOriPhoneFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 10-slot array that the private constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private VerifyOriPhoneFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is tracked and onFieldChange answers false.
        super(bindingComponent, root, 0);
        this.toolbarInclude = (IncludeBaseToolbarBinding) bindings[1];
        this.phoneDescText = (TextView) bindings[2];
        this.phoneInput = (EditText) bindings[3];
        this.clearPhoneButton = (ImageView) bindings[4];
        this.codeInput = (EditText) bindings[5];
        this.passwordToggle = (AppCompatImageButton) bindings[6];
        this.countdownText = (TextView) bindings[7];
        this.tipView = (TextView) bindings[8];
        this.verifyButton = (TextView) bindings[9];
        // Removes the verify button's binding tag once it is captured, just as the root's tag is
        // cleared right after.
        this.verifyButton.setTag(null);
        ((View) bindings[0]).setTag(null);
        // Makes this binding the toolbar's container, so the toolbar's rebind requests go through
        // it.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        // Sets all bits dirty and requests a pass; listeners appear only on a pass that finds a
        // handler set.
        invalidateAll();
    }

    private final SparseArray<Object> mVariables = new SparseArray<>();
    /**
     * -1 means everything is dirty and 0 means nothing is pending; setVariable writes 1,
     * invalidateAll -1 and executeBindings 0, each under this binding's lock.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while the toolbar include has work, even when this binding's flags are 0.
        return toolbarInclude.hasPendingBindings();
    }

    // Keeps each variable the page hands over (view model, click handler); the layout has no
    // expressions that read them.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is kept, null included; the flag and rebind that follow make the next pass read
        // bindPhoneHandler again.
        mVariables.put(variableId, variable);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
        return true;
    }

    @Nullable
    public Object getVariable(int variableId) {
        return mVariables.get(variableId);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Wires the clicks the layout hands to the bindPhoneHandler variable: the countdown asks for
    // a code, the clear button empties the number and the verify button checks the code.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the variable is read, so a setVariable during the pass leaves the
            // flags raised and another pass queued.
            mDirtyFlags = 0;
        }
        Object handler = mVariables.get(com.brivirix.photo.pro.BR.bindPhoneHandler);
        // A missing, null or other-type value skips the wiring and leaves any listeners from an
        // earlier pass in place.
        if (handler instanceof com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment.ClickHandler) {
            com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment.ClickHandler h =
                    (com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment.ClickHandler) handler;
            countdownText.setOnClickListener(v -> h.onCountdownClick());
            clearPhoneButton.setOnClickListener(v -> h.onClearPhoneClick());
            verifyButton.setOnClickListener(v -> h.onBindClick());
        }
        // The toolbar's pending bindings run after this page's own.
        executeBindingsOn(toolbarInclude);
    }
}
