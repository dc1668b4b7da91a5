/*
 * Binds a list of plan items to rows of item_plan. Each row shows a count followed by a word, and
 * a price in coins. The word is fixed for each instance: the public constructor uses "views", and
 * the protected one lets a subclass pass its own. RecyclerView calls onCreateViewHolder to inflate
 * a row and look up its two text views once, then calls onBindViewHolder for each position to fill
 * them from items. getItemCount sets the range of positions.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.response.CommentsResponse.CommentItem;

import com.bramevo.tikfollower.R;

import java.util.List;

/**
 * View plans: each row shows the quantity and its price in coins. The like, follower and share
 * plan adapters are this one with their own word.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.PlanHolder> {
    public Context context;
    public List<CommentItem> items;

    /**
     * Word placed after the count on every row. It is set once in the constructor and never
     * changes.
     */
    private final String kind;

    public CommentsAdapter(Context context, List<CommentItem> items) {
        this(context, items, "views");
    }

    protected CommentsAdapter(Context context, List<CommentItem> items, String kind) {
        this.context = context;
        this.items = items;
        this.kind = kind;
    }

    public class PlanHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public TextView priceText;

        public PlanHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.plan_count);
            priceText = itemView.findViewById(R.id.plan_price);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PlanHolder holder, int position) {
        // Example: count "500" with kind "views" gives "500 views". A null count prints "null
        // views", because Java string concatenation turns null into the text "null" instead of
        // failing.
        holder.countText.setText(items.get(position).getCount() + " " + kind);
        holder.priceText.setText(items.get(position).getDiamonds() + " coins");
    }

    @NonNull
    @Override
    public PlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_plan, parent, false);
        return new PlanHolder(view);
    }

    @Override
    public int getItemCount() {
        // items must be non-null. The list is read live, so after changing it the caller must
        // notify the adapter before RecyclerView asks for rows again.
        return items.size();
    }
}
