/*
 * Maps the player module's single layout to its binding class. getDataBinder builds a GlGeometry
 * for a view tagged as video_player_fragment, and getLayoutId turns that tag back into the layout
 * id. Multi-view roots and BR id names are not handled here, and collectDependencies adds the base
 * adapters mapper so other layouts are looked up there.
 */
package com.pridelor.libbase.libplayer;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.libplayer.databinding.GlGeometry;

import java.util.ArrayList;
import java.util.List;

/** The player module's data binding mapper: its one layout, video_player_fragment. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.video_player_fragment) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only the _0 tag is accepted, and any other tag on this layout throws instead of
            // returning null.
            if ("layout/video_player_fragment_0".equals(tag)) {
                return new GlGeometry(component, view);
            }
            throw new IllegalArgumentException("The tag for video_player_fragment is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any other tag gives 0, meaning this mapper has no layout for it.
        return "layout/video_player_fragment_0".equals(tag) ? R.layout.video_player_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
