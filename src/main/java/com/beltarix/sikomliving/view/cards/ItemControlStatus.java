/*
 * A status tile that displays an entity's current mode as a coloured label and icon, without any
 * input handling. init inflates the layout into this view and binds its children. update asks
 * Utility for the entity's button type and maps it to a translation key, a colour and an icon,
 * then applies them to the text, the icon and the progress bar tint, and clears the background and
 * ripple. The setup and feedback hooks do nothing.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Entity;
import com.beltarix.sikomliving.utils.ButtonType;
import com.beltarix.sikomliving.utils.Utility;

public class ItemControlStatus extends Item {

    @BindView(R.id.main_view) RelativeLayout mainView;
    @BindView(R.id.ripple_overlay) FrameLayout rippleOverlay;
    @BindView(R.id.center_view) RelativeLayout centerView;
    @BindView(R.id.main_icon) ImageView mainIcon;
    @BindView(R.id.main_text) TextView mainText;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    public ItemControlStatus(@NonNull Context context, Entity entity) {
        super(context, entity);
    }

    @Override
    protected void init(Context context) {
        // With attachToRoot set to true, the layout's views become children of this tile, and
        // binding has to come after inflation so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.card_control_status, this, true);
        ButterKnife.bind(this);
    }

    @Override protected void setupContent() {
        // Do nothing.
    }

    @Override
    protected void setupValues(Card card) {
        // Do nothing.
    }

    @Override protected void update() {

        ButtonType buttonType = Utility.getButtonTypeForEntity(entity, false, null);
        // Used as the default label: OFF, LIGHT_OFF and the ENERGY_CONTROL_DISABLE fall-through
        // never set info, so for example LIGHT_OFF is shown with the "off" key.
        String info = "off";
        int colorRes;
        int drawableRes;
        switch (buttonType) {
            case FROST:
                colorRes = R.color.off;
                info = "frost";
                drawableRes = R.drawable.ic_frost_30dp;
                break;
            case ECO:
                colorRes = R.color.eco;
                info = "eco";
                drawableRes = R.drawable.ic_moon_30dp;
                break;
            case COMFORT:
                drawableRes = R.drawable.ic_sun_30dp;
                colorRes = R.color.comfort;
                info = "comfort";
                break;
            case ENERGY_CONTROL_DISABLE:
                // Because the OFF branch does not reset info, this case keeps the "disabled" label
                // while taking OFF's colour and icon.
                info = "disabled";
                // Falls through to share the look of OFF.
            case OFF:
                colorRes = R.color.off;
                drawableRes = R.drawable.ic_power_black_36dp;
                break;
            case ON:
                colorRes = R.color.on;
                info = "on";
                drawableRes = R.drawable.ic_power_black_36dp;
                break;
            case LIGHT_OFF:
                colorRes = R.color.off;
                drawableRes = R.drawable.ic_lightbulb_outline_black_36dp;
                break;
            case LIGHT_ON:
                colorRes = R.color.light;
                info = "on";
                drawableRes = R.drawable.ic_lightbulb_black_36dp;
                break;
            case ENERGY_CONTROL_ENABLE:
                colorRes = R.color.regulated;
                info = "enabled";
                drawableRes = R.drawable.ic_settings_black_36dp;
                break;
            case ASTRO_AUTO:
                colorRes = R.color.neutral;
                info = "astro";
                drawableRes = R.drawable.ic_weather_sunset_black_36dp;
                break;
            default:
                // Any type not listed above gets an empty key and zero for both resource ids.
                info = "";
                colorRes = 0;
                drawableRes = 0;
                break;
        }

        // INVISIBLE keeps the bar's space in the layout; for entities where isBlue() is true it is
        // switched to GONE, which removes that space.
        progressBar.setVisibility(View.INVISIBLE);
        if (entity.isBlue()) {
            progressBar.setVisibility(View.GONE);
        }

        mainText.setText(TranslationData.t(info));
        mainText.setTextColor(ContextCompat.getColor(context, colorRes));
        mainText.setTypeface(Typeface.DEFAULT_BOLD);
        mainIcon.setImageDrawable(ContextCompat.getDrawable(context, drawableRes));

        // mutate() gives this bar its own drawable state, so the tint does not spread to other
        // bars that share the same drawable.
        progressBar.getIndeterminateDrawable().mutate()
                .setColorFilter(ContextCompat.getColor(context, colorRes),
                        PorterDuff.Mode.SRC_IN);

        // With no background and the ripple hidden and unpressed, the tile shows no pressed
        // feedback.
        mainView.setBackground(null);
        mainIcon.setColorFilter(ContextCompat.getColor(context, colorRes));

        rippleOverlay.setVisibility(View.GONE);
        rippleOverlay.setPressed(false);
    }

    @Override protected void showFeedback(boolean success) {
        // Do nothing.
    }
}
