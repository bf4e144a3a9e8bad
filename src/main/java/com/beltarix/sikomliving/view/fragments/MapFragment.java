/*
 * Lets the user choose the location used for the weather forecast on a Google map, either by
 * tapping the map or by asking for one network-based location fix from the toolbar action.
 * onCreateView inflates the layout and info panel, asks the child SupportMapFragment for the map
 * asynchronously, and builds the location listener. onMapReady then installs the tap handler and
 * places the first marker from the weather's stored coordinates. The tap path and the location-fix
 * path share one marker, set locationHasChanged and show a short-lived status bar. On back,
 * handleBackClicked writes the marker position into the weather properties, asks AppData to
 * refresh the weather, notifies the delegate and navigates back.
 */
package com.beltarix.sikomliving.view.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Weather;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.RefreshingBarAnimator;
import com.beltarix.sikomliving.view.activities.MainActivity;

import static com.beltarix.sikomliving.data.TranslationData.t;

/**
 * The purpose of this calss is to localize the weather forecast.
 */
public class MapFragment extends Fragment implements MainActivity.OnBackPressedListener, OnMapReadyCallback {

	public static final String FRAGMENT_TAG = "MAP_FRAGMENT";
	/**
	 * Default coordinates used when the weather holds no user position; onMapReady compares
	 * against these exact values to decide whether a position was ever stored.
	 */
	public static final double TRONDHEIM_LAT = 63.446827;
	public static final double TRONDHEIM_LNG = 10.421906;

	private Context context;

	/**
	 * Told onClose when the user leaves through handleBackClicked; may be null, in which case
	 * nothing is notified.
	 */
	private WeatherFragmentDelegate delegate;
	private GoogleMap map;
	/**
	 * The single marker that the initial placement, map taps and location fixes all reuse; it
	 * stays null until one of them creates it.
	 */
	private Marker marker;
	private Weather weather;
	private TextView infoText;
	private Button infoButton;
	private View infoView;
	private CheckBox infoCheckBox;
	private LocationManager locationManager;
	private LocationListener locationListener;
	/**
	 * Passed to requestSingleUpdate and never assigned here; a null looper makes Android deliver
	 * the callback on the calling thread's looper.
	 */
	private Looper looper = null;
    protected View saveProgressView;
    protected ProgressBar saveProgressBar;
    protected TextView saveProgressTextView;

    /**
     * Set by a map tap or a location fix; handleBackClicked saves only when it is true, so opening
     * and closing the page without moving the marker writes nothing.
     */
    private boolean locationHasChanged = false;

	// for the Delegate
	interface WeatherFragmentDelegate{
		void onClose();
	}

	/**
	 * Must be called before the map becomes ready, because onMapReady reads the stored coordinates
	 * from this object.
	 */
	public void setWeather(Weather weather) {this.weather = weather;}

	public void setDelegate(WeatherFragmentDelegate delegate){
		this.delegate = delegate;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;

		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				// The marker is created on the first tap when onMapReady found no stored position;
				// its title is the controller's name, or the translated "my_position" when there
				// is no controller.
				if(marker == null) {
                    marker = map.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title((AppData.getInstance().getController() != null) ?
                                    AppData.getInstance().getController().getName() : t("my_position")));
                }
				marker.setPosition(latLng);

				locationHasChanged = true;
				// Passes true so the bar is expanded here, since the tap path never ran
				// updateProgressStart.
				updateProgressDone(true);

