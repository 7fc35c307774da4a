/*
 * Shows the templates one page at a time in a vertical pager beside a list of the user's face
 * images, and starts a face-swap job for the template on screen. In onCreate the template list is
 * taken from the activity view model's payload and the start index from the "position" argument.
 * The pager then opens at that index, and its page listener keeps selectedTemplate, the toolbar
 * title, the use count and the VIP mark in step with the visible page. Tapping a face image makes
 * its path the upload path in the activity view model, and starting a job is only allowed once
 * that path is set. Only one video plays at a time: the page listener, onStart and onStop start or
 * stop the VideoView inside currentItemView.
 */
package com.pridelor.galriza.ui.handler;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.OrientationHelper;

import com.pridelor.galriza.R;
import com.pridelor.galriza.bean.FaceImageBean;
import com.pridelor.galriza.exception.RoutTypeException;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;
import com.pridelor.galriza.http.entity.RoutTypeEntity;
import com.pridelor.galriza.ui.view.layoutmanager.ViewPagerLayoutManager;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.ToastUtils;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.galriza.config.api.GalriZaApi;
import com.brivirix.photo.pro.BR;
import app.galriza.config.store.GalriZaViewModel;
import app.galriza.ui.template.TemplateListViewModel;
import app.galriza.ui.template.adapter.ImageAdapter;
import app.galriza.ui.template.adapter.TemplateVideoAdapter;
import app.face.listener.FaceProcessListener;
import app.galriza.limitnum.LimitNumDialog;
import app.galriza.facetip.FaceTipDialog;
import face.select.dialog.SelectDialog;
import app.vip.tipdialog.VipTipDialog;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.databinding.FaceHandlerFragmentBinding;

import java.util.List;
import java.util.Objects;

import qcom.common.QApiResult;

/**
 * 换脸详情预览
 *
 */
public class FaceHandlerFragment extends BaseFragment {
    private static final String TAG = FaceHandlerFragment.class.getSimpleName();

    /**
     * Scoped to the activity, so what is written here (upload path, template entity, visited
     * template ids) is shared beyond this fragment and outlives it.
     */
    private GalriZaViewModel activityViewModel;
    /**
     * Scoped to this fragment; holds the template list, the selected index, the face images and
     * the purchase state.
     */
    private TemplateListViewModel fragmentViewModel;

    private FaceHandlerFragmentBinding binding;
    private TemplateVideoAdapter templateAdapter;
    private ImageAdapter faceImageAdapter;
    /**
     * The page whose video is playing, set when a page settles; onStart and onStop act on it, and
     * before the first page is laid out it is null so they do nothing.
     */
    private View currentItemView;
    private String categoryId;

    /**
     * Template on the visible page, set in selectTemplateAt; while it is null, onMakeClick does
     * nothing once its first two checks have passed.
     */
    private GalriZaTemplateEntity selectedTemplate;
    /**
     * Action view of the count menu item; it is null until onToolbarMenuCreated runs, and until
     * then selectTemplateAt skips the count text.
     */
    private TextView countView;

    /**
     * Handed to the layout through the CLICK_HANDLER extra in getDataBindingConfig, so the
     * layout's buttons call these methods.
     */
    public class ClickHandler {

        public void onSelectClick() {
            showImageSourceChooser();
        }

