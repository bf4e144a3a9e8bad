/*
 * Holds typed references to the views of the weather fragment layout, so callers can reach them
 * without repeated id lookups. An instance comes from inflate, which inflates the layout and hands
 * its root to bind, or from bind called directly on an already inflated root. bind resolves each
 * id in turn and wraps the included info layout in its own InfoViewBinding. It then passes
 * everything to the private constructor, so a finished instance always has all ten references set.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentWeatherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  @NonNull
  public final TextView positionNotSetText;

  @NonNull
  public final TextView precipitationAmountText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final ImageView weatherImage;

  @NonNull
  public final RelativeLayout weatherView;

  @NonNull
  public final ImageView windDirectionArrow;

  @NonNull
  public final TextView windDirectionText;

  @NonNull
  public final TextView windSpeedText;

  private FragmentWeatherBinding(@NonNull RelativeLayout rootView, @NonNull InfoViewBinding infoView,
      @NonNull RelativeLayout infoViewWrapper, @NonNull TextView positionNotSetText,
      @NonNull TextView precipitationAmountText, @NonNull TextView temperatureText,
      @NonNull ImageView weatherImage, @NonNull RelativeLayout weatherView,
      @NonNull ImageView windDirectionArrow, @NonNull TextView windDirectionText,
      @NonNull TextView windSpeedText) {
    this.rootView = rootView;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.positionNotSetText = positionNotSetText;
    this.precipitationAmountText = precipitationAmountText;
    this.temperatureText = temperatureText;
    this.weatherImage = weatherImage;
    this.weatherView = weatherView;
    this.windDirectionArrow = windDirectionArrow;
    this.windDirectionText = windDirectionText;
    this.windSpeedText = windSpeedText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // always done by hand below; with attachToParent true the parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and each break leaves the block with id still holding the id
    // that failed, so the code after the block can name it; reaching the return means every view
    // was found.
    missingId: {
      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The included layout is bound at once, so a view missing inside it throws from
      // InfoViewBinding.bind with that inner id before any later view here is checked.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.info_view_wrapper;
      RelativeLayout infoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infoViewWrapper == null) {
        break missingId;
      }

      id = R.id.position_not_set_text;
      TextView positionNotSetText = ViewBindings.findChildViewById(rootView, id);
      if (positionNotSetText == null) {
        break missingId;
      }

      id = R.id.precipitation_amount_text;
      TextView precipitationAmountText = ViewBindings.findChildViewById(rootView, id);
      if (precipitationAmountText == null) {
        break missingId;
      }

      id = R.id.temperature_text;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.weather_image;
      ImageView weatherImage = ViewBindings.findChildViewById(rootView, id);
      if (weatherImage == null) {
        break missingId;
      }

      id = R.id.weather_view;
      RelativeLayout weatherView = ViewBindings.findChildViewById(rootView, id);
      if (weatherView == null) {
        break missingId;
      }

      id = R.id.wind_direction_arrow;
      ImageView windDirectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (windDirectionArrow == null) {
        break missingId;
      }

      id = R.id.wind_direction_text;
      TextView windDirectionText = ViewBindings.findChildViewById(rootView, id);
      if (windDirectionText == null) {
        break missingId;
      }

      id = R.id.wind_speed_text;
      TextView windSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (windSpeedText == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException even when every child exists.
      return new FragmentWeatherBinding((RelativeLayout) rootView, binding_infoView, infoViewWrapper,
          positionNotSetText, precipitationAmountText, temperatureText, weatherImage, weatherView,
          windDirectionArrow, windDirectionText, windSpeedText);
    }
    // getResourceName turns the numeric id into package:type/entry form; with both weather_image
    // and wind_speed_text absent, the message names only weather_image, the first one looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
