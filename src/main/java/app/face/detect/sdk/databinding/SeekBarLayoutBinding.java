/*
 * Binds the views of the seekbar_layout resource into one immutable holder. inflate builds the
 * view tree and hands its root to bind. bind looks up each child by id, stops at the first one
 * that is absent, and otherwise passes every view to the private constructor. The root is kept
 * twice, as the private root returned by getRoot and as the public seekBarLayout field; both are
 * the same SeekBarLinearLayout object. A holder exists only after every lookup has succeeded.
 */
package app.face.detect.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aiworks.view.SeekBarLinearLayout;
import com.lormerex.facedetect.sdk.R;

/**
 * "ViewBinding" for {@code seekbar_layout.xml}
 */
public final class SeekBarLayoutBinding implements ViewBinding {

	/**
	 * Same object as root: bind casts the root view itself instead of searching for a child with
	 * an id.
	 */
	@NonNull
	public final SeekBarLinearLayout seekBarLayout;

	@NonNull
	public final RadioButton beautyAll;

	@NonNull
	public final RadioButton bigEye;

	@NonNull
	public final RadioButton bigNose;

	@NonNull
	public final SeekBar blurAmount;

	@NonNull
	public final RadioButton brightEye;

	@NonNull
	public final RadioButton brightRed;

	@NonNull
	public final RadioButton brightWhite;

	@NonNull
	public final RadioButton detailEye;

	@NonNull
	public final RadioButton detailNose;

	@NonNull
	public final TextView level;

	@NonNull
	public final RadioGroup levelSelector;

	@NonNull
	public final RadioButton smallFace;

	@NonNull
	public final RadioButton smoothFace;

	@NonNull
	private final SeekBarLinearLayout root;

	private SeekBarLayoutBinding(@NonNull SeekBarLinearLayout root,
			@NonNull RadioButton beautyAll, @NonNull RadioButton bigEye,
			@NonNull RadioButton bigNose, @NonNull SeekBar blurAmount,
			@NonNull SeekBarLinearLayout seekBarLayout, @NonNull RadioButton brightEye,
			@NonNull RadioButton brightRed, @NonNull RadioButton brightWhite,
			@NonNull RadioButton detailEye, @NonNull RadioButton detailNose,
			@NonNull TextView level, @NonNull RadioGroup levelSelector,
			@NonNull RadioButton smallFace, @NonNull RadioButton smoothFace) {
		this.root = root;
		this.beautyAll = beautyAll;
		this.bigEye = bigEye;
		this.bigNose = bigNose;
		this.blurAmount = blurAmount;
		this.seekBarLayout = seekBarLayout;
		this.brightEye = brightEye;
		this.brightRed = brightRed;
		this.brightWhite = brightWhite;
		this.detailEye = detailEye;
		this.detailNose = detailNose;
		this.level = level;
		this.levelSelector = levelSelector;
		this.smallFace = smallFace;
		this.smoothFace = smoothFace;
	}

	@Override
	@NonNull
	public SeekBarLinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static SeekBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root gets no layout params from a container and is
		// attached nowhere.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static SeekBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always passes false for attaching, so the view is added explicitly below. This way bind
		// receives the layout's own root; inflating with attach set to true would return the
		// parent instead.
		View root = inflater.inflate(R.layout.seekbar_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SeekBarLayoutBinding bind(@NonNull View rootView) {
		int id;
		// Labeled block: a failed lookup breaks out with id still holding the id being searched,
		// which the code after the block turns into the error message. Lookups run in a fixed
		// order, so when several views are absent only the first in this order is reported.
		missingId: {
			id = R.id.beauty_all;
			RadioButton beautyAll = (RadioButton) rootView.findViewById(id);
			if (beautyAll == null) {
				break missingId;
			}

			id = R.id.big_eye;
			RadioButton bigEye = (RadioButton) rootView.findViewById(id);
			if (bigEye == null) {
				break missingId;
			}

			id = R.id.big_nose;
			RadioButton bigNose = (RadioButton) rootView.findViewById(id);
			if (bigNose == null) {
				break missingId;
			}

			id = R.id.blur_amount;
			SeekBar blurAmount = (SeekBar) rootView.findViewById(id);
			if (blurAmount == null) {
				break missingId;
			}

			// The cast assumes the layout's root is a SeekBarLinearLayout; a root of another type
			// fails here with ClassCastException, before the remaining lookups run.
			SeekBarLinearLayout seekBarLayout = (SeekBarLinearLayout) rootView;

			id = R.id.bright_eye;
			RadioButton brightEye = (RadioButton) rootView.findViewById(id);
			if (brightEye == null) {
				break missingId;
			}

			id = R.id.bright_red;
			RadioButton brightRed = (RadioButton) rootView.findViewById(id);
			if (brightRed == null) {
				break missingId;
			}

			id = R.id.bright_white;
			RadioButton brightWhite = (RadioButton) rootView.findViewById(id);
			if (brightWhite == null) {
				break missingId;
			}

			id = R.id.detail_eye;
			RadioButton detailEye = (RadioButton) rootView.findViewById(id);
			if (detailEye == null) {
				break missingId;
			}

			id = R.id.detail_nose;
			RadioButton detailNose = (RadioButton) rootView.findViewById(id);
			if (detailNose == null) {
				break missingId;
			}

			id = R.id.level;
			TextView level = (TextView) rootView.findViewById(id);
			if (level == null) {
				break missingId;
			}

			id = R.id.level_selector;
			RadioGroup levelSelector = (RadioGroup) rootView.findViewById(id);
			if (levelSelector == null) {
				break missingId;
			}

			id = R.id.small_face;
			RadioButton smallFace = (RadioButton) rootView.findViewById(id);
			if (smallFace == null) {
				break missingId;
			}

			id = R.id.smooth_face;
			RadioButton smoothFace = (RadioButton) rootView.findViewById(id);
			if (smoothFace == null) {
				break missingId;
			}

			// The root is passed both as root and as seekBarLayout, so getRoot() and the public
			// field always refer to the same view.
			return new SeekBarLayoutBinding((SeekBarLinearLayout) rootView, beautyAll, bigEye,
					bigNose, blurAmount, seekBarLayout, brightEye, brightRed, brightWhite, detailEye,
					detailNose, level, levelSelector, smallFace, smoothFace);
		}
		// Reached only when a lookup returned null. getResourceName turns the numeric id into its
		// package:type/entry name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
