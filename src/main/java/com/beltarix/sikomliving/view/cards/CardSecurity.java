/*
 * Builds a safety card for one device: a single row holding a status item for the device's
 * security state between two empty spacer items. The entity type selects the status item's kind
 * and the help text, and for controllers two boolean properties decide whether an alarm input is
 * shown at all and of which kind. Updates only refresh the status item; types that get none show a
 * row without items and ignore updates.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.entity.Entity;

import java.util.ArrayList;

public class CardSecurity extends Card {

    /**
     * Set only by the matched case in setupContent; it stays null for unhandled types and for
     * controllers with both notification modes off, which update guards against.
     */
    private ItemSecurityStatus itemSecurityStatus;

    public CardSecurity(Context context, Entity entity) {
        super(context, entity);

        setupHeader();
        setupContent();
    }

    @Override
    public void setupHeader() {
        // For controllers with an alarm input setupContent, which runs after this, replaces this
        // title.
        cardTitle.setText(TranslationData.t("safety"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_security_black_24));
    }

    @Override
    public void setupContent() {
        ArrayList<Item> items = new ArrayList<>();
        EntityType entityType = entity.getType();

        // Each case follows the same pattern of spacer, status item with layout weight 2, spacer,
        // so the status item sits in the middle of the row.
        switch (entityType) {
            case MOTION_DETECTOR:
                helpText.setText(TranslationData.t("help_card_safety_sikom"));
                items.add(new ItemEmpty(context, null));
                itemSecurityStatus = new ItemSecurityStatus(context, entity, ItemSecurityStatus.SecurityItemType.SIKOM_MOTION_DETECTOR);
                itemSecurityStatus.setLayoutWeight(2);
                items.add(itemSecurityStatus);
                items.add(new ItemEmpty(context, null));
                break;

            case FIRE_DETECTOR:
                ProductCode productCode = entity.getProductCode();
                // Fire detectors share one status kind; only the help text depends on whether the
                // product code is WirelessFireDetector.
                helpText.setText(TranslationData.t(productCode == ProductCode.WirelessFireDetector ? "help_card_safety_sikom_fire_detector" : "help_card_safety_eco_smoke_detector"));
                items.add(new ItemEmpty(context, null));
                itemSecurityStatus = new ItemSecurityStatus(context, entity, ItemSecurityStatus.SecurityItemType.SIKOM_FIRE_DETECTOR);
                itemSecurityStatus.setLayoutWeight(2);
                items.add(itemSecurityStatus);
                items.add(new ItemEmpty(context, null));
                break;

            case SIREN:
                helpText.setText(TranslationData.t("help_card_safety_sikom_siren_node"));
                items.add(new ItemEmpty(context, null));
                itemSecurityStatus = new ItemSecurityStatus(context, entity, ItemSecurityStatus.SecurityItemType.SIKOM_SIREN_NODE);
                itemSecurityStatus.setLayoutWeight(2);
                items.add(itemSecurityStatus);
                items.add(new ItemEmpty(context, null));
                break;

            // These four types share one help text and the CTM_SAFETY_DEVICE status kind.
            case AQUA_EXPRESS:
            case COOKER_GUARD:
            case MICROPHONE:
            case VALVE_DRIVER:
                helpText.setText(TranslationData.t("help_card_safety_ctm"));
                items.add(new ItemEmpty(context, null));
                itemSecurityStatus = new ItemSecurityStatus(context, entity, ItemSecurityStatus.SecurityItemType.CTM_SAFETY_DEVICE);
                itemSecurityStatus.setLayoutWeight(2);
                items.add(itemSecurityStatus);
                items.add(new ItemEmpty(context, null));
                break;

            case INPUT_SENSOR:
                helpText.setText(TranslationData.t("help_card_safety_input_sensor"));
                items.add(new ItemEmpty(context, null));
                itemSecurityStatus = new ItemSecurityStatus(context, entity, ItemSecurityStatus.SecurityItemType.INPUT_SENSOR);
                itemSecurityStatus.setLayoutWeight(2);
                items.add(itemSecurityStatus);
                items.add(new ItemEmpty(context, null));
                break;

            case CONTROLLER:
                boolean rs485NotificationMode = entity.getPropertyAsBool("rs485_notification_mode");
                boolean alarmNotificationMode = entity.getPropertyAsBool("alarm_notification_mode");

                // With both modes off the case ends before adding anything: the row stays empty,
                // the title stays safety and no help text is set here.
                if (!rs485NotificationMode && !alarmNotificationMode) {
                    break;
                }
                cardTitle.setText(TranslationData.t("alarm_input"));
                items.add(new ItemEmpty(context, null));

                if (rs485NotificationMode) {
                    itemSecurityStatus = new ItemSecurityStatus(context, entity, ItemSecurityStatus.SecurityItemType.RS485_ALARM_INPUT);
                    helpText.setText(TranslationData.t("help_card_safety_rs485"));
                }
                // When both modes are on this second check wins: the GEC3 status item and help
                // text overwrite the RS485 ones, and the RS485 item is never added.
                if (alarmNotificationMode) {
                    itemSecurityStatus = new ItemSecurityStatus(context, entity, ItemSecurityStatus.SecurityItemType.GEC3_ALARM_INPUT);
                    helpText.setText(TranslationData.t("help_card_safety_gec3_alarm"));
                }
                itemSecurityStatus.setLayoutWeight(2);
                items.add(itemSecurityStatus);

                items.add(new ItemEmpty(context, null));
                break;
        }

        ButtonRow buttonRow = new ButtonRow(context, items);
        cardContent.addView(buttonRow);
        // Shows the current state at once; passing null is harmless because update reads neither
        // argument.
        update(entity, null);
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> changeArrayList) {
        if (itemSecurityStatus != null) {
            itemSecurityStatus.update();
        }
    }
}
