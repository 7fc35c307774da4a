/*
 * Binds a sectioned grid of time-grouped media items, with header rows showing a time label and
 * item rows showing a thumbnail. In normal mode, tapping an item hands the tapped path and a list
 * of all loaded non-mp4 paths to the preview listener. In selection mode each row shows a
 * checkbox. Toggling a checkbox adds or removes its path in selectedPaths and posts the new count
 * to the product fragment's view model. Tapping a row checks or unchecks its box, and no more than
 * 20 paths can be selected. Leaving selection mode clears the selection and rebinds the rows.
 */
package app.ui.product.list;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.product.ProductFragment;
import com.pridelor.libbase.media.utils.MediaUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import java.util.ArrayList;
import java.util.List;

import app.homevideo.bean.TimeItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SelectableImageAdapter extends BaseSectionQuickAdapter<TimeItem, BaseViewHolder> {

    private final ProductFragment productFragment;
    /**
     * Paths in the order they were checked; onItemCheckChanged keeps out duplicates, and the list
     * is shared by reference through getSelectedPaths and setSelectedPaths.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private OnPreviewListener previewListener;
    private boolean selectionMode;
    private boolean useDarkStyle;

    public SelectableImageAdapter(int itemLayoutId, int spanCount, @Nullable List<TimeItem> data,
            ProductFragment productFragment) {
        super(itemLayoutId, spanCount, data);
        setNormalLayout(spanCount);
        this.productFragment = productFragment;
    }

    /**
     * Called by the checkbox listener set in convert; the count is posted even when nothing
     * changed, e.g. checking a path already in the list re-posts the same size.
     */
    private void onItemCheckChanged(String path, CompoundButton compoundButton, boolean checked) {
        if (checked) {
            if (!selectedPaths.contains(path)) {
                if (selectedPaths.size() >= 20) {
                    compoundButton.setChecked(false);
                    ToastUtils.showShort(productFragment.getActivity(),
                            productFragment.getActivity().getResources().getString(R.string.image_check_limit));
                    return;
                }
                selectedPaths.add(path);
            }
        } else {
            if (selectedPaths.contains(path)) {
                selectedPaths.remove(path);
            }
        }
        if (productFragment != null) {
            productFragment.getMainViewModel().selectedCount.postValue(selectedPaths.size());
        }
    }

    private void onItemClick(CheckBox cb, String path, View view) {
        if (selectionMode) {
            // At most 20 items may be selected
            if (selectedPaths != null && selectedPaths.size() >= 20) {
                // At the limit only unchecking goes through, so with 20 selected, tapping a
                // checked row frees a slot while tapping an unchecked one shows the toast.
                if (!cb.isChecked()) {
                    ToastUtils.showShort(productFragment.getActivity(),
                            productFragment.getActivity().getResources().getString(R.string.image_check_limit));
                    return;
                }
            }
            // Toggling fires the checkbox listener, which updates selectedPaths and the count.
            cb.setChecked(!cb.isChecked());
        } else {
            // The preview list covers every loaded item, not just the tapped one, skipping rows
            // with no media and paths ending in "mp4".
            List<ImagePreviewEntity> list = new ArrayList<>();
            List<TimeItem> data = getData();
            for (TimeItem timeItem : data) {
                if (timeItem.getContent() != null) {
                    if (!timeItem.getContent().getValue().endsWith("mp4")) {
                        list.add(new ImagePreviewEntity(timeItem.getContent().getValue()));
                    }
                }
            }
            notifyPreview(path, list);
        }
    }

    private void notifyPreview(String path, List<ImagePreviewEntity> list) {
        if (previewListener != null) {
            previewListener.onPreview(path, list);
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TimeItem timeItem) {
        final CheckBox cbCheck = helper.findView(R.id._cb_check);
        final ImageView imageView = helper.findView(R.id.iv_thumb_image);
        if (useDarkStyle) {
            helper.setBackgroundResource(R.id.iv_thumb_image, R.color.main_page_cover_background);
        }
        final CardView cardItem = helper.findView(R.id.cv_item);
        final String path = timeItem.getContent().getValue();
        final TextView tvVideoDuration = helper.findView(R.id.tv_video_duration);

        ((RequestBuilder) Glide.with(helper.itemView)
                .load(path)
                .thumbnail(0.33F)
                .centerCrop())
                .into(imageView);

        // The duration is divided by 1000 before formatting, so a value of 75000 shows as 01:15.
        if (path.endsWith(".mp4")) {
            long duration = MediaUtils.getVideoDuration(getContext(), path);
            if (duration > 0) {
                tvVideoDuration.setVisibility(View.VISIBLE);
                tvVideoDuration.setText(DateUtils.formatElapsedTime(duration / 1000));
            } else {
                tvVideoDuration.setVisibility(View.GONE);
            }
        } else {
            tvVideoDuration.setVisibility(View.GONE);
        }

        // The listener is attached before setChecked, so restoring a row's state calls
        // onItemCheckChanged, which leaves the list unchanged but posts the count again.
        if (selectionMode) {
            cbCheck.setOnCheckedChangeListener((compoundButton, b) -> onItemCheckChanged(path, compoundButton,b));
            if (selectedPaths != null) {
                if (selectedPaths.contains(timeItem.getContent().getValue())) {
                    cbCheck.setChecked(true);
                } else {
                    cbCheck.setChecked(false);
                }
            }
        }

        cardItem.setOnClickListener(v -> onItemClick(cbCheck, path, v));
        cbCheck.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull TimeItem timeBean) {
        if (useDarkStyle) {
            helper.setTextColorRes(R.id.tv_time, R.color.main_page_content_title_text_color);
        }
        helper.setText(R.id.tv_time, timeBean.getTime());
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Turning the mode on does not rebind rows, so checkboxes appear only when rows are next
     * bound; turning it off clears the shared list and rebinds every row.
     */
    public void setSelectionMode(boolean selectionMode) {
        if (!selectionMode) {
            if (selectedPaths != null) {
                selectedPaths.clear();
                notifyDataSetChanged();
            }
        }
        this.selectionMode = selectionMode;
    }

    /**
     * Adopts the caller's list as it is, so later changes on either side are seen by both.
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setUseDarkStyle(boolean useDarkStyle) {
        this.useDarkStyle = useDarkStyle;
    }

    public interface OnPreviewListener {

        void onPreview(String path, List<ImagePreviewEntity> list);
    }
}