				map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f));
			}
		});

		double latitude = weather.getPropertyAsDouble("user_latitude", TRONDHEIM_LAT);
		double longitude = weather.getPropertyAsDouble("user_longitude", TRONDHEIM_LNG);

		LatLng latLng = new LatLng(latitude, longitude);
		// An exact match with both defaults counts as "no stored position": the camera zooms out
		// to level 4 and no marker is added. For example, a stored pair of 63.446827 and 10.421906
		// also shows no marker.
		if(latitude == TRONDHEIM_LAT && longitude == TRONDHEIM_LNG) {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 4f));
		} else {
			// With a real stored position the marker exists from the start, so later taps and
			// fixes move it instead of creating a new one.
			marker = map.addMarker(new MarkerOptions()
					.position(latLng)
					.title((AppData.getInstance().getController() != null ?
							AppData.getInstance().getController().getName() : t("my_position"))));
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f));
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Cached for colour lookups and the location service; later methods rely on it being set
		// here.
		context = getContext();

		View view = inflater.inflate(R.layout.fragment_map, container, false);

		infoView = view.findViewById(R.id.info_view);
		infoText = view.findViewById(R.id.header_text);
		infoButton = view.findViewById(R.id.info_button);
		infoCheckBox = view.findViewById(R.id.info_checkbox);
		infoCheckBox.setText(t("do_not_show_again"));
		// decide to show or hide the informationPanel
		infoView.setVisibility(AppPrefs.getMapPageVisited() ? View.GONE : View.VISIBLE);
		// set Texts
		infoText.setText(TranslationData.t("help_map"));
		// set Listener
		infoButton.setOnClickListener((v) -> infoView.setVisibility(View.GONE));
		// Checking the box stores the page as visited, so the panel starts hidden on the next
		// visit; unchecking it clears the flag again.
		infoCheckBox.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> AppPrefs.setMapPageVisited(b));

        // Progress
        saveProgressView = view.findViewById(R.id.save_progress_view);
        saveProgressTextView = saveProgressView.findViewById(R.id.status_text);
        saveProgressBar = saveProgressView.findViewById(R.id.progress_bar);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
		// The map arrives later through onMapReady, so map is null until then.
		mapFragment.getMapAsync(this);

		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		// Built here but registered only by getPhoneLocation, as a one-off request for a single
		// fix.
		locationListener = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				LatLng lat = new LatLng(location.getLatitude(), location.getLongitude());
				if(marker == null) {
					marker = map.addMarker(new MarkerOptions()
							.position(lat)
							.title((AppData.getInstance().getController() != null) ?
									AppData.getInstance().getController().getName() : t("my_position")));
				}
				marker.setPosition(lat);
				locationHasChanged = true;

				// Passes false because getPhoneLocation already expanded the bar through
				// updateProgressStart.
				updateProgressDone(false);

				map.animateCamera(CameraUpdateFactory.newLatLngZoom(lat, 10f));
			}

			@Override
			public void onStatusChanged(String s, int i, Bundle bundle) { }

			@Override
			public void onProviderEnabled(String s) { }

			@Override
			public void onProviderDisabled(String s) { }
		};

		return view;
	}

    /**
     * Shows the bar with a spinner and the "setting_gps_position" text while a fix is pending;
     * getPhoneLocation calls it just after requesting the update.
     */
    private void updateProgressStart() {
        // Start loading animation
        RefreshingBarAnimator.expand(saveProgressView);
        // Set status text
        saveProgressBar.setVisibility(View.VISIBLE);
        saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_dark));
        saveProgressTextView.setText(t("setting_gps_position"));
    }

    /**
     * Switches the bar to its "done" colour and text and hides the spinner; each call posts its
     * own hide action, so the bar disappears 1250 ms after the most recent call.
     */
    private void updateProgressDone(boolean clicked) {
        if (clicked) {
            RefreshingBarAnimator.expand(saveProgressView);
        }
        // Set status text
        saveProgressView.setVisibility(View.VISIBLE);
        saveProgressTextView.setText(t("gps_position_set"));
        saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.on));
        saveProgressBar.setVisibility(View.GONE);

        // Hide after delay
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                saveProgressView.setVisibility(View.GONE);
            }
        };
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // for these UI callbacks.
        handler.postDelayed(runnable, 1250);
    }

    private void getPhoneLocation() {
		// Either fine or coarse permission is enough to continue. With neither, API 23 and later
		// ask for permission and return, and onRequestPermissionsResult calls back into this
		// method. Below API 23 it just returns.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET}, 1337);
			}
			return;
		}

		// Asks only the network provider for one fix; the listener then moves the marker and
		// finishes the progress bar.
		locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, looper);

        updateProgressStart();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Matches the request code used in getPhoneLocation. An empty results array, as when the
		// request is cancelled, fails the length check and is ignored.
		if(requestCode == 1337) {
			// Index 0 is coarse and index 1 is fine, so either one is enough. The INTERNET result
			// at index 2 is not checked.
			if(grantResults.length > 1 && (grantResults[0] != PackageManager.PERMISSION_DENIED || grantResults[1] != PackageManager.PERMISSION_DENIED)) {
				getPhoneLocation();
			}
		}
	}

	/**
	 * Sets the title and the back arrow on the shared toolbar and adds one action item that starts
	 * a location request.
	 */
	public void setupToolbar(Toolbar toolbar, TextView textView, Menu toolbarMenu, Drawable backArrow, Drawable refresh) {
		textView.setText(t("set_location"));      // Title
		toolbar.setNavigationIcon(backArrow);       // Back arrow
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleBackClicked();
			}
		});

		// Clearing first removes items left by other pages, so the new item is the only one and
		// sits at index 0, where the icon is set below.
		toolbarMenu.clear();
		MenuItem menuItem = toolbarMenu.add(t("set_location"));
		menuItem.setOnMenuItemClickListener(item -> { getPhoneLocation(); return false; });
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Action bar item (refresh)
		toolbarMenu.getItem(0).setIcon(refresh);
	}

	/**
	 * Handle the back press, save the location if it has been changed.
	 */
	@Override
	public void handleBackClicked() {
		// Saves only when a marker exists, a weather object was set and the position was changed.
		// The coordinates are stored as their decimal string forms.
		if(marker != null && weather != null && locationHasChanged) {
			LatLng latlng = marker.getPosition();
			weather.setProperty("user_latitude", String.valueOf(latlng.latitude));
			weather.setProperty("user_longitude", String.valueOf(latlng.longitude));

			// force weather service to clear and refresh weather forecast
			if(AppData.getInstance().getController() != null) {
				AppData.getInstance().getController().createOrUpdateProperty("important_information", "");
			}
			// Runs only after the new coordinates are stored, so the refresh uses them.
			AppData.getInstance().updateWeatherData();
		}

		if(delegate != null) {
			delegate.onClose();
		}

		// Runs whether or not anything was saved.
		Navigator.goBack(getFragmentManager());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((MainActivity) getActivity()).setOnBackPressedListener(this);
	}

	@Override
	public void onDestroyView() {
		if(locationManager != null && locationListener != null) {
			// Removes the listener so that a pending single update no longer calls into this page
			// once its view is gone.
			locationManager.removeUpdates(locationListener);
		}
		super.onDestroyView();
	}
}
