/*
 * Builds themed input and loading dialogs. Each input variant inflates a row whose EditText is
 * prefilled with the initial value, wraps it in a separate AlertDialog built with this object's
 * theme, and forces the soft keyboard open; getTextValue then reads the row built last. The
 * loading variant shows a spinner that closeProgressDialog dismisses, or that closes itself after
 * five seconds with a generic error broadcast.
 */
package com.beltarix.sikomliving.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.view.activities.MainActivity;

public class AlertDialogCreator extends AlertDialog implements ProgressDialogCloseListener {
    private Context context;
    private RelativeLayout editTextRow;
    /**
     * Only set once an input dialog has been built; getTextValue needs it.
     */
    private EditText editText;
    private TextView valueLabelText;
    /**
     * Must be non-null: both input dialogs call length() on it to put the cursor after the
     * prefilled text.
     */
    private String initialValue;
    private ProgressDialog progressDialog;
    private int themeResId;
    private boolean textColorPrice;

    public AlertDialogCreator(Context context, String initialValue) {
        // Defaults to the app's alert dialog theme.
        this(context, initialValue, R.style.AlertDialogTheme);
    }

    public AlertDialogCreator(Context context, String initialValue, int themeResId) {
        super(context);
        this.context = context;
        this.initialValue = initialValue;
        this.themeResId = themeResId;
    }

    /**
     * Variant with no negative listener or neutral button; the cancel button still appears with a
     * null listener, so it just closes the dialog.
     */
    public void createDialog(final String title,
                             final String message,
                             final DialogInterface.OnClickListener dialogListener,
                             final int inputType, final String placeholderText,
                             String dialogPositiveButtonTitle) {
        this.createDialog(title, message, dialogListener, null, null, inputType, placeholderText, dialogPositiveButtonTitle);
    }

    public void createDialog(final String title,
                             final String message,
                             final DialogInterface.OnClickListener dialogListener,
                             final int inputType) {
        this.createDialog(title, message, dialogListener, null, null, inputType, null, null);
    }

    public void createDialogAMSInput(final String title,
                                     final SpannableString message,
                                     final DialogInterface.OnClickListener dialogListener,
                                     final int inputType, String valueLabelString) {
        editTextRow = (RelativeLayout) View.inflate(context, R.layout.alert_dialog_spannable_edit_text_row, null);
        valueLabelText = editTextRow.findViewById(R.id.value_label);
        editText = editTextRow.findViewById(R.id.edit_text);
        editText.setInputType(inputType);
        editText.setText(initialValue);

        // The price color is chosen only when the unit label equals this exact per-kWh string; any
        // other label gets the regulated color. valueLabelString must be non-null.
        textColorPrice = valueLabelString.equals("øre/kWh");
        editText.setTextColor(ContextCompat.getColor(context, textColorPrice ? R.color.price : R.color.regulated));
        editText.setSelection(initialValue.length());
        editText.requestFocus();

        valueLabelText.setText(valueLabelString);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getContext(), themeResId);
        dialogBuilder.setTitle(TranslationData.t(title));

        // Unlike the plain-text variant, the spannable message is used as given, without
        // translation.
        if (message != null) {
            dialogBuilder.setMessage(message);
        }

        dialogBuilder.setView(editTextRow);

        dialogBuilder.setPositiveButton(TranslationData.t("ok"), dialogListener);

        AlertDialog dialog = dialogBuilder.create();

        Window window = dialog.getWindow();
        // Asks for the keyboard to be shown when the window gets focus, so the focused EditText is
        // ready for typing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        dialog.show();
    }

    /**
     * Full input dialog: the positive label falls back to the translated OK when
     * dialogPositiveButtonTitle is null, and a neutral button is added only when neutralListener
     * is non-null.
     */
    public void createDialog(final String title,
                             final String message,
                             final DialogInterface.OnClickListener dialogListener,
                             final DialogInterface.OnClickListener dialogNegativeButtonListener,
                             final DialogInterface.OnClickListener neutralListener,
                             final int inputType, final String placeholderText,
                             String dialogPositiveButtonTitle) {
        editTextRow = (RelativeLayout) View.inflate(context, R.layout.alert_dialog_edit_text_row, null);
        editText = editTextRow.findViewById(R.id.edit_text);
        editText.setInputType(inputType);
        editText.setText(initialValue);
        editText.setSelection(initialValue.length());
        editText.requestFocus();

        if (placeholderText != null) {
            editText.setHint(placeholderText);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getContext(), themeResId);
        dialogBuilder.setTitle(TranslationData.t(title));

        if (message != null) {
            dialogBuilder.setMessage(TranslationData.t(message));
        }

        dialogBuilder.setView(editTextRow);

        String positiveButtonText = TranslationData.t("ok");
        if (dialogPositiveButtonTitle != null) {
            positiveButtonText = TranslationData.t(dialogPositiveButtonTitle);
        }

        dialogBuilder.setPositiveButton(positiveButtonText, dialogListener);
        dialogBuilder.setNegativeButton(TranslationData.t("cancel"), dialogNegativeButtonListener);
        if (neutralListener != null) {
            dialogBuilder.setNeutralButton(TranslationData.t("cancel"), neutralListener);
        }

        AlertDialog dialog = dialogBuilder.create();

        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        dialog.show();
    }


    public void createLoadingDialog(String title, String message) {
        progressDialog = new ProgressDialog(this.getContext(), themeResId);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one; after 5000 ms a still-visible spinner is closed and a generic error
        // is broadcast.
        new Handler().postDelayed(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                MainActivity.broadcast(context, "BROADCAST_GENERIC_ERROR");
            }
        }, 5 * 1000);
    }

    public String getTextValue() {
        return editText.getText().toString();
    }

    @Override
    public void closeProgressDialog() {
        // progressDialog stays set, so the pending timeout then finds it not showing and skips the
        // error broadcast.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
