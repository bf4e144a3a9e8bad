/*
 * Shows a valve driver as open or closed from its switch_mode flag, and treats a missing property
 * as closed. A triggered input notification is checked afterwards and replaces the colour,
 * background, texts and icon with the alarm look. Only switch_mode's update flag feeds the
 * updating field.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class ValveDriverViewObject(entity: Entity) : ViewObject() {

    init {
        val switchModeProperty = entity.getProperty("switch_mode")
        var updating = false
        val isTurnedOn: Boolean
        statelessText = TranslationData.t("valve_driver")
        statelessIconName = "ic_pipe_black_"

        if (switchModeProperty != null) {
            isTurnedOn = switchModeProperty.booleanValue
            updating = switchModeProperty.isUpdating
        } else {
            isTurnedOn = false
        }

        if (isTurnedOn) {
            statefulColor = R.color.on
            statefulTileNameBackground = R.drawable.tile_name_background_on
            tileExtraText = TranslationData.t("open")
            deviceRowMainText = TranslationData.t("open")
            mainIconName = "ic_valve_open_black_"
        } else {
            statefulColor = R.color.off
            statefulTileNameBackground = R.drawable.tile_name_background_off
            tileExtraText = TranslationData.t("closed")
            deviceRowMainText = TranslationData.t("closed")
            mainIconName = "ic_valve_closed_black_"
        }

        // This runs last, so an alarm overrides both the open and the closed presentation.
        if (entity.getPropertyAsBool("input_state_notification_triggered")) {
            statefulColor = R.color.secured
            statefulTileNameBackground = R.drawable.tile_name_background_secured
            tileExtraText = TranslationData.t("alarm")
            deviceRowMainText = TranslationData.t("alarm")
            mainIconName = "baseline_notifications_active_black_"
        }

        this.updating = updating
    }
}
