package com.pririren.photo.pro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.R;

/**
 * Typed view holder for the fragment_determine layout: the captured picture and the buttons of the
 * confirm page (cancel, save, edit, beautify), bound to the page's view model and click handler.
 */
public abstract class FragmentDetermineBinding extends ViewDataBinding {
	public final ImageView imageView;

	public final Button cancelButton;

	public final Button saveButton;

	public final Button editButton;

	public final Button beautifyButton;

	@Bindable
	public app.photo.studio.main.ui.nav.DetermineViewModel viewModel;

	@Bindable
	public com.pririren.photo.pro.ui.camera.DetermineFragment.ClickHandler clickHandler;

	public FragmentDetermineBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView,
			Button cancelButton, Button saveButton, Button editButton, Button beautifyButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imageView = imageView;
		this.cancelButton = cancelButton;
		this.saveButton = saveButton;
		this.editButton = editButton;
		this.beautifyButton = beautifyButton;
	}

	public abstract void setViewModel(@Nullable app.photo.studio.main.ui.nav.DetermineViewModel viewModel);

	public abstract void setClickHandler(
			@Nullable com.pririren.photo.pro.ui.camera.DetermineFragment.ClickHandler clickHandler);
}
