/*
 * Fills and clears WeatherFragment's @BindView fields. The constructor looks up each view by id in
 * the inflated layout and casts it to the field's type, and unbind sets every field back to null.
 * ButterKnife.bind in WeatherFragment.onCreateView finds this class by its _ViewBinding suffix and
 * returns it as the fragment's Unbinder.
 */
package com.beltarix.sikomliving.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class WeatherFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks a binding that has already been cleared.
   */
  private WeatherFragment target;

  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted field
    // name appears in that error.
    target.weatherView = Utils.findRequiredViewAsType(source, R.id.weather_view, "field 'weatherView'", RelativeLayout.class);
    target.temperatureText = Utils.findRequiredViewAsType(source, R.id.temperature_text, "field 'temperatureText'", TextView.class);
    target.weatherImage = Utils.findRequiredViewAsType(source, R.id.weather_image, "field 'weatherImage'", ImageView.class);
    target.windSpeedText = Utils.findRequiredViewAsType(source, R.id.wind_speed_text, "field 'windSpeedText'", TextView.class);
    target.windDirectionText = Utils.findRequiredViewAsType(source, R.id.wind_direction_text, "field 'windDirectionText'", TextView.class);
    target.windDirectionArrow = Utils.findRequiredViewAsType(source, R.id.wind_direction_arrow, "field 'windDirectionArrow'", ImageView.class);
    target.positionNotSetText = Utils.findRequiredViewAsType(source, R.id.position_not_set_text, "field 'positionNotSetText'", TextView.class);
    target.precipitationAmountText = Utils.findRequiredViewAsType(source, R.id.precipitation_amount_text, "field 'precipitationAmountText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the views are released.
    WeatherFragment target = this.target;
    // A second unbind throws here; WeatherFragment avoids this by nulling its unbinder after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, WeatherFragment's null check on weatherImage stops image updates from touching a
    // destroyed view.
    target.weatherView = null;
    target.temperatureText = null;
    target.weatherImage = null;
    target.windSpeedText = null;
    target.windDirectionText = null;
    target.windDirectionArrow = null;
    target.positionNotSetText = null;
    target.precipitationAmountText = null;
  }
}
