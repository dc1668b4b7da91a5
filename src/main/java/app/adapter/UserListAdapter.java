/*
 * Lists profiles in a RecyclerView, each row showing the profile's name and a circular avatar
 * loaded with Glide. The holder looks up its two views by id when it is created, and
 * onBindViewHolder reads the item at the given index. The list passed to the constructor supplies
 * both the bound items and the count from getItemCount.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.PageResponse.ProfileItem;

import androidx.annotation.NonNull;

import com.bramevo.tikfollower.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserListHolder> {
    public Context context;
    public List<ProfileItem> items;

    public UserListAdapter(Context context, List<ProfileItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull UserListHolder viewHolder, int index) {

        viewHolder.titleView.setText(items.get(index).getName());

        // Loading into the holder's own image view means that rebinding a recycled row replaces
        // the earlier request, so one row never ends up holding another profile's picture.
        com.bumptech.glide.Glide.with(context)
                .load(items.get(index).getProfile())
                .into(viewHolder.avatarView);

    }

    @NonNull
    @Override
    public UserListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.R1, viewGroup, false);
        return new UserListHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class UserListHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public CircleImageView avatarView;

        public UserListHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.b8);
            avatarView = view.findViewById(R.id.q5);
        }
    }
}
