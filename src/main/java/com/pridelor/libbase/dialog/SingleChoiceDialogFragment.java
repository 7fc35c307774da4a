/*
 * Builds a MaterialDialog from fragment arguments, with a title, a single-choice list that
 * preselects the item at KEY_INDEX, and a cancel button. Picking an item passes its text to the
 * optional ItemSelectListener and then dismisses the fragment. KEY_ARRAY must be set, since the
 * array is wrapped in a list with no null check.
 */
package com.pridelor.libbase.dialog;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pridelor.libbase.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.base.activity.PermissionDialogFragment;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

/**
 * 单选弹框
 */
public class SingleChoiceDialogFragment extends PermissionDialogFragment {

    private static final String TAG = SingleChoiceDialogFragment.class.getSimpleName();

    public static final String KEY_TITLE = "ARGUMENTS_TITLE";
    public static final String KEY_ARRAY = "ARGUMENTS_ARRAY";
    public static final String KEY_INDEX = "ARGUMENTS_INDEX";
    private boolean cancelable;
    private ItemSelectListener listener;


    public static SingleChoiceDialogFragment newInstance() {
        return new SingleChoiceDialogFragment();
    }

    @Override
    public String getChinesePageName() {
        return "单选框弹窗";
    }


    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String title = getStringArgument(KEY_TITLE);
        String[] array = getStringArrayArgument(KEY_ARRAY);
        // Arrays.asList returns a fixed-size view, so the items are copied into an ArrayList
        // before being passed to listItemsSingleChoice.
        int index = getIntArgument(KEY_INDEX);
        MaterialDialog materialDialog = new MaterialDialog(requireContext(), MaterialDialog.getDEFAULT_BEHAVIOR())
                .title(null, title);
        //默认单选菜单
        DialogSingleChoiceExtKt.listItemsSingleChoice(
                materialDialog, null, new ArrayList<>(Arrays.asList(array)), null, index,
                false, -1, -1,
                (dialog, index1, text) -> onItemSelected(dialog, index1, text)
        ).negativeButton(null, getString(R.string.dialog_text_cancel), null);
        return materialDialog;
    }

    /**
     * The clicked position is ignored; only the item text reaches the listener, which runs before
     * the fragment is dismissed.
     */
    private Unit onItemSelected(MaterialDialog dialog, Integer index, CharSequence text) {
        if (listener != null) {
            listener.onSelect(text.toString());
        }
        dismiss();
        return null;
    }


    /**
     * The base class sets outside-touch cancel from this before showing, which would make the
     * dialog cancelable again.
     */
    @Override
    public boolean isCanceledOnTouchOutside() {
        return isCancelable();
    }

    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        setCancelable(cancelable);
    }

    public void setListener(ItemSelectListener l) {
        listener = l;
    }


    public interface ItemSelectListener {
        void onSelect(String text);

    }

}
