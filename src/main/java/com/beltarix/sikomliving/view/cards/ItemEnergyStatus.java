/*
 * Shows one energy, power, price, current or voltage reading of an entity as a card. The property
 * is chosen by name at construction. setupContent runs once: it maps that name to a translated
 * caption and an accent color for the vertical line, and unknown names lose the click listener.
 * update reads the property afresh on each call and gets the value and unit text from EnergyUtils.
 * It shows a spinner while the property or the whole entity is refreshing, and shows N/A when
 * there is no value. The listener field is set before setupContent and applied in update, so that
 * order matters.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.EnergyUtils;
import com.beltarix.sikomliving.view.views.OnButtonClickedListener;

public class ItemEnergyStatus extends Item {
    @BindView(R.id.main_view) RelativeLayout mainView;
    @BindView(R.id.center_view) RelativeLayout centerView;
    @BindView(R.id.value_view) LinearLayout valueView;
    @BindView(R.id.value_text) TextView valueText;
    @BindView(R.id.label_text) TextView labelText;
    @BindView(R.id.vertical_line) View verticalLine;
    @BindView(R.id.extra_text) TextView extraText;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    private View.OnClickListener onClickListener;
    /**
     * Fixed at construction; both setupContent and every update key off this name.
     */
    String propertyName;

    public ItemEnergyStatus(Context context, Entity entity, String propertyName, OnButtonClickedListener listener) {
        super(context, entity);

        this.propertyName = propertyName;
        // Starts as a no-op; setupContent replaces it with null for unknown names, and update
        // installs whichever is current on mainView.
        onClickListener = view -> {};

        init(context);
        setupContent();
        update();
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_item_energy_status, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {
        int color = R.color.eco;
        String text = "";

        // Each known name maps to a caption and an accent color; for example, ams_power_price_now
        // gets the power_price_now caption and the off color.
        switch (propertyName) {
            case "ams_eap":
                text = TranslationData.t("exported_power_now");
                break;
            case "ams_cumulative_exported_energy_today":
                text = TranslationData.t("exported_energy_today");
                break;
            case "ams_power_price_now":
                text = TranslationData.t("power_price_now");
                color = R.color.off;
                break;
            case "ams_power_price_avg_today":
                text = TranslationData.t("power_price_avg_today");
                color = R.color.off;
                break;
            case "ams_power_price_high_threshold_today":
                text = TranslationData.t("regulating_all_devices_when_price_is_higher_than");
                color = R.color.price;
                break;
            // Both names share the consumption_now caption and the comfort color.
            case "ams_current_power_usage":
            case "current_power_usage":
                text = TranslationData.t("consumption_now");
                color = R.color.comfort;
                break;
            case "ams_cumulative_plus_calculated_energy_today":
                text = TranslationData.t("consumption_today");
                color = R.color.comfort;
                break;
            case "sol_current_power_production":
                text = TranslationData.t("production_now");
                color = R.color.on;
                break;
            case "sol_cumulative_energy_production_today":
                text = TranslationData.t("production_today");
                color = R.color.on;
                break;
            case "current":
                text = TranslationData.t("current");
                color = R.color.comfort;
                break;
            case "power_voltage":
                text = TranslationData.t("voltage");
                color = R.color.light;
                break;
            // Unknown names get the off color, an empty caption and no click listener.
            default:
                color = R.color.off;
                onClickListener = null;
        }

        extraText.setText(text);
        // Only the vertical line takes the accent color; no text color is set here.
        verticalLine.setBackgroundColor(ContextCompat.getColor(context, color));
    }

    @Override
    public void update() {
        // Looked up on every call, so changes to the entity show on the next update.
        Property property = entity.getProperty(propertyName);

        if (property == null) {
            Log.e("SL", "Property was null in item energy status. This should not happen.");
            return;
        }

        // The spinner also shows while the whole entity refreshes, not only this property.
        boolean isLoading = property.isUpdating() || entity.getPropertyAsBool("is_refreshing");
        // Value and unit term come from two calls, so they can be placed in separate views.
        String text = EnergyUtils.getPowerOrEnergyText(entity, propertyName, EnergyUtils.PowerOrEnergyTextType.VALUE_ONLY);
        String labelToShow = EnergyUtils.getPowerOrEnergyText(entity, propertyName, EnergyUtils.PowerOrEnergyTextType.TERM_ONLY);

        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, R.color.text_white), PorterDuff.Mode.SRC_IN);

        // Reapplied on every update; passing null clears any earlier listener.
        mainView.setOnClickListener(onClickListener);

        // Reset to 20 scaled pixels, the unit setTextSize(float) uses, on each update.
        valueText.setTextSize(20);
        // An empty value shows N/A and hides the unit label; otherwise the label text and its
        // visibility are restored.
        if (text.equals("")) {
            valueText.setText("N/A");
            labelText.setVisibility(View.GONE);
        } else {
            valueText.setText(text);
            labelText.setText(labelToShow);
            labelText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFeedback(final boolean positive) {
        // not implemented
    }
}
