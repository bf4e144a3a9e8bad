/*
 * Derives a group's tile from its members. When the group has controllable members, its aggregate
 * state picks the colour, background and on, mixed or off text, and an active week program swaps
 * the top-right icon to a calendar; otherwise the tile stays neutral with no state text. The init
 * block ends with setupGroupHighValues, which uses the group's highest values to show a
 * temperature in the top-left slot.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Group

class GroupViewObject(group: Group) : ViewObject() {
    init {
        statelessText = TranslationData.t("group")
        statelessIconName = "ic_hexagon_multiple_black_"
        topRightOrStatus2Color = R.color.neutral
        topRightOrStatus2IconName = "ic_hexagon_multiple_black_"

        // Without a switch_mode property the let is skipped and updating keeps its inherited
        // value.
        group.getProperty("switch_mode")?.let { updating = it.isUpdating }

        val groupStateString: String
        if (group.hasControllableMembers()) {
            groupStateString = when (group.state) {
                Group.State.OFF -> {
                    statefulColor = R.color.off
                    statefulTileNameBackground = R.drawable.tile_name_background_off
                    TranslationData.t("off")
                }
                Group.State.MIXED -> {
                    statefulColor = R.color.neutral
                    statefulTileNameBackground = R.drawable.tile_name_background_neutral
                    TranslationData.t("mixed")
                }
                else -> {
                    statefulColor = R.color.on
                    statefulTileNameBackground = R.drawable.tile_name_background_on
                    TranslationData.t("on")
                }
            }
            mainIconName = "ic_power_black_"

            if (group.hasActiveWeekProgram()) {
                topRightOrStatus2Color = R.color.on
                topRightOrStatus2IconName = "ic_calendar_text_black_"
            }
        } else {
            groupStateString = ""
            // Clears the group icon set above, so a non-controllable group shows nothing in that
            // slot.
            topRightOrStatus2IconName = null
            mainIconName = "ic_hexagon_multiple_black_"
            statefulTileNameBackground = R.drawable.tile_name_background_neutral
        }

        tileExtraText = groupStateString
        deviceRowMainText = groupStateString

        setupGroupHighValues(group)
    }

    private fun setupGroupHighValues(group: Group) {
        // Only the first entry is used; Int.MIN_VALUE there means no value and nothing is shown,
        // while 22 gives the text 22°.
        val high = group.getHighestGroupValues()[0]
        if (high > Int.MIN_VALUE) {
            topLeftOrStatus1IconName = "ic_thermometer_black_"
            topLeftOrStatus1Text = "$high°"
        }
    }
}
