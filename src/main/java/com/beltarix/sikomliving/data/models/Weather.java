/*
 * Weather entity that, besides the usual properties, holds forecast values parsed from a nested
 * weatherdata JSON document, plus a bitmap supplied from outside. parseMetData walks the document
 * once and stores each value through private setters, and public getters expose the results. Only
 * the temperature has a sentinel start value; the other numbers default to zero until parsing.
 */
package com.beltarix.sikomliving.data.models;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weather extends BpapiEntity {
    public Weather(String id) {
        super(id);
    }
    private String tempId;
    private String tempUnit;
    /**
     * Stays at Integer.MAX_VALUE until parseMetData runs, and getTemperature returns that value
     * unchanged because the cast back to int is exact.
     */
    private double temperature = Integer.MAX_VALUE;
    private double directionDegrees;
    private String directionName;
    private double mps;
    private int beaufort;
    private String speedName;
    private int imageSymbolNumber;
    /**
     * Not touched by parsing; only setImageBitmap assigns it.
     */
    private Bitmap imageBitmap;


    @Override
    public void createOrUpdateProperties(JSONObject properties) {
        super.createOrUpdateProperties(properties);
    }

    /**
     * weatherdata.product.time must be an array. The location of element 0 supplies temperature
     * (id, unit, value), windDirection (deg, name) and windSpeed (mps, beaufort, name), and the
     * location of element 1 supplies symbol.number. A missing key, or an array shorter than two,
     * throws JSONException, and fields set before the failure keep their new values.
     */
    public void parseMetData(JSONObject metData) throws JSONException {
        JSONArray timeArray = metData
                .getJSONObject("weatherdata")
                .getJSONObject("product")
                .getJSONArray("time");

        // TEMPERATURE
        JSONObject locationTime0 = timeArray.getJSONObject(0).getJSONObject("location");

        JSONObject jsonTemp = locationTime0.getJSONObject("temperature");
        String id = jsonTemp.getString("id");
        String unit = jsonTemp.getString("unit");
        double value = jsonTemp.getDouble("value");

        setTempId(id);
        setTempUnit(unit);
        setTemperature(value);

        // WIND DIRECTION
        JSONObject jsonWindDirection = locationTime0.getJSONObject("windDirection");
        double deg = jsonWindDirection.getDouble("deg");
        String dName = jsonWindDirection.getString("name");

        setDirectionDegrees(deg);
        setDirectionName(dName);

        // WIND SPEED
        JSONObject jsonWindSpeed = locationTime0.getJSONObject("windSpeed");
        double mps = jsonWindSpeed.getDouble("mps");
        int beaufort = jsonWindSpeed.getInt("beaufort");
        String name = jsonWindSpeed.getString("name");

        setMps(mps);
        setBeaufort(beaufort);
        setSpeedName(name);

        // WEATHER ICON
        JSONObject jsonSymbol = timeArray.getJSONObject(1)
                .getJSONObject("location")
                .getJSONObject("symbol");
        jsonSymbol.getString("id");
        int number = jsonSymbol.getInt("number");

        setImageSymbolNumber(number);
    }

    private void setTempId(String tempId) {
        this.tempId = tempId;
    }

    private void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    /**
     * Truncates toward zero, so 3.7 gives 3 and -2.6 gives -2.
     */
    public int getTemperature() {
        return (int)temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getImageSymbolNumber() {
        return imageSymbolNumber;
    }

    private void setImageSymbolNumber(int imageSymbolNumber) {
        this.imageSymbolNumber = imageSymbolNumber;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public double getDirectionDegrees() {
        return directionDegrees;
    }

    /**
     * Takes a boxed Double, so the double from getDouble is autoboxed at the call and unboxed into
     * the field.
     */
    private void setDirectionDegrees(Double directionDegrees) {
        this.directionDegrees = directionDegrees;
    }

    public String getDirectionName() {
        return directionName;
    }

    private void setDirectionName(String directionName) {
        this.directionName = directionName;
    }

    public double getMps() {
        return mps;
    }

    private void setMps(double mps) {
        this.mps = mps;
    }

    private void setBeaufort(int beaufort) {
        this.beaufort = beaufort;
    }

    public String getSpeedName() {
        return speedName;
    }

    private void setSpeedName(String speedName) {
        this.speedName = speedName;
    }
}
