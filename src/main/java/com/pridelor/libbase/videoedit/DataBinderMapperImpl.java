/*
 * Maps the video editor module's layouts to their binding classes for Android data binding.
 * getDataBinder walks TAGS and turns each name into a layout id through layoutOf. When a name's id
 * matches, it checks that the view's tag is "layout/<name>_0" before create builds the binding.
 * getLayoutId runs the other way, stripping a tag down to its name. TAGS, layoutOf and create must
 * list the same names: a name missing from create gives null even after the tag check passes.
 */
package com.pridelor.libbase.videoedit;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.databinding.AudioListFragmentBindingImpl;
import com.pridelor.libbase.videoedit.databinding.DialogTextInputBindingImpl;
import com.pridelor.libbase.videoedit.databinding.DialogVideoEditReverseBindingImpl;
import com.pridelor.libbase.videoedit.databinding.FragmentVideoFinishBindingImpl;
import com.pridelor.libbase.videoedit.databinding.GalleryPickerBinding;
import com.pridelor.libbase.videoedit.databinding.ModifyVideoBinding;
import com.pridelor.libbase.videoedit.databinding.VideoEditFragmentBindingImpl;
import com.pridelor.libbase.videoedit.databinding.VideoRangeBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** The video editor module's data binding mapper: its layouts and their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Sets the order in which getDataBinder tries names. Each entry needs a case in both layoutOf
     * and create.
     */
    private static final String[] TAGS = {
            "qnet_video_edit_fragment", "fragment_video_finish", "audio_list_fragment",
            "dialog_video_edit_reverse", "video_edit_dialog_add_text", "layout_recycler_scroll",
            "view_section_seek", "media_selector_fragment"};

    /**
     * Returns 0 for an unknown name, and getLayoutId passes that 0 on to mean the tag names no
     * layout of this module.
     */
    private static int layoutOf(String name) {
        switch (name) {
            case "qnet_video_edit_fragment":
                return R.layout.qnet_video_edit_fragment;
            case "fragment_video_finish":
                return R.layout.fragment_video_finish;
            case "audio_list_fragment":
                return R.layout.audio_list_fragment;
            case "dialog_video_edit_reverse":
                return R.layout.dialog_video_edit_reverse;
            case "video_edit_dialog_add_text":
                return R.layout.video_edit_dialog_add_text;
            case "layout_recycler_scroll":
                return R.layout.layout_recycler_scroll;
            case "view_section_seek":
                return R.layout.view_section_seek;
            case "media_selector_fragment":
                return R.layout.media_selector_fragment;
            default:
                return 0;
        }
    }

    /**
     * The binding class need not share its layout's name: "layout_recycler_scroll" builds
     * ModifyVideoBinding. An unknown name gives null.
     */
    private static ViewDataBinding create(String name, DataBindingComponent component, View view) {
        switch (name) {
            case "qnet_video_edit_fragment":
                return new VideoEditFragmentBindingImpl(component, view);
            case "fragment_video_finish":
                return new FragmentVideoFinishBindingImpl(component, view);
            case "audio_list_fragment":
                return new AudioListFragmentBindingImpl(component, view);
            case "dialog_video_edit_reverse":
                return new DialogVideoEditReverseBindingImpl(component, view);
            case "video_edit_dialog_add_text":
                return new DialogTextInputBindingImpl(component, view);
            case "layout_recycler_scroll":
                return new ModifyVideoBinding(component, view);
            case "view_section_seek":
                return new VideoRangeBindingImpl(component, view);
            case "media_selector_fragment":
                return new GalleryPickerBinding(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (String name : TAGS) {
            if (layoutOf(name) == layoutId) {
                Object tag = view.getTag();
                // A view without a tag cannot be checked against the expected layout, so it fails
                // at once.
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // For the layout id of audio_list_fragment, the tag must be exactly
                // "layout/audio_list_fragment_0". Any other tag throws IllegalArgumentException
                // naming the layout.
                if (("layout/" + name + "_0").equals(tag)) {
                    return create(name, component, view);
                }
                throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
            }
        }
        // The layout id belongs to none of the names in TAGS, so this mapper has no binding for
        // it.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Tags not shaped like "layout/..._0", and null tags, give 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // "layout/view_section_seek_0" loses its 7-character prefix and its 2-character suffix,
        // leaving "view_section_seek", which layoutOf turns into R.layout.view_section_seek.
        return layoutOf(tag.substring("layout/".length(), tag.length() - 2));
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The only dependency is the androidx base adapters mapper, so bindings declared by that
        // library are found as well.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
