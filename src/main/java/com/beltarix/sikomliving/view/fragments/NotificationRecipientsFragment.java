/*
 * Shows and edits the current customer's SMS and email notification recipients. onCreateView loads
 * the customer and the edit permission, inflates the views, and initUI builds one editable row per
 * recipient only when editing is allowed. Each row is bound to a Property in cellularRecipients or
 * emailRecipients: focus changes write the edited text back into it, delete removes it, and add
 * appends a blank one. On back, if anything changed, each type is validated, renumbered, joined
 * into a comma-separated list and sent through PropertyService. On success, the customer's local
 * recipient properties are replaced with the surviving entries.
 */
package com.beltarix.sikomliving.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Customer;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.views.CustomEditText;

import java.util.ArrayList;

import static com.beltarix.sikomliving.data.TranslationData.t;

/**
 * The purpose of this class is list the notification recipients.
 */
public class NotificationRecipientsFragment extends Fragment implements MainActivity.OnBackPressedListener {

    /**
     * Selects which list, row layout, validator and property-name prefix apply to a row or save.
     */
    private enum RowType {
        CELLULAR,
        EMAIL
    }

    public static final String FRAGMENT_TAG = "NOTIFICATION_RECIPIENTS_FRAGMENT";

    private Activity activity;
    private Context context;
    private Customer customer;
    private LinearLayout cellularRowView;
    private LinearLayout emailRowView;
    private ImageButton cellularButton;
    private ImageButton emailButton;
    /**
     * Hold the same Property objects that the rows edit in place. They stay null when editing is
     * not allowed, because createRows never runs in that case.
     */
    private ArrayList<Property> cellularRecipients;
    private ArrayList<Property> emailRecipients;
    // info panel
    private TextView infoText;
    private Button infoButton;
    private View infoView;
    private CheckBox infoCheckBox;

    /**
     * Set by deleting a row or by any focus change in a row; handleBackClicked saves only when it
     * is true, and it can only become true when rows exist.
     */
    boolean hasChanged;
    boolean canEdit;

    private TextView cellularLabel;
    private TextView emailLabel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        context = getContext();

        // Get current customer instance
        customer = AppData.getInstance().getCustomer();

        // Set flag
        initFlags();

        View view = inflater.inflate(R.layout.fragment_notification_recipients, container, false);

        cellularLabel = view.findViewById(R.id.cellular_label);
        cellularRowView = view.findViewById(R.id.cellular_row_view);
        cellularButton = view.findViewById(R.id.cellular_button);

        emailLabel = view.findViewById(R.id.email_label);
        emailRowView = view.findViewById(R.id.email_row_view);
        emailButton = view.findViewById(R.id.email_button);

        infoView = view.findViewById(R.id.info_view);
        infoText = view.findViewById(R.id.header_text);
        infoButton = view.findViewById(R.id.info_button);
        infoCheckBox = view.findViewById(R.id.info_checkbox);

        initUI();

