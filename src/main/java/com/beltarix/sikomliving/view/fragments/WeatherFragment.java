/*
 * Shows the current weather for a Weather entity passed in with setWeather, which must happen
 * before the view is created, and redraws it when a local broadcast reports a changed entity.
 * onCreateView binds views through ButterKnife, sets up a help panel remembered in AppPrefs, hides
 * the weather area when the stored position is 0,0, and fills the views with updateWeatherUI. The
 * receiver is registered in onResume and removed in onPause, so updates arrive only while the
 * fragment is resumed. setupToolbar adds a menu item that opens MapFragment with the same Weather,
 * and back presses notify the optional delegate before popping the back stack.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Weather;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;

public class WeatherFragment extends Fragment implements MainActivity.OnBackPressedListener{
    public static final String FRAGMENT_TAG = "WEATHER_FRAGMENT";

    // Views
    @BindView(R.id.weather_view) RelativeLayout weatherView;
    @BindView(R.id.temperature_text) TextView temperatureText;
    @BindView(R.id.weather_image) ImageView weatherImage;
    @BindView(R.id.wind_speed_text) TextView windSpeedText;
    @BindView(R.id.wind_direction_text) TextView windDirectionText;
    @BindView(R.id.wind_direction_arrow) ImageView windDirectionArrow;
    @BindView(R.id.position_not_set_text) TextView positionNotSetText;
    @BindView(R.id.precipitation_amount_text) TextView precipitationAmountText;

    /**
     * These views are looked up with findViewById rather than ButterKnife, so unbind does not
     * clear them.
     */
    private View infoView;
    private TextView infoText;
    private Button infoButton;
    private CheckBox infoCheckBox;
    /**
     * Holds the binding returned by ButterKnife.bind until onDestroyView releases it.
     */
    private Unbinder unbinder;

    // Data
    private Weather weather;
    /**
     * Captured in onCreateView and reused by onResume and onPause for LocalBroadcastManager.
     */
    private Context context;

    // Delegate
    interface WeatherFragmentDelegate {
        /**
         * Called from handleBackClicked before the back navigation runs.
         */
        void onClose();
    }
    private WeatherFragmentDelegate delegate;

    /**
     * Must be called before onCreateView, which reads the position from weather outside any try
     * block.
     */
    public void setWeather(Weather weather){
        this.weather = weather;
    }

    public void setDelegate(WeatherFragmentDelegate delegate){
        this.delegate = delegate;
    }

    /**
     * Any changed Weather triggers a redraw, but the views are redrawn from the weather field, not
     * from the entity carried in the broadcast.
     */
    private BroadcastReceiver broadcastReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action == null){
                return;
            }

            switch (action) {
                case "BROADCAST_ENTITY_CHANGED":

                    Bundle dataArgs = intent.getBundleExtra("DATA");
                    Entity entity = (Entity) dataArgs.getSerializable("entity");

                    // instanceof is false for null, so a broadcast without an entity is ignored.
                    if(entity instanceof Weather){
                        updateWeatherUI();
                    }
                    break;
            }
        }
    };

    private void updateWeatherUI(){
        // A null weather ends up here.
        // Views already set before the failure keep their new values.
        try {
            // Read data
            Double temperature = weather.getTemperatureAsDouble();
            Double precipitationAmount = weather.getPrecipitationAmount();
            Bitmap image = weather.getImageBitmap();
            String directionName = weather.getWindDirectionName();
            // The arrow is turned half a circle from the reported bearing: 90 gives 270, and 270
            // gives 450, which draws the same as 90.
            float direction = (float)weather.getDirectionDegrees() + 180;
            double windSpeed = weather.getWindSpeed();

            // The five wind and temperature views are hidden, while precipitationAmountText keeps
            // whatever text it already had.
            if(temperature == null){
                temperatureText.setVisibility(View.GONE);
                weatherImage.setVisibility(View.GONE);
                windDirectionArrow.setVisibility(View.GONE);
                windDirectionText.setVisibility(View.GONE);
                windSpeedText.setVisibility(View.GONE);
            }else {
                // Double.toString formats the number, so 21.5 shows "21.5° C" and 3.0 shows "3.0°
                // C".
                temperatureText.setText(temperature + "° C");
                // The Double is unboxed here, so a null amount throws and lands in the catch
                // below. An amount of 0.4 shows "0.4 mm" plus the translated suffix; 0.0 or less
                // shows the no-precipitation text.
                if( precipitationAmount > 0.0){
                    precipitationAmountText.setText(precipitationAmount + " mm " + TranslationData.t("precipitation_next_hour"));
                }else {
                    precipitationAmountText.setText(TranslationData.t("no_precipitation_next_hour"));
                }

                weatherImage.setImageBitmap(image);

                temperatureText.setVisibility(View.VISIBLE);
                weatherImage.setVisibility(View.VISIBLE);

                windDirectionArrow.setRotation(direction);
                // directionName is itself passed as a translation key.
                windDirectionText.setText(TranslationData.t("wind_from") + " " + TranslationData.t(directionName));
                windSpeedText.setText(windSpeed + " m/s");

                windDirectionArrow.setVisibility(View.VISIBLE);
                windDirectionText.setVisibility(View.VISIBLE);
                windSpeedText.setVisibility(View.VISIBLE);

                weather.updateImage(this, -1);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    public void updateWeatherImage(){
        // weatherImage becomes null once onDestroyView unbinds the views, so a call made without a
        // live view returns here.
        if(weatherImage == null){
            return;
        }
        weatherImage.setImageBitmap(weather.getImageBitmap());
    }

    @Override
    public void onResume() {
        // Paired with the unregister in onPause, so each resume registers the receiver exactly
        // once.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, setupIntentFilter());
        super.onResume();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        context = getContext();   // Instantiate context

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_weather, container, false);

        // Fills the @BindView fields through WeatherFragment_ViewBinding; it must run before any
        // of them is used, including positionNotSetText below.
        unbinder = ButterKnife.bind(this, view);

        infoView = view.findViewById(R.id.info_view);
        infoText = view.findViewById(R.id.header_text);
        infoButton = view.findViewById(R.id.info_button);
        infoCheckBox = view.findViewById(R.id.info_checkbox);

        infoCheckBox.setText(TranslationData.t("do_not_show_again"));

        // The help panel stays hidden once the stored flag is set.
        if(AppPrefs.getWeatherPageVisited()){
            infoView.setVisibility(View.GONE);
        }else {
            infoView.setVisibility(View.VISIBLE);
        }

        infoText.setText(TranslationData.t("help_weather"));
        // The close button hides the panel only for this view; the stored flag changes only
        // through the checkbox.
        infoButton.setOnClickListener(clickedView -> infoView.setVisibility(View.GONE));

        infoCheckBox.setOnCheckedChangeListener((checkBox, selected) -> {
            // Unchecking stores false, so the panel shows again the next time the view is created.
            AppPrefs.setWeatherPageVisited(selected);
        });

        // Missing values default to 0.0, so an unset position and an exact 0,0 position are
        // treated the same.
        double latitude = weather.getPropertyAsDouble("user_latitude", 0.0);
        double longitude = weather.getPropertyAsDouble("user_longitude", 0.0);

        // Both values must be zero: latitude 0.0 with longitude 12.5 still shows the weather.
        if( latitude == 0.0 && longitude == 0.0){
            positionNotSetText.setVisibility(View.VISIBLE);
            positionNotSetText.setText(TranslationData.t("weather_position_not_set_long"));
            weatherView.setVisibility(View.GONE);
        }else {
            positionNotSetText.setVisibility(View.GONE);
            weatherView.setVisibility(View.VISIBLE);
        }

        // Runs even when weatherView is hidden, so the hidden views are still filled.
        updateWeatherUI();

        return view;
    }

    public void setupToolbar(Toolbar toolbar, TextView toolbarTitle, Menu menu, final Drawable navigationIcon, Drawable menuIcon){
        toolbarTitle.setText(TranslationData.t("weather"));

        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackClicked();
            }
        });

        // Clearing first makes the item added below the only one, so getItem(0) refers to it.
        menu.clear();

        MenuItem setLocationButton = menu.add(TranslationData.t("set_location"));
        setLocationButton.setOnMenuItemClickListener(menuItem -> {
            MapFragment fragment = new MapFragment();
            fragment.setWeather(weather);
            // Opens the map under the tag "MAP_FRAGMENT", handing it the same Weather instance.
            Navigator.replaceFragment(getFragmentManager(), fragment, "MAP_FRAGMENT");
            return false;
        });
        setLocationButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.getItem(0).setIcon(menuIcon);
    }

    private IntentFilter setupIntentFilter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ENTITY_CHANGED");
        return intentFilter;
    }

    @Override
    public void handleBackClicked() {
        // The delegate is optional; without one the fragment simply navigates back.
        if(delegate != null){
            delegate.onClose();
        }
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast below requires the host to be a MainActivity.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public void onDestroyView() {
        // Nulling the unbinder makes a repeated onDestroyView skip unbind, which would otherwise
        // throw because the binding has already been cleared.
        if(unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
