package app.face.detect.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

/**
 * Typed view holder for the level slider row included in the beauty camera screen: the level
 * seek bar and the hold-to-compare button.
 */
public abstract class BeautyIncludeBinding extends ViewDataBinding {
	public final SeekBar levelSeekBar;

	public final ImageView compareButton;

	public BeautyIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount,
			SeekBar levelSeekBar, ImageView compareButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.levelSeekBar = levelSeekBar;
		this.compareButton = compareButton;
	}
}
