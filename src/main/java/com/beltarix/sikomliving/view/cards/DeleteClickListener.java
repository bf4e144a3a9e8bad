/*
 * Positive-button handler for the light zone removal dialog, holding the card it was created for.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.DialogInterface;

class DeleteClickListener implements DialogInterface.OnClickListener {

    final CardLightZone zone;

    DeleteClickListener(CardLightZone zone) {
        this.zone = zone;
    }

    public void onClick(DialogInterface dialog, int id) {
    }
}
