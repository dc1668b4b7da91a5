/*
 * Shows a list of scratch items in a RecyclerView, one row per item. onCreateViewHolder inflates
 * the row layout and wraps it in a CoinHolder that looks up its views once, and onBindViewHolder
 * writes the item's diamond count into that holder. getItemCount and binding both read the list
 * given to the constructor, so the rows follow whatever that list holds.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.ScratcheResponse.ScratcheItem;

import androidx.annotation.NonNull;

import com.bramevo.tikfollower.R;

import java.util.List;

public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.CoinHolder> {
    public Context context;
    public List<ScratcheItem> items;

    public CoinAdapter(Context context, List<ScratcheItem> items) {
        this.context = context;
        this.items = items;
    }

    public class CoinHolder extends RecyclerView.ViewHolder {
        public TextView valueText;
        public TextView labelText;

        public CoinHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.y7);
            labelText = itemView.findViewById(R.id.Z7);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CoinHolder holder, final int position) {

        // String.valueOf turns the count into text before it reaches setText, so a count of 25
        // shows as "25".
        holder.valueText.setText(String.valueOf(items.get(position).getDiamonds()));
    }

    @NonNull
    @Override
    public CoinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.V1, parent, false);
        return new CoinHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
