/*
 * Shows the available fonts as a RecyclerView list, highlights the row whose path matches the
 * current TextStyle's typeface path, and reports taps to the shared listener. Construction must
 * run in order: inflate the binding, fill fontPaths from assets, then build the adapter and submit
 * that list. The adapter is an inner class that reads the outer fontPaths directly, so the outer
 * list and the submitted list must stay the same instance. Selection lives in the adapter's
 * selectedPosition and is changed either by a tap or by setmAddTextBean.
 */
package com.rennelia.imagelibrary.view.addtext;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.editor.template.model.TextStyle;
import app.editor.template.binding.ItemTypefaceBinding;
import app.editor.template.binding.TypefaceBinding;
import app.util.Logger;

import org.jetbrains.annotations.NotNull;

public class AddTextTypefaceLayout extends FrameLayout {
    private static final String TAG = AddTextTypefaceLayout.class.getSimpleName();
    private Context context;
    private TypefaceBinding binding;

    /**
     * Index 0 is always the empty entry; every other entry is an asset path of the form
     * "fonts/<name>".
     */
    private ArrayList<String> fontPaths = new ArrayList<>();
    private TypefaceAdapter adapter;

    private AddTextLayout.AddTextListener listener;

    private TextStyle bean;

    public AddTextTypefaceLayout(@NonNull Context context) {
        this(context, null);
    }

    public AddTextTypefaceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddTextTypefaceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must come first because setupAdapter reads binding.recyclerView, and loadFonts must
        // come before submitList so the list is not empty when submitted.
        init(context);
        loadFonts();
        setupAdapter();
    }

    private void setupAdapter() {
        // A path is both the identity and the whole content of a row, so both callbacks use plain
        // string equality.
        adapter = new TypefaceAdapter(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull @NotNull String oldItem, @NonNull @NotNull String newItem) {
                return Objects.equals(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull @NotNull String oldItem, @NonNull @NotNull String newItem) {
                return Objects.equals(oldItem, newItem);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        adapter.submitList(fontPaths);
    }

    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_typeface, this, true);

    }

    // An empty entry first, followed by every font found under assets/fonts.
    private void loadFonts() {
        fontPaths.add("");
        try {
            // list returns names relative to the folder, so each one gets the "fonts/" prefix to
            // form a full asset path, e.g. "x.ttf" becomes "fonts/x.ttf".
            for (String asset : context.getAssets().list("fonts")) {
                Logger.debug(TAG, "font : " + asset);
                fontPaths.add("fonts/" + asset);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void selectCurrentFont() {
        if (adapter != null && fontPaths != null && bean != null) {
            // indexOf gives -1 when the style's path is not in the list, and since no row has
            // position -1, no row is highlighted; an empty path matches row 0.
            int selectedPosition = fontPaths.indexOf(bean.getTypefacePath());
            Log.d(TAG, "selectedPosition : " + selectedPosition);
            adapter.setSelectedPosition(fontPaths.indexOf(bean.getTypefacePath()));
        }
    }

    public AddTextLayout.AddTextListener getAddTextLinstener() {
        return listener;
    }

    public TextStyle getmAddTextBean() {
        return bean;
    }

    public void setAddTextLinstener(AddTextLayout.AddTextListener addTextLinstener) {
        this.listener = addTextLinstener;
    }

    public void setmAddTextBean(TextStyle mAddTextBean) {
        this.bean = mAddTextBean;
        selectCurrentFont();
    }

    public class TypefaceAdapter extends ListAdapter<String, TypefaceAdapter.TypefaceViewHolder> {
        /**
         * Starts at 0, so the empty-path row is highlighted until a style is set or a row is
         * tapped.
         */
        public int selectedPosition;

        public TypefaceAdapter(@NonNull @NotNull DiffUtil.ItemCallback<String> diffCallback) {
            super(diffCallback);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull TypefaceAdapter.TypefaceViewHolder holder, int position) {
            holder.binding.container.setSelected(position == selectedPosition);
            // Reads from the outer fontPaths rather than getItem, which only works while the
            // submitted list is that same instance.
            holder.binding.setFontPath(fontPaths.get(position));
            holder.binding.executePendingBindings();
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new position is stored before the listener runs, and then every row is
                    // rebound so the old highlight is cleared.
                    selectedPosition = position;
                    if (listener != null) {
                        listener.onTypefaceSelected(fontPaths.get(position));
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @NotNull
        @Override
        public TypefaceAdapter.TypefaceViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            ItemTypefaceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_typeface, parent, false);
            return new TypefaceAdapter.TypefaceViewHolder(binding);
        }

        /**
         * Rebinds every row because both the previous and the new highlighted rows must be
         * redrawn.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        public class TypefaceViewHolder extends RecyclerView.ViewHolder {

            private final ItemTypefaceBinding binding;

            public TypefaceViewHolder(@NonNull @NotNull ItemTypefaceBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
