/*
 * Lists diamond packs in a RecyclerView. onCreateViewHolder inflates the row layout into a
 * DiamondHolder that caches its views by id. onBindViewHolder fills in a numbered label, a
 * sentence built from the pack's coin count and price, and the pack name. The constructor stores
 * its list as given, and that same list drives both getItemCount and binding.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.response.PaymentCoinResponse.DiamondItem;

import androidx.annotation.NonNull;

import com.bramevo.tikfollower.R;

import java.util.List;

public class DiamondAdapter extends RecyclerView.Adapter<DiamondAdapter.DiamondHolder> {
    public List<DiamondItem> items;
    public Context context;

    public DiamondAdapter(Context context, List<DiamondItem> items) {
        this.context = context;
        this.items = items;
    }

    public class DiamondHolder extends RecyclerView.ViewHolder {
        public FrameLayout iconFrame;
        public FrameLayout badgeFrame;
        public LinearLayout priceLayout;
        public LinearLayout titleLayout;
        public TextView indexText;
        public TextView descriptionText;
        public TextView amountText;
        public LinearLayout footerLayout;
        public LinearLayout headerLayout;
        public LinearLayout bodyLayout;

        /**
         * Each view is looked up once per holder here, so binding a recycled row does not search
         * the layout again.
         */
        public DiamondHolder(View itemView) {
            super(itemView);
            iconFrame = itemView.findViewById(R.id.j2);
            badgeFrame = itemView.findViewById(R.id.h4);
            priceLayout = itemView.findViewById(R.id.G3);
            titleLayout = itemView.findViewById(R.id.D3);
            indexText = itemView.findViewById(R.id.P7);
            descriptionText = itemView.findViewById(R.id.J7);
            amountText = itemView.findViewById(R.id.w7);
            footerLayout = itemView.findViewById(R.id.H3);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DiamondHolder holder, final int index) {
        // Positions count from zero, so one is added. The first row reads "1. " and the third
        // reads "3. ".
        holder.indexText.setText((index + 1) + ". ");
        // If getCoin gives 500 and getPrice gives 99, the row reads "Get 500 Diamonds in 99".
        // The price is shown exactly as returned, with nothing added.
        holder.descriptionText.setText("Get " + items.get(index).getCoin() + " Diamonds in " + items.get(index).getPrice());
        // The pack name goes into the amount view, separate from the coin count already shown in
        // the description.
        holder.amountText.setText(items.get(index).getName());
    }

    @NonNull
    @Override
    public DiamondHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.O1, parent, false);
        return new DiamondHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
