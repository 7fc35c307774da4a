/*
 * Implements the cutout binding on top of FragmentCutoutBinding: it maps thirteen views
 * from the root, wires six of them to click listeners, and routes each click to one navigation
 * method of the current ClickHandler. State changes set bits in dirtyFlags under the instance
 * lock and call requestRebind. executeBindings later takes and clears those bits, and attaches the
 * listeners when bit 4 is set. The private constructor ends with invalidateAll, so the first pass
 * always attaches every listener, and a null imageViewModel turns every click into a no-op.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import app.homevideo.listener.ClickListener;
import app.homevideo.listener.ClickListener;
import app.cutout.ui.CutoutFragment.ClickHandler;
import app.home.HomeViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.pririren.photo.pro.R;
import com.youth.banner.Banner;

public class FragmentCutoutBindingImpl extends FragmentCutoutBinding implements ClickListener.BindingCallback {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	// Maps view ids to their slot in the bindings array
	static {
		// Slot numbers must stay below the 13 passed to mapBindings, and each slot's view type
		// must match the cast in the private constructor.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.status_bar_view, 7);
		viewsWithIds.put(R.id.linear, 8);
		viewsWithIds.put(R.id.toolbar, 9);
		viewsWithIds.put(R.id.iv_icon, 10);
		viewsWithIds.put(R.id.banner, 11);
		viewsWithIds.put(R.id.tv_cartoon_face, 12);
	}
	
	/**
	 * Bit 4 requests a full pass and bit 2 marks an imageViewModel change; invalidateAll in the
	 * constructor replaces this all-ones start value with 4.
	 */
	private long dirtyFlags = -1;
	@Nullable
	private final View.OnClickListener clickListener5;
	@Nullable
	private final View.OnClickListener clickListener6;
	@Nullable
	private final View.OnClickListener clickListener3;
	@Nullable
	private final View.OnClickListener clickListener4;
	@Nullable
	private final View.OnClickListener clickListener1;
	@Nullable
	private final View.OnClickListener clickListener2;
	@NonNull
	private final ScrollView scrollView;
	
	public FragmentCutoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
	                                       @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
	}
	
	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copying and clearing under the lock means a bit set by another thread afterwards
			// starts its own later pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Click listeners are only attached on a full rebind
		if ((dirtyFlags & 4) != 0) {
			// Listener number equals the handleClick case: confirmButton gets clickListener1, so a
			// tap runs case 1 and calls openMattingPage.
			this.confirmButton.setOnClickListener(this.clickListener1);
			this.previewImage.setOnClickListener(this.clickListener2);
			this.bottomBar.setOnClickListener(this.clickListener5);
			this.titleText.setOnClickListener(this.clickListener3);
			this.subtitleText.setOnClickListener(this.clickListener6);
			this.footerText.setOnClickListener(this.clickListener4);
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit, including the initial all-ones value, counts as pending.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than OR-ing, so a pending bit 2 is dropped; executeBindings only
			// tests bit 4.
			dirtyFlags = 4;
		}
		requestRebind();
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object value) {
		boolean variableSet = true;
		// A value of the wrong type makes the cast throw; unknown ids leave everything untouched
		// and return false.
		if (BR.click == variableId) {
			setImageViewModel((ClickHandler) value);
		} else if (BR.model == variableId) {
			setCutoutViewModel((HomeViewModel) value);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public void setImageViewModel(@Nullable ClickHandler ImageViewModel) {
		this.imageViewModel = ImageViewModel;
		synchronized (this) {
			// Bit 2 alone does not reattach listeners, but none is needed because handleClick
			// reads imageViewModel at click time.
			dirtyFlags |= 2;
		}
		notifyPropertyChanged(BR.click);
		super.requestRebind();
	}
	
	@Override
	public void setCutoutViewModel(@Nullable HomeViewModel cutoutViewModel) {
		// Only stores the value: no dirty bit, property notification or rebind follows.
		this.cutoutViewModel = cutoutViewModel;
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The binding observes no local fields (the constructor passes 0), so no field change ever
		// asks for a rebind.
		return false;
	}
	
	// Dispatches a click by the listener id given when the listener was created
	@Override
	public final void onItemClick(int id, View view) {
		boolean value1 = false;
		boolean value2 = false;
		boolean value3 = false;
		boolean value4 = false;
		boolean value5 = false;
		boolean value6 = false;
		switch (id) {
			case 1:
				// Reading the field into a local once lets the null check and the call use the
				// same reference even if setImageViewModel runs in between.
				ClickHandler imageViewModel1 = this.imageViewModel;
				if (imageViewModel1 != null) {
					value1 = true;
				}
				if (value1) {
					imageViewModel1.openMattingPage();
				}
				break;
			case 2:
				ClickHandler imageViewModel2 = this.imageViewModel;
				if (imageViewModel2 != null) {
					value2 = true;
				}
				if (value2) {
					imageViewModel2.openEffectPage();
				}
				break;
			case 3:
				ClickHandler imageViewModel3 = this.imageViewModel;
				if (imageViewModel3 != null) {
					value3 = true;
				}
				if (value3) {
					imageViewModel3.openCutoutPickPage();
				}
				break;
			case 4:
				ClickHandler imageViewModel4 = this.imageViewModel;
				if (imageViewModel4 != null) {
					value4 = true;
				}
				if (value4) {
					imageViewModel4.openImageSelectPage();
				}
				break;
			case 5:
				ClickHandler imageViewModel5 = this.imageViewModel;
				if (imageViewModel5 != null) {
					value5 = true;
				}
				if (value5) {
					imageViewModel5.openGalriZaPage();
				}
				break;
			case 6:
				ClickHandler imageViewModel6 = this.imageViewModel;
				if (imageViewModel6 != null) {
					value6 = true;
				}
				if (value6) {
					imageViewModel6.openCameraPage();
				}
				break;
		}
	}
	
	private FragmentCutoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts must match the view types at those slots of the 13-entry array, or
		// construction throws ClassCastException; 0 is the observed local field count.
		super(bindingComponent, root, 0,
				(Banner) bindings[11], (AppCompatImageView) bindings[10],
				(AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2],
				(ConstraintLayout) bindings[8], (LinearLayoutCompat) bindings[5], (View) bindings[7],
				(MaterialToolbar) bindings[9], (TextView) bindings[3], (TextView) bindings[6],
				(TextView) bindings[12], (TextView) bindings[4]);
		// Tags are cleared once the views are held in fields.
		this.confirmButton.setTag(null);
		this.previewImage.setTag(null);
		this.bottomBar.setTag(null);
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		this.footerText.setTag(null);
		// Records this binding on the root view so the binding can be found from that view later.
		setRootTag(root);
		// The listeners must exist before invalidateAll, because the pass it triggers attaches
		// these fields to the views.
		this.clickListener5 = new ClickListener(this, 5);
		this.clickListener6 = new ClickListener(this, 6);
		this.clickListener3 = new ClickListener(this, 3);
		this.clickListener4 = new ClickListener(this, 4);
		this.clickListener1 = new ClickListener(this, 1);
		this.clickListener2 = new ClickListener(this, 2);
		// Sets bit 4 and requests a rebind, so the first executeBindings attaches all six
		// listeners.
		invalidateAll();
	}
}
