/*
 * Binds the face handler fragment's layout: the hasImagesFlag LiveData of a TemplateListViewModel
 * sets two views' enabled state in opposite directions, and a FaceHandlerFragment.ClickHandler
 * receives clicks from the back view and toolbar. Setters and LiveData changes set bits in
 * dirtyFlags and request a rebind; executeBindings takes and clears the bits under the lock,
 * re-reads the flag and re-registers its observer. The LiveData sits in observed-field slot 0, so
 * its changes come back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.galriza.R;
import com.pridelor.galriza.ui.handler.FaceHandlerFragment;
import com.pridelor.libbase.binding.ViewBindingAdapters;

import com.brivirix.photo.pro.BR;
import app.ui.click.PositionClickListener;
import app.galriza.ui.template.TemplateListViewModel;

public class FaceHandlerFragmentBindingImpl extends FaceHandlerFragmentBinding  implements PositionClickListener.ClickHandler{

    /**
     * Bit 0x1 marks a hasImagesFlag change, 0x2 a new handler view model, 0x4 a new face handler
     * and 0x8 the full invalidation from invalidateAll.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TextView mboundView2;

    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback8;

    static {
        // Toolbar, preview list, VIP icon and button text are found by id into slots 5 to 8; the
        // other slots come from the layout's binding tags.
        viewIdMap.put(R.id.toolbar, 5);
        viewIdMap.put(R.id.preview_list, 6);
        viewIdMap.put(R.id.iv_handler_bt_vip_icon, 7);
        viewIdMap.put(R.id.tv_handler_bt, 8);
    }

    public FaceHandlerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private FaceHandlerFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The 1 reserves one observed-field slot, the one executeBindings fills with
        // hasImagesFlag.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[1]
                , (ImageView) bindings[7]
                , (LinearLayoutCompat) bindings[4]
                , (RecyclerView) bindings[6]
                , (RecyclerView) bindings[3]
                , (MaterialToolbar) bindings[5]
                , (TextView) bindings[8]
        );

        this.backIcon.setTag(null);
        this.contentLayout.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerFaces.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new PositionClickListener(this, 1);
        mCallback8 = new PositionClickListener(this, 2);
        invalidateAll();
    }


    
    @Override
    public void setFaceHandler(@Nullable FaceHandlerFragment.ClickHandler faceHandler) {
        this.mFaceHandler = faceHandler;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // The click handler is the layout variable named viewModel, which is why this notifies
        // BR.viewModel and setVariable routes that id here.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setHandlerViewModel(@Nullable TemplateListViewModel handlerViewModel) {
        this.mHandlerViewModel = handlerViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handlerViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other id returns false and schedules
                // nothing.
                return onLoadingChanged(((MutableLiveData<Boolean>) object), fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(MutableLiveData<Boolean> loading, int fieldId) {
        switch (fieldId) {
            // Setting 0x1 and returning true marks the binding dirty, so the next pass re-reads
            // the flag.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        boolean handlerViewModelHasImagesFlagGetValue = false;
        TemplateListViewModel handlerViewModel = this.mHandlerViewModel;
        boolean handlerViewModelHasImagesFlagGetValueNot = false;
        LiveData<Boolean> handlerViewModelHasImagesFlag = null;

        // 0xb covers bits 0x1, 0x2 and 0x8. Example: after setHandlerViewModel dirty is 0x2; 0x2 &
        // 0xb is nonzero, so the flag is re-read, while 0x2 & 0x8 is zero and the listeners stay
        // untouched.
        if ((dirty & 0xbL) != 0) {


            if (handlerViewModel != null) {

                    // read handlerViewModel.hasImagesFlag
                    handlerViewModelHasImagesFlag = handlerViewModel.hasImagesFlag;
            }
            // With a null LiveData the previous observer is dropped, so a removed view model stops
            // triggering rebinds; a new LiveData takes over slot 0.
            updateLiveDataRegistration(0, handlerViewModelHasImagesFlag);


            // read handlerViewModel.hasImagesFlag.getValue()
            handlerViewModelHasImagesFlagGetValue = ViewDataBinding.safeUnbox(handlerViewModelHasImagesFlag != null ? handlerViewModelHasImagesFlag.getValue() : null);
            // read !handlerViewModel.hasImagesFlag.getValue()
            handlerViewModelHasImagesFlagGetValueNot = !handlerViewModelHasImagesFlagGetValue;
        }
        if ((dirty & 0x8L) != 0) {

            // Listeners are set once per full invalidation; onItemClick reads mFaceHandler at
            // click time, so swapping handlers needs no rebind.
            this.backIcon.setOnClickListener(this.mCallback7);
            this.contentLayout.setOnClickListener(this.mCallback8);
        }
        if ((dirty & 0xbL) != 0) {

            ViewBindingAdapters.applyEnabled(this.mboundView2, handlerViewModelHasImagesFlagGetValueNot);
            ViewBindingAdapters.applyEnabled(this.recyclerFaces, handlerViewModelHasImagesFlagGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isBind = true;
        if (BR.handlerViewModel == variableId) {

            setHandlerViewModel((TemplateListViewModel) variable);

        } else if (BR.viewModel == variableId) {

            setFaceHandler((FaceHandlerFragment.ClickHandler) variable);

        } else {

            isBind = false;
        }
        return isBind;
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // localize variables for thread safety
        // faceHandler != null
        boolean faceHandlerJavaLangObjectNull = false;

        switch (viewId) {
            case 1: {
                // A local copy keeps the null check and the call on one handler even if
                // setFaceHandler runs at the same time.
                FaceHandlerFragment.ClickHandler faceHandler = mFaceHandler;
                faceHandlerJavaLangObjectNull = (faceHandler) != (null);
                if (faceHandlerJavaLangObjectNull) {

                    faceHandler.onSelectClick();
                }
                break;
            }
            case 2: {
                FaceHandlerFragment.ClickHandler faceHandler = mFaceHandler;
                faceHandlerJavaLangObjectNull = (faceHandler) != (null);
                if (faceHandlerJavaLangObjectNull) {

                    faceHandler.onMakeClick();
                }
                break;
            }
        }
    }
}
