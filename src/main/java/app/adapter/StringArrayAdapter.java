/*
 * Feeds a fixed array of strings to an AdapterView, one text row per entry, and uses each entry's
 * position as its id.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevo.tikfollower.R;

public class StringArrayAdapter extends BaseAdapter {
    public Activity activity;
    public String[] labels;

    public StringArrayAdapter(androidx.fragment.app.FragmentActivity activity, String[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced. A new row is inflated
        // only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.T1, null);
        }

        // The text view is looked up again on every call, because no holder caches it.
        TextView labelView = convertView.findViewById(R.id.G7);
        labelView.setText(labels[position]);

        return convertView;
    }
}
