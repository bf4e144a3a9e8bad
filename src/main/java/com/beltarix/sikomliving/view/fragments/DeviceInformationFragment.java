/*
 * Shows read-only details of one entity (image, model, last update, firmware, signal strength,
 * id), which the caller supplies through setEntity before the view is built. onCreateView binds
 * the views. If an entity is set, it starts an asynchronous image download and fills the text
 * rows. Which rows stay visible depends on whether the entity is a Device, a Controller or a
 * BluetoothEntity. For a Device it also sends a PropertyService request whose callback fills the
 * last-update text later. The activity's back press and the toolbar navigation icon both end in
 * handleBackClicked, which hands off to Navigator.goBack.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.network.ImageDownloader;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;

public class DeviceInformationFragment extends Fragment implements MainActivity.OnBackPressedListener {

    public static final String FRAGMENT_TAG = "DEVICE_INFORMATION_FRAGMENT";

    @BindView(R.id.device_image)
    ImageView deviceImage;

    @BindView(R.id.image_progress_bar)
    ProgressBar imageProgressBar;

    @BindView(R.id.info_view)
    LinearLayout infoView;

    @BindView(R.id.model_view)
    RelativeLayout modelView;

    @BindView(R.id.model_label)
    TextView modelLabel;

    @BindView(R.id.model_name)
    TextView modelName;

    @BindView(R.id.last_update_view)
    RelativeLayout lastUpdateView;

    @BindView(R.id.last_update_label)
    TextView lastUpdateLabel;

    @BindView(R.id.last_update_value)
    TextView lastUpdateValue;

    @BindView(R.id.firmware_view)
    RelativeLayout firmwareView;

    @BindView(R.id.firmware_label)
    TextView firmwareLabel;

    @BindView(R.id.firmware_text)
    TextView firmwareText;

    @BindView(R.id.signal_view)
    RelativeLayout signalView;

    @BindView(R.id.signal_label)
    TextView signalLabel;

    @BindView(R.id.signal_icon)
    ImageView signalIcon;

    @BindView(R.id.signal_value)
    TextView signalValue;

    @BindView(R.id.id_view)
    RelativeLayout idView;

    @BindView(R.id.id_label)
    TextView idLabel;

    @BindView(R.id.id_value)
    TextView idValue;

    /**
     * Must be set through setEntity before onCreateView runs, or every row keeps its layout
     * defaults; setupToolbar and setupText use it without a null check.
     */
    private Entity entity;

    /**
     * Cached in onCreateView; the Bluetooth branch of setupText needs it to resolve a color.
     */
    private Context context;

    /**
     * Reached from the activity once onViewCreated registers this fragment, and from the toolbar
     * navigation click set up in setupToolbar.
     */
    @Override
    public void handleBackClicked() {
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_device_information, container, false);
        // Binding must happen before any view field is touched below; the returned Unbinder is not
        // kept.
        ButterKnife.bind(this, view);

        context = getContext();

        // With no entity, the inflated layout is returned as is and the image spinner keeps
        // spinning.
        if (this.entity != null) {
            // When there is no image URL the spinner is hidden at once, since no download callback
            // would ever hide it.
            if(entity.getProperty("image_url_large") != null) {
                loadDeviceImage();
            } else {
                imageProgressBar.setVisibility(View.GONE);
            }
            setupText();
        }
        return view;
    }

    /**
     * Switches the toolbar to a two-line title made of the translated "device_information" text
     * and the entity name. It routes the navigation click to handleBackClicked and clears the menu
     * so no items from the previous screen remain. The entity must already be set.
     */
    public void setupToolbar(Toolbar toolbar, TextView titleView, Menu menu, Drawable navigationIcon,
                             final View toolbarTitleView, TextView firstTitleLine, TextView secondTitleLine) {
        titleView.setVisibility(View.GONE);
        toolbarTitleView.setVisibility(View.VISIBLE);

        firstTitleLine.setText(TranslationData.t("device_information"));
        secondTitleLine.setText(entity.getName());

        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackClicked();
            }
        });
        menu.clear();
    }

    private void loadDeviceImage() {
        Property imageProperty = entity.getProperty("image_url_large");
        if(imageProperty == null) return;

        // The callback receives the downloaded bitmap, and only there is the spinner hidden, so
        // the spinner shows for as long as the download runs.
        ImageDownloader imageDownloader = new ImageDownloader(result -> {
            deviceImage.setImageBitmap(result);
            imageProgressBar.setVisibility(View.GONE);

        });
        imageDownloader.execute(imageProperty.getValue());
        // The image view is made visible immediately, before any bitmap has arrived.
        deviceImage.setVisibility(View.VISIBLE);
    }

    /**
     * Common labels are filled first, then one type-specific branch. An entity that is none of the
     * three handled types keeps only the model text and labels, with the other rows at their
     * layout defaults.
     */
    private void setupText() {
        modelLabel.setText(TranslationData.t("model"));
        idLabel.setText("Id");
        modelName.setText(entity.getPropertyAsString("product_friendly_name"));

        lastUpdateLabel.setText(TranslationData.t("last_update"));

        // For devices the id row shows the node id, and the signal and firmware rows start hidden;
        // only the car-charger case below brings firmware back.
        if(entity instanceof Device) {
            Device device = (Device) entity;
            idValue.setText(device.getNodeId());

            signalView.setVisibility(View.GONE);
            firmwareView.setVisibility(View.GONE);
            // The sensor types and HAO return early, so the last-update row is hidden and no
            // request is sent. Every other device type reaches downloadAndSetLastUpdateText after
            // the switch.
            switch (entity.getType()) {
                case TEMPERATURE_SENSOR:
                case HUMIDITY_SENSOR:
                case MOTION_DETECTOR:
                case FIRE_DETECTOR:
                case HAO:
                    lastUpdateView.setVisibility(View.GONE);
                    return;
                // The firmware row is re-shown only when a product code exists, isZaptecCharger is
                // true and firmware_revision is not empty. Either way control falls out of the
                // switch to the last-update request.
                case CAR_CHARGER:
                    if (entity.getProductCode() != null && entity.isZaptecCharger() &&
                            !entity.getPropertyAsString("firmware_revision").equals(""))
                    {
                        firmwareText.setText(entity.getPropertyAsString("firmware_revision"));
                        firmwareView.setVisibility(View.VISIBLE);
                    }

            }

            downloadAndSetLastUpdateText();
        } else if(entity instanceof Controller) {
            if(entity.getProperty("signal_strength") != null) {
                setBarsIcon(entity.getProperty("signal_strength"));
            }
            Property property = entity.getProperty("signal_value");
            if(property !=null) {
                signalValue.setText(property.getValue());
            } else {
                signalView.setVisibility(View.GONE);
            }

            String firmware = entity.getPropertyAsString("firmware_revision");
            firmwareText.setText(firmware);

            signalIcon.setVisibility(View.VISIBLE);

            idView.setVisibility(View.GONE);
            lastUpdateView.setVisibility(View.GONE);
        }else if(entity instanceof BluetoothEntity) {
            BluetoothEntity btEntity = (BluetoothEntity) entity;

            firmwareText.setText(btEntity.getPropertyAsString("firmware_version"));
            firmwareText.setVisibility(View.VISIBLE);
            firmwareText.setTextColor(ContextCompat.getColor(context, R.color.comfort));
            firmwareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is captured at tap time, so the lookup callback does not depend
                    // on the fragment still being attached. The null check skips opening the DFU
                    // screen when no activity or no product is available.
                    MainActivity mAct = ((MainActivity)getActivity());
                    MainActivity.getAuxiliaryEquipmentForDevice(entity.getPropertyAsString("product_code"), product -> {
                        if(product != null && mAct != null) {
                            // Passes the entity id plus the product's application and bootloader
                            // firmware URLs.
                            mAct.openDFUActivity(entity.getId(), product.getFirmwareApplicationUrl(), product.getFirmwareBootloaderUrl());
                        }
                    });
                }
            });

            idValue.setText(btEntity.getId());

            idView.setVisibility(View.VISIBLE);
            lastUpdateView.setVisibility(View.GONE);
            signalView.setVisibility(View.GONE);
            modelView.setVisibility(View.GONE);
        }


    }

    /**
     * Requests "latest_update_from_device_readable" for the entity id. On error the callback
     * leaves the row's current text. The "never received" message is shown as "n/a", and any other
     * value is shown unchanged.
     */
    private void downloadAndSetLastUpdateText() {
        PropertyService propertyService =new PropertyService((result, error) -> {
            if(error != null) return;
            // Assumes the result map holds a String under "result".
            String value = (String) result.get("result");
            if(value.equals("Updates of status never received")) {
                lastUpdateValue.setText("n/a");
            }else {
                lastUpdateValue.setText(value);
            }
        });

        propertyService.getPropertyValue(entity.getId(), "latest_update_from_device_readable");
    }

    /**
     * Maps five text levels to five icons, for example "ok" to ic_signal3. Any other value leaves
     * the icon as it already is.
     */
    private void setBarsIcon(Property signal_strength) {
        switch (signal_strength.getValue()) {
            case "excellent":
                signalIcon.setImageResource(R.drawable.ic_signal5);
                break;
            case "very good":
                signalIcon.setImageResource(R.drawable.ic_signal4);
                break;
            case "ok":
                signalIcon.setImageResource(R.drawable.ic_signal3);
                break;
            case "marginal":
                signalIcon.setImageResource(R.drawable.ic_signal2);
                break;
            case "very poor":
                signalIcon.setImageResource(R.drawable.ic_signal1);
                break;
        }
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Only stores the reference; views already built are not refreshed, so this must be called
     * before the view is created.
     */
    public void setEntity(Entity entity) {
        this.entity = entity;
    }
}
