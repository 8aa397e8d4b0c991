/*
 * Shows HairstyleItem images, loaded with Glide, as square views built in code. The item at
 * selectedPosition gets a white background behind padding, and that background shows as its frame.
 * Callers move the frame with setSelectedPosition and turn taps off with setLoading. Taps go
 * through the overridable onItemSelected.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import bean.HairstyleItem;
import model.HairstyleType;

/**
 * A horizontal list of hair-style images; the selected one is framed. Taps are ignored while
 * loading.
 */
public class HairstyleAdapter extends RecyclerView.Adapter<HairstyleAdapter.ItemHolder> {

    public interface HairstyleSelectListener {
        void onHairstyleSelected(View v, int position, HairstyleType type);
    }

    private final Context context;
    /**
     * Each element must be a HairstyleItem, because binding casts it. getItems returns this same
     * reference, so changes made through it show on the next redraw.
     */
    private final List items;
    private final HairstyleType type;
    /**
     * Compared with each bound position; a value that matches no position, such as -1, leaves
     * nothing framed.
     */
    private int selectedPosition;
    private boolean loading;
    private HairstyleSelectListener hairstyleSelectListener;

    public HairstyleAdapter(Context context, List items, int selectedPosition, HairstyleType type) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.type = type;
    }

    public void setHairstyleSelectListener(HairstyleSelectListener listener) {
        this.hairstyleSelectListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List getItems() {
        return items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The adapter does not keep the old position, so it rebinds every item to move the frame
        // from the old one to the new one.
        notifyDataSetChanged();
    }

    /** Tells the listener of a tap on the item at position. */
    protected void onItemSelected(View v, int position, HairstyleType type) {
        if (hairstyleSelectListener != null) {
            hairstyleSelectListener.onHairstyleSelected(v, position, type);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp in pixels. At a density of 2.625 this is 168, and the padding is 168 / 16 = 10 px,
        // so the white background shows as a 10 px border.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        int frame = size / 16;
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(frame, frame, frame, frame);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        boolean selected = position == selectedPosition;
        view.setSelected(selected);
        // Both states set the background, so a reused view never keeps the white frame of an item
        // it showed earlier.
        view.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        Glide.with(context).load(((HairstyleItem) items.get(position)).getStyleId()).into(view);
        view.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            // loading is read on each tap, so setLoading works without a redraw. NO_POSITION means
            // the view is no longer bound to an item, and such taps are dropped.
            if (!loading && adapterPosition != RecyclerView.NO_POSITION) {
                onItemSelected(v, adapterPosition, type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
