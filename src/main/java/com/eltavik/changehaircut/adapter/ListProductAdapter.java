/*
 * Fills one inflated row per HairstyleProduct with its title and its VIP and free values. The icon
 * and description are not used here, and rows take no clicks.
 */
package com.eltavik.changehaircut.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.model.HairstyleProduct;

import java.util.List;

/**
 * The VIP rights as a comparison list: each right with what a VIP and a free user get.
 */
public class ListProductAdapter extends RecyclerView.Adapter<ListProductAdapter.Holder> {
    /**
     * Kept by reference, so changes to the caller's list show only after the caller notifies the
     * adapter.
     */
    private final List<HairstyleProduct> products;

    public ListProductAdapter(List<HairstyleProduct> products) {
        this.products = products;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HairstyleProduct product = products.get(position);
        holder.title.setText(product.getTitle());
        // Both values are plain text; a null value shows as an empty field.
        holder.vip.setText(product.getVipValue());
        holder.free.setText(product.getFreeValue());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView vip;
        final TextView free;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_right_title);
            vip = itemView.findViewById(R.id.tv_right_vip);
            free = itemView.findViewById(R.id.tv_right_free);
        }
    }
}
