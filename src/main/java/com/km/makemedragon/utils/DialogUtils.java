/*
 * Shows the Yes/No confirmation for deleting a sticker or a text, and short toasts. Both
 * confirmations go through one helper. The listener's removal callback runs only when Yes is
 * tapped; this class never changes the object itself.
 */
package com.km.makemedragon.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.km.makemedragon.beans.DialogStickerActionListener;
import com.km.makemedragon.beans.DialogTextActionListener;

public class DialogUtils {

    /**
     * Asks whether to delete the sticker; Yes hands it to the listener, No keeps it.
     */
    public static void showStickerDeleteConfirmationDialog(Activity activity, final ImageObject image,
            final DialogStickerActionListener listener) {
        // The anonymous listener captures image and runs later, on the Yes tap, not when the
        // dialog is built.
        showConfirmationDialog(activity, "Delete this sticker?", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onStickerRemoved(image);
            }
        });
    }

    /**
     * Asks whether to delete the text; Yes hands it to the listener, No keeps it.
     */
    public static void showTextDeleteConfirmationDialog(Activity activity, final TextObject text,
            final DialogTextActionListener listener) {
        showConfirmationDialog(activity, "Delete this text?", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onTextRemoved(text);
            }
        });
    }

    /**
     * The No button has a null listener, so tapping it only dismisses the dialog; tapping Yes also
     * dismisses it after onYes runs.
     */
    private static void showConfirmationDialog(Activity activity, String message,
            DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("Yes", onYes)
                .setNegativeButton("No", null).show();
    }

    /**
     * Any Context works here; the toast lasts the short duration.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
