/*
 * Builds the card for one light zone, with a title, help text and one row per light device. The
 * constructor runs setupValues, setupHeader and setupContent in that order; setupContent adds an
 * ItemLightRow for each device to cardContent and also keeps it in lightRows. Device changes reach
 * the rows through the two-argument update, which looks a row up by entity id. The private
 * builders further down each append their own view (slider, section headers, button rows) to the
 * same cardContent, so the order in which they are called is the order they appear on the card.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Entity;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.LightZone;
import com.beltarix.sikomliving.utils.AlertDialogCreator;

import java.util.ArrayList;
import java.util.List;

public class CardLightZone extends Card {

    /**
     * The setup calls in the constructor read these views, so they must already be bound by the
     * time super(...) returns, or setupHeader fails on a null cardTitle.
     */
    @BindView(R.id.card) CardView card;
    @BindView(R.id.card_heading) RelativeLayout cardHeading;

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.card_title_icon) ImageView cardTitleIcon;
    @BindView(R.id.card_title) TextView cardTitle;
    @BindView(R.id.card_help_button) AppCompatImageButton cardHelpButton;
    @BindView(R.id.help_view) RelativeLayout helpView;
    @BindView(R.id.help_text) TextView helpText;

    @BindView(R.id.card_content) LinearLayout cardContent;

    /**
     * The same object as the inherited entity, kept with its LightZone type so zone-specific
     * getters and setters can be called without casts.
     */
    private LightZone lightZone;
    /**
     * Filled only by setupMembers, in device order; it is the lookup table for update(list,
     * entity).
     */
    private List<ItemLightRow> lightRows;

    public CardLightZone(@NonNull Context context, LightZone entity) {
        super(context, entity, true);
        this.entity = entity;
        this.lightZone = entity;
        // Must exist before setupContent runs, because setupMembers adds each new row to it.
        lightRows = new ArrayList<>();
        setupValues();
        setupHeader();
        setupContent();
    }



    /**
     * Passes the change list to every row whose entity id equals the given entity's id, compared
     * with equals. For a zone with devices "a" and "b", a change for "b" reaches only the second
     * row. An id that matches no row is ignored, and a device listed twice gets the update twice.
     */
    public void update(ArrayList<EntityChange> list, Entity entity) {
        for (ItemLightRow row : lightRows) {
            if (row.getEntity().getId().equals(entity.getId())) {
                row.update(list);
            }
        }
    }

    /**
     * The card itself takes no action on change lists; per-device changes go through the
     * two-argument overload.
     */
    @Override
    public void update(ArrayList<EntityChange> list) {
    }

    @Override
    public void setupValues() {
        // Do nothing;
    }

    @Override
    public void setupHeader() {
        cardTitle.setText(lightZone.getName());
        // The icon is set and then hidden with GONE, so it takes no space in the heading.
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lightbulb_black_24dp));
        cardTitleIcon.setVisibility(View.GONE);

        // The help text is filled in, but the button that would reveal it is hidden.
        helpText.setText(TranslationData.t("help_card_light_zone"));
        cardHelpButton.setVisibility(View.GONE);
    }

    @Override public void setupContent() {
        setupMembers();
    }

    /**
     * One row per device, in the order getLightDevices returns them. An empty device list leaves
     * the content area with no rows. Each row receives this card as its owner.
     */
    private void setupMembers() {
        for (Entity entity : lightZone.getLightDevices()) {
            ItemLightRow row = new ItemLightRow(context, lightZone, entity, this);
            cardContent.addView(row);
            lightRows.add(row);
        }
    }

    /**
     * The item is refreshed with update() before it is attached, so it shows the zone's current
     * level on its first draw.
     */
    private void setupSlider() {
        ItemPercentLevel item = new ItemPercentLevel(context, lightZone);
        item.update();
        cardContent.addView(item);
    }



    /**
     * Heading for the information section, which shows the zone id (see
     * ItemLight.setupInformationHeader).
     */
    private void setupInformationHeader() {
        ItemLight header = new ItemLight(context, lightZone);
        header.setupInformationHeader();
        cardContent.addView(header);
    }

    private void setupMembersHeader() {
        ItemLight header = new ItemLight(context, lightZone);
        header.setupMembersHeader();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // setMargins takes pixels, so the 30-pixel gap above this heading will look different on
        // screens with different densities.
        layoutParams.setMargins(0, 30, 0, 0);

        header.mainView.setLayoutParams(layoutParams);
        cardContent.addView(header);
    }

    private void setupAdvancedHeader() {
        ItemLight item = new ItemLight(context, lightZone);
        item.setupAdvancedHeader();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, 30, 0, 0);
        item.mainView.setLayoutParams(layoutParams);
        cardContent.addView(item);
    }

    /**
     * Builds one ButtonRow with three buttons in this order: edit name, show key and delete.
     */
    private void setupAdvancedButtons() {
        ArrayList<Item> items = new ArrayList<>();

        // Edit name.
        View.OnClickListener addNameListener = view -> {
            // The dialog opens pre-filled with the zone's current name.
            AlertDialogCreator alertDialogCreator = new AlertDialogCreator(
                    context, lightZone.getName());
            DialogInterface.OnClickListener positiveButtonClick = (dialogInterface, i) -> {
                String activity = alertDialogCreator.getTextValue();
                // An empty entry is ignored, so the zone keeps its old name rather than getting a
                // blank one.
                if (!activity.equals("")) {
                    lightZone.setName(activity);
                }
            };
            alertDialogCreator.createDialog(
                    TranslationData.t("update_light_zone_name"),
                    TranslationData.t("update_light_zone_name_message"),
                    positiveButtonClick,
                    1);
        };
        ItemGeneralButton addNameButton = new ItemGeneralButton(context, addNameListener,
                R.color.text, R.drawable.tile_light_grey,
                TranslationData.t("edit_name"), R.drawable.baseline_edit_black_24);
        addNameButton.setupContent();
        items.add(addNameButton);

        // Show key.
        View.OnClickListener addKeyListener = view -> {};
        ItemGeneralButton addKeyButton = new ItemGeneralButton(context, addKeyListener,
                R.color.text, R.drawable.tile_light_grey,
                TranslationData.t("show_key"), R.drawable.baseline_vpn_key_black_24);
        addKeyButton.setupContent();
        items.add(addKeyButton);

        // Delete.
        View.OnClickListener deleteListener = v -> {
            // A warning icon tinted with the secured colour is used as the icon of the
            // confirmation dialog.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_warning_black_48dp);
            drawable.setColorFilter(ContextCompat.getColor(context, R.color.secured), PorterDuff.Mode.SRC_IN);
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context, R.style.RemoveDeviceAlertDialogTheme);
            // Confirming hands off to DeleteClickListener and cancelling to CancelClickListener;
            // both are given this card.
            builder.setTitle(TranslationData.t("remove_light_zone_title"))
                    .setMessage(TranslationData.t("remove_light_zone_message"))
                    .setIcon(drawable)
                    .setPositiveButton(TranslationData.t(TranslationData.t("delete_everything")),
                            new DeleteClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        };

        ItemGeneralButton deleteButton = new ItemGeneralButton(context, deleteListener,
                R.color.text_white, R.drawable.tile_gateway_secured,
                "delete", R.drawable.baseline_delete_black_24);
        deleteButton.setupContent();
        items.add(deleteButton);

        ButtonRow buttonRow = new ButtonRow(context, items);
        cardContent.addView(buttonRow);
    }

    private void setupAddHeader() {
        ItemLight item = new ItemLight(context, lightZone);
        item.setupAdvancedHeader();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Same 30-pixel top gap as the other section headings.
        layoutParams.setMargins(0, 30, 0, 0);
        item.mainView.setLayoutParams(layoutParams);
        cardContent.addView(item);
    }

    /**
     * Builds a ButtonRow holding a single add button, whose click listener is empty.
     */
    private void setupAddButton() {
        ArrayList<Item> items = new ArrayList<>();

        // Add.
        View.OnClickListener addListener = view -> {

        };
        ItemGeneralButton addButton = new ItemGeneralButton(context, addListener,
                R.color.text_white, R.drawable.tile_on,
                TranslationData.t("add"), R.drawable.baseline_add_box_black_24);
        addButton.setupContent();
        items.add(addButton);

        ButtonRow buttonRow = new ButtonRow(context, items);
        cardContent.addView(buttonRow);
    }
}
