/*
 * Inflates one grid cell per HairstyleProduct and fills it with the product's icon resource, title
 * and description. Cells take no clicks, and the adapter never changes or reorders the list.
 */
package com.eltavik.changehaircut.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.model.HairstyleProduct;

import java.util.List;

/**
 * The VIP rights as a grid: icon, name and description of each.
 */
public class GridProductAdapter extends RecyclerView.Adapter<GridProductAdapter.Holder> {
    /**
     * Kept by reference, so changes to the caller's list show only after the caller notifies the
     * adapter.
     */
    private final List<HairstyleProduct> products;

    public GridProductAdapter(List<HairstyleProduct> products) {
        this.products = products;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating from the parent's context applies the parent's theme, and attachToRoot false
        // leaves adding the cell to the RecyclerView.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HairstyleProduct product = products.get(position);
        holder.icon.setImageResource(product.getIconRes());
        holder.title.setText(product.getTitle());
        holder.description.setText(product.getDescription());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView description;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_right_icon);
            title = itemView.findViewById(R.id.tv_right_title);
            description = itemView.findViewById(R.id.tv_right_desc);
        }
    }
}
