/*
 * Shows one page of stickers as a six-column grid of asset paths and reports taps to a listener.
 * newInstance packs a type and a path list into the arguments. onViewCreated reads them back,
 * copies the paths into datas and attaches a ListAdapter whose cell layout depends on the type.
 * onAttach must find the listener on the host activity or the parent fragment first, because
 * clicks are forwarded through it with the page type, the cell position and the path.
 */
package app.editor.sticker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;

import java.util.ArrayList;

import app.editor.template.BindingId;
import app.editor.template.binding.StickerTabPagerBinding;

public class StickerTabFragment extends Fragment {

    /**
     * The type strings are matched with equals, both to choose the cell layout here and to branch
     * on clicks in the listener.
     */
    public static String TYPE_STICKER = "sticker";
    public static String TYPE_CUSTOM = "custom";
    private ArrayList<String> datas = new ArrayList<>();
    private String type;
    private StickerTabPagerBinding binding;
    private OnStickerClickListener listener;

    public static StickerTabFragment newInstance(String type, ArrayList<String> datas) {
        StickerTabFragment fragment = new StickerTabFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("datas", datas);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        // Both callbacks compare the strings themselves, and an empty string never matches
        // anything, not even another empty string, so such entries are always treated as changed.
        StickerAdapter adapter = new StickerAdapter(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                return !TextUtils.isEmpty(oldItem) && !TextUtils.isEmpty(newItem)
                                && oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                return !TextUtils.isEmpty(oldItem) && !TextUtils.isEmpty(newItem)
                                && oldItem.equals(newItem);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        adapter.submitList(datas);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity is tried before the parent fragment. If neither implements the
        // interface, attaching fails with an exception, so listener is always set once the
        // fragment is attached.
        if (context instanceof OnStickerClickListener) {
            listener = (OnStickerClickListener) context;
        } else if (getParentFragment() instanceof OnStickerClickListener) {
            listener = (OnStickerClickListener) getParentFragment();
        } else {
            throw new IllegalArgumentException(context + " must implement interface "
                                               + OnStickerClickListener.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_tab_pager, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        type = getArguments().getString("type");
        // With no type, the grid is left without an adapter, since the cell layout could not be
        // chosen.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Clearing first keeps entries from doubling when the view is created again for the same
        // fragment instance.
        datas.clear();
        ArrayList list = (ArrayList<String>) getArguments().getSerializable("datas");
        if (list != null) {
            datas.addAll(list);
        }
        setupRecyclerView();
    }

    public class StickerAdapter extends ListAdapter<String, StickerAdapter.StickerViewHolder> {

        public StickerAdapter(@NonNull DiffUtil.ItemCallback<String> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewDataBinding tabBinding = null;
            // The layout is chosen per adapter, not per item, because every cell on one page
            // shares the fragment's type.
            if (TYPE_STICKER.equals(type)) {
                tabBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_type_sticker, parent, false);
            } else if (TYPE_CUSTOM.equals(type)) {
                tabBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_type_custom, parent, false);
            }
            return new StickerViewHolder(tabBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            // Reads from datas directly rather than through getItem, which works because this same
            // list was submitted to the adapter.
            holder.binding.setVariable(BindingId.imagePath, datas.get(position));
            // The lambda captures the position at bind time, so a tap reports that index and the
            // path stored there.
            holder.itemView.setOnClickListener(v -> {
                handleItemClick(position, v);
            });
            holder.binding.executePendingBindings();
        }

        private void handleItemClick(int position, View v) {
            if (listener != null) {
                listener.onStickerClick(type, position, datas.get(position));
            }
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ViewDataBinding binding;

            /**
             * Holds the generic binding type so either cell layout can be bound through
             * setVariable with BindingId.item.
             */
            public StickerViewHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    public interface OnStickerClickListener {
        void onStickerClick(String type, int position, String assetPath);
    }
}
