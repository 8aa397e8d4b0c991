/*
 * Builds a title-less dialog from a layout the caller gives. The Builder gathers the message and
 * button text resource ids and the two click listeners, and create puts them into the layout's
 * views. The Builder keeps the buttons it found, so callers can restyle them after create; before
 * create the getters return null.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

/** A dialog with a message, a left (negative) and a right (positive) button. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int messageId;
        private int positiveTextId;
        private int negativeTextId;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private Button leftButton;
        private Button rightButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveTextId = textId;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeTextId = textId;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Makes the dialog from the layout, which holds the message and the negativeButton and
         * positiveButton views.
         */
        public CustomDialog create(int layoutId) {
            final CustomDialog dialog = new CustomDialog(context);
            // This feature must be requested before setContentView; Android throws if it is
            // requested after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            ((TextView) dialog.findViewById(R.id.message)).setText(messageId);
            leftButton = dialog.findViewById(R.id.negativeButton);
            rightButton = dialog.findViewById(R.id.positiveButton);
            leftButton.setText(negativeTextId);
            rightButton.setText(positiveTextId);
            // The listener gets the dialog and BUTTON_NEGATIVE, as it would from a standard dialog
            // button. The dialog is not dismissed here, so the listener must close it when that is
            // wanted.
            leftButton.setOnClickListener(v -> negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            rightButton.setOnClickListener(v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            return dialog;
        }

        /**
         * Each call to create replaces these fields with the buttons of the newest dialog.
         */
        public Button getLeftButton() {
            return leftButton;
        }

        public Button getRightButton() {
            return rightButton;
        }
    }
}
