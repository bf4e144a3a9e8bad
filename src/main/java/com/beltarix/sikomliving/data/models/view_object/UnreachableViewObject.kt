/*
 * Presents an entity that no longer answers status requests or reports itself offline. It uses an
 * alert stateless icon and always applies the off colour and background, whatever the property
 * values.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class UnreachableViewObject(entity: Entity) : ViewObject() {

    init {
        statelessIconName = "ic_alert_circle_outline_black_"
        statelessText = TranslationData.t("unreachable")

        val statusNotAnsweredProperty = entity.getProperty("status_request_not_answered")
        val onlineProperty = entity.getProperty("online")
        var updating = false

        // The unreachable texts and error icon are set only when status_request_not_answered is
        // true or online is false. Otherwise only the stateless values and off colours apply.
        if ((statusNotAnsweredProperty?.booleanValue == true) ||
            (onlineProperty?.booleanValue == false)
        ) {
            tileExtraText = TranslationData.t("unreachable")
            deviceRowMainText = TranslationData.t("unreachable_short")
            mainIconName = "baseline_error_outline_black_"

            if (statusNotAnsweredProperty != null) {
                updating = statusNotAnsweredProperty.isUpdating
            }

            // When both properties exist, the online property's update flag overwrites the one
            // taken from status_request_not_answered.
            if (onlineProperty != null) {
                updating = onlineProperty.isUpdating
            }
        }

        this.updating = updating
        statefulColor = R.color.off
        statefulTileNameBackground = R.drawable.tile_name_background_off
    }
}
