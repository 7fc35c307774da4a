/*
 * Adapts a list of media folders into spinner rows, each showing the folder's first image as a
 * thumbnail, its name and its image count. The list is kept by reference, so getCount and getItem
 * always read the caller's current contents. getView reuses recycled rows through a ViewHolder
 * kept in the row's tag, and inflates and looks up child views only when no recycled row is handed
 * in.
 */
package com.pridelor.libbase.ui.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.LocalMediaFolder;

import java.util.List;

import com.bumptech.glide.Glide;

public class FolderSpinnerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Stored as given, not copied; the caller's later changes to this list are what getCount and
     * getItem see.
     */
    private final List<LocalMediaFolder> folders;

    public FolderSpinnerAdapter(Context context, List<LocalMediaFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public LocalMediaFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids move with the rows when the list is reordered or
        // shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent; the spinner adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.imageView = convertView.findViewById(R.id.image_view);
            mViewHolder.folderName = convertView.findViewById(R.id.text_folder_name);
            mViewHolder.contentCount = convertView.findViewById(R.id.tv_content_count);
            //设置缓存
            convertView.setTag(mViewHolder);
        } else {
            // Every row this adapter hands out was built in the branch above and tagged there, so
            // the cast always finds a ViewHolder.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        LocalMediaFolder folder = getItem(position);
        // A null entry leaves the row untouched, so a recycled row keeps showing the previous
        // folder's image, name and count.
        if (folder != null) {
            String imagePath = folder.getFirstImagePath();
            String imageName = folder.getName();
            int imageNum = folder.getImageNum();
            Glide.with(mViewHolder.imageView)
                    .load(imagePath)
                    .sizeMultiplier(0.33f)
                    .centerCrop()
                    .into(mViewHolder.imageView);
            mViewHolder.folderName.setText(imageName);
            // The count is turned into a String first, because setText(int) would treat the number
            // as a string resource id.
            mViewHolder.contentCount.setText(String.valueOf(imageNum));
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public TextView folderName;
        public TextView contentCount;
    }
}
