/*
 * Builds a card for one stored installation, with a header showing its name and whether it is
 * active, and a body of stacked rows: information, members, and a row of edit-name, show-key and
 * delete buttons. All three constructors share init, which inflates and binds the views once. A
 * caller must pass the installation with setInstallation before calling setupHeader or
 * setupContent, because both read it. The owning fragment must be set with setInstallationFragment
 * before a delete is confirmed. setupContent only appends child views to cardContent in a fixed
 * order, and the help button shows or hides a panel whose text setupHeader fills from
 * translations.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.utils.AlertDialogCreator;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.fragments.InstallationFragment;

import java.util.ArrayList;

public class InstallationCard extends CardView {
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.card_heading)
    RelativeLayout cardHeading;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.card_title_icon)
    ImageView cardTitleIcon;
    @BindView(R.id.card_title)
    TextView cardTitle;
    @BindView(R.id.card_help_button)
    AppCompatImageButton cardHelpButton;
    @BindView(R.id.help_view)
    RelativeLayout helpView;
    @BindView(R.id.help_text)
    TextView helpText;
    @BindView(R.id.card_content)
    LinearLayout cardContent;

    private Context context;
    /**
     * Whether the help panel is shown; it starts false, so the first toggle shows it.
     */
    boolean showHelp = false;
    /**
     * Read by the header, every content row and all three button actions, so it must be set before
     * setupHeader or setupContent.
     */
    private Installation installation;
    /**
     * Read only when a delete is confirmed, to get the fragment manager for navigating back.
     */
    private InstallationFragment installationFragment;

    /**
     * All three constructors defer to init, so the layout is inflated and bound the same way
     * whether the card is made in code or from XML.
     */
    public InstallationCard(Context context) {
        super(context);
        init(context, null, 0);
    }

    public InstallationCard(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public InstallationCard(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // Inflate the layout of this card and bind the view references
        LayoutInflater.from(getContext()).inflate(R.layout.card_control_panel, this, true).setBackground(null);
        // Binding must follow inflation because it looks up the views by id among the inflated
        // children, and the click listener on the next line needs cardHelpButton set here.
        ButterKnife.bind(this);
        cardHelpButton.setOnClickListener((view) -> toggleHelp());
    }

    /**
     * An empty name leaves the title that the layout supplies. The header colour and the title
     * suffix depend on whether the stored current installation id equals this installation's id.
     */
    public void setupHeader() {
        if (!installation.getName().equals("")) {
            cardTitle.setText(installation.getName());
        }

        if (AppPrefs.getCurrentInstallationId().equals(installation.getId())) {
            cardHeading.setBackgroundColor(ContextCompat.getColor(context, R.color.on));
            // Reads the title already set above, so an installation named Garage gets the
            // translated currently_active text appended in parentheses after Garage.
            cardTitle.setText(cardTitle.getText() + " (" + TranslationData.t("currently_active") + ")");
        } else {
            cardHeading.setBackgroundColor(ContextCompat.getColor(context, R.color.card_header));
        }

        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bluetooth_black_24dp));


        // Setup help text
        helpText.setText(TranslationData.t("help_card_installation"));
    }



    /**
     * Appends five sections in display order: information header, members header, member list,
     * advanced header, then the button row. Old views are never removed, so calling this twice
     * shows every section twice.
     */
    public void setupContent() {
        setupInformationHeader();
        setupMembersHeader();
        setupMembers();
        setupAdvancedHeader();
        setupAdvancedButtons();

    }

    private void setupInformationHeader() {
        ItemInstallation itemInstallation = new ItemInstallation(context, installation);
        itemInstallation.setupInformationHeader();
        cardContent.addView(itemInstallation);
    }

    private void setupMembersHeader() {
        ItemInstallation itemInstallation = new ItemInstallation(context, installation);
        itemInstallation.setupMembersHeader();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this 30 px gap above the members header varies in physical
        // size with screen density.
        layoutParams.setMargins(0, 30, 0, 0);
        itemInstallation.mainView.setLayoutParams(layoutParams);
        cardContent.addView(itemInstallation);
    }

    /**
     * The member list sits directly under the members header with no added margin.
     */
    private void setupMembers() {
        ItemInstallationMembers itemInstallationMembers = new ItemInstallationMembers(context, installation);
        cardContent.addView(itemInstallationMembers);
    }

    /**
     * Built like setupMembersHeader, with the same 30 px top gap, but filled by
     * setupAdvancedHeader.
     */
    private void setupAdvancedHeader() {
        ItemInstallation itemInstallation = new ItemInstallation(context, installation);
        itemInstallation.setupAdvancedHeader();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 30, 0, 0);
        itemInstallation.mainView.setLayoutParams(layoutParams);
        cardContent.addView(itemInstallation);
    }

    /**
     * Collects three tiles in list order (edit name, show key, delete) and hands them to a single
     * ButtonRow, which becomes the last child of cardContent.
     */
    private void setupAdvancedButtons() {
        ArrayList<Item> items = new ArrayList<>();

        // Edit installation name button
        View.OnClickListener editNameListener = view -> {
            // Show Input dialog to give an installation a name
            AlertDialogCreator alertDialogCreator = new AlertDialogCreator(context, installation.getName());
            // Runs only when the dialog's confirm button is pressed, and reads the text from the
            // AlertDialogCreator that was constructed with the current name.
            DialogInterface.OnClickListener editNameOkButtonListener = (dialogInterface, i) -> {
                String textValue = alertDialogCreator.getTextValue();

                // An empty entry is not stored as is; the name falls back to the translated
                // installation text, so this path never saves an empty name.
                if (textValue.equals("")) {
                    installation.setName(TranslationData.t("installation"));
                } else {
                    installation.setName(textValue);
                }

                // Store the updated installation in local storage
                AppPrefs.updateInstallation(installation);
            };
            // TYPE_CLASS_TEXT requests a plain text keyboard for the dialog's input field.
            alertDialogCreator.createDialog(TranslationData.t("update_installation_name"),
                    TranslationData.t("update_installation_name_message"), editNameOkButtonListener,
                    InputType.TYPE_CLASS_TEXT);
        };
        ItemGeneralButton editNameButton = new ItemGeneralButton(context, editNameListener, R.color.text,
                R.drawable.tile_light_grey, "edit_name", R.drawable.baseline_edit_black_24);
        items.add(editNameButton);


        // Show key button
        View.OnClickListener showKeyListener = view -> {
            // Shows getKeyWithout0x upper-cased. The OK handler is empty because an AlertDialog
            // closes itself when any of its buttons is pressed.
            new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setTitle(TranslationData.t("key"))
                    .setMessage(installation.getKeyWithout0x().toUpperCase())
                    .setPositiveButton(TranslationData.t("ok"), (dialogInterface, i) -> {
                    }).show();
        };
        ItemGeneralButton showKeyButton = new ItemGeneralButton(context, showKeyListener, R.color.text,
                R.drawable.tile_light_grey, "show_key", R.drawable.baseline_vpn_key_black_24);
        items.add(showKeyButton);


        // Delete installation button
        View.OnClickListener deleteInstallationListener = view -> {
            // Create alert
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_warning_black_48dp);
            // SRC_IN replaces the warning icon's colours with the secured colour while keeping its
            // shape.
            drawable.setColorFilter(ContextCompat.getColor(context, R.color.secured), PorterDuff.Mode.SRC_IN);

            // On confirm, the installation is removed by id, the Bluetooth device list is
            // repopulated, and navigation goes back through installationFragment, which is null
            // unless setInstallationFragment was called.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RemoveDeviceAlertDialogTheme);
            builder.setTitle(TranslationData.t("remove_installation_title"))
                    .setMessage(TranslationData.t("remove_installation_message"))
                    .setIcon(drawable)
                    .setPositiveButton(TranslationData.t("delete_everything"), (dialog, id) -> {
                        // Remove installation
                        AppPrefs.removeInstallation(installation.getId());
                        // Repopulate bluetooth devices
                        BluetoothClient.getInstance().repopulateBluetoothDevices();
                        // Navigate back
                        Navigator.goBack(installationFragment.getFragmentManager());
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, id) -> {
                        // Do nothing
                    });

            builder.create().show();
        };
        // Delete differs from the other two tiles only by white text on the secured-coloured tile.
        ItemGeneralButton deleteInstallationButton = new ItemGeneralButton(context, deleteInstallationListener, R.color.text_white,
                R.drawable.tile_secured, "delete", R.drawable.baseline_delete_black_24);
        items.add(deleteInstallationButton);


        // The row is built only after all three tiles are in the list, so its order matches the
        // order in which they were added.
        ButtonRow buttonRow = new ButtonRow(context, items);
        cardContent.addView(buttonRow);
    }

    public void toggleHelp() {
        showHelp = !showHelp;
        // GONE rather than INVISIBLE, so the hidden panel takes no space in the card.
        helpView.setVisibility(showHelp ? VISIBLE : GONE);
    }

    public void setInstallation(Installation installation) {
        this.installation = installation;
    }

    public void setInstallationFragment(InstallationFragment installationFragment) {
        this.installationFragment = installationFragment;
    }
}
