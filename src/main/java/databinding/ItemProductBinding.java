/*
 * Holds the two text views of one product row, found once by id when the row is inflated, so an
 * adapter can fill title and price without repeated lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

/**
 * The views of layout item_product (no data-binding runtime here).
 */
public class ItemProductBinding {
    private final View root;
    public final TextView titleText;
    public final TextView priceText;

    private ItemProductBinding(View root) {
        this.root = root;
        titleText = root.findViewById(R.id.title_text);
        priceText = root.findViewById(R.id.price_text);
    }

    /**
     * attachToParent is passed straight to the inflater; a RecyclerView adapter passes false
     * because the list attaches rows itself.
     */
    public static ItemProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemProductBinding(inflater.inflate(R.layout.item_product, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
