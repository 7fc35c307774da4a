/*
 * Shows one page of the welcome guide. newInstance stores a WelcomeData in the arguments,
 * initViewModel copies it into the fragment's ChildViewModel, and onViewCreated draws it. Clicks
 * are not acted on here; they are published to the WelcomeViewModel shared with the activity,
 * where WelcomeFragmentDialog observes them. A page with a video starts playback on resume, but
 * while isShowPrivacy is true it waits until PrivacyCallback reports onPrivacyFinished.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBinding;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeData;
import com.pridelor.libbase.callback.PrivacyCallback;

import java.lang.ref.WeakReference;

import app.base.activity.AppLocalConfig;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;

/**
 *description： 引导页子页面UI
 */
public class WelcomeChildFragment extends BaseFragment {

    private WelcomeChildFragmentBinding binding;
    private ChildViewModel              childViewModel;
    /**
     * Scoped to the activity, so it is the same instance that WelcomeFragmentDialog observes.
     */
    private WelcomeViewModel            activityViewModel;

    public static      WelcomeChildFragment newInstance(WelcomeData data) {
        Bundle args = new Bundle();
        args.putSerializable("welcomeData", data);
        WelcomeChildFragment fragment = new WelcomeChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getChinesePageName() {
        return "引导页子页面";
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Passes childViewModel as the bound variable, so it depends on initViewModel having
        // already assigned it.
        return new ViewModelItem(R.layout.welcome_child_fragment, BR.viewModel, childViewModel);
    }

    @Override
    public void initViewModel() {
        childViewModel = getFragmentViewModel(ChildViewModel.class);
        activityViewModel = getActivityViewModel(WelcomeViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reads back the value newInstance wrote under the same welcomeData key. Without
            // arguments, pageData stays null and bindView draws nothing and sets no click
            // listeners.
            WelcomeData welcomeData = (WelcomeData) arguments.getSerializable("welcomeData");
            childViewModel.pageData = welcomeData;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The privacy check keeps the video from starting while isShowPrivacy is true; in that
        // case the listener set here starts it instead. Only pages with a video
        // resource make the view visible, so pages without one never play.
        if ((!AppLocalConfig.getInstance().isShowPrivacy()) && binding.videoView.getVisibility() == View.VISIBLE) {
            binding.videoView.start();
        } else if (AppLocalConfig.getInstance().isShowPrivacy()) {
            // 隐私弹窗显示时，待其回调后再播放视频
            PrivacyCallback.getInstance().setListener(newPrivacyListener(this));
        }
    }

    private static PrivacyCallback.Listener newPrivacyListener(WelcomeChildFragment fragment) {
        final WeakReference<WelcomeChildFragment> ref = new WeakReference<>(fragment);
        return new PrivacyCallback.Listener() {
            @Override
            public void onPrivacyFinished() {
                WelcomeChildFragment page = ref.get();
                if (page != null && page.getView() != null && page.binding.videoView != null) {
                    page.binding.videoView.start();
                }
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (WelcomeChildFragmentBinding) getBinding();
        bindView();
    }

    private void bindView() {
        if (childViewModel.pageData != null) {
            binding.rootLayout.setBackgroundColor(mActivity.getResources().getColor(childViewModel.pageData.getBackgroundColorResId()));
            binding.backgroundImage.setImageResource(childViewModel.pageData.getBackgroundIconResId());
            binding.bottomButton.setText(childViewModel.pageData.getBottomBtText());
            if (!TextUtils.isEmpty(childViewModel.pageData.getRightTopText())) {
                binding.rightTopText.setVisibility(View.VISIBLE);
                binding.rightTopText.setText(childViewModel.pageData.getRightTopText());
            }
            // Optional controls keep their layout state unless the data supplies them: the corner
            // text needs non-empty text, and the corner icon needs a non-zero resource id.
            if (childViewModel.pageData.getLeftTopIconResId() != 0) {
                binding.leftTopIcon.setVisibility(View.VISIBLE);
                binding.leftTopIcon.setImageResource(childViewModel.pageData.getLeftTopIconResId());
            }
            if (childViewModel.pageData.getVideoResId() != 0) {
                binding.videoView.setVisibility(View.VISIBLE);
                binding.videoView.setVideoURI(Uri.parse("android.resource://" + mActivity.getPackageName() + "/" + childViewModel.pageData.getVideoResId()));
                binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                    }
                });
            }

            binding.bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Publishes the trimmed button label, not a page index. The dialog tells next
                    // from complete by comparing this text with the welcome_next_text and
                    // welcome_complete_text strings.
                    activityViewModel.bottomButtonClick.setValue(binding.bottomButton.getText().toString().trim());
                }
            });

            binding.rightTopText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityViewModel.rightTopClick.setValue(binding.rightTopText.getText().toString().trim());
                }
            });

            binding.leftTopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Publishes the icon resource id. The dialog only checks that it is non-null
                    // and then closes.
                    activityViewModel.leftTopClick.setValue(childViewModel.pageData.getLeftTopIconResId());
                }
            });

        }
    }



    @NonNull
    @Override
    public String getPageDescribe() {
        return "WelcomeChildFragment";
    }
}
