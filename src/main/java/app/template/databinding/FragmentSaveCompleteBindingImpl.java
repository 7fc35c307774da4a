/*
 * Binding for fragment_save_complete: maps its views to FragmentSaveCompleteBinding and wires the
 * four share buttons to the fragment's share handler (WeChat friend, WeChat moments, QQ, more).
 */
package app.template.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivirix.photo.pro.BR;
import com.pridelor.template.R;

import app.ui.savecomplete.SaveCompleteFragment;

/**
 * The share buttons are held only by this class, and their clicks go to whatever handler is set
 * when the click happens. executeBindings binds nothing from the variables.
 */
public class FragmentSaveCompleteBindingImpl extends FragmentSaveCompleteBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings puts each id's view at the index given here in the bindings array, and the
        // root sits at index 0. Indices 1 to 7 go to the superclass fields, and 8 to 11 become the
        // private share views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_label, 2);
        sViewsWithIds.put(R.id.tv_message, 3);
        sViewsWithIds.put(R.id.tv_hint, 4);
        sViewsWithIds.put(R.id.tv_left_button, 5);
        sViewsWithIds.put(R.id.iv_share_icon, 6);
        sViewsWithIds.put(R.id.video_container, 7);
        sViewsWithIds.put(R.id.tv_share_wechat, 8);
        sViewsWithIds.put(R.id.tv_share_moments, 9);
        sViewsWithIds.put(R.id.tv_share_qq, 10);
        sViewsWithIds.put(R.id.tv_share_more, 11);
    }
    @NonNull
    private final View shareWeChat;
    @NonNull
    private final View shareMoments;
    @NonNull
    private final View shareQq;
    @NonNull
    private final View shareMore;
    @Nullable
    private Object mViewModel;
    /**
     * Read at click time, not at bind time, so a handler set after construction still works. While
     * it is null, share clicks do nothing.
     */
    @Nullable
    private SaveCompleteFragment.ShareHandler mHandler;

    public FragmentSaveCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the eleven views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSaveCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.pridelor.poster.ui.view.detailcontainer.DetailVideoContainer) bindings[7]
            );
        // Clears the tag that layout processing left on the root. setRootTag below then stores
        // this binding on the root, so bind() can find it again.
        this.rootLayout.setTag(null);
        this.shareWeChat = (View) bindings[8];
        this.shareMoments = (View) bindings[9];
        this.shareQq = (View) bindings[10];
        this.shareMore = (View) bindings[11];
        // Each listener checks mHandler on every click, so setting the handler later needs no
        // rebind.
        this.shareWeChat.setOnClickListener(v -> {
            if (mHandler != null) {
                mHandler.shareToWeChatFriend();
            }
        });
        this.shareMoments.setOnClickListener(v -> {
            if (mHandler != null) {
                mHandler.shareToWeChatCircle();
            }
        });
        this.shareQq.setOnClickListener(v -> {
            if (mHandler != null) {
                mHandler.shareToQq();
            }
        });
        this.shareMore.setOnClickListener(v -> {
            if (mHandler != null) {
                mHandler.shareToMore();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because there is only one group of bindings.
                // requestRebind schedules executeBindings, which clears the bit again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for viewModel and handler. A handler value of the wrong type throws
        // ClassCastException from the cast. No rebind is requested because no view depends on
        // either variable.
        if (BR.viewModel == variableId) {
            mViewModel = variable;
            return true;
        }
        if (BR.handler == variableId) {
            mHandler = (SaveCompleteFragment.ShareHandler) variable;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound here; clearing the flags is what makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
