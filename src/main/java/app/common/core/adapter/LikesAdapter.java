package app.common.core.adapter;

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
 * Like plans: each row shows the quantity and its price in coins.
 */
public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.PlanHolder> {
    public Context context;
    public List<CommentItem> items;

    public LikesAdapter(Context context, List<CommentItem> items) {
        this.context = context;
        this.items = items;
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
        holder.countText.setText(items.get(position).getCount() + " likes");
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
        return items.size();
    }
}
