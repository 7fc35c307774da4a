/*
 * Declares the typed view holder for the beauty_layout_camera_beautify layout. It holds five views
 * filled in by a concrete subclass's constructor and two @Bindable variables whose setters that
 * subclass supplies. Instances are created only through the static inflate and bind overloads.
 * These pass this layout id to ViewDataBinding and fall back to
 * DataBindingUtil.getDefaultComponent when no component is given.
 */
package app.face.detect.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lormerex.facedetect.sdk.R;

/**
 * "ViewBinding" for {@code beauty_layout_camera_beautify.xml}
 */
public abstract class BeautyLayoutCameraBeautifyBinding extends ViewDataBinding {

	@NonNull
	public final AppCompatImageView beautyIcon;

	@NonNull
	public final TextView beautyLabel;

	@NonNull
	public final TextView valueLabel;

	@NonNull
	public final AppCompatImageView arrowIcon;

	/**
	 * Typed as a plain View, so only View methods are available on it without a cast.
	 */
	@NonNull
	public final View divider;

	@Bindable
	public zaldezo.FaceCaptureState viewModel;

	@Bindable
	public zaldezo.ZaldeZoFragment.BeautyActions listener;

	public BeautyLayoutCameraBeautifyBinding(Object _bindingComponent, View _root,
			int _localFieldCount, AppCompatImageView beautyIcon, TextView beautyLabel,
			TextView valueLabel, AppCompatImageView arrowIcon, View divider) {
		// _localFieldCount tells the base class how many observed objects this binding tracks by
		// local id.
		super(_bindingComponent, _root, _localFieldCount);
		this.beautyIcon = beautyIcon;
		this.beautyLabel = beautyLabel;
		this.valueLabel = valueLabel;
		this.arrowIcon = arrowIcon;
		this.divider = divider;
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
	public static BeautyLayoutCameraBeautifyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Attaching requires a non-null parent; when attachToParent is false, the parent only
		// supplies layout params.
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static BeautyLayoutCameraBeautifyBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static BeautyLayoutCameraBeautifyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent,
			@Nullable Object component) {
		return ViewDataBinding.<BeautyLayoutCameraBeautifyBinding>inflateInternal(inflater, R.layout.beauty_layout_camera_beautify, parent, attachToParent, component);
	}

	@Deprecated
	@NonNull
	public static BeautyLayoutCameraBeautifyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// Inflates with no parent and leaves the root unattached, so no container layout params
		// apply.
		return ViewDataBinding.<BeautyLayoutCameraBeautifyBinding>inflateInternal(inflater, R.layout.beauty_layout_camera_beautify, null, false, component);
	}

	public static BeautyLayoutCameraBeautifyBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static BeautyLayoutCameraBeautifyBinding bind(@NonNull View view,
			@Nullable Object component) {
		// Returns the binding built for the given root view of this layout, resolved by layout id.
		return (BeautyLayoutCameraBeautifyBinding)bind(component, view, R.layout.beauty_layout_camera_beautify);
	}
}
