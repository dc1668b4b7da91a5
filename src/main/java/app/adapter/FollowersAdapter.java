package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.response.AnnouncementResponse.FollowerItem;

import com.bramevo.tikfollower.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Users who followed me: each row shows the username and the avatar.
 */
public class FollowersAdapter extends RecyclerView.Adapter<FollowersAdapter.UserHolder> {
    public Context context;
    public List<FollowerItem> items;

    public FollowersAdapter(Context context, List<FollowerItem> items) {
        this.context = context;
        this.items = items;
    }

    public class UserHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public CircleImageView avatarView;

        public UserHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.user_name);
            avatarView = itemView.findViewById(R.id.user_image);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {
        holder.nameText.setText(items.get(position).getUsername());
        com.bumptech.glide.Glide.with(context).load(items.get(position).getImage())
                .into(holder.avatarView);
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_user, parent, false);
        return new UserHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
