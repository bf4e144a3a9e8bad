/*
 * Renders a single large status value for an entity. The StatusType passed to the constructor
 * chooses which properties are read and how the text is coloured and sized. The constructor stores
 * the type before init and then calls update, which builds the main text and an optional small
 * decimal part and applies one colour to them. update can be called again to refresh the same
 * card. The UNREACHABLE case fills its text from a property lookup through PropertyService rather
 * than from the entity.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.device.CarCharger;
import com.beltarix.sikomliving.data.models.entity.device.EnergyController;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.utils.Utility;

public class ItemStatus extends Item {
    @BindView(R.id.top_view) RelativeLayout topView;
    @BindView(R.id.sensor_type_text) TextView sensorTypeText;
    @BindView(R.id.main_view) RelativeLayout mainView;
    @BindView(R.id.main_text) TextView mainText;
    @BindView(R.id.main_text_small) TextView mainTextSmall;
    @BindView(R.id.main_text_2) TextView mainText2;

    /**
     * Fixed for the card's lifetime. It is set before update first runs, because update switches
     * on it.
     */
    private StatusType statusType;

    public ItemStatus(Context context, Entity entity, StatusType statusType) {
        super(context, entity);
        this.statusType = statusType;
        init(context);

        update();
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_big_status, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {

    }

    @Override
    public void showFeedback(boolean isOwnAction) {

    }

    @Override
    public void update() {
        // Defaults for types that set nothing: empty text, neutral colour and no small part. The
        // typeface is reset to bold on each call because IMPORTANT_INFORMATION switches it to
        // plain.
        String mainTextContent = "";
        String mainTextSmallContent = null;
        int textColor = R.color.neutral;
        mainText.setTypeface(Typeface.DEFAULT_BOLD);

        switch (statusType) {
            case TEMPERATURE:
                String temperatureStr = entity.getPropertyAsString("temperature");
                // Splits on a literal dot. "21.5" gives main "21" and small ".5", while "21.55" or
                // "21" fall through to the full string plus a degree sign.
                String[] tempStrArr = temperatureStr.split("\\.");
                if (tempStrArr.length == 2  && tempStrArr[1].length() == 1) { // Show the single decimal in smaller text
                    mainTextContent = tempStrArr[0];
                    mainTextSmallContent = "." + tempStrArr[1];
                } else {
                    mainTextContent = temperatureStr + "°";
                }


                // The sensor caption is shown, translated, only when the entity has a source
                // property; otherwise it is hidden.
                Property sensorProp = entity.getProperty("temperature_source");
                if (sensorProp != null) {
                    sensorTypeText.setText(TranslationData.t(sensorProp.getValue()));
                    sensorTypeText.setVisibility(View.VISIBLE);
                } else {
                    sensorTypeText.setVisibility(View.GONE);
                }

                break;
            case TEMPERATURE_DOUBLE:
                mainTextContent = entity.getPropertyAsString("temperature_2") + "°";

                Property sensorProp2 = entity.getProperty("temperature_2_source");
                if (sensorProp2 != null) {
                    sensorTypeText.setText(TranslationData.t(sensorProp2.getValue()));
                    sensorTypeText.setVisibility(View.VISIBLE);
                } else {
                    sensorTypeText.setVisibility(View.GONE);
                }
                break;
            case HUMIDITY:
                mainTextContent = entity.getPropertyAsString("humidity") + "%";
                break;
            case METER_DIGITS:
                int amsCumulativeImportedEnergy = entity.getPropertyAsInt("ams_cumulative_imported_energy", -1);
                // A missing value defaults to -1, so anything not above zero shows the
                // not-available text.
                if (amsCumulativeImportedEnergy > 0) {
                    // Divides by 1000 and rounds to one decimal. For 123456: scaling gives
                    // 1234.56, which rounds to 1235 and shows as "123.5 kWh".
                    mainTextContent = Math.round(amsCumulativeImportedEnergy / 1000.0F * 10.0) / 10.0 + " kWh";
                } else {
                    mainTextContent = TranslationData.t("not_available");
                }

                textColor = R.color.comfort;
                break;
            case TOTAL_ENERGY_PRODUCTION:
                int totalEnergyProduction = entity.getPropertyAsInt("sol_cumulative_energy_production", -1);
                if (totalEnergyProduction > 0) {
                    mainTextContent = Math.round(totalEnergyProduction / 1000.0F * 10.0) / 10.0 + " kWh";
                } else {
                    mainTextContent = TranslationData.t("not_available");
                }

                textColor = R.color.on;

                break;
            case UNREACHABLE:
                mainText.setTextSize(26);
                downloadAndSetLastUpdateText();
                textColor = R.color.text;
                break;
            case IN_DEVELOPMENT:
                mainText.setTextSize(16);
                mainTextContent = "Under utvikling";
                textColor = R.color.text;
                break;
            case REGULATED:
                mainTextContent = TranslationData.t("regulated");
                // The same switch_mode property is read both as a number and as a flag. The flag
                // picks which preset temperature is appended.
                int switchModeMain = entity.getPropertyAsInt("switch_mode", 0);
                boolean isLowMode = entity.getPropertyAsBool("switch_mode");
                String temperatureEco = entity.getPropertyAsString("temperature_eco_prlsa");
                String temperatureComfort = entity.getPropertyAsString("temperature_comfort_prlsa");

                // The eco temperature is appended when the flag is false and the comfort
                // temperature when it is true, each only if non-empty.
                if (!temperatureEco.equals("") && !isLowMode) {
                    mainTextContent += " (" + temperatureEco + "°)";
                } else if (!temperatureComfort.equals("") && isLowMode) {
                    mainTextContent += " (" + temperatureComfort + "°)";
                }

                int switchModePrlsa = entity.getPropertyAsInt("switch_mode_prlsa", 0);

                // Show the on/off state unless the product is a CTMmTouchOne
                if (switchModePrlsa != 0 && !entity.getProductCode().equals(ProductCode.CTMmTouchOne)) {
                    // The state counts as on when the two mode numbers sum to more than zero; for
                    // example, 0 and 1 gives on.
                    boolean isSwitchedOn = (switchModeMain + switchModePrlsa > 0);

                    mainTextContent += " (" + TranslationData.t(isSwitchedOn ? "on" : "off") + ")";
                }

                // The colour follows the energy controller's regulation state. Export-limited and
                // import-limited each get their own colour, and other states get the plain text
                // colour. With no controller, the same colour as import-limited is used.
                EnergyController energyController = AppData.getInstance().getEnergyController();
                if (energyController != null) {
                    String activeRegulationLimit = energyController.getPropertyAsString("ams_regulation_state");

                    switch (activeRegulationLimit) {
                        case "ExportLimited":
                            textColor = R.color.regulated_prel;
                            break;
                        case "ImportLimited":
                            textColor = R.color.regulated;
                            break;
                        default:
                            textColor = R.color.text;
                    }
                } else {
                    textColor = R.color.regulated;
                }

                break;
            case IMPORTANT_INFORMATION:
                mainTextContent = TranslationData.t(entity.getPropertyAsString("important_information"));

                // Add margins around the main view
                RelativeLayout.LayoutParams mainViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = Utility.getValueForDp(context, 10);
                mainViewParams.setMargins(margin, margin, margin, margin);
                mainView.setLayoutParams(mainViewParams);

                mainText.setTextSize(16);
                mainText.setTypeface(Typeface.DEFAULT);
                mainText.setTextIsSelectable(true);
                textColor = R.color.text;
                break;
            case CHARGER_ID:
                // These casts require a CarCharger entity for both charger types; any other entity
                // throws ClassCastException.
                mainTextContent = ((CarCharger) entity).getChargerId();
                mainText.setTextSize(26);
                break;
            case CHARGER_OP_MODE:
                mainTextContent = TranslationData.t(((CarCharger) entity).getOpMode().toString());
                mainText.setTextSize(26);
                break;
            default:
                textColor = R.color.text;
                break;
        }

        mainText.setText(mainTextContent);

        // The small decimal and the second text view are shown only in the split temperature case,
        // in the same colour as the main text.
        if (mainTextSmallContent != null) {
            mainTextSmall.setText(mainTextSmallContent);
            mainTextSmall.setVisibility(View.VISIBLE);
            mainText2.setVisibility(View.VISIBLE);

            mainTextSmall.setTextColor(ContextCompat.getColor(context, textColor));
            mainText2.setTextColor(ContextCompat.getColor(context, textColor));
        }

        mainText.setTextColor(ContextCompat.getColor(context, textColor));
    }

    private void downloadAndSetLastUpdateText() {
        // The "result" entry of the callback's result map, cast to String, replaces the main text.
        // On error the callback returns and leaves the main text unchanged.
        PropertyService propertyService = new PropertyService((result, error) -> {
            if (error != null) return;
            String resultValue = (String) result.get("result");
            mainText.setText(resultValue);
        });

        propertyService.getPropertyValue(entity.getId(), "latest_update_from_device_readable");
    }
}
