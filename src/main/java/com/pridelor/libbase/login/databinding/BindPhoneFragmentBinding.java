/*
 * Binding of layout bind_phone_fragment. The phone page: number, SMS code (PIN boxes), countdown, action button, agreement and other sign-in ways.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.view.pinview.PinView;

/**
 * Holds the phone page's views, looked up once from the inflated tree, and on each binding pass
 * wires three of them to the click variable's handler; the toolbar include is bound alongside as a
 * child binding.
 */
public class BindPhoneFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The bindings array has 16 slots: slot 0 is the root, and setIncludes says the root holds
        // one include_base_toolbar layout whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"include_base_toolbar"}, new int[]{1}, new int[]{com.pridelor.libbase.R.layout.include_base_toolbar});
        // Maps view ids to slots 2 to 15, so mapBindings puts each found view in the slot the
        // constructor casts below; an id or slot changed here must match those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.layout_phone_input, 3);
        sViewsWithIds.put(R.id.tv_country_code, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.iv_clear_phone, 6);
        sViewsWithIds.put(R.id.tv_phone_number, 7);
        sViewsWithIds.put(R.id.et_code, 8);
        sViewsWithIds.put(R.id.pin_view, 9);
        sViewsWithIds.put(R.id.tv_countdown, 10);
        sViewsWithIds.put(R.id.tv_action, 11);
        sViewsWithIds.put(R.id.tv_tips, 12);
        sViewsWithIds.put(R.id.tv_login_hint, 13);
        sViewsWithIds.put(R.id.cb_agreement, 14);
        sViewsWithIds.put(R.id.tv_other_login, 15);
    }

    @NonNull
    public final IncludeBaseToolbarBinding toolbarInclude;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout phoneInputLayout;
    @NonNull
    public final TextView countryCodeView;
    @NonNull
    public final EditText phoneEditText;
    @NonNull
    public final ImageView clearPhoneButton;
    @NonNull
    public final TextView phoneNumberText;
    @NonNull
    public final EditText codeEditText;
    @NonNull
    public final PinView pinView;
    @NonNull
    public final TextView countdownText;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final TextView loginHintView;
    @NonNull
    public final AppCompatImageButton agreementView;
    @NonNull
    public final TextView otherLoginView;

    public BindPhoneFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns the filled 16-slot array
        // that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private BindPhoneFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange always
        // answers false.
        super(bindingComponent, root, 0);
        this.toolbarInclude = (IncludeBaseToolbarBinding) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.phoneInputLayout = (LinearLayout) bindings[3];
        this.countryCodeView = (TextView) bindings[4];
        this.phoneEditText = (EditText) bindings[5];
        this.clearPhoneButton = (ImageView) bindings[6];
        this.phoneNumberText = (TextView) bindings[7];
        this.codeEditText = (EditText) bindings[8];
        this.pinView = (PinView) bindings[9];
        this.countdownText = (TextView) bindings[10];
        this.actionButton = (TextView) bindings[11];
        this.tipsText = (TextView) bindings[12];
        this.loginHintView = (TextView) bindings[13];
        this.agreementView = (AppCompatImageButton) bindings[14];
        this.otherLoginView = (TextView) bindings[15];
        ((View) bindings[0]).setTag(null);
        // Makes this binding the toolbar's container, so the toolbar's rebind requests go through
        // this binding.
        setContainedBinding(this.toolbarInclude);
        // Tags the root with this binding so DataBindingUtil.getBinding(root) can return it later.
        setRootTag(root);
        // Marks everything dirty and asks for a pass, so the first executeBindings runs even
        // before any variable is set.
        invalidateAll();
    }

    private final SparseArray<Object> mVariables = new SparseArray<>();
    /**
     * All bits set means everything is dirty, and 0 means nothing is pending; all later reads and
     * writes happen under the binding's own monitor.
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
        // With no pending work here, the answer is still true while the toolbar include has
        // bindings pending.
        return toolbarInclude.hasPendingBindings();
    }

    // Keeps each variable the page hands over (view model, click handler).
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted, and the value replaces an earlier one under the same id; null is
        // stored too, so the next pass sets no listeners.
        mVariables.put(variableId, variable);
        synchronized (this) {
            // Overwrites the flags with 1 rather than adding a bit; any nonzero value is enough
            // for hasPendingBindings and for the pass that requestRebind schedules.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing before the variables are read means a setVariable that arrives during the
            // pass marks the binding dirty again and queues another pass.
            mDirtyFlags = 0;
        }
        // The clicks the layout hands to the click variable: the action button, the code
        // countdown (send again or enter the code) and the clear button.
        Object click = mVariables.get(com.brivirix.photo.pro.BR.click);
        // A missing, null or other-type click variable fails this check: no listeners are set, and
        // ones set on an earlier pass stay attached.
        if (click instanceof com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler) {
            com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler handler =
                    (com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment.ClickHandler) click;
            actionButton.setOnClickListener(v -> handler.onBindPhoneClick());
            countdownText.setOnClickListener(v -> handler.onRetryClick());
            clearPhoneButton.setOnClickListener(v -> handler.clearPhoneInput());
        }
        // Runs the toolbar include's pending bindings after this binding's own.
        executeBindingsOn(toolbarInclude);
    }
}
