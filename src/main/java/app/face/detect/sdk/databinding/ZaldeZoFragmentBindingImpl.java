/*
 * Keeps five views of a camera screen in step with a FaceCaptureState and routes their clicks to a
 * BeautyActions handler. Setters and LiveData callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the views whose inputs changed. The state's frontDone and aligned LiveData are observed under
 * local field ids 0 and 1, which onFieldChange maps back to flag bits. Click listeners are created
 * once in the constructor, and each carries a source id that onCallbackClick turns into a handler
 * call.
 */
package app.face.detect.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.face.detect.sdk.generated.callback.BeautyClickListener;
import app.face.detect.sdk.generated.callback.ClickCallback;

public class ZaldeZoFragmentBindingImpl extends CameraMainBinding implements ClickCallback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = null;
	}

	// listeners
	@Nullable
	private final View.OnClickListener mCallback4;
	@Nullable
	private final View.OnClickListener mCallback2;
	@Nullable
	private final View.OnClickListener mCallback3;
	@Nullable
	private final View.OnClickListener mCallback1;

	public ZaldeZoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings collects the layout's 5 views into an array. The private constructor casts
		// its entries by index, so the array order must match the layout.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private ZaldeZoFragmentBindingImpl
		(DataBindingComponent bindingComponent, View root, Object[] bindingImpl) {
		// 2 is the number of observed local fields, matching ids 0 and 1 used by
		// updateLiveDataRegistration in executeBindings.
		super(bindingComponent, root, 2, (ConstraintLayout) bindingImpl[0], (AppCompatImageView) bindingImpl[2], (TextView) bindingImpl[1], (TextView) bindingImpl[3], (TextView) bindingImpl[4]);
		// The tags only marked the views for mapBindings; clearing them leaves each view's tag
		// slot free.
		rootLayout.setTag(null);
		switchImage.setTag(null);
		fpsText.setTag(null);
		levelText.setTag(null);
		statusText.setTag(null);
		setRootTag(root);
		// listeners
		mCallback4 = new BeautyClickListener(this, 4);
		mCallback2 = new BeautyClickListener(this, 2);
		mCallback3 = new BeautyClickListener(this, 3);
		mCallback1 = new BeautyClickListener(this, 1);
		// Runs after the field initializer, so it replaces the all-ones start value with the 0x10
		// bit alone and schedules the first full bind.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assignment rather than OR. 0x10 alone makes every branch of executeBindings run,
			// because the 0x15 and 0x16 masks both include it.
			mDirtyFlags = 0x10L;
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
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Returns false for any other id, so the caller can tell that the variable does not belong
		// to this layout. A value of the wrong type fails the cast with ClassCastException.
		if (facedetect.sdk.FaceDetectCodes.CAMERA_MODEL == variableId) {
			setCameraModel((zaldezo.FaceCaptureState) variable);
		} else if (facedetect.sdk.FaceDetectCodes.FACE_MODEL == variableId) {
			setFaceModel((zaldezo.ZaldeZoFragment.BeautyActions) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setCameraModel(@Nullable zaldezo.FaceCaptureState CameraModel) {
		this.cameraModel = CameraModel;
		synchronized (this) {
			// 0x4 is in both 0x15 and 0x16, so a new state object re-reads both LiveData fields
			// and moves both observers over to it.
			mDirtyFlags |= 0x4L;
		}
		int bindingApi = facedetect.sdk.FaceDetectCodes.CAMERA_MODEL;
		notifyPropertyChanged(bindingApi);
		super.requestRebind();
	}

	@Override
	public void setFaceModel(@Nullable zaldezo.ZaldeZoFragment.BeautyActions FaceModel) {
		this.faceModel = FaceModel;
		synchronized (this) {
			// No step of executeBindings tests 0x8. A new handler still takes effect because
			// onCallbackClick reads faceModel on every click.
			mDirtyFlags |= 0x8L;
		}
		int bindingApi = facedetect.sdk.FaceDetectCodes.FACE_MODEL;
		notifyPropertyChanged(bindingApi);
		super.requestRebind();
	}

	/**
	 * @return true if any property of cameraModel.frontDone changed.
	 */
	private boolean onChangeViewModelFlag(MutableLiveData<Boolean> ModelFlag, int fieldId) {
		// Only a whole-value change, reported as ALL, marks frontDone dirty; any other field id
		// returns false and requests no rebind.
		if (fieldId == facedetect.sdk.FaceDetectCodes.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * @return true if any property of cameraModel.aligned changed.
	 */
	private boolean onChangeViewModelLiveData(MutableLiveData<Boolean> ModelLiveData, int fieldId) {
		if (fieldId == facedetect.sdk.FaceDetectCodes.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	/**
	 * @param localFieldId index of the observed live data (0: frontDone, 1: aligned)
	 * @param object       the observed object that changed
	 * @param fieldId      id of the property that changed
	 *
	 * @return true if the change marked the bindings dirty.
	 */
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the index given to updateLiveDataRegistration; any unknown index reports
		// no change.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelFlag((MutableLiveData<Boolean>) object, fieldId);
			case 1 :
				return onChangeViewModelLiveData((MutableLiveData<Boolean>) object, fieldId);
		}
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Taking and clearing the flags under the lock means a change that arrives while views
			// are being updated sets fresh bits for the next pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		LiveData<Boolean> cameraModelFrontDone = null;
		Boolean cameraModelFrontDoneGetValue = null;
		boolean androidxDatabindingViewDataBindingSafeUnboxCameraModelFrontDoneGetValue = false;
		LiveData<Boolean> cameraModelAligned = null;
		Boolean cameraModelAlignedGetValue = null;
		boolean cameraModelAlignedValue = false;
		boolean androidxDatabindingViewDataBindingSafeUnboxCameraModelFrontDone = false;
		zaldezo.FaceCaptureState cameraModel = this.cameraModel;

		// Example: a frontDone change sets only 0x1, so this branch runs, the 0x16 branches are
		// skipped, and fpsText keeps its current state.
		if ((dirtyFlags & 0x15L) != 0) {


			if (cameraModel != null) {
				// read cameraModel.frontDone
				cameraModelFrontDone = cameraModel.frontDone;
			}
			// Registering null drops any earlier observer, so a null cameraModel or null frontDone
			// stops updates from the old LiveData.
			updateLiveDataRegistration(0, cameraModelFrontDone);


			if (cameraModelFrontDone != null) {
				// read cameraModel.frontDone.getValue()
				cameraModelFrontDoneGetValue = cameraModelFrontDone.getValue();
			}

			// read androidx.databinding.ViewDataBinding.safeUnbox(cameraModel.frontDone.getValue())
			androidxDatabindingViewDataBindingSafeUnboxCameraModelFrontDone = androidx.databinding.ViewDataBinding.safeUnbox(cameraModelFrontDoneGetValue);
			// read !androidx.databinding.ViewDataBinding.safeUnbox(cameraModel.frontDone.getValue())
			androidxDatabindingViewDataBindingSafeUnboxCameraModelFrontDoneGetValue = androidx.databinding.ViewDataBinding.safeUnbox((androidxDatabindingViewDataBindingSafeUnboxCameraModelFrontDone) ? false : true);
		}
		if ((dirtyFlags & 0x16L) != 0) {


			if (cameraModel != null) {
				// read cameraModel.aligned
				cameraModelAligned = cameraModel.aligned;
			}
			updateLiveDataRegistration(1, cameraModelAligned);


			if (cameraModelAligned != null) {
				// read cameraModel.aligned.getValue()
				cameraModelAlignedGetValue = cameraModelAligned.getValue();
			}

			// read androidx.databinding.ViewDataBinding.safeUnbox(cameraModel.aligned.getValue())
			cameraModelAlignedValue = androidx.databinding.ViewDataBinding.safeUnbox(cameraModelAlignedGetValue);
		}
		// Listeners are set only on full binds, which means the first pass after invalidateAll.
		if ((dirtyFlags & 0x10L) != 0) {

			this.switchImage.setOnClickListener(mCallback2);
			this.fpsText.setOnClickListener(mCallback1);
			this.levelText.setOnClickListener(mCallback3);
			this.statusText.setOnClickListener(mCallback4);
		}
		if ((dirtyFlags & 0x16L) != 0) {

			// fpsText is enabled exactly when aligned is true; a null value counts as false
			// through safeUnbox.
			com.pridelor.libbase.binding.ViewBindingAdapters.applyEnabled(this.fpsText, cameraModelAlignedValue);
		}
		if ((dirtyFlags & 0x15L) != 0) {

			// The two views take opposite values. Before frontDone holds a value it unboxes to
			// false, so levelText is enabled and statusText disabled; once it is true they swap.
			com.pridelor.libbase.binding.ViewBindingAdapters.applyEnabled(this.levelText, androidxDatabindingViewDataBindingSafeUnboxCameraModelFrontDoneGetValue);
			com.pridelor.libbase.binding.ViewBindingAdapters.applyEnabled(this.statusText, androidxDatabindingViewDataBindingSafeUnboxCameraModelFrontDone);
		}
	}

	@Override
	public final void onCallbackClick(int sourceId, View callbackView) {
		switch (sourceId) {
			case 1: {
				zaldezo.ZaldeZoFragment.BeautyActions faceModel = this.faceModel;
				// Clicks that arrive while no handler is set are dropped without any effect.
				if (faceModel != null) {
					faceModel.onFpsTextClick();
				}
				break;
			}
			case 2: {
				zaldezo.ZaldeZoFragment.BeautyActions faceModel = this.faceModel;
				if (faceModel != null) {
					faceModel.onSwitchImageClick();
				}
				break;
			}
			case 3: {
				zaldezo.ZaldeZoFragment.BeautyActions faceModel = this.faceModel;
				if (faceModel != null) {
					faceModel.onLevelTextClick();
				}
				break;
			}
			case 4: {
				zaldezo.ZaldeZoFragment.BeautyActions faceModel = this.faceModel;
				if (faceModel != null) {
					faceModel.onStatusTextClick();
				}
				break;
			}
		}
	}

	// dirty flags: 0x1 cameraModel.frontDone, 0x2 cameraModel.aligned, 0x4 cameraModel,
	// 0x8 faceModel, 0x10 all bindings
	private long mDirtyFlags = 0xffffffffffffffffL;
}
