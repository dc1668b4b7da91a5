/*
 * RecyclerView adapter over a list it holds by reference: callers change that list and call
 * refresh, which redraws every row. Each bind sets the nickname and asks Glide to load the avatar
 * into the round image view.
 */
package com.follower.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.response.AccountResponse.FollowerItem;

import com.bramevo.tikfollower.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Grid rows of DoFollowing: avatar and nickname of each account to follow.
 */
public class FollowingAdapter extends RecyclerView.Adapter<FollowingAdapter.FollowingHolder> {
    public Context context;
    /**
     * The caller's list itself; its size is the row count, so a removal from it must be followed
     * by refresh before the next layout.
     */
    public List<FollowerItem> items;

    public FollowingAdapter(Context context, List<FollowerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FollowingHolder holder, int position) {
        holder.nameView.setText(items.get(position).getNickName());
        // Glide ties the load to the adapter's context, and a new into() on a recycled holder's
        // view replaces the load started for its previous row.
        Glide.with(context)
                .load(items.get(position).getAvatar())
                .into(holder.avatarView);
    }

    @NonNull
    @Override
    public FollowingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_following, parent, false);
        return new FollowingHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up both views once per holder, so binding does not search the layout again.
     */
    public class FollowingHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public CircleImageView avatarView;

        public FollowingHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.nickname);
            avatarView = view.findViewById(R.id.avatar);
        }
    }
}
