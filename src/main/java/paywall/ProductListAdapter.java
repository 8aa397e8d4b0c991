/*
 * Feeds a RecyclerView a list of strings, one item_vip_feature row per entry. The adapter keeps
 * the caller's list reference as given, so later changes to that list show only after the caller
 * notifies the adapter.
 */
package paywall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavik.changehaircut.R;

import java.util.List;

/**
 * The list of what VIP brings, one line per feature.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.FeatureViewHolder> {
    private final List<String> features;

    public ProductListAdapter(List<String> features) {
        this.features = features;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToParent false gives the row the list's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_feature, parent, false);
        return new FeatureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        holder.featureText.setText(features.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return features == null ? 0 : features.size();
    }

    static class FeatureViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per holder, so binding, which runs again on every reuse while scrolling, only
         * sets text.
         */
        final TextView featureText;

        FeatureViewHolder(View itemView) {
            super(itemView);
            featureText = itemView.findViewById(R.id.feature_text);
        }
    }
}
