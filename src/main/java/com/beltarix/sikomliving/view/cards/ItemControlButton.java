/*
 * Shows one selectable tile of a multi-button control for a single property of an entity; each
 * instance stands for one choice and, when clicked, writes that choice's value to the property.
 * The constructor inflates the layout. handleButton then picks a setup routine, by property name
 * or because the entity is a program, which fills the shared fields propertyValueToSend, text,
 * icon and background. A click listener is built only if a value was chosen. update reruns the
 * setup, decides whether this tile matches the property's current state, and restyles the views.
 * Clicks can be held back by dialogs, and some of these write the value only after the user
 * confirms.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.BpapiProgram;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.device.CarCharger;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.utils.DrawableUtils;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.views.OnButtonClickedListener;

public class ItemControlButton extends Item {

    /**
     * The choice this tile stands for, which each setup routine maps to a value, for example
     * DISABLE to "0" and ENABLE to "1" for on/off switches. Pulse, power limiting and
     * expensive-hour avoidance ignore it, and the two-way routines treat NEUTRAL like ENABLE.
     */
    public enum ControlButtonType {
        DISABLE, NEUTRAL, ENABLE
    }

    /**
     * Filled from the inflated layout by the ButterKnife binding in init, and cleared again when
     * the binding is unbound.
     */
    @BindView(R.id.main_view) RelativeLayout mainView;
    @BindView(R.id.ripple_overlay) FrameLayout rippleOverlay;
    @BindView(R.id.ripple) FrameLayout ripple;
    @BindView(R.id.center_view) RelativeLayout centerView;
    @BindView(R.id.main_icon) ImageView mainIcon;
    @BindView(R.id.main_text) TextView mainText;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    /**
     * Stays null when no value to send could be derived; update attaches whatever is here to
     * mainView.
     */
    View.OnClickListener onClickListener;
    Property propertyToControl;
    ControlButtonType buttonType;

    private OnButtonClickedListener onButtonClickedListener;

    /**
     * These defaults survive when handleButton matches no setup routine. text is passed through
     * TranslationData.t in update.
     */
    String text = "";
    int icon = R.drawable.ic_information_outline_black_36dp;
    int background = R.drawable.tile_off;
    int color = R.color.text_white;

    /**
     * A copy of propertyToControl.isUpdating() from the last update; while it is true, clicks are
     * ignored after the external listener is notified.
     */
    boolean isUpdating = false;
    boolean isActive = false;
    /**
     * Remains null if no setup routine set a value, and setupContent then skips building the click
     * listener.
     */
    String propertyValueToSend = null;

    /**
     * Order matters: init binds the views that update uses, and setupContent builds the listener
     * that update attaches to mainView.
     */
    public ItemControlButton(Context context, Entity entity, Property propertyToControl, ControlButtonType buttonType, OnButtonClickedListener onButtonClickedListener) {
        super(context, entity);
        this.propertyToControl = propertyToControl;
        this.buttonType = buttonType;
        this.onButtonClickedListener = onButtonClickedListener;

        init(context);
        setupContent();
        update();
    }

    @Override
    protected void init(Context context) {
        // With attachToRoot set to true, the layout's views become children of this item, so
        // ButterKnife.bind(this) can resolve the @BindView fields from them.
        LayoutInflater.from(context).inflate(R.layout.card_button_general, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {
        // Must run first, because it sets propertyValueToSend, which decides whether a listener is
        // created.
        handleButton();

        if(propertyValueToSend != null){
            setupOnClickListener();
        } else {
            Log.e("SL", "Control button has no value to send");
        }
    }

    /**
     * Program entities, and the switch_mode_program property, always use the week-program look
     * whatever the property name. An unknown name leaves every field as it was.
     */
    private void handleButton(){

        if(propertyToControl == null){
            return;
        }

        if (entity instanceof BpapiProgram || propertyToControl.getName().equals("switch_mode_program")) {
            setupWeekProgram();
        } else {
            switch (propertyToControl.getName()) {
                case "switch_mode":
                    setupSwitchMode();
                    break;
                case "switch_pulse":
                    setupPulse();
                    break;
                case "hao_mode":
                    setupHaoMode();
                    break;
                case "master_notification_mode":
                    setupMasterNotificationMode();
                    break;
                case "ams_energy_control_active":
                    setupPowerLimiting();
                    break;
                case "ams_prel_energy_control_active":
                    setupAmsExportLimiting();
                    break;
                case "ams_expensive_hour_avoidance_active":
                    setupExpensiveHourAvoidance();
                    break;
                case "astroswitch_combined_mode":
                    setupAstroSwitchCombinedMode();
                    break;
            }
        }
    }

    /**
     * Home/away/out buttons. The Touch One product only changes labels: its DISABLE tile reads
     * frost when antifreeze_mode is true and off otherwise, but still sends "Away".
     */
    private void setupHaoMode() {
        boolean isTouch = entity.getProductCode().equals(ProductCode.CTMmTouchOne);

        switch (buttonType) {
            case DISABLE: {
                propertyValueToSend = "Away";
                text = "away";

                if (isTouch) {
                   if(entity.getPropertyAsBool("antifreeze_mode")) {
                       text = "frost_short";
                       icon = R.drawable.ic_frost_30dp;
                   } else {
                        text = "off";
                        icon = R.drawable.ic_power_black_36dp;
                    }
                } else {
                    icon = R.drawable.ic_power_black_36dp;
                }

                background = R.drawable.tile_off;
                break;
            }
            case NEUTRAL: {
                propertyValueToSend = "Out";
                text = isTouch ? "eco_full" : "out";
                icon = R.drawable.ic_moon_30dp;
                background = R.drawable.tile_eco;
                break;
            }
            case ENABLE: {
                propertyValueToSend = "Home";
                text = isTouch ? "comfort" : "at_home";
                icon = R.drawable.ic_sun_30dp;
                background = R.drawable.tile_comfort;
                break;
            }
        }

    }

    /**
     * Checked in order. Any entity with a percent_level property gets the light look, even a
     * thermostat or valve driver. Plain on/off is the fallback.
     */
    private void setupSwitchMode(){
        if(entity.getProperty("percent_level") != null) {
            setupLight();
            return;
        }

        if(entity.getType() == EntityType.THERMOSTAT) {
            setupThermostat();
            return;
        }
        if(entity.getType() == EntityType.VALVE_DRIVER) {
            setupValveDriver();
            return;
        }

        setupOnOff();
    }

    /**
     * Both NEUTRAL and ENABLE send "1" here.
     */
    private void setupOnOff(){
        if(buttonType == ControlButtonType.DISABLE){
            propertyValueToSend = "0";
            text = "off";
            icon = R.drawable.ic_power_black_36dp;
            background = R.drawable.tile_off;
        }
        else{
            propertyValueToSend = "1";
            text = "on";
            icon = R.drawable.ic_power_black_36dp;
            background = R.drawable.tile_on;
        }
    }

    private void setupValveDriver(){
        if(buttonType == ControlButtonType.DISABLE){
            propertyValueToSend = "0";
            text = "closed";
            icon = R.drawable.ic_valve_closed_black_36dp;
            background = R.drawable.tile_off;
        }
        else{
            propertyValueToSend = "1";
            text = "open";
            icon = R.drawable.ic_valve_open_black_36dp;
            background = R.drawable.tile_on;
        }
    }

    /**
     * Sends the pulse length in seconds taken from switch_pulse_user_value; -1 marks a missing
     * value and is replaced by 3. For example, 5 sends "5" and labels the tile "pulse 5 sec" in
     * translation. The button type is ignored.
     */
    private void setupPulse(){
        int pulseDuration = entity.getPropertyAsInt("switch_pulse_user_value", -1);

        if(pulseDuration == -1){
            Log.e("SL", "setupPulse() error. No value found. Using 3 for duration.");
            pulseDuration = 3;
        }

        propertyValueToSend = pulseDuration+"";

        text = TranslationData.t("pulse")+" "+pulseDuration+" "+TranslationData.t("sec");
        icon = R.drawable.ic_pulse_black_36dp;
        background = R.drawable.tile_neutral;
    }

    private void setupLight(){
        if(buttonType == ControlButtonType.DISABLE){
            propertyValueToSend = "0";
            text = "off";
            icon = R.drawable.ic_lightbulb_outline_black_36dp;
            background = R.drawable.tile_off;
        }
        else{
            propertyValueToSend = "1";
            text = "on";
            icon = R.drawable.ic_lightbulb_black_36dp;
            background = R.drawable.tile_light;
        }
    }

    /**
     * ENABLE sends "1" (comfort). DISABLE and NEUTRAL both send "0", and their label follows the
     * device's switch_reduction_mode, falling back to eco when that property is absent.
     */
    private void setupThermostat(){
        if(buttonType == ControlButtonType.ENABLE){
            propertyValueToSend = "1";
            text = "comfort";
            icon = R.drawable.ic_sun_30dp;
            background = R.drawable.tile_comfort;
        }
        else{
            propertyValueToSend = "0";

            Property switchReductionModeProperty = entity.getProperty("switch_reduction_mode");
            if(switchReductionModeProperty == null) {
                text = "eco_full";
                icon = R.drawable.ic_moon_30dp;
                background = R.drawable.tile_eco;
                return;
            }

            // Values other than the three listed leave text, icon and background as they were.
            switch (switchReductionModeProperty.getValue()) {
                case "anti_freeze":
                    text = "frost_short";
                    icon = R.drawable.ic_frost_36dp;
                    background = R.drawable.tile_off;
                    break;
                case "eco":
                    text = "eco_full";
                    icon = R.drawable.ic_moon_30dp;
                    background = R.drawable.tile_eco;
                    break;
                case "off":
                    text = "off";
                    icon = R.drawable.ic_power_black_36dp;
                    background = R.drawable.tile_off;
                    break;
            }
        }
    }

    /**
     * DISABLE sends "0" (unsecured); the other types send "1" (secured).
     */
    private void setupMasterNotificationMode() {
        if(buttonType == ControlButtonType.DISABLE){
            propertyValueToSend = "0";
            text = "unsecured";
            icon = R.drawable.baseline_home_black_24;
            background = R.drawable.tile_on;
        }
        else{
            propertyValueToSend = "1";
            text = "secured";
            icon = R.drawable.ic_security_home_black_24dp;
            background = R.drawable.tile_secured;
        }
    }

    /**
     * Acts as a single toggle: it sends the opposite of the current boolean. For example, true
     * sends "0" on the regulated tile, and false sends "1" on the off tile. Because update calls
     * handleButton again, the value tracks the latest state.
     */
    private void setupPowerLimiting() {
        boolean isOn = propertyToControl.getBooleanValue();

        propertyValueToSend = isOn ? "0" : "1";
        text = "avoid_power_peaks";
        icon = R.drawable.outline_bolt_black_24;
        background = isOn ? R.drawable.tile_regulated : R.drawable.tile_off;
    }

    /**
     * The same toggle pattern as power limiting, with the price tile shown while the feature is
     * on.
     */
    private void setupExpensiveHourAvoidance() {
        boolean isOn = propertyToControl.getBooleanValue();

        propertyValueToSend = isOn ? "0" : "1";
        text = "avoid_expensive_hours";
        icon = R.drawable.outline_attach_money_black_24;
        background = isOn ? R.drawable.tile_price : R.drawable.tile_off;
    }

    /**
     * DISABLE sends "0"; the other types send "1" with the export-limiting tile.
     */
    private void setupAmsExportLimiting() {
        if(buttonType == ControlButtonType.DISABLE){
            propertyValueToSend = "0";
            text = "disabled";
            icon = R.drawable.ic_power_black_36dp;
            background = R.drawable.tile_off;
        }
        else{
            propertyValueToSend = "1";
            text = "enabled";
            icon = R.drawable.ic_settings_black_36dp;
            background = R.drawable.tile_regulated_prel;
        }
    }

    /**
     * The values do not follow button order: NEUTRAL (astro) sends "2" and ENABLE sends "1".
     */
    private void setupAstroSwitchCombinedMode() {
        switch (buttonType) {
            case DISABLE: {
                propertyValueToSend = "0";
                text = "off";
                icon = R.drawable.ic_power_black_36dp;
                background = R.drawable.tile_off;
                break;
            }
            case NEUTRAL: {
                propertyValueToSend = "2";
                text = "astro";
                icon = R.drawable.ic_weather_sunset_black_36dp;
                background = R.drawable.tile_neutral;
                break;
            }
            case ENABLE: {
                propertyValueToSend = "1";
                text = "on";
                icon = R.drawable.ic_power_black_36dp;
                background = R.drawable.tile_on;
                break;
            }
        }
    }


    /**
     * DISABLE sends "0"; the other types send "1".
     */
    private void setupWeekProgram(){
        if(buttonType == ControlButtonType.DISABLE){
            propertyValueToSend = "0";
            text = "disabled";
            icon = R.drawable.ic_power_black_36dp;
            background = R.drawable.tile_off;
        }
        else{
            propertyValueToSend = "1";
            text = "enabled";
            icon = R.drawable.ic_calendar_text_black_36dp;
            background = R.drawable.tile_on;
        }
    }

    /**
     * Only the positive button writes the captured value; cancel leaves the property unchanged.
     * Unlike a direct click, neither button vibrates.
     */
    private void showGroupMemberHasSwitchReductionModeSetToOffWarning(String propertyValueToSendOnClick) {
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(
                        TranslationData.t("group_member_has_switch_reduction_mode_off_warning_title")
                )
                .setMessage(
                        TranslationData.t("group_member_has_switch_reduction_mode_off_warning_message")
                )
                .setPositiveButton(TranslationData.t("continue"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        entity.setProperty(propertyToControl.getName(), propertyValueToSendOnClick);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .show();
    }

    /**
     * The message differs for groups and devices; confirming writes the captured value, and
     * cancelling does nothing.
     */
    private void showWeekProgramEnabledWarning(String propertyValueToSendOnClick){
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(TranslationData.t("override")+" "+TranslationData.t("week_program").toLowerCase())
                .setMessage(entity instanceof Group ? TranslationData.t("override_program_group_warning") : TranslationData.t("override_program_device_warning"))
                .setPositiveButton(TranslationData.t("override"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        entity.setProperty(propertyToControl.getName(), propertyValueToSendOnClick);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .show();
    }

    /**
     * Informational only: no button writes anything.
     */
    private void showUnsupportedZaptecFirmwareDialog() {
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(TranslationData.t("dialog_title_zaptec_firmware_unsupported"))
                .setMessage(TranslationData.t("dialog_message_zaptec_firmware_unsupported"))
                .setPositiveButton(TranslationData.t("ok"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No action needed
                    }
                })
                .show();
    }

    /**
     * Checks run in order and the first dialog shown ends the click. The order is: the Zaptec
     * firmware block, the group member warning, the week-program override warning, and the warning
     * when enabling a program. Only a click that passes every check writes the value directly.
     */
    private void setupOnClickListener(){
        if(propertyToControl == null){
            Log.e("SL", "No property set");
            return;
        }

        onClickListener = view -> {
            // The external listener is notified before the isUpdating check, so it hears every
            // click, including ones that are then ignored.
            if (onButtonClickedListener != null) onButtonClickedListener.onButtonClicked(this);
            if(isUpdating){
                return;
            }

            // check if entity is of type CarCharger and if so, if the product code is associated with zaptec and if so, if the zaptec_firmware_supported_for_switch_mode property is not set to true
            if (entity instanceof CarCharger && entity.getProductCode() != null && entity.isZaptecCharger() && !entity.getPropertyAsBool("zaptec_firmware_supported_for_switch_mode")) {
                showUnsupportedZaptecFirmwareDialog();
                return;
            }

            // Becomes the entity itself for groups, or the device's group for devices; when null,
            // the program checks below are skipped.
            Group group = null;
            if(entity instanceof Group){
                group = (Group) entity;

                // For a group whose program is enabled, this warning comes before the override
                // warning below.
                if (group != null && group.hasMemberWithSwitchReductionModeOff()) {
                    // Only show a warning and require a click on confirm button if the program is enabled
                    BpapiProgram program = AppData.getInstance().getProgramOfGroup(group);
                    if (program != null) {
                        if (program.getPropertyAsBool("switch_mode")) {
                            showGroupMemberHasSwitchReductionModeSetToOffWarning(propertyValueToSend);
                            return;
                        }
                    }
                }
            }
            else if(entity instanceof Device){
                group = AppData.getInstance().getGroupOfDevice((Device) entity);
            }

            if(group != null){
                BpapiProgram program = AppData.getInstance().getProgramOfGroup(group);
                /*
                *   Display a warning for device/group if program is enabled
                *   HAO can always be changed
                */

                if(program != null){
                    // HAO entities are never stopped by the override warning.
                    if (program.getPropertyAsBool("switch_mode") && entity.getType() != EntityType.HAO) {
                        showWeekProgramEnabledWarning(propertyValueToSend);
                        return;
                    }
                }
            }

            // Only the enabling tile ("1") of a program is checked; disabling a program goes
            // straight to the write.
            if (entity instanceof BpapiProgram && propertyValueToSend.equals("1")) {
                // If the program is enabled, then we need to check if a zone has switchReductionMode set to off.
                Group groupOfTheProgram = AppData.getInstance().getGroupOfProgram((BpapiProgram) entity);
                if (groupOfTheProgram != null && groupOfTheProgram.hasMemberWithSwitchReductionModeOff()) {
                    showGroupMemberHasSwitchReductionModeSetToOffWarning(propertyValueToSend);
                    return;
                }
            }

            // Write directly, then vibrate on the clicked view.
            entity.setProperty(propertyToControl.getName(), propertyValueToSend);
            vibrate(view);
        };
    }

    /**
     * Sets isActive. A group follows its combined state, with no tile active when the state is
     * MIXED. A device that is completely off has no active tile, except a Touch One, a device
     * whose reduction mode is "off", or a property still updating. Pulse tiles are always active
     * and the two toggles follow the boolean. Any other tile is active when the current value
     * equals its own value, for example "1" against "1".
     */
    private void activeCheck(String currentValue) {

        String propertyName = propertyToControl.getName();

        if(entity instanceof Group) {
            Group group = (Group) entity;

            switch (group.getState()) {
                case OFF:
                    isActive = buttonType == ControlButtonType.DISABLE;
                    break;
                case ON:
                    isActive = buttonType == ControlButtonType.ENABLE;
                    break;
                case MIXED:
                    // Don't want any buttons to be active in this state when multiple devices are controlled
                    isActive = false;
                    break;
            }
        }
        else {

            // A device that is turned completely off has no active button
            if(entity.getProductCode() != ProductCode.CTMmTouchOne
                    && entity.isTurnedCompletelyOff() && !entity.getPropertyAsString("switch_reduction_mode").equals("off")
                    && !propertyToControl.isUpdating()){
                isActive = false;
            }

            // Special case for pulse button
            else if(propertyName.equals("switch_pulse")){
                isActive = true;
            }

            else if(propertyName.equals("ams_energy_control_active") || propertyName.equals("ams_expensive_hour_avoidance_active")) {
                isActive = propertyToControl.getBooleanValue();
            }

            else{
                // propertyValueToSend here comes from the construction or the previous update,
                // since update calls this before handleButton.
                isActive = currentValue.equals(propertyValueToSend);
            }
        }
    }

    /**
     * Recomputes state and rebuilds the whole appearance; the views must still be bound.
     */
    @Override
    public void update(){

        if(propertyToControl == null){
            Log.e("SL", "Property was null in update method");
            return;
        }

        activeCheck(propertyToControl.getValue());

        // Read after activeCheck, so a device that is off but updating can keep its active tile
        // while the click guard is refreshed.
        isUpdating = propertyToControl.isUpdating();

        // Update the button's text, icon and background tile
        handleButton();

        // HAO tiles keep their own coloured background even when inactive. Other inactive tiles
        // get the grey unselected tile, faded colour and a raised elevation.
        if(isActive || entity.getType() == EntityType.HAO){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mainView.setElevation(0);
            }
            color = R.color.text_white;
        }
        else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mainView.setElevation(5);
            }
            background = R.drawable.tile_unselected;
            color = R.color.text_faded;
        }

        mainView.setBackground(ContextCompat.getDrawable(context, background));

        // Make the tile the same color if selected, but slightly transparent if updating
        if(isActive && isUpdating){
            // mutate makes the alpha of 200 out of 255 apply to this drawable instance only, not
            // to others loaded from the same resource.
            mainView.getBackground().mutate().setAlpha(200);
        }

        // Smaller text for the power peak and expensive hour labels
        if(propertyToControl.getName().equals("ams_energy_control_active") || propertyToControl.getName().equals("ams_expensive_hour_avoidance_active")) {
            // Long labels get smaller text.
            mainText.setTextSize(13);
        }

        mainText.setText(TranslationData.t(text));
        mainText.setTextColor(ContextCompat.getColor(context, color));
        mainText.setTypeface(isActive ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        mainIcon.setImageDrawable(ContextCompat.getDrawable(context, icon));
        mainIcon.setColorFilter(ContextCompat.getColor(context, color));

        // Reattached on every update, so mainView always carries the listener built in
        // setupContent.
        mainView.setOnClickListener(onClickListener);
        rippleOverlay.setVisibility(VISIBLE);
        rippleOverlay.setPressed(false);

        // The spinner shows only on the active tile while its property updates.
        progressBar.setVisibility(isUpdating && isActive ? VISIBLE : GONE);
        // At API level up to Lollipop the spinner is tinted by hand and squashed to half height;
        // newer versions stretch it to double height instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
            progressBar.setScaleY(0.5f);
        } else {
            progressBar.setScaleY(2.0f);
        }
    }

    /**
     * Only the active tile animates, so just one tile in a row of buttons shows the result.
     */
    @Override
    public void showFeedback(boolean success){
        // Only show feedback if the button is in the active/on state
        if(isActive){
            Utility.showFeedbackAnimationInControlPanelItem(this, context, entity, success, mainView, ripple, mainText, null, null, mainIcon, null, progressBar, DrawableUtils.DrawableSize.P_36);
        }
    }
}
