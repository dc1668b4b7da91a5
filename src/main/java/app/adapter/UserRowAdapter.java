/*
 * Shared adapter for rows made of a name and a round avatar, generic over the item type.
 * Subclasses supply only the two accessors, name and imageUrl. onCreateViewHolder inflates
 * item_user and keeps its views in a UserHolder. onBindViewHolder reads the item at the position
 * through the accessors, sets the text and passes the address to Glide.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevo.tikfollower.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Rows of users who answered my requests: a name and an avatar; subclasses say where they are.
 */
public abstract class UserRowAdapter<T> extends RecyclerView.Adapter<UserRowAdapter.UserHolder> {
    public Context context;
    public List<T> items;

    public UserRowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Runs on every bind, so it should be cheap. Its result goes straight to setText.
     */
    protected abstract String name(T item);

    protected abstract String imageUrl(T item);

    public static class UserHolder extends RecyclerView.ViewHolder {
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
        holder.nameText.setText(name(items.get(position)));
        // Glide loads the address in the background and ties the request to the context's
        // lifecycle. The item is fetched from the list again here instead of being reused from the
        // line above.
        com.bumptech.glide.Glide.with(context).load(imageUrl(items.get(position)))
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
