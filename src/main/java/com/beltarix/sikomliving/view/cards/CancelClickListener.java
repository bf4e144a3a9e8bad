/*
 * Cancel-button handler for the light zone removal dialog; it holds the card and takes no action
 * on click.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final CardLightZone zone;

    CancelClickListener(CardLightZone zone) {
        this.zone = zone;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Do nothing.
    }
}
