/*
 * Shows shared users as RecyclerView cards, each with a full name and a circular avatar.
 * onCreateViewHolder inflates the card layout, and the holder caches the two views.
 * onBindViewHolder sets the name and passes the profile value to Glide, which loads it into the
 * avatar. The constructor's context serves both inflation and image loading.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.ShareResponse.ShareUser;

import androidx.annotation.NonNull;

import com.bramevo.tikfollower.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserCardAdapter extends RecyclerView.Adapter<UserCardAdapter.UserCardHolder> {
    public List<ShareUser> items;
    public Context context;

    public UserCardAdapter(Context context, List<ShareUser> items) {
        this.context = context;
        this.items = items;
    }

    public class UserCardHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public CircleImageView avatarView;

        public UserCardHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.b8);
            avatarView = itemView.findViewById(R.id.q5);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UserCardHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getFullname());
        // Glide loads into the holder's image view. When a holder is rebound to another position,
        // the new request replaces any load still pending for the earlier item, so a recycled card
        // does not show the old avatar afterwards.
        com.bumptech.glide.Glide.with(context).load(items.get(position).getProfile())
                .into(holder.avatarView);
    }

    @NonNull
    @Override
    public UserCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.W1, parent, false);
        return new UserCardHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
