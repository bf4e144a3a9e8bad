/*
 * Spinner adapter that renders each entry of a string array of item keys as a styled row. The keys
 * are the SPINNER_ITEM constants. Both the closed spinner view and the drop-down list go through
 * setupSpinnerRow, which maps a key to a translated label with a unit suffix, a tile background
 * and a text color, then inflates a layout and applies them. The closed view uses the key's
 * colored tile, with white text for most keys, while drop-down rows share one grey background and
 * show the key's own text color.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;

public class LogSpinnerAdapter extends ArrayAdapter<String> {
    /** CONSTANTS */
    public static final String SPINNER_ITEM_NONE = "none";
    /**
     * These are the keys passed in spinnerItems. setupSpinnerRow switches on these exact strings,
     * and a key not listed here falls through to the none row.
     */
    public static final String SPINNER_ITEM_POWER = "power";
    public static final String SPINNER_ITEM_ENERGY = "energy";
    public static final String SPINNER_ITEM_EXPORTED_POWER = "exported_power";
    public static final String SPINNER_ITEM_EXPORTED_ENERGY = "exported_energy";
    public static final String SPINNER_ITEM_PRODUCED_POWER = "produced_power";
    public static final String SPINNER_ITEM_PRODUCED_ENERGY = "produced_energy";
    public static final String SPINNER_ITEM_VOLTAGE_MIN = "voltage_min";
    public static final String SPINNER_ITEM_VOLTAGE_MAX = "voltage_max";
    public static final String SPINNER_ITEM_TEMPERATURE_MIN = "temperature_min";
    public static final String SPINNER_ITEM_TEMPERATURE_MAX = "temperature_max";
    public static final String SPINNER_ITEM_HUMIDITY_MIN = "humidity_min";
    public static final String SPINNER_ITEM_HUMIDITY_MAX = "humidity_max";
    public static final String SPINNER_ITEM_HOUR = "hour";
    public static final String SPINNER_ITEM_DAY = "day";
    public static final String SPINNER_ITEM_WEEK = "week";
    public static final String SPINNER_ITEM_MONTH = "month";
    public static final String SPINNER_ITEM_POWER_PRICE = "power_price";

    /** Context */
    private Context context;
    /** Layout inflater */
    private LayoutInflater layoutInflater;
    /** Spinner items */
    private String[] spinnerItems;

    /**
     * resource is handed only to ArrayAdapter, and rows are inflated from this class's own two
     * spinner layouts instead. The array is kept so that positions index the same keys the
     * superclass was given.
     */
    public LogSpinnerAdapter(Context context, int resource, String[] spinnerItems) {
        super(context, resource, spinnerItems);
        this.context = context;
        this.spinnerItems = spinnerItems;

        // Get layout inflater
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Get view
     * @param position position
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on each call and leaves convertView unused, so each row is styled
        // from scratch.
        return setupSpinnerRow(spinnerItems[position], parent, false);
    }

    /**
     * Get drop down view
     * @param position position
     * @return View
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the list layout and a grey background but keep the key's own text
        // color.
        return setupSpinnerRow(spinnerItems[position], parent, true);
    }

    /**
     * Setup spinner row view
     * @param spinnerItem Spinner item
     * @param parent Parent viewgroup
     * @return View
     */
    private View setupSpinnerRow(String spinnerItem, ViewGroup parent, boolean isDropDownView) {
        // The defaults below serve keys whose case leaves them unset: power and energy keep the
        // comfort tile and white text in the closed view.
        View view;
        // Text color
        int textColor = R.color.text;
        // Background
        int background = R.drawable.tile_comfort;
        // White text?
        boolean whiteText = true;
        // Text
        String itemText;
        // Resource layout
        int resource = R.layout.spinner_item_selected_new;
        // The selected layout is used for the closed spinner, and the plain item layout for
        // drop-down rows.
        if (isDropDownView) resource = R.layout.spinner_item_new;

        // Set item text and color
        switch (spinnerItem) {
            // A null key makes this string switch throw NullPointerException, and any other
            // unknown key is handled by default, like none.
            case SPINNER_ITEM_POWER_PRICE:
                textColor = R.color.dark_gray;
                background = R.drawable.tile_dark_gray;
                itemText = TranslationData.t("price") + " (kr/kWh)";
                break;
            case SPINNER_ITEM_EXPORTED_ENERGY:
                textColor = R.color.eco;
                background = R.drawable.tile_eco;
                itemText = TranslationData.t("exported_energy") + " (kWh)";
                break;
            case SPINNER_ITEM_EXPORTED_POWER:
                textColor = R.color.eco;
                background = R.drawable.tile_eco;
                itemText = TranslationData.t("exported_power") + " (kW)";
                break;
            case SPINNER_ITEM_PRODUCED_ENERGY:
                background = R.drawable.tile_on;
                textColor = R.color.on;
                itemText = TranslationData.t("energy_produced") + " (kWh)";
                break;
            case SPINNER_ITEM_PRODUCED_POWER:
                background = R.drawable.tile_on;
                textColor = R.color.on;
                itemText = TranslationData.t("power_production") + " (kW)";
                break;
            case SPINNER_ITEM_VOLTAGE_MIN:
                textColor = R.color.off;
                background = R.drawable.tile_off;
                // Min and max rows share the translation keys min and max, so only the unit suffix
                // tells voltage, temperature and humidity apart.
                itemText = TranslationData.t("min") + " (V)";
                break;
            case SPINNER_ITEM_VOLTAGE_MAX:
                textColor = R.color.light;
                background = R.drawable.tile_light;
                itemText = TranslationData.t("max") + " (V)";
                break;
            case SPINNER_ITEM_TEMPERATURE_MIN:
                textColor = R.color.eco;
                background = R.drawable.tile_eco;
                itemText = TranslationData.t("min") + " (°C)";
                break;
            case SPINNER_ITEM_TEMPERATURE_MAX:
                textColor = R.color.secured;
                background = R.drawable.tile_secured;
                itemText = TranslationData.t("max") + " (°C)";
                break;
            case SPINNER_ITEM_HUMIDITY_MIN:
                textColor = R.color.eco;
                background = R.drawable.tile_eco;
                itemText = TranslationData.t("min") + " (%RH)";
                break;
            case SPINNER_ITEM_HUMIDITY_MAX:
                textColor = R.color.secured;
                background = R.drawable.tile_secured;
                itemText = TranslationData.t("max") + " (%RH)";
                break;
            case SPINNER_ITEM_HOUR:
                // Period keys show dark text on a light grey tile even in the closed view, because
                // whiteText is false.
                whiteText = false;
                textColor = R.color.text;
                background = R.drawable.tile_light_grey;
                itemText = TranslationData.t("hour");
                break;
            case SPINNER_ITEM_DAY:
                whiteText = false;
                textColor = R.color.text;
                background = R.drawable.tile_light_grey;
                itemText = TranslationData.t("day");
                break;
            case SPINNER_ITEM_WEEK:
                whiteText = false;
                textColor = R.color.text;
                background = R.drawable.tile_light_grey;
                itemText = TranslationData.t("week");
                break;
            case SPINNER_ITEM_MONTH:
                whiteText = false;
                textColor = R.color.text;
                background = R.drawable.tile_light_grey;
                itemText = TranslationData.t("month");
                break;
            case SPINNER_ITEM_POWER:
                textColor = R.color.comfort;
                itemText = TranslationData.t("power") + " (kW)";
                break;
            case SPINNER_ITEM_ENERGY:
                textColor = R.color.comfort;
                itemText = TranslationData.t("energy") + " (kWh)";
                break;
            case SPINNER_ITEM_NONE:
            default:
                whiteText = false;
                textColor = R.color.text;
                background = R.drawable.tile_light_grey;
                itemText = TranslationData.t("none");
                break;
        }

        // Inflate spinner row view
        view = layoutInflater.inflate(resource, parent, false);
        // Set layout
        RelativeLayout layout = view.findViewById(R.id.spinner_item_parent);
        // Only the closed view gets the key's tile. For example, temperature_max gets tile_secured
        // here, while its drop-down row gets the grey list background.
        if (!isDropDownView) {
            layout.setBackground(ContextCompat.getDrawable(context, background));
        }
        else {
            layout.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_list_item_background_grey));
        }

        // Set text view
        TextView textView = view.findViewById(R.id.spinner_item_text);
        // setTextSize(float) takes scaled pixels, so 15 follows the user's font scale.
        textView.setTextSize(15);
        textView.setText(itemText);
        // White text applies only to closed views of keys with whiteText true. For example, power
        // shows text_white in the closed spinner but comfort-colored text in the drop-down, while
        // hour shows R.color.text in both.
        textView.setTextColor(ContextCompat.getColor(context, !isDropDownView && whiteText ? R.color.text_white : textColor));

        // Spinner icon
        ImageView spinnerIcon = view.findViewById(R.id.spinner_icon);
        // The icon view is hidden for every row, whether closed or drop-down.
        spinnerIcon.setVisibility(View.GONE);

        return view;
    }
}
