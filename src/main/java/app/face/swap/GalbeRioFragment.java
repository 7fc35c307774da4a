/*
 * Shows the progress screen for one face-swap job. It takes the template chosen in the
 * activity-scoped GalriZaViewModel and starts the swap in onCreate. In onViewCreated it draws
 * the template cover and subscribes to that model's LiveData for the upload result, progress,
 * readiness, query failure and query result. Each one-shot event is reset to null once handled, so
 * a re-created view does not replay it. Errors end in dialogs that either retry or navigate up.
 * initViewModel must have set both view models before onCreate and getDataBindingConfig use them.
 */
package app.face.swap;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.pridelor.galriza.R;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;
import com.pridelor.galriza.http.entity.FaceQueryEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ScreenUtils;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.galriza.config.store.GalriZaViewModel;
import app.galriza.config.store.RequestCodes;
import com.brivirix.photo.pro.BR;
import app.databinding.FaceHandlingFragmentBinding;
import app.result.TaskResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GalbeRioFragment extends BaseFragment {

    private static final String TAG = GalbeRioFragment.class.getSimpleName();

    public static GalbeRioFragment newInstance() {
        return new GalbeRioFragment();
    }

    /**
     * Activity-scoped model that owns the swap job and every LiveData this screen observes; the
     * fragment only starts, cancels and reacts.
     */
    private GalriZaViewModel activityViewModel;
    private GalbeRioViewModel fragmentViewModel;
    private FaceHandlingFragmentBinding binding;
    private GalriZaTemplateEntity template;
    /**
     * Kept as fields, unlike the other observers, so onDestroyView can detach exactly these two.
     */
    private Observer<TaskResult> uploadObserver;
    private Observer<Integer> progressObserver;
    /**
     * Created on the first upload result whose code is not 513 and reused afterwards, so repeated
     * failures reshow one dialog instead of stacking new ones; a true galriZaReady dismisses
     * it.
     */
    private AlertDialog errorDialog;

    @Override
    public ViewModelItem getDataBindingConfig() {
        // fragmentViewModel is bound under CODE_26 and the click handler under CODE_VIEW_MODEL; if
        // initViewModel has not run yet, a null model is bound.
        return new ViewModelItem(R.layout.face_handling_fragment, RequestCodes.CODE_26, fragmentViewModel)
                .putExtra(BR.viewModel, new GalbeRioClickHandler());
    }

    @Override
    public void initViewModel() {
        activityViewModel = getActivityViewModel(GalriZaViewModel.class);
        fragmentViewModel = getFragmentViewModel(GalbeRioViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The template is read once. With no template no swap starts, and onViewCreated also skips
        // the cover image, so the screen only waits on its observers.
        this.template = activityViewModel.getTemplateEntity();
        if (this.template != null) {
            // 开始执行换脸操作
            startGalbeRio();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (uploadObserver != null) {
            // Clearing the result before detaching means the next view that observes uploadResult
            // does not get the old failure at once, since LiveData hands its latest value to each
            // new observer.
            activityViewModel.fusionFailure.setValue(null);
            activityViewModel.fusionFailure.removeObserver(uploadObserver);
        }
        if (progressObserver != null) {
            activityViewModel.progress.removeObserver(progressObserver);
        }
    }

    @Override
    public String getChinesePageName() {
        return "换脸处理中页面";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarDarkFalse();
        // 设置返回按钮
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
        // The cast requires the base class to have inflated face_handling_fragment, as declared in
        // getDataBindingConfig.
        binding = (FaceHandlingFragmentBinding) getBinding();
        if (template != null) {
            // One 8dp transform is applied both to plain bitmaps and, through the drawable
            // transformation, to ImageDrawable results, so either kind of cover gets rounded
            // corners.
            RoundedCorners roundCornerTransform = new RoundedCorners(ScreenUtils.dipToPx(mActivity, 8f));
            Glide.with(binding.backImage)
                    .load(template.getCoverImage())
                    .transform(roundCornerTransform)
                    .transform(GifDrawable.class, new GifDrawableTransformation(roundCornerTransform))
                    .into(binding.backImage);
        }
        this.uploadObserver = new Observer<TaskResult>() {
            @Override
            public void onChanged(TaskResult taskResult) {
                // Null is the reset value written in onDestroyView, so it triggers no dialog.
                if (taskResult == null) {
                    return;
                }
                // Every code except 513 is treated as retryable and reuses the cached dialog,
                // whose positive button restarts the swap. 513 builds a fresh dialog each time,
                // with only a cancel button that leaves the screen.
                if (taskResult.getCode() != 513) {
                    // 上传失败
                    if (errorDialog == null) {
                        errorDialog = new AlertDialog.Builder(mActivity)
                                .setCancelable(false)
                                .setMessage(R.string.text_upload_photo_error)
                                .setPositiveButton(R.string.text_retry, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startGalbeRio();
                                    }
                                })
                                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        nav().navigateUp();
                                    }
                                }).create();
                    }
                    errorDialog.show();
                } else {
                    new AlertDialog.Builder(mActivity)
                            .setCancelable(false)
                            .setMessage(R.string.text_upload_photo_error_true)
                            .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    nav().navigateUp();
                                }
                            }).show();
                }
            }
        };
        activityViewModel.fusionFailure.observe(getViewLifecycleOwner(), uploadObserver);
        this.progressObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Null updates are skipped because updateProgress takes an int, and unboxing null
                // would throw.
                if (integer != null) {
                    updateProgress(integer);
                }
            }
        };
        activityViewModel.progress.observe(getViewLifecycleOwner(), progressObserver);
        activityViewModel.galriZaReady.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    // Reset before acting, so the true value is used once and is not delivered
                    // again to a later observer.
                    activityViewModel.galriZaReady.setValue(null);
                    dismissErrorDialog();
                }
            }
        });
        activityViewModel.queryFailure.observe(getViewLifecycleOwner(), new Observer<TaskResult>() {
            @Override
            public void onChanged(TaskResult taskResult) {
                if (taskResult != null) {
                    activityViewModel.queryFailure.setValue(null);
                    QLog.logDebug("FaceActivityViewModel", "mTemplateViewModel.facQueryError");
                    // Any failure resets the face-making state to null before a dialog is shown.
                    activityViewModel.setIsFaceMaking(null);
                    // Code 1 shows a fixed network-error text and every other code shows
                    // text_swap_face_error. Both dialogs are non-cancelable and their only button
                    // navigates up.
                    if (taskResult.getCode() == 1) {
                        new AlertDialog.Builder(mActivity)
                                .setCancelable(false)
                                .setMessage("网络出错，请稍后重试")
                                .setPositiveButton(R.string.text_dialog_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        nav().navigateUp();
                                    }
                                }).show();
                        return;
                    }
                    new AlertDialog.Builder(mActivity)
                            .setCancelable(false)
                            .setMessage(R.string.text_swap_face_error)
                            .setPositiveButton(R.string.text_dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    nav().navigateUp();
                                }
                            }).show();
                }
            }
        });
        activityViewModel.queryResult.observe(getViewLifecycleOwner(), new Observer<FaceQueryEntity>() {
            @Override
            public void onChanged(FaceQueryEntity faceQueryEntity) {
                if (faceQueryEntity != null) {
                    // Consumed at once, so a re-created view never re-runs the navigation below
                    // for the same result.
                    activityViewModel.queryResult.setValue(null);
                    // 状态码为 7 时跳转到保存页面
                    if (faceQueryEntity.getJobStatusCode() == 7) {
                        // This screen is popped first, so going back from the save screen skips
                        // the finished progress screen.
                        nav().popBackStack();
                        nav().navigate(R.id.showFaceSaveFragment);
                    }
                }
            }
        });
    }

    private void updateProgress(int value) {
        // Progress can arrive before onViewCreated assigns binding; such values are dropped, not
        // queued, and the next update sets the bar again.
        if (binding == null) {
            return;
        }
        binding.progressBar.setProgressCompat(value, true);
    }

    private void startGalbeRio() {
        // Called from onCreate and from the error dialog's retry button; each call asks the shared
        // model to start a swap again.
        activityViewModel.startSwapFace();
    }

    private void cancelGalbeRio() {
        // Guards calls made before initViewModel has assigned the model.
        if (activityViewModel != null) {
            activityViewModel.cancelGalriZa();
        }
    }

    private void showCancelDialog() {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.text_cacel_work_question)
                .setPositiveButton(R.string.text_dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The job is cancelled first and the screen is left afterwards. The
                        // negative button has no listener, so it only closes the dialog.
                        cancelGalbeRio();
                        nav().navigateUp();
                    }
                }).setNegativeButton(R.string.text_cancel, null).show();
    }

    private void dismissErrorDialog() {
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    public void notifyFaceReady() {
        // postValue hands the value to the main thread, so this works from any thread; if several
        // values are posted before that runs, only the last one is delivered.
        getBaseViewModel().isReadyLiveData.postValue(true);
    }

    public class GalbeRioClickHandler {

        /**
         * This retry posts faceReady on the base view model instead of calling startGalbeRio,
         * which is what the error dialog's retry button does.
         */
        public void onRetry() {
            notifyFaceReady();
        }

        public void onCancel() {
            showCancelDialog();
        }
    }

}
