/*
 * Binds date header rows and image or video thumbnail rows for the local image grid, and holds the
 * multi-select state. In selection mode each thumbnail shows a check box whose changes update
 * selectedPaths and post the count to the fragment's shared view model. Outside selection mode, a
 * card click builds a preview list of every non-video image and hands it to the OnPreviewListener.
 * Selection is capped at 20 paths, and turning selection mode off clears the paths and redraws the
 * grid.
 */
package ui.productimage;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridelor.libbase.media.utils.MediaUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.template.R;
import com.pridelor.template.bean.ImageSectionEntity;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImageSectionAdapter extends BaseSectionQuickAdapter<ImageSectionEntity, BaseViewHolder> {

    /**
     * Holds paths in the order they were selected, without duplicates; getSelectedPaths returns
     * this live list, and the fragment adds to it directly.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private final ProductImageFragment fragment;

    private boolean selectionMode;

    private boolean customStyle;

    private OnPreviewListener previewListener;

    public ImageSectionAdapter(int sectionHeadResId, int layoutResId, @Nullable List<ImageSectionEntity> data, ProductImageFragment fragment) {
        super(sectionHeadResId, layoutResId, data);
        setNormalLayout(layoutResId);
        this.fragment = fragment;
    }

    /**
     * For videos, the duration in milliseconds is shown in seconds: 125000 ms becomes 125, which
     * is formatted as 02:05.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, ImageSectionEntity item) {
        CheckBox checkBox = helper.findView(R.id._cb_check);
        ImageView imageView = helper.findView(R.id.iv_thumb_image);
        if (customStyle) {
            helper.setBackgroundResource(R.id.iv_thumb_image, R.color.main_page_cover_background);
        }
        CardView cardView = helper.findView(R.id.cv_item);
        TextView tvVideoTag = helper.findView(R.id.tv_video_duration);
        String imagePath = item.getImageBean().getImagePath();
        RequestBuilder imageRequest = (RequestBuilder) ImageLoader
                .with(helper.itemView)
                .load(imagePath)
                .thumbnail(0.33f)
                .applyDefaultOptions();

        imageRequest.into(imageView);
        if (imagePath.endsWith(".mp4")) {
            long videoDuration = MediaUtils.getVideoDuration(getContext(), imagePath);

            if (videoDuration > 0) {
                tvVideoTag.setVisibility(View.VISIBLE);
                tvVideoTag.setText(DateUtils.formatElapsedTime(videoDuration / 1000));
            } else {
                tvVideoTag.setVisibility(View.GONE);
            }
        } else {
            tvVideoTag.setVisibility(View.GONE);
        }

        // The listener is attached before setChecked, so restoring a state also calls
        // onCheckChanged; its contains checks make that repeat harmless.
        if (selectionMode) {
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(imagePath, buttonView, isChecked));
            if (selectedPaths != null) {
                if (selectedPaths.contains(item.getImageBean().getImagePath())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }

        cardView.setOnClickListener(v -> onItemClicked(checkBox, imagePath, v));
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    }


    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull ImageSectionEntity item) {
        if (customStyle) {
            helper.setTextColorRes(R.id.tv_time, R.color.main_page_content_title_text_color);
        }
        helper.setText(R.id.tv_time, item.getTime());
    }

    /**
     * At 20 selected paths, checking a new item is refused with a toast, while unchecking is still
     * allowed (20 → 19). Toggling the box reaches onCheckChanged through the listener set in
     * convert.
     */
    private void onItemClicked(CheckBox checkBox, String imagePath, View v) {
        if (selectionMode) {
            if (selectedPaths != null && selectedPaths.size() >= 20 && !checkBox.isChecked()) {
                ToastUtils.showShort(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.image_check_limit));
                return;
            }
            checkBox.setChecked(!checkBox.isChecked());
        } else {
            // Entities without an image bean and paths ending in mp4 are left out, so the preview
            // pages through still images only.
            List<ImagePreviewEntity> imagePreviewEntityList = new ArrayList<>();
            List<ImageSectionEntity> data = getData();
            for (ImageSectionEntity entity : data) {
                if (entity.getImageBean() != null && !entity.getImageBean().getImagePath().endsWith("mp4")) {
                    imagePreviewEntityList.add(new ImagePreviewEntity(entity.getImageBean().getImagePath()));
                }
            }
            dispatchPreview(imagePath, imagePreviewEntityList);
        }
    }

    private void dispatchPreview(String imagePath, List<ImagePreviewEntity> imagePreviewEntityList) {
        if (previewListener != null) {
            previewListener.onPreviewRequested(imagePath, imagePreviewEntityList);
        }
    }

    /**
     * After each change the current size is posted; a third check posts 3, which
     * updateSelectedCount shows on the panel.
     */
    private void onCheckChanged(String path, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!selectedPaths.contains(path)) {
                if (selectedPaths.size() >= 20) {
                    buttonView.setChecked(false);
                    ToastUtils.showShort(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.image_check_limit));
                    return;
                }
                selectedPaths.add(path);
            }
        } else {
            if (selectedPaths.contains(path)) {
                selectedPaths.remove(path);
            }
        }
        if (fragment != null) {
            fragment.getSharedViewModel().selectedIndex.postValue(selectedPaths.size());
        }

    }


    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Only turning selection mode off clears the paths and redraws; turning it on keeps any path
     * already added, and the caller refreshes the rows itself.
     */
    public void setSelectionMode(boolean selectionModel) {
        if (!selectionModel && selectedPaths != null) {
            selectedPaths.clear();
            notifyDataSetChanged();
        }
        this.selectionMode = selectionModel;
    }

    /**
     * Replaces the list reference, so later changes go to the caller's list.
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setOnPreviewListener(OnPreviewListener listener) {
        this.previewListener = listener;
    }

    public void setCustomStyle(boolean customStyle) {
        this.customStyle = customStyle;
    }

    public interface OnPreviewListener {
        void onPreviewRequested(String imagePath, List<ImagePreviewEntity> previewEntities);
    }


}
