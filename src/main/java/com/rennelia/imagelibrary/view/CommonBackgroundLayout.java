/*
 * Provides a background picker: a horizontal list of background groups and, for colour, gradient
 * and image groups, a panel with a colour list or an image list plus cancel and confirm buttons.
 * Callers fill the group list with setBackgroundData, which appends the gallery groups from
 * TemplateManager (fetching them first if none are loaded) and preselects the group and item given
 * by setDefaultBackground. Group taps either change the shared selection bean at once or open the
 * panel. Taps inside the panel send a fresh bean to the update listener, while confirm copies the
 * panel choice into selection and cancel restores the previous group. Committed changes reach the
 * host through notifySelection, and the secondary listener hears when the panel opens and closes.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;

import io.alterac.blurkit.BlurKit;

import java.util.ArrayList;
import java.util.HashMap;

import app.editor.sticker.ImageSaver;
import app.editor.template.TemplateManager;
import app.editor.template.binding.CommonBackgroundBinding;
import app.editor.template.model.BackgroundBean;
import app.editor.template.model.ToolbarItem;
import app.editor.template.model.ColorBean;
import app.editor.template.model.GalleryItem;

// Hình nền chung
public class CommonBackgroundLayout extends FrameLayout {
    @SuppressWarnings("unused")
    private static final String TAG = CommonBackgroundLayout.class.getSimpleName();

    /**
     * Receives BackgroundBean updates and, for the custom group, a CustomBackgroundCallback; while
     * it is null every update is dropped.
     */
    private BackgroundSelectUpdateListener backgroundSelectUpdateListener;
    private SecondaryListListener secondaryListListener;
    @SuppressWarnings("unused")
    private CustomBackgroundCallback customBackgroundCallback;

    private CommonBackgroundBinding binding;
    private Context context;
    /**
     * The committed choice, changed in place and re-sent on each notify, so listeners get the same
     * instance every time.
     */
    private BackgroundBean selection = new BackgroundBean();

    /**
     * Group list contents: a copy of the caller's entries, followed by one entry per gallery group
     * that refreshBackgroundList appends.
     */
    private ArrayList<ToolbarItem> backgroundItems;
    private ArrayList<GalleryItem> groups;
    private ArrayList<ColorBean> shades;
    private ArrayList<ColorBean> colors;
    private HashMap<String, ArrayList<ToolbarItem>> itemsByTag;

    /**
     * Group-list position to go back to after cancel, after a confirm with nothing highlighted, or
     * when the custom flow closes; it moves only when a choice is committed.
     */
    private int selectedIndex;
    private ImageSaver loadingView;
    // Define Default Background
    private String groupName = "材质";
    private String itemName = "pattern_h1_02";


    public CommonBackgroundLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommonBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BackgroundSelectUpdateListener getBackgroundSelectUpdateListener() {
        return backgroundSelectUpdateListener;
    }

    public SecondaryListListener getSecondaryListListener() {
        return secondaryListListener;
    }

    /**
     * Null keeps the current list; otherwise the entries are copied, so later changes to the
     * caller's list don't reach the view.
     */
    public void setBackgroundData(ArrayList<ToolbarItem> data) {
        if (data == null) {
            return;
        }
        applyBackgroundData(data);
    }

    public void setBackgroundSelectUpdateListener(BackgroundSelectUpdateListener mBackgroundSelectUpdateListener) {
        this.backgroundSelectUpdateListener = mBackgroundSelectUpdateListener;
        // Pushes the current selection right away, so a listener attached late still gets a
        // default picked earlier by refreshBackgroundList.
        notifySelection(selection);
    }

    public void setSecondaryListListener(SecondaryListListener mSecondaryListListener) {
        this.secondaryListListener = mSecondaryListListener;
    }

    /**
     * The dialog is created on the first call and reused afterwards; dismissLoading hides it.
     */
    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ImageSaver(getContext());
        }
        loadingView.show();
    }

    private void applyBackgroundData(ArrayList<ToolbarItem> data) {
        backgroundItems = new ArrayList<>();
        backgroundItems.addAll(data);
        // Shows the caller's entries at once; refreshBackgroundList later replaces them with the
        // caller entries plus the gallery entries.
        binding.groupList.setData(backgroundItems);

        // With gallery groups already loaded, the list is completed now; otherwise requestData
        // fetches them and reloadGroups finishes the work in its callback.
        groups = TemplateManager.getInstance().getGalleryItems();
        if (groups != null && !groups.isEmpty()) {
            refreshBackgroundList();
        } else {
            TemplateManager.getInstance().requestData(this::reloadGroups);
        }

        binding.groupList.setmSelectedLinstener(this::onGroupSelected);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout has to be inflated and attached before initListeners, which reaches the child
        // lists through binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_common_background, this, true);
        BlurKit.init(this.context);
        initListeners();
        ensureDefaultSelection();
    }

    private void initListeners() {
        // Đưa dữ liệu mầu vào Item
        shades = ColorBean.createShadeColorBeans(context);
        colors = ColorBean.createOnlyColorBeans(context);
        // Button Cancel
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        // Button Ok
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        // Mầu của Item
        binding.colorList.setmSelectedLinstener(this::onSecondaryItemSelected);
        // Hình ảnh của Item
        binding.imageList.setmSelectedLinstener(this::onGroupItemSelected);
    }

    /**
     * Single exit for committed changes; without a listener or with a null bean nothing is sent.
     */
    private void notifySelection(BackgroundBean bean) {
        if (backgroundSelectUpdateListener != null && bean != null) {
            backgroundSelectUpdateListener.onUpdate(bean);
        }
    }

    private void ensureDefaultSelection() {
        if (TextUtils.isEmpty(itemName) || TextUtils.isEmpty(groupName)) {
            selection.setSelectType(BackgroundBean.TYPE_BLUR);
        }
    }

    public void setDefaultBackground(String group, String item) {
        this.groupName = group;
        this.itemName = item;
    }

    /**
     * Cuts from the last dot: "bg.01.png" gives "bg.01"; null, empty or dotless names come back
     * unchanged.
     */
    private String stripExtension(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * Works in two passes. First, caller entries titled groupName set selection for white, none
     * and shade, and preSelectId ends at the last match. Then the gallery groups are appended, and
     * only when no caller entry matched does the gallery group titled groupName become
     * preselected, with its first sticker path that contains itemName as the full image.
     */
    private void refreshBackgroundList() {
        int preSelectId = -1;
        for (int i = 0; i < backgroundItems.size(); i++) {
            ToolbarItem vm = backgroundItems.get(i);
            // Only entries whose title equals groupName pass; a blank groupName skips the whole
            // loop.
            if (TextUtils.isEmpty(groupName) || !groupName.equals(vm.getTitle())) {
                continue;
            }
            final Resources res = context.getResources();
            String name = vm.getTitle();
            if (res.getString(R.string.add_background_white).equals(name)) {
                selection.setSelectType(BackgroundBean.TYPE_ONLY_COLOR);
                selection.setColor(new int[]{0xffffffff});
                notifySelection(selection);
            } else if (res.getString(R.string.matting_background_none).equals(name)) {
                selection.setSelectType(BackgroundBean.TYPE_NONE);
                notifySelection(selection);
            } else if (res.getString(R.string.add_background_shade).equals(name)) {
                // Example: itemName "3" picks shades.get(3) when there are at least four shades;
                // text that isn't a number, or an index past the end, leaves selection unchanged.
                if (isNumeric(itemName)) {
                    int shadeIndex = Integer.parseInt(itemName);
                    if (shades.size() > shadeIndex) {
                        ColorBean shade = shades.get(shadeIndex);
                        selection.setSelectType(BackgroundBean.TYPE_SHADE_COLOR);
                        selection.setColor(shade.getArrayColors());
                        selection.setAngle(shade.getAngle());
                        notifySelection(selection);
                    }
                }
            }
            // Set for every matching entry, even one that changed nothing, so the default group is
            // still highlighted.
            preSelectId = i;
        }

        for (GalleryItem group : groups) {
            backgroundItems.add(new ToolbarItem(group.getThumbPath(), group.getTitle()));
            if (!TextUtils.isEmpty(groupName) &&
                    !TextUtils.isEmpty(itemName) &&
                    preSelectId == -1 &&
                    groupName.equals(group.getTitle())) {
                // Index of the entry just appended: a caller list of 5 with the third gallery
                // group matching gives 7.
                preSelectId = backgroundItems.size() - 1;
                ArrayList<String> strings = group.getStickerPaths();
                for (String path : strings) {
                    // Substring match, so the first path containing itemName wins; "pattern_h1_02"
                    // would also match a path containing "pattern_h1_021".
                    if (path.contains(itemName)) {
                        selection.setSelectType(BackgroundBean.TYPE_FULL_IMAGE);
                        selection.setFullImagePath(path);
                        notifySelection(selection);
                        break;
                    }
                }
            }
        }
        // Resubmits the whole list now that the gallery entries are appended.
        binding.groupList.setData(backgroundItems);
        if (preSelectId != -1) {
            selectedIndex = preSelectId;
            binding.groupList.setSelectedPosition(preSelectId);
        }
    }

    /**
     * The tag written by showPanel tells which palette the position indexes; the colour goes out
     * as a new bean, and selection stays unchanged until confirm.
     */
    private void onSecondaryItemSelected(int position) {
        String type = (String) binding.colorList.getTag();
        if (BackgroundBean.TYPE_ONLY_COLOR.equals(type)) {
            applyColorBean(colors.get(position), BackgroundBean.TYPE_ONLY_COLOR);
        } else if (BackgroundBean.TYPE_SHADE_COLOR.equals(type)) {
            applyColorBean(shades.get(position), BackgroundBean.TYPE_SHADE_COLOR);
        }
    }

    /**
     * Sends the tapped image without committing it; the tag on imageList names the gallery group
     * whose sticker paths are indexed.
     */
    private void onGroupItemSelected(int position) {
        if (backgroundSelectUpdateListener != null) {
            BackgroundBean bean = new BackgroundBean();
            bean.setSelectType(BackgroundBean.TYPE_FULL_IMAGE);
            GalleryItem galleryItem = findGroup((String) binding.imageList.getTag());
            if (galleryItem != null) {
                ArrayList<String> paths = galleryItem.getStickerPaths();
                if (paths != null && position != -1 && paths.size() > position) {
                    bean.setFullImagePath(paths.get(binding.imageList.getSelectedPosition()));
                    backgroundSelectUpdateListener.onUpdate(bean);
                }
            }
        }
    }

    /**
     * Only plain int text returns true; null, empty, decimal or out-of-range text makes parseInt
     * throw, giving false.
     */
    public static boolean isNumeric(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException ignored) {
        }
        return false;
    }

    /**
     * The title decides the action: blur, white and none commit at once, custom hands a callback
     * to the listener, and any other title opens the panel.
     */
    private void onGroupSelected(int selectedPosition) {
        String title = backgroundItems.get(selectedPosition).getTitle();
        if (context.getResources().getString(R.string.add_background_blur).equals(title)) {
            selectedIndex = selectedPosition;
            selection.applyType(BackgroundBean.TYPE_BLUR);
            notifySelection(selection);
        } else if (context.getResources().getString(R.string.add_background_custom).equals(title)) {
            selection.applyType(BackgroundBean.TYPE_CUSTOM);
            if (backgroundSelectUpdateListener != null) {
                // Picking custom doesn't move selectedIndex, so onClose puts the highlight back on
                // the last committed group.
                CustomBackgroundCallback callBack = new CustomBackgroundCallback() {
                    @Override
                    public void onClose() {
                        binding.groupList.setSelectedPosition(selectedIndex);
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                // Custom requests go through the same onUpdate as bean updates, so the listener
                // has to tell them apart by type.
                backgroundSelectUpdateListener.onUpdate(callBack);
            }
        } else if (context.getResources().getString(R.string.add_background_white).equals(title)) {
            selectedIndex = selectedPosition;
            selection.setSelectType(BackgroundBean.TYPE_ONLY_COLOR);
            selection.setColor(new int[]{0xffffffff});
            notifySelection(selection);
        } else if (context.getResources().getString(R.string.matting_background_none).equals(title)) {
            selectedIndex = selectedPosition;
            selection.setSelectType(BackgroundBean.TYPE_NONE);
            notifySelection(selection);
        } else {
            showGroupItems(title);
            if (secondaryListListener != null) {
                secondaryListListener.onShow();
            }
        }
    }

    /**
     * The colour and shade titles open the colour list with the current colour highlighted; every
     * other title is treated as a gallery group and opens the image list.
     */
    private void showGroupItems(String title) {
        binding.titleText.setText(title);
        binding.panel.setVisibility(VISIBLE);
        if (context.getResources().getString(R.string.add_background_colors).equals(title) || context.getResources().getString(R.string.add_background_shade).equals(title)) {
            binding.colorList.setVisibility(VISIBLE);
            int[] cs = selection.getColor();
            if (context.getResources().getString(R.string.add_background_colors).equals(title)) {
                showPanel(colors, BackgroundBean.TYPE_ONLY_COLOR, cs, 0);
            } else if (context.getResources().getString(R.string.add_background_shade).equals(title)) {
                showPanel(shades, BackgroundBean.TYPE_SHADE_COLOR, cs, selection.getAngle());
            }
        } else {
            binding.imageList.setVisibility(VISIBLE);
            showSecondaryList(title, selection.getFullImagePath());
        }
    }

    /**
     * Builds a probe bean from the current colour and angle and highlights the palette entry equal
     * to it; indexOf gives -1 on no match, which leaves nothing highlighted, so a confirm then
     * falls back to selectedIndex.
     */
    private void showPanel(ArrayList<ColorBean> items, String type, int[] defaultColor, int angle) {
        ColorBean select = new ColorBean();
        select.setArrayColors(defaultColor);
        select.setAngle(angle);
        binding.colorList.setData(items);
        binding.colorList.setSelectedPosition(items.indexOf(select));
        // Read back by onSecondaryItemSelected and onConfirmClick to know which type the chosen
        // entry carries.
        binding.colorList.setTag(type);
    }

    /**
     * Linear search by exact title; a blank tag or no match returns null.
     */
    private GalleryItem findGroup(String tag) {
        for (GalleryItem galleryItem : groups) {
            if (!TextUtils.isEmpty(tag) && tag.equals(galleryItem.getTitle())) {
                return galleryItem;
            }
        }
        return null;
    }

    /**
     * Wraps each sticker path in a ToolbarItem with an empty title and highlights the entry
     * equal to path, the current image; a path from another group gives -1.
     */
    private void showSecondaryList(String tag, String path) {
        itemsByTag = new HashMap<>();
        if (itemsByTag.containsKey(tag)) {
            binding.imageList.setData(itemsByTag.get(tag));
            binding.imageList.setSelectedPosition(itemsByTag.get(tag).indexOf(new ToolbarItem(path, "")));
        } else {
            GalleryItem galleryItem = findGroup(tag);
            if (galleryItem != null) {
                ArrayList<ToolbarItem> configs = new ArrayList<>();
                ArrayList<String> paths = galleryItem.getStickerPaths();
                for (String imagePath : paths) {
                    configs.add(new ToolbarItem(
                            imagePath,
                            ""));
                }
                itemsByTag.put(tag, configs);
                binding.imageList.setData(configs);
                binding.imageList.setSelectedPosition(itemsByTag.get(tag).indexOf(new ToolbarItem(path, "")));
            }
        }
        // Set even when no group is found; onGroupItemSelected and onConfirmClick resolve it
        // through findGroup.
        binding.imageList.setTag(tag);
    }

    /**
     * Restores the highlight, closes the panel and re-sends the unchanged selection, so the host
     * drops any previews sent by panel taps.
     */
    private void onCancelClick(View view) {
        binding.groupList.setSelectedPosition(selectedIndex);
        resetPanels();
        notifySelection(selection);
    }

    /**
     * Commits only what the visible list has highlighted; with nothing highlighted, the group
     * highlight goes back to selectedIndex. In both cases the panel closes and selection is
     * re-sent.
     */
    private void onConfirmClick(View view) {
        if (binding.colorList.getVisibility() == VISIBLE) {
            // color
            int mColorPosition = binding.colorList.getSelectedPosition();
            if (mColorPosition != RecyclerView.NO_POSITION) {
                // The confirmed group becomes the fallback for later cancels.
                selectedIndex = binding.groupList.getSelectedPosition();
                String type = (String) binding.colorList.getTag();
                selection.applyType(type);
                selection.setColor(binding.colorList.getSelectedData().getArrayColors());
                selection.setAngle(binding.colorList.getSelectedData().getAngle());
            } else {
                binding.groupList.setSelectedPosition(selectedIndex);
            }
        } else if (binding.imageList.getVisibility() == VISIBLE) {
            // image
            int position = binding.imageList.getSelectedPosition();
            if (position != RecyclerView.NO_POSITION) {
                selectedIndex = binding.groupList.getSelectedPosition();
                // The type switches to full image before the lookup, so if the group or path isn't
                // found the previous image path stays.
                selection.applyType(BackgroundBean.TYPE_FULL_IMAGE);
                GalleryItem galleryItem = findGroup((String) binding.imageList.getTag());
                if (galleryItem != null) {
                    ArrayList<String> paths = galleryItem.getStickerPaths();
                    if (paths != null && binding.imageList.getSelectedPosition() != RecyclerView.NO_POSITION && paths.size() > binding.imageList.getSelectedPosition()) {
                        selection.setFullImagePath(paths.get(binding.imageList.getSelectedPosition()));
                    }
                }
            } else {
                binding.groupList.setSelectedPosition(selectedIndex);
            }
        }
        resetPanels();
        notifySelection(selection);
    }

    /**
     * Clears the colour data and hides the panel and both lists, so a later showGroupItems can
     * make only one list visible.
     */
    private void resetPanels() {
        binding.colorList.setData(new ArrayList<ColorBean>());
        binding.panel.setVisibility(GONE);
        binding.colorList.setVisibility(GONE);
        binding.imageList.setVisibility(GONE);
        if (secondaryListListener != null) {
            secondaryListListener.onReset();
        }
    }

    /**
     * A new bean per tap; selection is not touched.
     */
    private void applyColorBean(ColorBean colorBean, String type) {
        if (backgroundSelectUpdateListener != null && colorBean != null) {
            BackgroundBean bean = new BackgroundBean();
            bean.setColor(colorBean.getArrayColors());
            bean.setAngle(colorBean.getAngle());
            bean.setSelectType(type);
            backgroundSelectUpdateListener.onUpdate(bean);
        }
    }

    /**
     * Runs when requestData calls back and re-reads the groups before rebuilding the list.
     */
    private void reloadGroups() {
        groups = TemplateManager.getInstance().getGalleryItems();
        refreshBackgroundList();
    }

    /**
     * Does nothing before showLoading or once the dialog is hidden.
     */
    public void dismissLoading() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    /**
     * Handed to the update listener for the custom group; calling onClose when that flow ends
     * highlights the previous group again, while onCancel does nothing here.
     */
    public interface CustomBackgroundCallback {
        void onClose();


        void onCancel();
    }

    /**
     * onUpdate receives either a BackgroundBean or a CustomBackgroundCallback.
     */
    public interface BackgroundSelectUpdateListener {
        void onUpdate(Object bean);
    }

    /**
     * onShow fires when a group opens the panel, and onReset fires when cancel or confirm closes
     * it.
     */
    public interface SecondaryListListener {
        void onShow();

        void onReset();
    }
}
