/*
 * Shows the key numbers for a log card: the maximum, minimum, average and sum of the values the
 * card currently holds. The constructor inflates the layout, binds its views and sets the
 * translated labels once. update then reads the card's selected series and its four current values
 * and writes them out. The series name decides the unit and whether whole numbers are shown, and
 * each value row is hidden when its value is null. update reads the card at call time, so it
 * reflects whatever the card holds then.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.Entity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ItemLogOverview extends Item {

  /**
   * Source of the selected series key and of the current max, min, average and sum; it is read on
   * every update and never written here.
   */
  private CardLog logCard;

  @BindView(R.id.overview_view) LinearLayout overviewView;

  @BindView(R.id.key_icon) ImageView keyIcon;
  @BindView(R.id.key_label) TextView keyLabel;

  @BindView(R.id.my_box) RelativeLayout myBox;
  @BindView(R.id.title_value) TextView titleValue;
  @BindView(R.id.title_small_value) TextView titleSmallValue;

  @BindView(R.id.max_view) RelativeLayout maxView;
  @BindView(R.id.max_icon) ImageView maxIcon;
  @BindView(R.id.max_label) TextView maxLabel;
  @BindView(R.id.max_value) TextView maxValue;

  @BindView(R.id.min_view) RelativeLayout minView;
  @BindView(R.id.min_icon) ImageView minIcon;
  @BindView(R.id.min_label) TextView minLabel;
  @BindView(R.id.min_value) TextView minValue;

  @BindView(R.id.avg_view) RelativeLayout avgView;
  @BindView(R.id.avg_icon) ImageView avgIcon;
  @BindView(R.id.avg_label) TextView avgLabel;
  @BindView(R.id.avg_value) TextView avgValue;

  @BindView(R.id.sum_view) RelativeLayout sumView;
  @BindView(R.id.sum_icon) ImageView sumIcon;
  @BindView(R.id.sum_label) TextView sumLabel;
  @BindView(R.id.sum_value) TextView sumValue;

  public ItemLogOverview(Context context, Entity e, CardLog logCard) {
    super(context, e);
    this.logCard = logCard;
    init(context);
    // Labels are set once here; update only changes values, icons and visibility.
    setupContent();
  }

  @Override protected void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.log_overview_view, this, true);
    ButterKnife.bind(this);
  }

  @Override protected void setupContent() {

    keyLabel.setText(TranslationData.t("key_numbers"));
    maxLabel.setText(TranslationData.t("max"));
    minLabel.setText(TranslationData.t("min"));
    avgLabel.setText(TranslationData.t("average"));
    sumLabel.setText(TranslationData.t("sum"));

  }

  /**
   * Picks a unit from the selected series, then formats each of the four values with it. A series
   * name not listed leaves the unit empty and takes the two-decimal path.
   */
  @Override public void update() {

    String valueStr;
    String unit = "";
    boolean isInteger = false;
    switch (logCard.primarySpinnerSelectedValue) {
      case "power":
      case "produced_power":
      case "exported_power":
        unit = " kW";
        break;
      case "energy":
      case "produced_energy":
      case "exported_energy":
        unit = " kWh";
        break;
      case "power_price":
        unit = " kr/kWh";
        break;
      // Only the humidity and temperature series ask for whole numbers; every other listed series
      // shows two decimals.
      case "humidity_max":
      case "humidity_min":
        unit = " %";
        isInteger = true;
        break;
      case "voltage_max":
      case "voltage_min":
        unit = " V";
        break;
      case "temperature_max":
      case "temperature_min":
        unit = "°";
        isInteger = true;
        break;
    }

    maxIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_trending_up_black_24));
    minIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_trending_down_black_24));
    avgIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_trending_flat_black_24));
    sumIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_functions_black_24));

    // Bluetooth entities get two decimals even for humidity or temperature, so the whole-number
    // branch runs only for other entities showing an integer series.
    if (entity instanceof BluetoothEntity || !isInteger) {
      // The German symbols are overridden to use a dot as the decimal separator. The pattern has
      // no grouping, so the comma never appears. Example: 12.5 with " kWh" becomes "12.50 kWh",
      // and 0.1234 becomes "0.12".
      DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.GERMAN);
      otherSymbols.setDecimalSeparator('.');
      otherSymbols.setGroupingSeparator(',');
      DecimalFormat decimalFormat = new DecimalFormat("####0.00", otherSymbols);

      // A null value hides the whole row instead of showing an empty or zero value.
      if (logCard.currentMax != null) {
        valueStr = decimalFormat.format(logCard.currentMax) + unit;
        maxValue.setText(valueStr);
        maxView.setVisibility(VISIBLE);
      } else {
        maxView.setVisibility(GONE);
      }

      if (logCard.currentMin != null) {
        valueStr = decimalFormat.format(logCard.currentMin) + unit;
        minValue.setText(valueStr);
        minView.setVisibility(VISIBLE);
      } else {
        minView.setVisibility(GONE);
      }

      if (logCard.currentAvg != null) {
        valueStr = decimalFormat.format(logCard.currentAvg) + unit;
        avgValue.setText(valueStr);
        avgView.setVisibility(VISIBLE);
      } else {
        avgView.setVisibility(GONE);
      }

      if (logCard.currentSum != null) {
        valueStr = decimalFormat.format(logCard.currentSum) + unit;
        sumValue.setText(valueStr);
        sumView.setVisibility(VISIBLE);
      } else {
        sumView.setVisibility(GONE);
      }

    } else {
      // intValue drops the fraction instead of rounding, so a value of 21.7 with the degree sign
      // shows as "21°".
      if (logCard.currentMax != null) {
        valueStr = logCard.currentMax.intValue() + unit;
        maxValue.setText(valueStr);
        maxView.setVisibility(VISIBLE);
      } else {
        maxView.setVisibility(GONE);
      }

      if (logCard.currentMin != null) {
        valueStr = logCard.currentMin.intValue() + unit;
        minValue.setText(valueStr);
        minView.setVisibility(VISIBLE);
      } else {
        minView.setVisibility(GONE);
      }

      if (logCard.currentAvg != null) {
        valueStr = logCard.currentAvg.intValue() + unit;
        avgValue.setText(valueStr);
        avgView.setVisibility(VISIBLE);
      } else {
        avgView.setVisibility(GONE);
      }

      if (logCard.currentSum != null) {
        valueStr = logCard.currentSum.intValue() + unit;
        sumValue.setText(valueStr);
        sumView.setVisibility(VISIBLE);
      } else {
        sumView.setVisibility(GONE);
      }
    }
  }

  /**
   * This row shows no feedback state; the flag is ignored.
   */
  @Override public void showFeedback(boolean b) {

  }
}
