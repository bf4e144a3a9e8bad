/*
 * One selectable option with a stored value, a display text and a checked flag. Only the text can
 * change after construction, while the value and the checked state stay as given.
 */
package com.beltarix.sikomliving.data.models;

public class PowerPriceHighThresholdItem {

    private String value;
    private String text;
    private boolean isChecked;

    public PowerPriceHighThresholdItem(String value, String text, boolean isChecked) {
        this.value = value;
        this.text = text;
        this.isChecked = isChecked;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public String getText() {
        return this.text;
    }

    public String getValue() {
        return this.value;
    }

}
