/*
 * Shows the purchasable products in a RecyclerView and keeps track of which one is selected.
 * setProducts swaps in a new list and rebinds every row. Each bound row gets a click handler that
 * moves selectedIndex, tells the listener, then rebinds everything. getSelectedProduct reads that
 * same index. The context comes from the parent in onCreateViewHolder, so bindItem only works
 * after at least one holder has been created.
 */
package com.eltavik.changehaircut.vip;

import databinding.ItemProductBinding;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrania.pay.base.product.IAPProductResult;
import com.eltavik.changehaircut.R;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    private Context context;
    private List<IAPProductResult> products;
    /**
     * Starts at 0, so the first product counts as selected before any click. setProducts does not
     * reset it; getSelectedProduct returns null when the list is missing, empty or shorter than
     * this index.
     */
    private int selectedIndex = 0;

    public void setProducts(List<IAPProductResult> list) {
        this.products = list;
        notifyDataSetChanged();
    }

    private OnProductSelectedListener listener;

    public void setListener(OnProductSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty instead of failing.
        return (products == null) ? 0 : products.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public IAPProductResult getSelectedProduct() {
        if (products == null || products.isEmpty() || selectedIndex < 0 || selectedIndex >= products.size()) {
            return null;
        }
        return products.get(selectedIndex);
    }

    public void bindItem(ProductViewHolder holder, int position) {
        IAPProductResult product = products.get(position);
        // A product with a trial of, say, 3 days shows free_trial_days filled with 3 as its title
        // and then_price_week with its price. Other products show their plain title and formatted
        // price.
        if (product.getFreeTrialDays() > 0) {
            holder.itemBinding.titleText.setText(context.getString(R.string.free_trial_days, product.getFreeTrialDays()));
            holder.itemBinding.priceText.setText(context.getString(R.string.then_price_week, product.getFormattedPrice()));
        } else {
            holder.itemBinding.titleText.setText(product.getTitle());
            holder.itemBinding.priceText.setText(product.getFormattedPrice());
        }

        // The lambda captures the product object, not the position, so onItemClicked looks up its
        // index again at click time.
        holder.itemView.setOnClickListener(view -> onItemClicked(product, view));
    }

    private void onItemClicked(IAPProductResult product, View v) {
        // indexOf matches with equals. A product that is no longer in the list falls back to index
        // 0.
        int index = products.indexOf(product);
        if (index < 0){
            index = 0;
        }
        Log.d("LZzz!APP", "点击了：" + product.getTitle() + " " + selectedIndex);
        // Clicking the row that is already selected does nothing, so the listener only hears about
        // real changes.
        if (index == selectedIndex) return;
        selectedIndex = index;
        if (listener != null) {
            listener.onProductSelected(product);
        }
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in the field because bindItem needs it for its string lookups.
        context = parent.getContext();
        ItemProductBinding itemBinding = ItemProductBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ProductViewHolder(itemBinding);
    }


    public interface OnProductSelectedListener {
        void onProductSelected(IAPProductResult product);
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        ItemProductBinding itemBinding;

        public ProductViewHolder(ItemProductBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }
    }
}
