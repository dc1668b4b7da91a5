package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.response.LikeResponse2.LikeItem;

import com.bramevo.tikfollower.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid rows of DoLike: the thumbnail of each video to like.
 */
public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.LikeHolder> {
    public Context context;
    public List<LikeItem> items;

    public LikeAdapter(Context context, List<LikeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull LikeHolder holder, int position) {
        Glide.with(context)
                .load(items.get(position).getVideoThumb())
                .into(holder.thumbView);
    }

    @NonNull
    @Override
    public LikeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_thumb, parent, false);
        return new LikeHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LikeHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;

        public LikeHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.video_thumb);
        }
    }
}
