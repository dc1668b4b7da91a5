/*
 * Shared adapter for grid cells that show only a video thumbnail, generic over the item type. A
 * subclass provides thumbUrl. onCreateViewHolder inflates item_video_thumb and keeps its single
 * ImageView in a ThumbHolder. onBindViewHolder passes the address for the item at that position to
 * Glide.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevo.tikfollower.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid rows of the earn screens: the thumbnail of each video; subclasses say where it is.
 */
public abstract class VideoThumbAdapter<T> extends RecyclerView.Adapter<VideoThumbAdapter.ThumbHolder> {
    public Context context;
    public List<T> items;

    public VideoThumbAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract String thumbUrl(T item);

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        // Holders are reused, so each bind starts a new Glide load into the same view, and Glide
        // replaces any earlier request aimed at that view.
        Glide.with(context)
                .load(thumbUrl(items.get(position)))
                .into(holder.thumbView);
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_thumb, parent, false);
        return new ThumbHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;

        public ThumbHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.video_thumb);
        }
    }
}
