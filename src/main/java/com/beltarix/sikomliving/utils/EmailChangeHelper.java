/*
 * Walks a customer through keeping or changing their email with a chain of non-cancelable dialogs
 * on the main activity. A reminder, shown when a customer property asks for it and none of these
 * dialogs is already up, either re-saves the current email or opens an entry dialog for a new
 * address. A valid new address triggers a change request without a code, then a code dialog
 * resends it with the typed code, and a result dialog follows. The CheckCallback is completed when
 * the reminder is not needed, the address is kept, entry is cancelled, or a change succeeds.
 */
package com.beltarix.sikomliving.utils;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Customer;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.network.Service;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.util.Map;

public class EmailChangeHelper {

    private final MainActivity mainActivity;
    /**
     * Each dialog is kept so isDialogShowing can check it and later steps can dismiss it.
     */
    private AlertDialog confirmationDialog;
    private AlertDialog emailUpdateDialog;

    private AlertDialog emailUpdateEnterExecuteIdDialog;
    private AlertDialog verificationResultDialog;

    public EmailChangeHelper(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Fields keep the last created dialog even after dismissal, hence the isShowing check on each.
     */
    public boolean isDialogShowing() {
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            return true;
        }

        if (emailUpdateDialog != null && emailUpdateDialog.isShowing()) {
            return true;
        }

        if (emailUpdateEnterExecuteIdDialog != null && emailUpdateEnterExecuteIdDialog.isShowing()) {
            return true;
        }

        return (verificationResultDialog != null && verificationResultDialog.isShowing());
    }

    /**
     * Completes the callback at once when there is no customer, the flag property is false, or one
     * of these dialogs is already open, so a repeated check cannot stack a second reminder.
     */
    public void checkShouldShowEmailUpdateReminder(final MainActivity.CheckCallback callback) {
        Customer customer = AppData.getInstance().getCustomer();
        if (customer != null) {
            if (customer.getPropertyAsBool("should_show_update_email_dialog") && !isDialogShowing()) {
                createAndShowEmailUpdateReminderDialog(customer, callback);
            } else {
                callback.onCheckComplete();
            }
        } else {
            callback.onCheckComplete();
        }
    }

    /**
     * Can be called directly, skipping the flag and isDialogShowing checks; it replaces
     * confirmationDialog.
     */
    public void createAndShowEmailUpdateReminderDialog(final Customer customer, final MainActivity.CheckCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.AlertDialogTheme);
        builder.setTitle(TranslationData.t("confirm_email_dialog_title"));

        // Built as HTML so the current email renders as a bold heading under the translated text.
        String message = "";
        message += TranslationData.t("confirm_email_dialog_message_1");
        message += "<br>";
        message += TranslationData.t("confirm_email_dialog_message_2");
        message += ":";
        message += "<b><h3>";
        message += customer.getPropertyAsString("email");
        message += "</h3></b>";

        TextView textView = new TextView(mainActivity);
        textView.setText(Html.fromHtml(message));
        textView.setPadding(50, 10, 10, 0);

        builder.setView(textView);

        // Null listeners here, real ones set in onShow: the builder's own handling closes the
        // dialog on any click, while a listener set on the Button lets the negative path keep the
        // reminder open until the save succeeds.
        builder.setPositiveButton(TranslationData.t("confirm_email_dialog_positive_button"), null);
        builder.setNegativeButton(TranslationData.t("confirm_email_dialog_negative_button"), null);

