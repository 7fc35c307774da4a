/*
 * Base binding for audio_list_fragment, exposing its RecyclerView as a public final field. inflate
 * creates the layout through the data binding machinery with the default component. bind wraps a
 * view that was already inflated from that layout. Both resolve the concrete class through
 * DataBinderMapperImpl, which for this layout builds AudioListFragmentBindingImpl.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

/**
 * Views of audio_list_fragment: the list of the device's audio files.
 */
public abstract class AudioListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public AudioListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static AudioListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AudioListFragmentBinding>inflateInternal(inflater, R.layout.audio_list_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AudioListFragmentBinding bind(@NonNull View view) {
        // The view must carry the tag "layout/audio_list_fragment_0". Any other tag makes the
        // mapper throw, and a missing tag throws RuntimeException.
        return (AudioListFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.audio_list_fragment);
    }
}