        return view;
    }

    private void initFlags() {
        // Check whether the customer may edit the recipients
        Property canEditProperty = AppData.getInstance().getCustomer().getProperty("can_edit_notification_recipients");
        // A missing property counts as not editable.
        canEdit = canEditProperty != null && canEditProperty.getBooleanValue();
        hasChanged = false;
    }

    private void initUI() {
        // Without edit rights no rows are built, so the page shows only the labels and the greyed
        // add buttons, which open a dialog.
        if (!canEdit) {
            cellularButton.setColorFilter(ContextCompat.getColor(context, R.color.menu_item_inactive));
            emailButton.setColorFilter(ContextCompat.getColor(context, R.color.menu_item_inactive));
        } else {
            cellularButton.setColorFilter(ContextCompat.getColor(context, R.color.comfort));
            emailButton.setColorFilter(ContextCompat.getColor(context, R.color.comfort));
            createRows();
        }
        // decide to show or hide the informationPanel
        infoView.setVisibility(AppPrefs.getNotificationRecipientsPageVisited() ? View.GONE : View.VISIBLE);
        // set Listener
        infoButton.setOnClickListener((view -> infoView.setVisibility(View.GONE)));
        infoCheckBox.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> AppPrefs.setNotificationRecipientsPageVisited(b));
        // Setup add button widget actions
        setupAddButton(RowType.CELLULAR);
        // Both add buttons are wired in either mode; the listener itself checks canEdit.
        setupAddButton(RowType.EMAIL);
    }

    /**
     * Called from onResume, so the translated texts are applied again each time the page resumes.
     */
    private void setViewText() {
        cellularLabel.setText(t("sms"));
        emailLabel.setText(t("email"));
        infoButton.setText(TranslationData.t("ok"));
        // info texts
        infoText.setText(TranslationData.t("help_notification_recipients"));
        infoCheckBox.setText(t("do_not_show_again"));
    }

    private void createRows() {
        // Retrieve cellular and email recipients
        cellularRecipients = customer.getCellularRecipients();
        emailRecipients = customer.getEmailRecipients();

        // Add rows with the recipients
        for (int i = 0; i < cellularRecipients.size(); i++) addCellularRow(i, cellularRecipients.get(i));
        for (int i = 0; i < emailRecipients.size(); i++) addEmailRow(i, emailRecipients.get(i));
    }

    /**
     * A null recipient means "add a new one": a blank Property with empty name and value is
     * appended to the list before its row is built. It gets a real name only when
     * saveNotificationRecipients numbers it.
     */
    private void addCellularRow(int index, Property recipient) {
        if (recipient != null) {
            addRow(index, recipient, RowType.CELLULAR);
        } else {
            recipient = new Property("");
            recipient.setValue("");
            cellularRecipients.add(recipient);
            addRow(index, recipient, RowType.CELLULAR);
        }
    }

    private void addEmailRow(int index, Property recipient) {
        if (recipient != null) {
            addRow(index, recipient, RowType.EMAIL);
        } else {
            recipient = new Property("");
            recipient.setValue("");
            emailRecipients.add(recipient);
            addRow(index, recipient, RowType.EMAIL);
        }
    }

    /**
     * Inflates one row into the matching container and wires its delete, editor and focus
     * listeners. All of them capture this recipient object, so edits write straight into the list
     * entry.
     */
    private void addRow(int index, Property recipient, RowType rowType) {
        LinearLayout parentRowView;
        int rowLayout;
        int textView;

        // Determine row parent and layout
        switch (rowType) {
            case CELLULAR:
                parentRowView = cellularRowView;
                rowLayout = R.layout.row_notification_recipients_cellular;
                textView = R.id.cellular_text;
                break;
            case EMAIL:
            default:
                parentRowView = emailRowView;
                rowLayout = R.layout.row_notification_recipients_email;
                textView = R.id.email_text;
                break;
        }

        // Inflate row view
        LinearLayout finalParentRowView = parentRowView;
        // Inflated with no parent and then added, so the row is attached only once.
        View rowView = LayoutInflater.from(context).inflate(rowLayout, null, false);
        rowView.setId(index);
        finalParentRowView.addView(rowView);

        // Setup delete button widget actions
        ImageButton deleteButton = rowView.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener((view) -> {
            // View changed
            hasChanged = true;
            finalParentRowView.removeView(rowView);

            if (rowType.equals(RowType.CELLULAR)) {
                // Removing the bound object from its list keeps the deleted recipient out of the
                // next save.
                cellularRecipients.remove(recipient);
            } else {
                emailRecipients.remove(recipient);
            }
        });

        // Setup text
        TextView errorStar = rowView.findViewById(R.id.error_star);
        final CustomEditText editText = rowView.findViewById(textView);
        editText.setText(recipient.getValue());
        editText.setEditText(editText);
        // Pressing Done clears focus, which runs the focus listener below, so the text is
        // normalised, checked and stored. Returning false leaves the default handling in place.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
                editText.clearFocus();
            return false;
        });

        // Listen to focus changes
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            hasChanged = true;

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            switch (rowType){
                case CELLULAR:
                    // Remove any spaces
                    editText.setText(editText.getText().toString().replace(" ", ""));
                    break;
                case EMAIL:
                    // Email entries lose only leading and trailing whitespace; inner spaces are
                    // left for the validator to reject.
                    editText.setText(editText.getText().toString().trim());
                    break;
            }
            String text = String.valueOf(editText.getText());

            if (!hasFocus) {
                editText.setCursorVisible(false);
                // If the input is incorrect
                if ((!isPhoneNumberCorrectFormat(text) && rowType.equals(RowType.CELLULAR)) ||
                    (!isEmailValid(text) && rowType.equals(RowType.EMAIL))) {
                    ((MainActivity)activity).showToast("wrong_format");
                    editText.setTextColor(ContextCompat.getColor(context, R.color.secured));
                    errorStar.setVisibility(View.VISIBLE);
                } else {
                    editText.setTextColor(ContextCompat.getColor(context, R.color.text));
                    errorStar.setVisibility(View.GONE);
                }
            } else {
                editText.setCursorVisible(true);
                editText.setTextColor(ContextCompat.getColor(context, R.color.text));
                errorStar.setVisibility(View.GONE);
            }
            // Empty text is written back too, so clearing a field clears the recipient's value.
            // Save the value to current recipient
            recipient.setValue(text);
        });
    }

    private void setupAddButton(RowType rowType) {
        ImageButton button = null;
        switch (rowType){
            case CELLULAR:
                button = cellularButton;
                break;
            case EMAIL:
                button = emailButton;
                break;
        }
        // In read-only mode a tap only shows an explanatory dialog; otherwise it adds a blank row
        // at the end of the matching list.
        button.setOnClickListener((View view) -> {
            if (canEdit) {
                if (rowType.equals(RowType.CELLULAR)) {
                    // The current list size becomes the new row's index and view id.
                    addCellularRow(cellularRecipients.size(), null);
                } else {
                    addEmailRow(emailRecipients.size(), null);
                }
            } else {
                new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                        .setTitle(TranslationData.t("notification_recipients_disabled_title"))
                        .setMessage(TranslationData.t("notification_recipients_disabled_message"))
                        .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {})
                        .create()
                        .show();
            }
        });
    }

    /**
     * Walks one list, renames each valid entry with a 1-based running number and removes invalid
     * ones. For example, cellular values "+12345678", "abc" and "0012345678" give names
     * notification_recipient_cellular_1 and notification_recipient_cellular_2, drop "abc", and
     * send "+12345678,0012345678".
     */
    private void saveNotificationRecipients(RowType rowType) {
        // Get the correct prefix for the property names
        String prefix = rowType.equals(RowType.CELLULAR) ? "notification_recipient_cellular_" : "notification_recipient_email_";
        ArrayList<Property> recipients = rowType.equals(RowType.CELLULAR) ? cellularRecipients : emailRecipients;

        int currentRecipientNumber = 1;

        // Create a list for recipients to delete - prevent ConcurrentModificationException
        ArrayList<Property> recipientsToDelete = new ArrayList<>();

        StringBuilder notificationListCombined = new StringBuilder();

        // Go through all recipients
        for (int i = 0; i < recipients.size(); i++) {
            Property recipient = recipients.get(i);

            // Null entries are neither numbered nor collected for deletion.
            if (recipient != null) {
                String number = recipient.getValue();

                String name = prefix + currentRecipientNumber;

                if ((isPhoneNumberCorrectFormat(number) && rowType.equals(RowType.CELLULAR)) ||
                    (isEmailValid(number) && rowType.equals(RowType.EMAIL))) {
                    // Save the value
                    recipient.setName(name);
                    notificationListCombined.append(number).append(",");
                    currentRecipientNumber++;
                } else {
                    recipientsToDelete.add(recipient);
                }
            }
        }

        // Delete the wrongly formatted entries from recipient list
        for (Property recipient : recipientsToDelete) {
            if (recipients.contains(recipient))
                recipients.remove(recipient);
        }

        // A non-empty list loses its trailing comma; when no entry is valid, a single space is
        // sent instead.
        if (notificationListCombined.length() > 0) {
            // Delete the last comma
            notificationListCombined.deleteCharAt(notificationListCombined.length() - 1);
            saveNotificationList(rowType, notificationListCombined.toString());
        } else {
            saveNotificationList(rowType, " ");
        }
    }

    /**
     * Sends the list to the server. On error it only logs, so local customer properties stay as
     * they were while the in-memory list has already been renamed and filtered. On success it
     * rebuilds the local properties from that list.
     */
    private void saveNotificationList(RowType rowType, String notificationList) {
        PropertyService client = new PropertyService((result, error) -> {
            if (error != null) {
                Log.i("SL", "Error setting notification list");
            } else {
                // Remove all current recipients and create new based on the notification list
                if (rowType.equals(RowType.CELLULAR)) {
                    // Deleting every existing recipient property first keeps stale numbers from
                    // lingering. For example, if _1 to _3 existed and only two entries remain
                    // valid, _3 would otherwise survive.
                    customer.deleteAllNotificationRecipientCellular();
                } else {
                    customer.deleteAllNotificationRecipientEmail();
                }
                if (rowType.equals(RowType.CELLULAR)) {
                    for (Property recipient : cellularRecipients) {
                        customer.createOrUpdateProperty(recipient.getName(), recipient.getValue());
                    }
                } else {
                    for (Property recipient : emailRecipients) {
                        customer.createOrUpdateProperty(recipient.getName(), recipient.getValue());
                    }
                }
            }
        });

        // The request is issued after the callback is attached, through the call that matches the
        // row type.
        if (rowType.equals(RowType.CELLULAR)) {
            client.setNotificationListCellular(notificationList);
        } else {
            client.setNotificationListEmail(notificationList);
        }
    }

    private boolean isPhoneNumberCorrectFormat(String phoneNumber) {
        // Requires a leading "+" or "00", then 6 to 14 digits and nothing else. "+1234" fails with
        // only 4 digits, while "0012345678" passes; spaces were already removed by the focus
        // listener.
        return phoneNumber.matches("^((\\+)|(00))[0-9]{6,14}$");
    }

    private boolean isEmailValid(String email) {
        // Uses Android's built-in email pattern against the whole string, which is why the focus
        // listener trims the text first.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onResume() {
        // Texts are set before the superclass call, on every resume.
        setViewText();
        super.onResume();
    }

    /**
     * This page adds no menu items; clearing removes those left by other pages, and the back arrow
     * routes through handleBackClicked so changes are saved.
     */
    public void setupToolbar(Toolbar toolbar, TextView titleView, Menu toolbarMenu, Drawable backArrow) {
        titleView.setText(t("notification_recipients"));        // Title
        toolbar.setNavigationIcon(backArrow);                   // Back arrow
        toolbar.setNavigationOnClickListener(view -> handleBackClicked());
        toolbarMenu.clear();
    }

    @Override
    public void handleBackClicked() {
        // Cellular is saved before email, each with its own request.
        if (hasChanged) {
            saveNotificationRecipients(RowType.CELLULAR);
            saveNotificationRecipients(RowType.EMAIL);
        }

        // Navigates back at once without waiting for the server responses; the callbacks update
        // the customer whenever they arrive.
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registers this page as the activity's back handler, so the system back key also goes
        // through handleBackClicked.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) activity).setOnBackPressedListener(this);
    }
}