        confirmationDialog = builder.create();
        // Back and outside taps do nothing, so one of the two buttons must end this step.
        confirmationDialog.setCancelable(false);
        confirmationDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // getButton only returns the buttons once the dialog has been shown, which is why
                // this wiring runs in the show listener.
                Button positiveButton = confirmationDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = confirmationDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Handle positive button click
                        showEmailUpdateDialog(customer, callback);
                        // The callback is passed on, so the entry, result or cancel path completes
                        // it later.
                        confirmationDialog.dismiss();
                    }
                });

                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Handle negative button click
                        Service.ServiceDelegate delegate = new Service.ServiceDelegate() {
                            @Override
                            public void handleCompletion(final Map<String, Object> data, final String error) {
                                if (error != null) {
                                    Toast.makeText(mainActivity, TranslationData.t(error), Toast.LENGTH_SHORT).show();
                                } else {
                                    AppData.getInstance().updateCustomerData(null);
                                    confirmationDialog.dismiss();
                                    callback.onCheckComplete();
                                }
                            }
                        };

                        new PropertyService(delegate).setCustomerProperty("email", customer.getPropertyAsString("email"));
                    }
                });
            }
        });

        confirmationDialog.show();
    }

    private void showEmailUpdateDialog(Customer customer, MainActivity.CheckCallback callback) {
        // Create the main layout for the alertDialog
        LinearLayout layout = new LinearLayout(mainActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 50, 50, 50);

        TextView topTextView = new TextView(mainActivity);
        topTextView.setText(TranslationData.t("update_email_dialog_message"));
        topTextView.setPadding(0, 0, 0, 10);
        layout.addView(topTextView);

        // Both fields use the email input type and are handed, with the customer, to the validator
        // on submit.
        EditText emailEditText = new EditText(mainActivity);
        emailEditText.setHint(TranslationData.t("new_email"));
        emailEditText.setTextColor(mainActivity.getResources().getColor(android.R.color.black));
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setGravity(Gravity.CENTER);
        layout.addView(emailEditText);

        EditText emailConfirmationEditText = new EditText(mainActivity);
        emailConfirmationEditText.setHint(TranslationData.t("repeat_new_email"));
        emailConfirmationEditText.setTextColor(mainActivity.getResources().getColor(android.R.color.black));
        emailConfirmationEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailConfirmationEditText.setGravity(Gravity.CENTER); // Align text to center
        layout.addView(emailConfirmationEditText);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.AlertDialogTheme);
        builder.setTitle(TranslationData.t("update_email_dialog_title"))
                .setView(layout)
                .setPositiveButton(TranslationData.t("update"), null).setNegativeButton(TranslationData.t("cancel"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        callback.onCheckComplete();
                    }
                });

        emailUpdateDialog = builder.create();
        emailUpdateDialog.setCancelable(false);

        // As in the reminder, the positive button is rewired after show so a failed validation or
        // request leaves the dialog open for correction.
        emailUpdateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button positiveButton = emailUpdateDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utility.ValidationResult validationResult = Utility.validateEmailInputAndShowErrors(customer, emailEditText, emailConfirmationEditText);
                        // Invalid input only shows the translated error as a toast; no request is
                        // sent.
                        if (!validationResult.isValid()) {
                            String error = validationResult.getErrorMessage();
                            Toast.makeText(mainActivity, TranslationData.t(error), Toast.LENGTH_SHORT).show();
                        } else {
                            final String newEmailText = emailEditText.getText().toString();
                            // The stored password captured here is passed on to the code dialog;
                            // the current email is read again from the customer there.
                            final String appUserPass = AppPrefs.getUserPass();
                            final String email = customer.getPropertyAsString("email");

                            Service.ServiceDelegate delegate = new Service.ServiceDelegate() {
                                @Override
                                public void handleCompletion(Map<String, Object> response, String error) {
                                    if (error != null) {
                                        Toast.makeText(mainActivity, TranslationData.t(error), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // open dialog where you input the verification code
                                        showVerificationCodeDialog(customer, newEmailText, appUserPass, callback);
                                    }
                                }
                            };

                            // First step of the change: the same call the code dialog makes, but
                            // with an empty code, e.g. (current, password, new, ""); only a
                            // success opens the code dialog, and an error just shows a toast.
                            new PropertyService(delegate).changeCustomerEmail(email, appUserPass, newEmailText, "");
                        }
                    }
                });
            }
        });

        emailUpdateDialog.show();
    }

    private void showVerificationCodeDialog(Customer customer, String newEmail, String appUserPass, final MainActivity.CheckCallback callback) {
        LinearLayout layout = new LinearLayout(mainActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 50, 50, 50);

        // Built as HTML so the new address appears as a bold heading between the two translated
        // parts.
        String topText = "";
        topText += TranslationData.t("input_execute_id_dialog_message_1");
        topText += "<b><h3>";
        topText += newEmail;
        topText += "</h3></b>";
        topText += TranslationData.t("input_execute_id_dialog_message_2");

        TextView topTextView = new TextView(mainActivity);
        topTextView.setText(Html.fromHtml(topText));
        topTextView.setTextSize(14);
        layout.addView(topTextView);

        final EditText codeEditText = new EditText(mainActivity);
        codeEditText.setHint(TranslationData.t("six_digit_code"));
        codeEditText.setTextColor(mainActivity.getResources().getColor(android.R.color.black));
        // Numeric keyboard for the code; the text is sent as typed, with no length check here.
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(codeEditText);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.AlertDialogTheme);
        builder.setTitle(TranslationData.t("input_execute_id_dialog_title"))
                .setView(layout)
                .setNegativeButton(TranslationData.t("cancel"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(TranslationData.t("ok"), null);

        emailUpdateEnterExecuteIdDialog = builder.create();
        emailUpdateEnterExecuteIdDialog.setCancelable(false);

        emailUpdateEnterExecuteIdDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button positiveButton = emailUpdateEnterExecuteIdDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Second step: the same change request with the typed code; an error leads
                        // to a failure result dialog while this one stays open, so another code
                        // can be tried.
                        String verificationCode = codeEditText.getText().toString();

                        final String email = customer.getPropertyAsString("email");

                        Service.ServiceDelegate delegate = new Service.ServiceDelegate() {
                            @Override
                            public void handleCompletion(final Map<String, Object> response, final String error) {
                                if (error != null) {
                                    showVerificationResultDialog(false, error, newEmail, callback);
                                } else {
                                    // Successfully changed email, go back to login.
                                    showVerificationResultDialog(true, null, newEmail, callback);
                                }
                            }
                        };

                        new PropertyService(delegate).changeCustomerEmail(email, appUserPass, newEmail, verificationCode);
                    }
                });
            }
        });

        emailUpdateEnterExecuteIdDialog.show();
    }

    /**
     * On success the code and entry dialogs are closed first so only the result remains; on
     * failure they stay open beneath it.
     */
    private void showVerificationResultDialog(boolean success, String error, String newEmail, final MainActivity.CheckCallback callback) {
        if (success) {
            if (emailUpdateEnterExecuteIdDialog != null && emailUpdateEnterExecuteIdDialog.isShowing()) {
                emailUpdateEnterExecuteIdDialog.dismiss();
            }
            if (emailUpdateDialog != null && emailUpdateDialog.isShowing()) {
                emailUpdateDialog.dismiss();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.AlertDialogTheme);

        // A custom title view inside the layout stands in for setTitle, with its own size, weight
        // and padding.
        TextView titleTextView = new TextView(mainActivity);
        titleTextView.setText(TranslationData.t(success ? "email_changed_dialog_title" : "invalid_execute_id_dialog_title"));
        titleTextView.setTextSize(20);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setPadding(32, 32, 32, 0);

        // The failure message is the translated text alone; success appends a colon, a line break,
        // the new address as a bold heading, another break and a second translated line.
        String message = TranslationData.t(success ? "email_changed_dialog_message_1": "invalid_execute_id_dialog_message");
        if (success) {
            message += ":";
            message += "<br/>";
            message += "<b><h3>";
            message += newEmail;
            message += "</h3></b>";
            message += "<br/>";
            message += TranslationData.t("email_changed_dialog_message_2");
        }

        TextView messageTextView = new TextView(mainActivity);
        messageTextView.setText(Html.fromHtml(message));
        messageTextView.setTextSize(16);
        messageTextView.setPadding(32, 10, 32, 32);

        LinearLayout layout = new LinearLayout(mainActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleTextView);
        layout.addView(messageTextView);
        layout.setPadding(32, 32, 32, 32);

        builder.setView(layout);

        // OK closes the result dialog in every case; only after success does it broadcast a logout
        // through the app context and complete the check, while after a failure the callback waits
        // on the code dialog.
        builder.setPositiveButton(TranslationData.t("ok"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (success) {
                    // broadcast LOGOUT
                    MainActivity.broadcast(App.getContext(), "BROADCAST_LOGOUT");
                    callback.onCheckComplete();
                }
            }
        });

        verificationResultDialog = builder.create();
        verificationResultDialog.setCancelable(false);
        verificationResultDialog.show();
    }
}
