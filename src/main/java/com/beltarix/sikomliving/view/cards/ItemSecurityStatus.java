/*
 * Shows one security status of an entity as a card with a colored icon, a translated label and a
 * spinner, chosen by the SecurityItemType given to the constructor. The constructor stores the
 * type before inflating and binding, and setupContent simply draws once through update. Each
 * update first picks a text key, a color resource and an icon for the type, then applies them to
 * the bound views in one pass. Gateway and motion-detector cards read the notification mode, and
 * alarm inputs read their trigger flag. Fire-detector and siren cards keep the neutral info look
 * and open a help dialog when tapped.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Entity;

public class ItemSecurityStatus extends Item {

    /**
     * Fixed at construction; it alone decides which branch of update runs.
     */
    private SecurityItemType securityItemType;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.ripple_overlay)
    FrameLayout rippleOverlay;
    @BindView(R.id.center_view)
    RelativeLayout centerView;
    @BindView(R.id.main_icon)
    ImageView mainIcon;
    @BindView(R.id.main_text)
    TextView mainText;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    public ItemSecurityStatus(Context context, Entity entity, SecurityItemType securityItemType) {
        super(context, entity);
        this.securityItemType = securityItemType;
        init(context);
        setupContent();
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.card_control_status, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void setupContent() {
        update();
    }

    @Override
    public void update() {
        // Clearing first means the card ends up with a listener only when its branch sets one
        // again during this call.
        mainView.setOnClickListener(null);
        Property property;
        // These defaults are the neutral info look that fire-detector and siren cards keep;
        // mainTextValue holds a translation key, not display text.
        int colorID = R.color.neutral, iconID = R.drawable.ic_information_outline_black_36dp;
        boolean progressBarVisible = false, onOffState = false;
        String mainTextValue = "click_for_info";
        switch (securityItemType) {
            case SIKOM_GATEWAY:
                // Worked example: a gateway whose property is true shows the "secured" key in the
                // secured color with the security icon, and its spinner is visible only while that
                // property is updating.
                property = entity.getProperty("master_notification_mode");

                if (property != null) {
                    onOffState = entity.getPropertyAsBool("master_notification_mode");
                    progressBarVisible = property.isUpdating();

                    if (onOffState) {
                        mainTextValue = "secured";
                        colorID = R.color.secured;
                        iconID = R.drawable.ic_security_home_black_36dp;
                    } else {
                        mainTextValue = "unsecured";
                        iconID = R.drawable.baseline_home_black_36;
                        colorID = R.color.on;
                    }

                } else {
                    // Zero acts as a marker: the icon is cleared and every color call below is
                    // skipped, so the text and spinner keep their previous color.
                    iconID = 0;
                    mainTextValue = "";
                    colorID = 0;
                }
                break;
            case SIKOM_MOTION_DETECTOR:
                // The motion-detector state comes from the app-wide controller, not from this
                // card's entity, and this path never shows the spinner.
                Controller controller = AppData.getInstance().getController();
                if (controller != null) {

                    onOffState = controller.getPropertyAsBool("master_notification_mode");

                    if (onOffState) {
                        mainTextValue = "active";
                        colorID = R.color.secured;
                        iconID = R.drawable.ic_wifi_tethering_black_36dp;
                    } else {
                        mainTextValue = "inactive";
                        colorID = R.color.off;
                        iconID = R.drawable.ic_portable_wifi_off_black_36dp;
                    }
                } else {
                    iconID = 0;
                    mainTextValue = "";
                    colorID = 0;
                }
                break;

            case SIKOM_FIRE_DETECTOR:

                // The product code is read when update runs and captured by the listener, so the
                // dialog text follows the code as of the latest update.
                ProductCode productCode = entity.getProductCode();

                mainView.setOnClickListener(v -> {
                    // The OK handler is empty; the dialog still closes, because an AlertDialog
                    // button dismisses it by default.
                    new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                            .setTitle(TranslationData.t("info"))
                            .setMessage(TranslationData.t(productCode == ProductCode.WirelessFireDetector ? "help_card_safety_sikom_fire_detector" : "help_card_safety_eco_smoke_detector"))
                            .setPositiveButton(TranslationData.t("ok"), (dialog, which) -> {

                            })
                            .show();
                });

                break;
            case SIKOM_SIREN_NODE:

                mainView.setOnClickListener(v -> {
                    new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                            .setTitle(TranslationData.t("info"))
                            .setMessage(TranslationData.t("help_card_safety_sikom_siren_node"))
                            .setPositiveButton(TranslationData.t("ok"), (dialog, which) -> {

                            })
                            .show();
                });
                break;
            // The alarm-input branches differ only in the property key they read: a set flag gives
            // the alarm look, otherwise the ok look.
            case GEC3_ALARM_INPUT:
                if (entity.getPropertyAsBool("alarm_notification_triggered")) {
                    mainTextValue = "alarm";
                    colorID = R.color.secured;
                    iconID = R.drawable.baseline_notifications_active_black_36;
                } else {
                    mainTextValue = "ok";
                    colorID = R.color.on;
                    iconID = R.drawable.baseline_notifications_black_36;
                }
                break;
            case CTM_SAFETY_DEVICE:
            // These two types share one branch and one key.
            case INPUT_SENSOR:
                if (entity.getPropertyAsBool("input_state_notification_triggered")) {
                    mainTextValue = "alarm";
                    colorID = R.color.secured;
                    iconID = R.drawable.baseline_notifications_active_black_36;
                } else {
                    mainTextValue = "ok";
                    colorID = R.color.on;
                    iconID = R.drawable.baseline_notifications_black_36;
                }
                break;
            case RS485_ALARM_INPUT:

                if (entity.getPropertyAsBool("rs485_notification_triggered")) {
                    mainTextValue = "alarm";
                    colorID = R.color.secured;
                    iconID = R.drawable.baseline_notifications_active_black_36;
                } else {
                    mainTextValue = "ok";
                    colorID = R.color.on;
                    iconID = R.drawable.baseline_notifications_black_36;
                }
                break;


        }

        // Only a gateway whose property is present can turn the spinner on; every other path
        // leaves it hidden.
        progressBar.setVisibility(progressBarVisible ? VISIBLE : INVISIBLE);

        // Every path translates its key here, including the info paths.
        mainText.setText(TranslationData.t(mainTextValue));

        // Each color call is guarded by the zero marker, so a missing property keeps the previous
        // tint instead of looking up resource 0.
        if (colorID != 0) {
            mainText.setTextColor(ContextCompat.getColor(context, colorID));
        }
        mainIcon.setImageDrawable(iconID != 0 ? ContextCompat.getDrawable(context, iconID) : null);
        if (colorID != 0) {
            // mutate keeps this spinner's tint from reaching other views that share the drawable.
            progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, colorID), PorterDuff.Mode.SRC_IN);
        }
        mainView.setBackground(null);

        if (colorID != 0) {
            ImageViewCompat.setImageTintList(mainIcon, ColorStateList.valueOf(ContextCompat.getColor(context, colorID)));
        }
        // The ripple overlay is hidden and released on every update, so no earlier pressed state
        // stays visible.
        rippleOverlay.setVisibility(GONE);
        rippleOverlay.setPressed(false);
    }


    /**
     * This card shows no feedback animation.
     */
    @Override
    public void showFeedback(boolean success) {
    }


    /**
     * CTM_SAFETY_DEVICE and INPUT_SENSOR share one branch in update; each other value has its own
     * branch.
     */
    public enum SecurityItemType {
        SIKOM_GATEWAY,
        SIKOM_MOTION_DETECTOR,
        SIKOM_FIRE_DETECTOR,
        SIKOM_SIREN_NODE,
        CTM_SAFETY_DEVICE,
        RS485_ALARM_INPUT,
        INPUT_SENSOR,
        GEC3_ALARM_INPUT


    }
}
