/*
 * Binds each category's image and name into an inflated card and sets the given typeface on every
 * name. A tap reports only the card's adapter position, so the listener looks the category up
 * itself.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavik.changehaircut.R;

import java.util.List;

import model.HairType;

/** The home screen's category cards; a tap on a card reports its position. */
public class HairTypeAdapter extends RecyclerView.Adapter<HairTypeAdapter.Holder> {

    public interface OnStyleClickListener {
        void onStyleSelected(int position);
    }

    private final List<HairType> types;
    private final Context context;
    /**
     * Applied to the name on every bind, so all cards share one font; the adapter only uses it and
     * does not load it.
     */
    private final Typeface typeface;
    private OnStyleClickListener listener;

    public HairTypeAdapter(List<HairType> types, Context context, Typeface typeface) {
        this.types = types;
        this.context = context;
        this.typeface = typeface;
    }

    public void setOnStyleClickListener(OnStyleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's own size parameters apply,
        // while the RecyclerView attaches the card itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_main_hari_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HairType type = types.get(position);
        holder.image.setImageResource(type.getImageRes());
        holder.name.setText(type.getName());
        holder.name.setTypeface(typeface);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position comes from the holder at tap time, not from the bind argument, so a
                // card reports its current place after the list changes. The listener field is
                // read on each tap, so a listener set after binding is still reached.
                listener.onStyleSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_iv_hair_type);
            name = itemView.findViewById(R.id.item_tv_hair_name);
        }
    }
}
