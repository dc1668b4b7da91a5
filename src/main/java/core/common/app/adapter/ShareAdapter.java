package core.common.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.response.FeedResponse.ShareItem;

import com.bramevo.tikfollower.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid rows of DoShare: the thumbnail (label) of each video to share.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {
    public Context context;
    public List<ShareItem> items;

    public ShareAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareHolder holder, int position) {
        Glide.with(context)
                .load(items.get(position).getLabel())
                .into(holder.thumbView);
    }

    @NonNull
    @Override
    public ShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_thumb, parent, false);
        return new ShareHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ShareHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;

        public ShareHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.video_thumb);
        }
    }
}