        /**
         * Checks run in a fixed order: permission, a job already running, then purchase, VIP login
         * and the remote route check; each earlier one can end the click.
         */
        public void onMakeClick() {

            // When this returns true the click is dropped, and the user must tap again after
            // answering the permission request.
            if (requestReadPhoneStatePermissionOnResult()) {
                return;
            }

            // Only one job may run: while one is processing, a dialog offers to open the handling
            // screen instead of starting another.
            if (activityViewModel.isProcessing()) {
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.text_making_look)
                        .setMessage(R.string.text_making_look_finish)
                        .setPositiveButton(R.string.text_looking_progress, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    nav().navigate(R.id.showFaceHandlingFragment);
                                } catch (Exception e) {
                                }
                            }
                        })
                        .setNegativeButton(R.string.text_another_waiting, null)
                        .show();
                return;
            }

            GalriZaTemplateEntity template = selectedTemplate;
            if (null != template) {
                // A purchased state skips every other check; otherwise a VIP template needs a
                // logged-in user, and all other cases go to the remote route check.
                if (fragmentViewModel.isPurchased()) {
                    onTemplateChosen(template);
                } else {
                    if (template.isVip()) {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            new VipEntryBanner().handleClick(mActivity);
                            return;
                        }
                    }
                    checkPayAndProceed(template);
                }
            }
        }

    }

    /**
     * Chains two dialogs in the child fragment manager: confirming the tip dialog opens the select
     * dialog, whose onChooseOther opens the camera screen and whose onCancel opens the album
     * screen with args built from false.
     */
    private void showImageSourceChooser() {
        FaceTipDialog.newInstance().setListener(new FaceTipDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                SelectDialog.newInstance().setListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onChooseOther() {
                        nav().navigate(R.id.showFaceCameraFragment);
                    }

                    @Override
                    public void onCancel() {
                        //选择图片
                        nav().navigate(R.id.showFaceAlbumFragment, AlbumSelectorFragment.buildChooseArgs(false));
                    }
                }).showDialog(getChildFragmentManager());
            }
        }).showDialog(getChildFragmentManager());
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.menu_galriza_count;
    }


    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds the layout to fragmentViewModel under VIEW_MODEL and to a new ClickHandler.
        return new ViewModelItem(R.layout.face_handler_fragment, BR.handlerViewModel, fragmentViewModel).putExtra(BR.viewModel, new ClickHandler());
    }

    @Override
    public void initViewModel() {
        // onCreate and onViewCreated both read these fields, so they must be assigned before
        // either of those runs.
        activityViewModel = getActivityViewModel(GalriZaViewModel.class);
        fragmentViewModel = getFragmentViewModel(TemplateListViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, the template list, the index and categoryId are all left untouched.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Unchecked cast: the payload must be a List of templates, or later reads of the list
            // will throw.
            fragmentViewModel.templates = (List<GalriZaTemplateEntity>) activityViewModel.payload;
            // Bundle.getInt returns 0 when the key is missing, so the pager then opens on the
            // first template.
            int position = arguments.getInt("position");
            fragmentViewModel.setSelectedIndex(position);
            categoryId = arguments.getString("categoryId");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setStatusBarDarkFalse();
        // binding must be set before initTemplatePager and initFaceList read its views, and the
        // observers come last because they write to faceImageAdapter.
        binding = (FaceHandlerFragmentBinding) getBinding();
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
        initTemplatePager();
        initFaceList();
        fragmentViewModel.loadImages(activityViewModel.getCurrentUploadPath());
        initObserver();
    }

    @Override
    public String getChinesePageName() {
        return "换脸详情预览页";
    }

    private void initObserver() {
        // Every emission hides the loading indicator; a null or empty list is otherwise ignored,
        // so the adapter keeps its previous rows.
        fragmentViewModel.images.observe(getViewLifecycleOwner(), new Observer<List<FaceImageBean>>() {
            @Override
            public void onChanged(List<FaceImageBean> lists) {
                hideUpLoading();
                if (null != lists && !lists.isEmpty()) {
                    // When no upload path is set, for example after clearFilterText removed it,
                    // the first image becomes the upload path.
                    if (TextUtils.isEmpty(activityViewModel.getCurrentUploadPath())) {
                        activityViewModel.setUploadPath(lists.get(0).getPath());
                    }
                    faceImageAdapter.setList(lists);
                }
            }
        });
        fragmentViewModel.selectionChanged.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value redraws every face row; false only hides the loading indicator.
                hideUpLoading();
                if (aBoolean && faceImageAdapter != null) {
                    faceImageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initTemplatePager() {

        templateAdapter = new TemplateVideoAdapter(activityViewModel.getFusionHelper());

        // Rows are matched by template id, so getId must not be null on the old item;
        // Objects.equals on the entities decides whether a row rebinds.
        templateAdapter.setDiffCallback(new DiffUtil.ItemCallback<GalriZaTemplateEntity>() {

            @Override
            public boolean areItemsTheSame(@NonNull GalriZaTemplateEntity oldItem, @NonNull GalriZaTemplateEntity newItem) {
                return oldItem.getId().equals(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull GalriZaTemplateEntity oldItem, @NonNull GalriZaTemplateEntity newItem) {
                return Objects.equals(oldItem, newItem);
            }
        });

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(mActivity, OrientationHelper.VERTICAL);
        layoutManager.setPageListener(new FaceProcessListener() {

            // Only the upper bound is checked, so position must not be negative; with 5 items,
            // position 5 is ignored and nothing changes.
            private void selectTemplateAt(int position) {
                if (null != templateAdapter) {
                    List<GalriZaTemplateEntity> templateList = templateAdapter.getData();

                    if (templateList.size() > position) {
                        GalriZaTemplateEntity template = templateList.get(position);
                        selectedTemplate = template;

                        setToolbarTitle(template.getName());

                        if (null != countView) {
                            countView.setText(getString(R.string.use_count_hint, template.getBrowse()));
                        }

                        // Posted to contentLayout so the VIP mark is updated after any pending
                        // layout pass instead of during this callback.
                        binding.contentLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.vipMark.setVisibility(template.isVip()?View.VISIBLE:View.GONE);
                            }
                        });
                        // Every template that is shown is reported by id to the activity view
                        // model, including revisits.
                        activityViewModel.addTemplate(template.getId());
                    }
                }
            }

            // Runs after the first layout: child 0 is treated as the visible page and its video
            // starts, then the selection uses the stored index, because child indexes do not match
            // adapter positions.
            @Override
            public void onCancel() {
                QLog.logDebug(TAG, "onInitComplete");
                //第一次初始化
                View itemView = binding.recyclerTemplates.getChildAt(0);
                if (null != itemView) {
                    currentItemView = itemView;
                    VideoView videoView = itemView.findViewById(R.id.video_view);
                    if (null != videoView) {
                        videoView.setVisibility(View.VISIBLE);
                        videoView.start();
                    }
                }
                selectTemplateAt(fragmentViewModel.getSelectedIndex());
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                QLog.logDebug(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // The pause and resume hooks frame each page change: onResult pauses the outgoing
                // page and this resumes before the new video starts.
                onPageResume();
                View itemView = binding.recyclerTemplates.getChildAt(0);
                if (null != itemView) {
                    currentItemView = itemView;
                    VideoView videoView = itemView.findViewById(R.id.video_view);
                    if (null != videoView) {
                        videoView.setVisibility(View.VISIBLE);
                        videoView.start();
                    }
                }

                selectTemplateAt(position);
            }

            // Releases the page leaving the screen by stopping its video, hiding it and showing
            // the cover image in its place.
            @Override
            public void onResult(boolean isNext, int position) {
                onPagePause();
                QLog.logDebug(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // Moving forward, the outgoing page is still child 0; moving back, it is child 1.
                // For example, scrolling from page 3 to 2 stops child 1.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                View itemView = binding.recyclerTemplates.getChildAt(index);
                if (null != itemView) {
                    VideoView videoView = itemView.findViewById(R.id.video_view);
                    View coverView = itemView.findViewById(R.id.cover);
                    if (null != videoView) {
                        videoView.stopPlayback();
                        videoView.setVisibility(View.GONE);
                    }
                    if (null != coverView) {
                        coverView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        binding.recyclerTemplates.setLayoutManager(layoutManager);

        // Requested before the adapter is attached so the first layout opens on the selected index
        // rather than the top.
        binding.recyclerTemplates.scrollToPosition(fragmentViewModel.getSelectedIndex());

        binding.recyclerTemplates.setAdapter(templateAdapter);

        List<GalriZaTemplateEntity> templates = fragmentViewModel.templates;
        if (null != templates) {
            try {
                // A failure here is only printed, which leaves the pager empty with no template
                // selected.
                templateAdapter.setList(templates);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onToolbarMenuCreated(Menu menu) {
        final MenuItem menuItem = menu.findItem(R.id.menu_face_fusion_count);

        // From this point the count text is shown; tapping it forwards to onToolbarMenuItemClick.
        countView = menuItem.getActionView().findViewById(R.id.tv_face_fusion_count);
        countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarMenuItemClick(menuItem);
            }
        });
    }


    @Override
    public void onToolbarMenuItemClick(MenuItem item) {

    }

    /**
     * Three outcomes: no face images opens the image chooser, images but no upload path shows a
     * toast, and otherwise the template is stored in the activity view model and the handling
     * screen opens.
     */
    private void onTemplateChosen(GalriZaTemplateEntity template) {
        if (fragmentViewModel.hasImages()) {
            //有换脸图片时，先判断是否已选择图片，再进入制作页面
            if (TextUtils.isEmpty(activityViewModel.getCurrentUploadPath())) {
                ToastUtils.showShortResource(mActivity, R.string.text_select_face_picture);
            } else {
                activityViewModel.setTemplateEntity(template);
                try {
                    nav().navigate(R.id.showFaceHandlingFragment);
                } catch (Exception e) {
                }
            }
        } else {
            //没有换脸图片，弹框提示去选择图片
            showImageSourceChooser();
        }
    }

    /**
     * Shows the loading indicator and asks the server for a route type for the template's model
     * id; both callbacks hide it again before acting.
     */
    private void checkPayAndProceed(GalriZaTemplateEntity template) {
        showUpLoading();
        QLog.logDebug(TAG, "count : " + template.getMemberLimit());
        GalriZaApi.checkRouteType(template.getModelId(), new ApiCallback<QApiResult<RoutTypeEntity>, RoutTypeEntity>(new SimpleCallBack<RoutTypeEntity>() {

            @Override
            public void onSuccess(RoutTypeEntity result) {
                hideUpLoading();
                QLog.logDebug(TAG, "routType on success");
                // The reply can arrive after the fragment has been removed, and then no dialog or
                // navigation is started.
                if (!isAdded()) {
                    return;
                }
                if (null != result) {
                    QLog.logDebug(TAG, "RoutTypeEntity : " + result.toString());
                    // Route type 0 continues as if purchased; 1 shows the VIP tip for VIP
                    // templates or the limit dialog with the member limit; 2 opens the VIP entry
                    // banner; any other value does nothing.
                    if (result.getPayRouteType() == 0) {
                        onTemplateChosen(template);
                    } else if (result.getPayRouteType() == 1) {
                        if (template.isVip()) {
                            VipTipDialog.newInstance().showDialog(getChildFragmentManager());
                        } else {
                            LimitNumDialog.newInstance(template.getMemberLimit()).showDialog(getChildFragmentManager());
                        }
                    } else if (result.getPayRouteType() == 2) {
                        new VipEntryBanner().handleClick(mActivity);
                    }
                } else {
                    //如果是 null，崩溃上报
                    CrashReportUtil.reportException(new RoutTypeException("RoutTypeEntity = null"));
                }
            }

            @Override
            public void onError(ApiException exception) {
                hideUpLoading();
                //有异常出来
                if (null != exception) {
                    // The toast joins the server message with the retry hint; a null exception
                    // shows nothing and reports nothing.
                    ToastUtils.showShort(mActivity, exception.getMessage() + mActivity.getResources().getString(R.string.exception_retry_hint));
                    CrashReportUtil.reportException(new RoutTypeException(exception.getMessage()));
                }
            }
        }) {
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != templateAdapter) {
            // Redraws every template row when the fragment returns to the foreground.
            templateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideUpLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes only currentItemView's video; the other pages keep their covers.
        playCurrentVideo();
    }

    private void playCurrentVideo() {
        if (null != currentItemView) {
            VideoView videoView = currentItemView.findViewById(R.id.video_view);
            if (null != videoView) {
                videoView.setVisibility(View.VISIBLE);
                videoView.start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the video and shows the cover but does not call stopPlayback, unlike onResult, so
        // onStart can resume the same view.
        stopCurrentVideo();
    }

    private void stopCurrentVideo() {
        if (null != currentItemView) {
            VideoView videoView = currentItemView.findViewById(R.id.video_view);
            View cover = currentItemView.findViewById(R.id.cover);
            if (null != videoView) {
                videoView.setVisibility(View.GONE);
            }
            if (null != cover) {
                cover.setVisibility(View.VISIBLE);
            }
        }
    }


    private void initFaceList() {

        faceImageAdapter = new ImageAdapter();
        faceImageAdapter.setDiffCallback(new DiffUtil.ItemCallback<FaceImageBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull FaceImageBean oldItem, @NonNull FaceImageBean newItem) {
                // Face images are identified by path, so two beans with the same path count as the
                // same row.
                return oldItem.getPath().equals(newItem.getPath());
            }

            @Override
            public boolean areContentsTheSame(@NonNull FaceImageBean oldItem, @NonNull FaceImageBean newItem) {
                return Objects.equals(oldItem, newItem);
            }
        });
        binding.recyclerFaces.setAdapter(faceImageAdapter);
        faceImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int adapterPosition) {
                // Tapping the image that is already selected does nothing; otherwise the view
                // model marks the new one and the upload path follows it, and the list is scrolled
                // back to its start.
                FaceImageBean item = (FaceImageBean) adapter.getItem(adapterPosition);
                if (null != item && !item.isSelected()) {
                    String source = item.getPath();
                    fragmentViewModel.selectImage(source);
                    activityViewModel.setUploadPath(source);

                    binding.recyclerFaces.scrollToPosition(0);
                }
            }
        });
        faceImageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int adapterPosition) {
                // Deletion only runs once the user confirms; the loading indicator shown here is
                // hidden by the images or uploadFinished observer.
                FaceImageBean item = (FaceImageBean) adapter.getItem(adapterPosition);
                new AlertDialog.Builder(mActivity).setTitle(R.string.text_dialog_tip)
                        .setMessage(R.string.text_dialog_remove_image)
                        .setPositiveButton(R.string.text_dialog_remove, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除人像，如果不为空则继续
                                if (null != item) {
                                    showUpLoading();
                                    // Clearing the upload path first lets the images observer set
                                    // the new first image as the upload path after the deletion.
                                    if (item.isSelected()) {
                                        //删除的是当前选中的图片，清空上传路径
                                        clearFilterText();
                                    }

                                    fragmentViewModel.deleteImage(item);
                                }
                            }
                        })
                        .setNegativeButton(R.string.text_cancel, null)
                        .show();
                // Returning false reports the long press as unhandled to the adapter.
                return false;
            }
        });
    }


    /**
     * Empties the upload path in the activity view model, so no face counts as chosen until
     * another is picked or the images observer assigns one.
     */
    private void clearFilterText() {
        activityViewModel.setUploadPath("");
    }
}
