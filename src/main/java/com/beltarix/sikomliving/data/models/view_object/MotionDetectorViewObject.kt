/*
 * Presents a motion detector by the alarm system's state rather than the sensor's own. It reads
 * the master notification mode from the app-wide controller and shows the detector as active or
 * inactive.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class MotionDetectorViewObject(entity: Entity) : ViewObject() {
    init {
        statelessIconName = "baseline_security_black_"
        statelessText = TranslationData.t("motion_detector")
        // Without a controller the tile keeps only its stateless icon and label, with no main
        // icon, colour or text.
        val controller = AppData.getInstance().controller
        if(controller != null) {
            val notificationMode = controller.getProperty("master_notification_mode")
            val hasBurglarDetectors = controller.getProperty("has_burglar_detectors")

            // Both properties must exist and the system must report burglar detectors; otherwise
            // the stateful fields stay unset.
            if(notificationMode != null && hasBurglarDetectors != null && hasBurglarDetectors.booleanValue) {
                // A true notification mode shows active in the secured colour; false shows
                // inactive in the off colour.
                val state = if (notificationMode.booleanValue) {
                    val localMainIcon = "ic_wifi_tethering_black_"
                    mainIconName = localMainIcon
                    val localDeviceRowMainText = TranslationData.t("active")
                    statefulColor = R.color.secured
                    statefulTileNameBackground = R.drawable.tile_name_background_secured
                    localDeviceRowMainText
                } else {
                    val localMainIcon = "ic_portable_wifi_off_black_"
                    mainIconName = localMainIcon
                    val localDeviceRowMainText = TranslationData.t("inactive")
                    statefulColor = R.color.off
                    statefulTileNameBackground = R.drawable.tile_name_background_off
                    localDeviceRowMainText
                }
                deviceRowMainText = state
                tileExtraText = state
            }
        }

    }
}
