/*
 * Shows the file name of the template's music and keeps it current from the activity-scoped
 * MusicPageViewModel. The path and the template type reach onViewCreated in the fragment's
 * arguments from newInstance. The argument path is shown first, then replaced whenever useUrl
 * delivers a non-empty path. The change button posts the template type to stateCode on the same
 * shared view model.
 */
package app.media.video.ui.template.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pridelor.libvideo.R;

import java.io.File;

import app.music.list.MusicPageViewModel;

/**
 * The music bar of a template editor: the name of the track in use and a button that asks the
 * editor (through MusicPageViewModel.stateCode) to open the music picker for this template type.
 */
public class MusicPreviewFragment extends Fragment {
    public static final int DEFAULT_TEMPLATE_TYPE = 0;
    private static final String KEY_PATH = "music_path";
    private static final String KEY_TYPE = "template_type";

    public static MusicPreviewFragment newInstance(String path, int templateType) {
        MusicPreviewFragment fragment = new MusicPreviewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        args.putInt(KEY_TYPE, templateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the editor and this fragment share one MusicPageViewModel
        // instance.
        MusicPageViewModel pageViewModel = new ViewModelProvider(requireActivity()).get(MusicPageViewModel.class);
        TextView name = view.findViewById(R.id.tv_music_name);
        showName(name, requireArguments().getString(KEY_PATH));
        pageViewModel.useUrl.observe(getViewLifecycleOwner(), path -> {
            // Null or empty paths are ignored, so a cleared value does not blank the name already
            // shown.
            if (!TextUtils.isEmpty(path)) {
                showName(name, path);
            }
        });
        // Falls back to 0 only when the key is absent from the arguments; requireArguments itself
        // throws if there are no arguments at all.
        int type = requireArguments().getInt(KEY_TYPE, DEFAULT_TEMPLATE_TYPE);
        view.findViewById(R.id.tv_change_music).setOnClickListener(v -> pageViewModel.stateCode.postValue(type));
    }

    private static void showName(TextView name, String path) {
        // Only the last path segment is shown; for example, a/b/song.mp3 shows song.mp3, and a
        // null or empty path shows nothing.
        name.setText(TextUtils.isEmpty(path) ? "" : new File(path).getName());
    }
}
