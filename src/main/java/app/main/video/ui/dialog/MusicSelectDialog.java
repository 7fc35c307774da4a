/*
 * Full-screen dialog that hosts MusicCategoryFragment for picking music and reports the result to
 * a MusicSelectListener. The chosen value arrives through useUrl on MusicPageViewModel, which is
 * obtained from the activity scope rather than the dialog. Any non-empty value is forwarded to the
 * listener and closes the dialog. The listener's onDismiss fires on every dismissal, including
 * right after a selection.
 */
package app.main.video.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pridelor.libvideo.R;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.music.list.MusicCategoryFragment;
import app.music.list.MusicPageViewModel;

public class MusicSelectDialog extends PermissionDialogFragment {
    public static int initialValue = 1;
    public static int dialogCount = 0;
    private MusicSelectListener selectionListener;
    /**
     * The selection result is read from this model's useUrl instead of from the child fragment
     * directly.
     */
    private MusicPageViewModel activityViewModel;
    private Observer<String> resultObserver;
    private EditStateViewModel fragmentViewModel;

    private void showEditFragment() {
        MusicCategoryFragment fragment = MusicCategoryFragment.newInstance();
        // The child fragment goes into the dialog's own container through the child fragment
        // manager, so it is removed together with the dialog.
        getChildFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Null and empty strings are ignored, so clearing useUrl never triggers a selection or a
     * dismiss.
     */
    private void onMusicPicked(String it) {
        if (!TextUtils.isEmpty(it)) {
            if (selectionListener != null) {
                selectionListener.onMusicSelected(it);
            }
            dismissAllowingStateLoss();
        }
    }

    private void initObserver() {
        // The observer is kept in a field so onDestroyView can detach the same instance.
        resultObserver = this::onMusicPicked;
        // LiveData hands its latest value to a newly active observer, so a non-empty useUrl
        // already present when the view is created is handled at once as a pick.
        activityViewModel.useUrl.observe(getViewLifecycleOwner(), resultObserver);
    }

    public static MusicSelectDialog newInstance(){
        return new MusicSelectDialog();
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // The DismissAction instance is exposed to the layout as dismissAction, letting a view in
        // the layout close the dialog.
        return new ViewModelItem(R.layout.dialog_music_select, BR.viewModel, fragmentViewModel).putExtra(BR.dismissAction, new DismissAction());
    }

    @Override
    public void initViewModel() {
        fragmentViewModel = getFragmentViewModel(EditStateViewModel.class);
        activityViewModel = getActivityViewModel(MusicPageViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (resultObserver != null) {
            activityViewModel.useUrl.removeObserver(resultObserver);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Called for every way the dialog closes, so after a pick the listener receives
        // onMusicSelected first and then onDismiss.
        super.onDismiss(dialog);
        if (selectionListener != null) {
            selectionListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The window exists once onStart runs, so it is sized here to the full display metrics;
        // getActivity() and getDialog() are assumed non-null at this point.
        getDialog().getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showEditFragment();
        initObserver();
    }

    public void setSelectionListener(MusicSelectListener listener) {
        this.selectionListener = listener;
    }

    public MusicSelectListener getSelectionListener() {
        return selectionListener;
    }

    public interface MusicSelectListener {
        void onMusicSelected(String musicPath);

        void onDismiss();
    }

    /**
     * Inner, non-static class, so dismissDialog acts on the enclosing dialog instance.
     */
    public class DismissAction {
        public void dismissDialog() {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public String getChinesePageName() {
        return "音乐选择弹框";
    }
}
