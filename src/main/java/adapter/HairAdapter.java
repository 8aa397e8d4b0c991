/*
 * Shows each item's drawable as a square picture and reports taps to one listener, together with
 * the row's tag. Views are built in code with no layout file, so the holder's image is the item
 * view itself.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DimenUtils;
import bean.HairstyleItem;

import java.util.List;

/**
 * One horizontal row of hair-style pictures on the older home screen. The row's tag goes with each
 * tap, so one listener can serve several rows.
 */
public class HairAdapter extends RecyclerView.Adapter<HairAdapter.ViewHolder> {

    public interface HairItemListener {
        void onHairItemSelected(HairstyleItem item, int position, int tag);
    }

    private final Context context;
    private final List<HairstyleItem> items;
    /**
     * Fixed at construction and sent unchanged with every tap, so a shared listener can tell which
     * row the item came from.
     */
    private final int tag;
    private HairItemListener listener;

    public HairAdapter(Context context, List<HairstyleItem> items, int tag) {
        this.context = context;
        this.items = items;
        this.tag = tag;
    }

    public void setOnItemListener(HairItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Width and height both take this one value, so every cell is square and the image is
        // cropped to fill it.
        int size = DimenUtils.dpToPx(context, 80);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HairstyleItem item = items.get(position);
        holder.image.setImageResource(item.getStyleId());
        holder.image.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when tapped rather than captured at bind time, so it
                // follows later shifts in the list; the item passed is the one bound here.
                listener.onHairItemSelected(item, holder.getAdapterPosition(), tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view;
        }
    }
}
