/*
 * Builds tiles for alarm-style sensors. The entity type selects only the translated label, with
 * every type sharing the same security icon. The triggered notification property then decides
 * between an alarm view and an ok view.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.EntityType
import com.beltarix.sikomliving.data.models.entity.Entity

class NotificationDeviceViewObject(entity: Entity) : ViewObject() {
    init {
        when(entity.type) {
            // AQUA_EXPRESS is labelled as a humidity sensor and, below, MICROPHONE as a fire
            // detector.
            EntityType.AQUA_EXPRESS -> {
                statelessIconName = "baseline_security_black_"
                statelessText = TranslationData.t("humidity_sensor")
            }
            EntityType.MICROPHONE -> {
                statelessIconName = "baseline_security_black_"
                statelessText = TranslationData.t("fire_detector")
            }
            EntityType.COOKER_GUARD -> {
                statelessIconName = "baseline_security_black_"
                statelessText = TranslationData.t("cooker_guard")
            }
            EntityType.INPUT_SENSOR -> {
                statelessIconName = "baseline_security_black_"
                statelessText = TranslationData.t("input_sensor")
            }
            else -> {
                // Any other type gets the generic sensor label.
                statelessIconName = "baseline_security_black_"
                statelessText = TranslationData.t("sensor")
            }
        }

        // When true, the tile shows alarm in the secured colour with the active bell; otherwise it
        // shows ok in the on colour with the plain bell.
        if(entity.getPropertyAsBool("input_state_notification_triggered")) {
            mainIconName = "baseline_notifications_active_black_"
            tileExtraText = TranslationData.t("alarm")
            deviceRowMainText = TranslationData.t("alarm")
            statefulColor = R.color.secured
            statefulTileNameBackground = R.drawable.tile_name_background_secured
        } else {
            mainIconName = "baseline_notifications_black_"
            tileExtraText = TranslationData.t("ok")
            deviceRowMainText = TranslationData.t("ok")
            statefulColor = R.color.on
            statefulTileNameBackground = R.drawable.tile_name_background_on
        }
    }
}
