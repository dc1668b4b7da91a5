/*
 * Shows other apps as a RecyclerView of cards, each with a scrolling title and an icon. The
 * constructor builds one LayoutInflater from the activity, and every row reuses it. Binding sets
 * the title, attaches a click handler that opens the item's link with an ACTION_VIEW intent, and
 * loads the icon through Glide. The activity is kept so the click handler can start that intent
 * and Glide can tie the image load to it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.api.response.RecentAppsResponse.MoreAppItem;

import androidx.annotation.NonNull;

import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.MoreApp;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppHolder> {
    public Activity activity;
    public List<MoreAppItem> items;
    public LayoutInflater inflater;

    public MoreAppAdapter(MoreApp activity, List<MoreAppItem> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    public class MoreAppHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView titleView;
        private final CardView cardView;

        public MoreAppHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.P2);
            titleView = itemView.findViewById(R.id.I7);
            cardView = itemView.findViewById(R.id.j1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MoreAppHolder holder, int position) {

        // The title only scrolls as a marquee when it is single-line, ellipsized with MARQUEE and
        // selected; the repeat limit of 1000 keeps it cycling that many times.
        holder.titleView.setText(items.get(position).getTitle());
        holder.titleView.setSelected(true);
        holder.titleView.setMovementMethod(new ScrollingMovementMethod());
        holder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.titleView.setSingleLine(true);
        holder.titleView.setMarqueeRepeatLimit(1000);

        Log.d("TAG", "onBindViewHolder: image" + items.get(position).getLink());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler looks up items.get(position) only when the card is tapped, using the
                // position captured when the row was bound, and parses that link into the intent's
                // data URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLink()));
                activity.startActivity(intent);
            }
        });


        // The icon address joins ApiConfig.hostUrl(), the fixed segment "MoreApp/public/" and the
        // item's icon value. For an icon value of "a.png", the address ends in
        // "MoreApp/public/a.png".
        com.bumptech.glide.Glide.with(activity)
                .load(ads.ApiConfig.hostUrl() + "MoreApp/public/" + items.get(position).getIcon())
                .into(holder.imageView);
    }

    @NonNull
    @Override
    public MoreAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.g1, parent, false);
        return new MoreAppHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
