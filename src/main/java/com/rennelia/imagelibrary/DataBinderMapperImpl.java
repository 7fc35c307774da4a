/*
 * The data binding mapper of the image library module: it turns the root view of each editor
 * panel layout into that layout's binding class. The panels inflate through DataBindingUtil,
 * which reaches this mapper through the app module's mapper.
 */
package com.rennelia.imagelibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import app.editor.core.databinding.LayoutConfigBackgroundBinding;
import app.editor.template.binding.AddTextBinding;
import app.editor.template.binding.CommonBackgroundBinding;
import app.editor.template.binding.CommonRecyclerViewBinding;
import app.editor.template.binding.EffectsBackgroundBinding;
import app.editor.template.binding.EffectsEditBinding;
import app.editor.template.binding.GalleryItemBinding;
import app.editor.template.binding.ImageItemBinding;
import app.editor.template.binding.ItemCropBinding;
import app.editor.template.binding.ItemCropEditBinding;
import app.editor.template.binding.LayoutAddBackgroundBinding;
import app.editor.template.binding.LayoutAddImageBinding;
import app.editor.template.binding.LayoutCropBinding;
import app.editor.template.binding.ItemTypefaceBinding;
import app.editor.template.binding.LayoutCropEditBinding;
import app.editor.template.binding.LayoutLightBinding;
import app.editor.template.binding.LayoutMattingBackgroundBinding;
import app.editor.template.binding.LayoutStickerBinding;
import app.editor.template.binding.LayoutTemplateBindingImpl;
import app.editor.template.binding.PuzzleFreeBinding;
import app.editor.template.binding.PuzzleModelBinding;
import app.editor.template.binding.StickerTabPagerBinding;
import app.editor.template.binding.TabItemBinding;
import app.editor.template.binding.TypefaceBinding;
import app.editor.template.binding.ViewFrameTemplateBinding;

/**
 * Chooses a binding by layout resource id alone: each branch compares the id with an R.layout
 * constant of this module and wraps the already inflated root view in the matching binding class,
 * passing the data binding component through unchanged.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Tests the ids in a fixed order and returns at the first match, so each call builds at most
     * one binding. Example: an id equal to R.layout.item_type_custom fails the 23 earlier
     * branches, then matches the second half of the sticker/custom test and returns a new
     * ImageItemBinding around the view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.layout_crop) {
            return new LayoutCropBinding(component, view);
        } else if (layoutId == R.layout.item_crop) {
            return new ItemCropBinding(component, view);
        } else if (layoutId == R.layout.layout_crop_edit) {
            return new LayoutCropEditBinding(component, view);
        } else if (layoutId == R.layout.item_crop_edit) {
            return new ItemCropEditBinding(component, view);
        } else if (layoutId == R.layout.layout_add_text) {
            return new AddTextBinding(component, view);
        } else if (layoutId == R.layout.item_add_text_title_tab || layoutId == R.layout.item_text_background_tab) {
            return new TabItemBinding(component, view);
        } else if (layoutId == R.layout.layout_typeface) {
            return new TypefaceBinding(component, view);
        } else if (layoutId == R.layout.item_typeface) {
            return new ItemTypefaceBinding(component, view);
        } else if (layoutId == R.layout.layout_sticker) {
            return new LayoutStickerBinding(component, view);
        } else if (layoutId == R.layout.fragment_sticker_tab_pager) {
            return new StickerTabPagerBinding(component, view);
        } else if (layoutId == R.layout.layout_light) {
            return new LayoutLightBinding(component, view);
        } else if (layoutId == R.layout.layout_common_recyclerview) {
            return new CommonRecyclerViewBinding(component, view);
        } else if (layoutId == R.layout.layout_effects_edit) {
            return new EffectsEditBinding(component, view);
        } else if (layoutId == R.layout.layout_effects_background) {
            return new EffectsBackgroundBinding(component, view);
        } else if (layoutId == R.layout.layout_matting_background) {
            return new LayoutMattingBackgroundBinding(component, view);
        } else if (layoutId == R.layout.layout_common_background) {
            return new CommonBackgroundBinding(component, view);
        } else if (layoutId == R.layout.layout_puzzle_free) {
            return new PuzzleFreeBinding(component, view);
        } else if (layoutId == R.layout.layout_puzzle_model) {
            return new PuzzleModelBinding(component, view);
        } else if (layoutId == R.layout.layout_add_background) {
            return new LayoutAddBackgroundBinding(component, view);
        } else if (layoutId == R.layout.layout_add_image) {
            return new LayoutAddImageBinding(component, view);
        } else if (layoutId == R.layout.view_frame_template) {
            return new ViewFrameTemplateBinding(component, view);
        } else if (layoutId == R.layout.layout_template) {
            return new LayoutTemplateBindingImpl(component, view);
        } else if (layoutId == R.layout.item_sticker_tab) {
            return new GalleryItemBinding(component, view);
        } else if (layoutId == R.layout.item_type_sticker || layoutId == R.layout.item_type_custom) {
            return new ImageItemBinding(component, view);
        } else if (layoutId == R.layout.layout_config_background) {
            return new LayoutConfigBackgroundBinding(component, view);
        }
        // Any id not tested above ends here; null tells the caller that this mapper has no binding
        // for that layout.
        return null;
    }

    /**
     * For layouts inflated with several root views this returns null for every id, so none of this
     * module's layouts gets a binding that way.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Returns 0 for any tag, so looking up a layout from a view's binding tag never resolves to a
     * layout of this module.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Gives no name for any binding id: null for every localId.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Returns an empty list, so when the data binding library collects mappers this one brings in
     * no further ones; only the layouts listed in the single-view method are covered.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
