/*
 * Builds the advanced card for an entity: a row of buttons that open the entity's settings or its
 * device information, plus a logo image for some controllers. Both buttons navigate through the
 * control panel fragment passed in, whose fragment manager hosts the new screen. The settings
 * screen is stacked on top, and when it reports back the control panel becomes the activity's
 * back-press handler again. The information screen replaces the current one.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.fragments.ControlPanelFragment;
import com.beltarix.sikomliving.view.fragments.DeviceInformationFragment;
import com.beltarix.sikomliving.view.fragments.DeviceSettingsFragment;

import java.util.ArrayList;

public class CardAdvanced extends Card {
    /**
     * The host fragment, used as the navigation source and as the settings screen's target
     * fragment.
     */
    private ControlPanelFragment controlPanelFragment;

    public CardAdvanced(Context context, Entity entity, ControlPanelFragment controlPanelFragment){
        super(context, entity);
        this.controlPanelFragment = controlPanelFragment;
        setupHeader();
        setupContent();
    }

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("advanced"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_edit_black_24));
        helpText.setText(TranslationData.t("help_card_advanced"));
    }

    @Override
    public void setupContent() {
        ArrayList<Item> items = new ArrayList<>();

        // The settings button is added for every entity, so the row always has at least one item.
        View.OnClickListener settingsListener = v -> openSettings(entity);
        items.add(new ItemGeneralButton(context, settingsListener, R.color.text, R.drawable.tile_light_grey, "settings", R.drawable.ic_settings_black_24dp));


        View.OnClickListener informationListener = v -> openDeviceInformation(entity);
        // Groups and cloud week programs get no information button, which leaves the settings
        // button alone in the row.
        if(!(entity instanceof Group) && !(entity instanceof CloudWeekProgram))
            items.add(new ItemGeneralButton(context, informationListener, R.color.text, R.drawable.tile_light_grey, "information", R.drawable.ic_information_outline_black_24dp));

        ButtonRow buttonRow = new ButtonRow(context, items);
        // setPadding takes pixels, so these 15s are not scaled by screen density, unlike the logo
        // padding below, which goes through Utility.getValueForDp.
        buttonRow.setPadding(15, 15, 15, 15);
        cardContent.addView(buttonRow);
        if(entity instanceof Controller && ((Controller) entity).isCtmGateway()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.powered_by_ctm_lyng_hvit);
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.text), PorterDuff.Mode.MULTIPLY);
            int padding = Utility.getValueForDp(context, 10);
            imageView.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // The height set here replaces the MATCH_PARENT height given above, while the width
            // still fills the card.
            layoutParams.height = Utility.getValueForDp(context, 80);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(layoutParams);
            cardContent.addView(imageView);
        }

    }

    /**
     * Nothing on this card depends on entity values, so changes need no refresh.
     */
    @Override
    public void update(Entity entity, ArrayList<EntityChange> entityChanges) {

    }

    public void openSettings(Entity entity){
        DeviceSettingsFragment deviceSettingsFragment = new DeviceSettingsFragment();
        deviceSettingsFragment.setEntity(entity);
        // The control panel is set as target fragment so that the settings screen can reach it
        // through getTargetFragment.
        deviceSettingsFragment.setTargetFragment(controlPanelFragment, 0);
        // When the settings screen calls its delegate, back presses are routed to the control
        // panel again; the null check skips this if the fragment is no longer attached to an
        // activity.
        deviceSettingsFragment.setDelegate(updatedEntity -> {
            MainActivity mainActivity = (MainActivity) controlPanelFragment.getActivity();
            if(mainActivity != null)
                mainActivity.setOnBackPressedListener(controlPanelFragment);
        });
        Navigator.addFragment(controlPanelFragment.getFragmentManager(), deviceSettingsFragment, "DEVICE_SETTINGS_FRAGMENT", null);
    }

    /**
     * Unlike openSettings, this replaces the visible fragment instead of stacking one, and it sets
     * no delegate.
     */
    public void openDeviceInformation(Entity entity){
        DeviceInformationFragment deviceInformationFragment = new DeviceInformationFragment();
        deviceInformationFragment.setEntity(entity);
        Navigator.replaceFragment(controlPanelFragment.getFragmentManager(), deviceInformationFragment, "DEVICE_INFORMATION_FRAGMENT");
    }


}
