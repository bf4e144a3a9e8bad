/*
 * Fetches the list of auxiliary equipment documented for a gateway type and language, and delivers
 * it through the inherited Service completion callback. getCompatibleAuxiliaryEquipment builds the
 * request URL. Its reply goes through parseGatewayDocumentation, which digs out the
 * GatewayDocumentation object, and then parseAndCreateAuxiliaryEquipment, which builds one model
 * per array element. A request error is passed on with null data. A reply with the wrong shape
 * instead yields an empty or partial list with no error.
 */
package com.beltarix.sikomliving.network;

import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches gateway documentation (primarily auxiliary equipment compatible with a gateway)
 * from the BPAPI.
 */

public class GatewayDocumentationService extends Service {

    public GatewayDocumentationService(final ServiceDelegate delegate) {
        super(delegate);
    }

    /**
     * Replaced by a fresh list on every parse, so it holds only the latest reply; the result map
     * hands out this same list instance.
     */
    private ArrayList<AuxiliaryEquipment> auxiliaryEquipmentList = new ArrayList<>();

    public void getCompatibleAuxiliaryEquipment() {

        String typeId;

        // Bluetooth-only mode skips the current-gateway lookup entirely and asks for a fixed type
        // id instead of the gateway_type property.
        if (AppPrefs.bluetoothOnly()) {
            typeId = "NoGatewayStandaloneDevices";
        } else {
            typeId = AppData.getInstance().getCurrentGateway().getProperty("gateway_type").getValue();
        }

        String language = Locale.getDefault().getLanguage();

        String lang;

        // Only "nb" gets its own locale; every other language falls back to en-US, e.g. a device
        // set to "de" requests en-US.
        if (language.equals("nb")) {
            lang = "nb-NO";
        } else if (language.equals("en")) {
            lang = "en-US";
        } else {
            lang = "en-US";
        }


        // For example, a gateway type X with language nb gives
        // AppView/v1/GatewayDocumentation/X/nb-NO.
        String url = "AppView/v1/GatewayDocumentation/" + typeId + "/" + lang;

        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {

            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {

                if (error != null) {

                    GatewayDocumentationService.this.onCompletion(null, error);

                } else {

                    // If the nested keys are missing this is null, and the next call then returns
                    // an empty list, so the caller still sees success.
                    JSONObject gatewayDocumentation = parseGatewayDocumentation(json);
                    ArrayList<AuxiliaryEquipment> list = parseAndCreateAuxiliaryEquipment(gatewayDocumentation);

                    HashMap<String, Object> result = new HashMap<>();
                    result.put("auxiliaryEquipmentList", list);

                    GatewayDocumentationService.this.onCompletion(result, null);

                }

            }


        }, true, false, false);

    }

    // Parse gateway documentation
    private JSONObject parseGatewayDocumentation(JSONObject json) {

        JSONObject gatewayDocumentation = null;

        try {
            gatewayDocumentation = json.getJSONObject("Data").getJSONObject("bpapi_result").getJSONObject("GatewayDocumentation");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gatewayDocumentation;
    }

    // Parse auxiliary equipment and then create AuxiliaryEquipment object.
    private ArrayList<AuxiliaryEquipment> parseAndCreateAuxiliaryEquipment(JSONObject gatewayDocumentation) {
        // Reset before the null check, so a failed parse also clears the previous result.
        auxiliaryEquipmentList = new ArrayList<>();
        if (gatewayDocumentation == null) {
            return auxiliaryEquipmentList;
        }
        try {

            JSONArray auxiliaryEquipmentArray = gatewayDocumentation.getJSONArray("AuxiliaryEquipment");

            // A JSONException at any element stops the loop, but elements added before it stay in
            // the returned list.
            for (int i = 0; i < auxiliaryEquipmentArray.length(); i++) {

                JSONObject auxiliaryEquipment = auxiliaryEquipmentArray.getJSONObject(i);

                String productCode = auxiliaryEquipment.optString("ProductCode");
                String productName = auxiliaryEquipment.optString("ProductName");
                String imageUrl = auxiliaryEquipment.optString("ImageUrl");
                String installationDescription = auxiliaryEquipment.optString("InstallationDescription");
                String firmwareBootloaderUrl = auxiliaryEquipment.optString("firmware_bootloader_url");
                String firmwareApplicationUrl = auxiliaryEquipment.optString("firmware_application_url");
                // optString gives "" for a missing key, so an absent flag means false; only the
                // exact string "1" counts as true, and "true" gives false.
                boolean standaloneProduct = auxiliaryEquipment.optString("standalone_product").equals("1");


                AuxiliaryEquipment equip = new AuxiliaryEquipment(productCode, productName,
                        imageUrl, installationDescription, firmwareBootloaderUrl, firmwareApplicationUrl, standaloneProduct);

                auxiliaryEquipmentList.add(equip);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return auxiliaryEquipmentList;

    }


    public interface AuxiliaryEquipmentDownloaderCallback {
        void onAuxiliaryEquipmentDownloaded(AuxiliaryEquipment result);
    }



}
