/*
 * Derives a gateway tile's display state in two passes. The first pass picks a base look.
 * Controllers with burglar detectors show secured or unsecured from master_notification_mode, a
 * controller with isCtmGateway shows a centre image, and any other controller shows a plain router
 * icon. The second pass checks the RS-485 and alarm port notifications. When either one is
 * triggered, it overwrites text, icon and colour with alarm styling, so an alarm always replaces
 * the base look.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.Property
import com.beltarix.sikomliving.data.models.entity.Controller

class ControllerViewObject(controller: Controller) : ViewObject() {

    init {
         statelessIconName = "ic_router_"
         statelessText = TranslationData.t("gateway")

        val isCtmGateway = controller.isCtmGateway

         deviceNameText = controller.getName()

        val property: Property?
        var secured = false

        property = controller.getProperty("master_notification_mode")
        // Comparing with === true makes a missing value count as false.
        if (controller.getPropertyAsBool("has_burglar_detectors")===true) {
            if (property != null) {
                 updating = property.isUpdating
                secured = property.booleanValue
            } else {
                 // Without the mode property, secured stays false and the gateway is shown as
                 // unsecured.
                 updating = false
            }

            if (secured) {
                 mainIconName = "ic_security_home_black_"
                tileExtraText = TranslationData.t("secured")
                deviceRowMainText = TranslationData.t("secured")
                 statefulColor = R.color.secured
                 statefulTileNameBackground = R.drawable.tile_name_background_secured
            } else {
                 mainIconName = "ic_home_black_"
                tileExtraText = TranslationData.t("unsecured")
                deviceRowMainText = TranslationData.t("unsecured")
                 statefulColor = R.color.on
                 statefulTileNameBackground = R.drawable.tile_name_background_on
            }
        } else if (isCtmGateway===true) {
             // This branch sets no main icon or texts, so those keep whatever ViewObject sets up.
             centerImage = R.drawable.powered_by_ctm_lyng_hvit
             statefulColor = R.color.neutral
             statefulTileNameBackground = R.drawable.tile_name_background_neutral
        } else {
             statefulColor = R.color.neutral
             statefulTileNameBackground = R.drawable.tile_name_background_neutral
             mainIconName = "ic_router_"
        }

        var triggered: Boolean
        // "RS-485 Port" notification
        if (controller.getProperty("rs485_notification_mode") != null) {
            triggered = controller.getPropertyAsBool("rs485_notification_triggered")===true

            if (triggered) {
                tileExtraText = TranslationData.t("alarm")
                deviceRowMainText = TranslationData.t("alarm")
                 mainIconName = "baseline_notifications_active_black_"

                 statefulColor = R.color.secured
                 statefulTileNameBackground = R.drawable.tile_name_background_secured
            }
        }

        // "Alarm Port" notification
        if (controller.getProperty("alarm_notification_mode") != null) {
            triggered = controller.getPropertyAsBool("alarm_notification_triggered")===true

            if (triggered) {
                tileExtraText = TranslationData.t("alarm")
                deviceRowMainText = TranslationData.t("alarm")
                 mainIconName = "baseline_notifications_active_black_"

                 statefulColor = R.color.secured
                 statefulTileNameBackground = R.drawable.tile_name_background_secured
            }
        }

    }
}
