/*
 * Shows one thermostat-style property of an entity as a card. The card has a large number, an
 * optional ".0" or ".5" suffix, a degree sign or amp unit, an icon with a translated label, and a
 * spinner while the property updates. The constructor inflates and binds the views in init, logs
 * if no property was given, then calls update. update passes the stored property and its double
 * value to update(Property, double). That method picks text, color, icon and a disabled state by
 * property name, applies them, and finally repaints everything grey when the card is disabled.
 * Each call replaces the stored property, so later no-argument updates reuse the last one given.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.DrawableUtils;
import com.beltarix.sikomliving.utils.Utility;

public class ItemDetailedStatus extends Item {
    @BindView(R.id.main_view) RelativeLayout mainView;
    @BindView(R.id.ripple) FrameLayout ripple;
    @BindView(R.id.center_view) RelativeLayout centerView;
    @BindView(R.id.top_view) RelativeLayout topView;
    @BindView(R.id.main_text) TextView mainText;
    @BindView(R.id.main_text_small) TextView mainTextSmall;
    @BindView(R.id.main_text_2) TextView mainText2;
    @BindView(R.id.extra_row) LinearLayout extraRow;
    @BindView(R.id.extra_icon) ImageView extraIcon;
    @BindView(R.id.extra_text) TextView extraText;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    private Property property;
    /**
     * Read once while the object is built, after the super constructor returns; when true,
     * temperature cases add a ".0" or ".5" suffix. The spinner check near the end of update calls
     * entity.isBlue() again instead of using this field.
     */
    private boolean isBlue = entity.isBlue();

    public ItemDetailedStatus(Context context, Entity entity, Property property) {
        super(context, entity);

        this.property = property;

        // Views must be inflated and bound before setupContent and update touch them, so init has
        // to come first.
        init(context);
        setupContent();
        update();
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_detailed_status, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {
        // Only logs; update then returns early on the null property, so the card keeps its
        // inflated layout with no values filled in.
        if (property == null) {
            Log.e("SL", "No property for thermostat status");
        }
    }

    @Override
    public void update() {
        // A missing property passes 0, but the two-argument update returns before it uses the
        // value.
        update(property, property != null ? property.getDoubleValue() : 0);
    }

    public void update(Property property, double value) {
        // Stored before the null check, so a null argument also replaces the stored property for
        // later no-argument updates.
        this.property = property;

        if (property == null) {
            Log.e("SL", "Property to handle was null");
            return;
        }

        String propertyName = property.getName();
        // Used only when the entity has no hao_mode property. In that case comfort is disabled
        // when switch_mode is false, eco when it is true, and the wallas setpoint when it is
        // false.
        boolean isOnProperty = entity.getPropertyAsBool("switch_mode");

        String text = "";
        String smallText = "";
        String bigText2 = "";
        int iconResourceId = 0; //Default icon. Will only be shown if set here.
        int color = R.color.on;
        String extraTextResourceKey = "";
        boolean showProgressBar = false;
        boolean isDisabled = false;

        Property hao_mode = entity.getProperty("hao_mode");
        String hao_mode_value = entity.getPropertyAsString("hao_mode");


        switch (propertyName) {
            case "temperature_comfort":
                if (hao_mode != null) { // HAO in Modus available
                    // With hao_mode present, comfort greys out in Away or Out and eco in Away or
                    // Home. In Home mode, for example, comfort stays active and eco is greyed.
                    isDisabled = hao_mode_value.equals("Away") || hao_mode_value.equals("Out");
                } else { // NON HAO AVAILABLE
                    isDisabled = !isOnProperty;
                }

                // The cast truncates toward zero, so 21.5 shows as "21" and only blue entities get
                // the ".5" in the small text.
                text = "" + (int) value;
                showProgressBar = property.isUpdating();
                bigText2 = "\u00B0";
                extraTextResourceKey = "comfort";
                color = R.color.comfort;
                iconResourceId = R.drawable.ic_sun_18dp;
                if (isBlue) {
                    // 21.0 gives ".0" and 21.5 gives ".5"; any other fraction, such as 21.3, also
                    // shows ".5".
                    smallText = isWhole(value) ? ".0" : ".5";
                }

                break;
            case "temperature_eco":
                if (hao_mode != null) { // HAO in Modus available
                    isDisabled = hao_mode_value.equals("Away") || hao_mode_value.equals("Home");
                } else { // NON HAO AVAILABLE
                    isDisabled = isOnProperty;
                }

                text = "" + (int) value;
                showProgressBar = property.isUpdating();
                bigText2 = "\u00B0";
                extraTextResourceKey = "eco_full";
                color = R.color.eco;
                iconResourceId = R.drawable.ic_moon_18dp;
                if (isBlue) {
                    smallText = isWhole(value) ? ".0" : ".5";
                }
                break;
            case "wallas_set_temperature":
                isDisabled = !isOnProperty;

                text = "" + (int) value;
                showProgressBar = property.isUpdating();
                bigText2 = "\u00B0";
                color = R.color.on;
                break;
            case "current_max":
                isDisabled = false;

                // 16.7 shows as "16 A". A null bigText2 hides the degree view, and icon 0 hides
                // the extra row.
                text = "" + (int) value + " A";
                showProgressBar = property.isUpdating();
                bigText2 = null;
                iconResourceId = 0;
                color = R.color.comfort;
               break;
            // Unknown names keep empty main text, an empty label key and the on color, but show
            // the information icon and a degree sign.
            default:
                iconResourceId = R.drawable.ic_information_outline_black_24dp;
                bigText2 = "\u00B0";
                break;
        }

        // Entities that are completely off or in standby are greyed for every property name,
        // overriding the choices above.
        if (entity.isTurnedCompletelyOff() || entity.isInStandbyMode()) {
            isDisabled = true;
        }

        mainText.setTextColor(ContextCompat.getColor(context, color));
        mainText.setText(text);
        mainText.setTypeface(Typeface.DEFAULT_BOLD);

        // Empty small text hides the view rather than leaving blank space beside the number.
        if (!smallText.equals("")) {
            mainTextSmall.setText(smallText);
        } else {
            mainTextSmall.setVisibility(View.GONE);
        }

        extraText.setTextColor(ContextCompat.getColor(context, color));
        // For wallas_set_temperature and current_max the label key is empty and the icon is 0, so
        // the branch below hides this row.
        extraText.setText(TranslationData.t(extraTextResourceKey));
        extraIcon.setColorFilter(ContextCompat.getColor(context, color));
        if (iconResourceId != 0) {
            extraIcon.setImageDrawable(ContextCompat.getDrawable(context, iconResourceId));
            extraRow.setVisibility(View.VISIBLE);
        } else {
            extraIcon.setVisibility(View.GONE);
            extraRow.setVisibility(View.GONE);
        }
        if (bigText2 == null) {
            mainText2.setVisibility(View.GONE);
        } else {
            mainText2.setVisibility(View.VISIBLE);
            mainText2.setText(bigText2);
            mainText2.setTextColor(ContextCompat.getColor(context, color));
        }
        mainTextSmall.setTextColor(ContextCompat.getColor(context, color));
        mainView.setBackground(null);
        // mutate() gives this bar its own drawable state, so tinting it does not recolor other
        // bars that share the drawable.
        progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(showProgressBar ? View.VISIBLE : View.INVISIBLE);

        // Blue entities never show the spinner, even while the property updates; this must run
        // after the visibility set just above.
        if (entity.isBlue()) {
            progressBar.setVisibility(View.GONE);
        }

        //OVERRIDE ALL
        if (entity.getProductCode().equals(ProductCode.CTMmTouchOne) && entity.getPropertyAsString("hao_mode").equals("Away")) {
            // A CTMmTouchOne in Away mode is greyed whatever the property name, current_max
            // included.
            isDisabled = true;
        }
        // Runs after all colors are set, so grey replaces every accent, the spinner tint included.
        if (isDisabled) {
            mainText.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
            extraText.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
            extraIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_disabled));
            mainTextSmall.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
            mainText2.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
            progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, R.color.text_disabled), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void showFeedback(boolean positive) {
        // Passes every animated view and the 18dp drawable size to the shared control-panel
        // feedback animation.
        Utility.showFeedbackAnimationInControlPanelItem(this, context, entity, positive, mainView, ripple, mainText, mainText2, mainTextSmall, extraIcon, extraText, progressBar, DrawableUtils.DrawableSize.P_18);
    }

    private boolean isWhole(double value) {
        // A remainder of 0 means no fractional part: 22.0 % 1 is 0 and 22.5 % 1 is 0.5.
        return value % 1 == 0;
    }
}
