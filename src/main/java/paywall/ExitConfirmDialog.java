/*
 * A dialog that shows the two prices given at construction and forwards its two buttons to onBuy
 * and onClose, which a subclass supplies. The texts are filled in onCreate from the constructor's
 * values, so they cannot change afterwards. Neither button dismisses the dialog here; that is up
 * to the subclass.
 */
package paywall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

/**
 * Offered to a user who closes the pay screen without paying: the monthly and yearly prices, a
 * buy button and a close button; what they do is up to the screen.
 */
public abstract class ExitConfirmDialog extends Dialog {
    private final String monthPrice;
    private final String yearPrice;
    /**
     * Free-trial days on the yearly plan; only a value above zero chooses the trial wording.
     */
    private final int yearFreeDays;

    public ExitConfirmDialog(Context context, String monthPrice, String yearPrice, int yearFreeDays) {
        super(context);
        this.monthPrice = monthPrice;
        this.yearPrice = yearPrice;
        this.yearFreeDays = yearFreeDays;
    }

    public abstract void onClose();

    public abstract void onBuy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_confirm);
        TextView monthText = findViewById(R.id.month_price_text);
        monthText.setText(getContext().getString(R.string.exit_month_price, monthPrice));
        TextView yearText = findViewById(R.id.year_price_text);
        // Example: 3 gives exit_year_trial_price filled with 3 and the yearly price; 0 or less
        // gives exit_year_price with the price alone.
        if (yearFreeDays > 0) {
            yearText.setText(getContext().getString(R.string.exit_year_trial_price, yearFreeDays, yearPrice));
        } else {
            yearText.setText(getContext().getString(R.string.exit_year_price, yearPrice));
        }
        findViewById(R.id.exit_buy_button).setOnClickListener(v -> onBuy());
        findViewById(R.id.exit_close_button).setOnClickListener(v -> onClose());
    }
}
