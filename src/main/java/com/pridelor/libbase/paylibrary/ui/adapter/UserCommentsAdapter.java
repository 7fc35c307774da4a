/*
 * A RecyclerView adapter that binds each comment to one row showing name, text and avatar. It
 * keeps the list it was given by reference, so rows follow later changes to that list only after
 * the usual notify calls; the item count is the list's size.
 */
package com.pridelor.libbase.paylibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;

import java.util.List;

/**
 * User comments under the plans of the pay page.
 */
public class UserCommentsAdapter extends RecyclerView.Adapter<UserCommentsAdapter.CommentHolder> {
    private final Context context;
    private final List<UserCommentsData> comments;

    public UserCommentsAdapter(Context context, List<UserCommentsData> comments) {
        this.context = context;
        this.comments = comments;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context and with attach set to false, since
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.qnet_item_user_comment, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        UserCommentsData comment = comments.get(position);
        holder.name.setText(comment.getUserName());
        holder.content.setText(comment.getContent());
        // Glide bound to the avatar view replaces any earlier load on a recycled row and shows the
        // placeholder until the picture arrives.
        Glide.with(holder.avatar).load(comment.getAvatar()).placeholder(R.mipmap.qent_ic_pay_login_header).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Looks the three views up once per row, so binding does no view searches.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView content;

        public CommentHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_comment_avatar);
            name = itemView.findViewById(R.id.tv_comment_name);
            content = itemView.findViewById(R.id.tv_comment_content);
        }
    }
}
