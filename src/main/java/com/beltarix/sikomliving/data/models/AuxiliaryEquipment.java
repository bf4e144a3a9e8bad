/*
 * Holds one accessory product's catalogue data: its code, name, image URL, installation text,
 * firmware URLs and a standalone flag, all fixed at construction. Only the bitmap changes later,
 * through setBitmap, and it is null until then.
 */
package com.beltarix.sikomliving.data.models;

import android.graphics.Bitmap;

import java.io.Serializable;

public class AuxiliaryEquipment implements Serializable {
    private String productCode;
    private String productName;
    private String imageUrl;
    private String installationDescription;
    private Bitmap bitmap;
    private String firmwareBootloaderUrl;
    private String firmwareApplicationUrl;
    private boolean standaloneProduct;

    public AuxiliaryEquipment(String productCode, String productName, String imageUrl, String installationDescription, String firmwareBootloaderUrl, String firmwareApplicationUrl, boolean standaloneProduct) {
        this.productCode = productCode;
        this.productName = productName;
        this.imageUrl = imageUrl;
        this.installationDescription = installationDescription;
        this.firmwareBootloaderUrl = firmwareBootloaderUrl;
        this.firmwareApplicationUrl = firmwareApplicationUrl;
        this.standaloneProduct = standaloneProduct;
    }

    public boolean isStandaloneProduct() {
        return standaloneProduct;
    }

    /**
     * Returns the raw string, which is kept even when it matches no ProductCode constant.
     */
    public String getProductCodeAsString() {
        return this.productCode;
    }

    /**
     * Maps the raw code to the enum by exact, case-sensitive constant name, and any code with no
     * matching constant becomes ProductCode.None. A null code is not covered: valueOf throws
     * NullPointerException for null, and that exception is not caught here.
     */
    public ProductCode getProductCode() {
        String productCodeAsString = this.getProductCodeAsString();
        try {
            return ProductCode.valueOf(productCodeAsString);
        } catch (IllegalArgumentException e) {
            return ProductCode.None;
        }
    }

    public String getProductName() {
        return this.productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInstallationDescription() {
        return this.installationDescription;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFirmwareBootloaderUrl() {
        return firmwareBootloaderUrl;
    }

    public String getFirmwareApplicationUrl() {
        return firmwareApplicationUrl;
    }
}
