/*
 * Inherits all of HairstyleAdapter's list handling, framing and loading check, and changes only
 * the tap hook: the parent's click handler calls onItemSelected, and this override sends it to
 * colorSelectListener.
 */
package adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import model.HairstyleType;

/** The hair-colour list: like the hair-style list, but a tap goes to the colour listener. */
public class ColorAdapter extends HairstyleAdapter {

    public interface ColorSelectListener {
        void onColorSelected(View v, int position, HairstyleType type);
    }

    private ColorSelectListener colorSelectListener;

    public ColorAdapter(Context context, List items, int selectedPosition, HairstyleType type) {
        super(context, items, selectedPosition, type);
    }

    public void setColorSelectListener(ColorSelectListener listener) {
        this.colorSelectListener = listener;
    }

    /**
     * With no colour listener set, a tap does nothing. A hair-style listener set on this adapter
     * is never called, because this override replaces the parent's hook.
     */
    @Override
    protected void onItemSelected(View v, int position, HairstyleType type) {
        if (colorSelectListener != null) {
            colorSelectListener.onColorSelected(v, position, type);
        }
    }
}
