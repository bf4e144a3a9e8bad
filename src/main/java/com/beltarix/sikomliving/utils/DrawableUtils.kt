package com.beltarix.sikomliving.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.ContextCompat
import com.beltarix.sikomliving.R

object DrawableUtils {

    /**
     * GONE has no size of its own and resolves to 24.
     */
    enum class DrawableSize {
        GONE, P_18, P_24, P_30, P_36, P_48
    }

    /**
     * Gets a drawable by name with a size suffix appended.
     *
     * @param context A context for resolving the drawable.
     * @param drawableName The name of the drawable resource without the size suffix.
     * @param drawableSize  The size suffix to append (18, 24, ... 48).
     *
     * @return The drawable found.
     */
    @JvmStatic
    fun getDrawable(context: Context, drawableName: String?, drawableSize: DrawableSize): Drawable? {
        // A null or empty name returns null rather than the error icon.
        if (drawableName == null || drawableName == "") { return null }

        // Create the drawable resource name to search for, as there are many drawables with the same name but different sizes, e.g "_18,_24, .... _48"
        val sizeSuffix = Integer.toString(getDrawableSize(drawableSize)) // such as "24"
        // The suffix is appended directly, so the name must already end with its separator. For
        // example, "baseline_10mp_black_" plus 24 gives "baseline_10mp_black_24".
        val drawableResourceName = drawableName + sizeSuffix // such as "baseline_10mp_black_24"

        // Find the drawable resource ID
        var resourceId = context.getResources().getIdentifier(drawableResourceName, "drawable", context.packageName)
        // getIdentifier returns 0 when no resource has that name.
        if (resourceId == 0) { // Try again, with dp appended, e.g. "_24dp"
            var drawableResourceName = StringBuilder().append(drawableName).append(sizeSuffix).append("dp").toString()
            resourceId = context.resources.getIdentifier(drawableResourceName, "drawable", context.packageName)
        }
        // Fall back to error icon
        if (resourceId == 0) {
            Log.e(
                "SL",
                "Could not find drawable: $drawableName. Using default error drawable."
            )
            // The fallback icon is always the 18 size, whatever size was asked for.
            resourceId = R.drawable.baseline_error_outline_black_18
        }

        try {
            // Finally, we resolve the drawable
            val foundDrawable = ContextCompat.getDrawable(context, resourceId)
            // mutate() gives this caller its own drawable state, so tinting it does not change
            // other users of the same resource.
            return foundDrawable?.mutate()
        } catch (notFoundException: Resources.NotFoundException) {
            // Do nothing
        }
        // Reached only when the resource lookup threw.
        return null
    }

    private fun getDrawableSize(drawableSize: DrawableSize): Int {
        return when (drawableSize) {
            DrawableSize.P_18 -> 18
            DrawableSize.P_24 -> 24
            DrawableSize.P_30 -> 30
            DrawableSize.P_36 -> 36
            DrawableSize.P_48 -> 48
            else -> { 24 } //Default
        }
    }
}
