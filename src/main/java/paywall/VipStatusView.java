package paywall;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltavik.changehaircut.R;

/**
 * The pay screen's headline: the offer for a user who has not paid, the membership for a VIP.
 */
public class VipStatusView extends AppCompatTextView {
    public VipStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNormal() {
        setText(R.string.vip_status_normal);
    }

    public void showVip() {
        setText(R.string.is_vip_member);
    }
}
