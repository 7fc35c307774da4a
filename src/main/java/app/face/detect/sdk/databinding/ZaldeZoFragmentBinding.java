/*
 * Declares the typed view holder for the beauty_camera_fragment layout. A concrete subclass
 * receives the views through the constructor and stores them in public final fields. The two
 * @Bindable variables, viewModel and listener, have abstract setters that the subclass supplies.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id, which build the concrete class. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent.
 */
package app.face.detect.sdk.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aiworks.view.AspectFrameLayout;
import com.lormerex.facedetect.sdk.R;

/**
 * "ViewBinding" for {@code beauty_camera_fragment.xml}
 */
public abstract class ZaldeZoFragmentBinding extends ViewDataBinding {

	@NonNull
	public final SeekBar faceSeekBar;

	@NonNull
	public final Switch beautySwitch;

	@NonNull
	public final Switch beautyToggle;

	@NonNull
	public final SeekBar smoothSeekBar;

	@NonNull
	public final AppCompatImageView previewImage;

	@NonNull
	public final Button actionButton;

	@NonNull
	public final AspectFrameLayout aspectLayout;

	@NonNull
	public final GLSurfaceView previewSurface;

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final FrameLayout contentFrame;

	/**
	 * Binding of an included layout, built together with this one, rather than a plain view.
	 */
	@NonNull
	public final BeautyIncludeBinding includedBeautify;

	@NonNull
	public final TextView valueText;

	@NonNull
	public final LinearLayout controlsLayout;

	@NonNull
	public final AppCompatImageView backImage;

	@NonNull
	public final ImageView cameraImage;

	@NonNull
	public final LinearLayout bottomLayout;

	@NonNull
	public final Button switchCameraButton;

	@NonNull
	public final SurfaceView cameraSurface;

	/**
	 * getViewModel returns this field directly. Writes go through the abstract setViewModel, so
	 * the concrete class decides how a change is applied to the views.
	 */
	@Bindable
	public zaldezo.FaceCaptureState viewModel;

	@Bindable
	public zaldezo.ZaldeZoFragment.BeautyActions listener;

	public ZaldeZoFragmentBinding(Object _bindingComponent, View _root,
			int _localFieldCount, SeekBar faceSeekBar, Switch beautySwitch, Switch beautyToggle,
			SeekBar smoothSeekBar, AppCompatImageView previewImage, Button actionButton,
			AspectFrameLayout aspectLayout, GLSurfaceView previewSurface,
			ConstraintLayout rootLayout, TextView titleText, FrameLayout contentFrame,
			BeautyIncludeBinding includedBeautify, TextView valueText,
			LinearLayout controlsLayout, AppCompatImageView backImage, ImageView cameraImage,
			LinearLayout bottomLayout, Button switchCameraButton, SurfaceView cameraSurface) {
		// _localFieldCount sizes the base class's table of observed objects. It must cover every
		// local field id the subclass registers.
		super(_bindingComponent, _root, _localFieldCount);
		this.faceSeekBar = faceSeekBar;
		this.beautySwitch = beautySwitch;
		this.beautyToggle = beautyToggle;
		this.smoothSeekBar = smoothSeekBar;
		this.previewImage = previewImage;
		this.actionButton = actionButton;
		this.aspectLayout = aspectLayout;
		this.previewSurface = previewSurface;
		this.rootLayout = rootLayout;
		this.titleText = titleText;
		this.contentFrame = contentFrame;
		this.includedBeautify = includedBeautify;
		this.valueText = valueText;
		this.controlsLayout = controlsLayout;
		this.backImage = backImage;
		this.cameraImage = cameraImage;
		this.bottomLayout = bottomLayout;
		this.switchCameraButton = switchCameraButton;
		this.cameraSurface = cameraSurface;
	}

	@Nullable
	public zaldezo.FaceCaptureState getViewModel() {
		return viewModel;
	}

	public abstract void setViewModel(@Nullable zaldezo.FaceCaptureState viewModel);

	@Nullable
	public zaldezo.ZaldeZoFragment.BeautyActions getListener() {
		return listener;
	}

	public abstract void setListener(
			@Nullable zaldezo.ZaldeZoFragment.BeautyActions listener);

	@NonNull
	public static ZaldeZoFragmentBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is needed only when attachToParent is true. The default component supplies any
		// custom binding adapters.
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ZaldeZoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ZaldeZoFragmentBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent,
			@Nullable Object component) {
		// inflateInternal inflates the layout and builds the binding class that the data-binding
		// registry holds for this layout id.
		return ViewDataBinding.<ZaldeZoFragmentBinding>inflateInternal(inflater, R.layout.beauty_camera_fragment, parent, attachToParent, component);
	}

	@Deprecated
	@NonNull
	public static ZaldeZoFragmentBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// No parent is given, so the root is inflated without container layout params and left
		// unattached.
		return ViewDataBinding.<ZaldeZoFragmentBinding>inflateInternal(inflater, R.layout.beauty_camera_fragment, null, false, component);
	}

	public static ZaldeZoFragmentBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ZaldeZoFragmentBinding bind(@NonNull View view,
			@Nullable Object component) {
		// The static ViewDataBinding.bind finds the binding class by layout id; the view passed
		// must be the root of this layout.
		return (ZaldeZoFragmentBinding)bind(component, view, R.layout.beauty_camera_fragment);
	}
}
