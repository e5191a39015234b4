package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.norralor.notiaggregatelib.R;

/**
 * Asks before the aggregator is switched off: confirm keeps it on, cancel turns it off.
 */
public class ConfirmDialog extends AlertDialog {
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    private Callback callback;

    public ConfirmDialog(Context context) {
        super(context);
        setTitle(R.string.notiaggregatelib_confirm_title);
        setMessage(context.getString(R.string.notiaggregatelib_confirm_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.notiaggregatelib_confirm_keep), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.notiaggregatelib_confirm_off), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
