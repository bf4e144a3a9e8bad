/*
 * A bpapi controller entity that reports its signal bar image name and online state, and whether
 * the app's current gateway is of the CTM type.
 */
package com.beltarix.sikomliving.data.models;

import com.beltarix.sikomliving.data.AppData;

public class Controller extends BpapiEntity {

    public static final String SIGNAL_STRENGTH_OK = "ok";
    public static final String SIGNAL_STRENGTH_VERY_GOOD = "very good";
    public static final String SIGNAL_STRENGTH_EXCELLENT = "excellent";
    public static final String SIGNAL_STRENGTH_POOR = "poor";
    public static final String SIGNAL_STRENGTH_VERY_POOR = "very poor";


    public Controller(String bpapiDeviceId)
    {
        super(bpapiDeviceId);
    }

    public String getSignalImageName() {
        // Example: a "signal_bars" value of 3 gives "ic_signal3"; without the property the name is
        // null.
        Property signalBarsProperty = this.getProperty("signal_bars");
        String signalBarsImageName = null;
        if (signalBarsProperty != null) {
            signalBarsImageName = "ic_signal" + signalBarsProperty.getIntegerValue();
        }
        return signalBarsImageName;
    }

    public boolean isOnline() {
        Property onlineProperty = this.getProperty("online");

        // If value is missing then the controller is treated as online
        if (onlineProperty == null) {
            return true;
        }

        return onlineProperty.getBooleanValue();
    }

    /**
     * Reads the current gateway held by AppData rather than this controller, so every controller
     * gives the same answer, and false when no gateway is selected.
     */
    public boolean isCtmGateway() {

        // Get current gateway
        AppData appData = AppData.getInstance();
        Gateway currentGateway = appData.getCurrentGateway();
        if (currentGateway == null) {
            return false;
        }

        // Decide if current gateway is ctm
        String type = currentGateway.getPropertyAsString("gateway_type");
        return type.equals("CTMmTouchHub");
    }
}
