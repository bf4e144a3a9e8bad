/*
 * Card button that creates a new light zone through a text-input dialog and stores it the same way
 * as an installation. Unlike AddNewInstallationButton, it takes its QuickControlFragment in the
 * constructor and attaches the click handler during construction. Confirming stores an
 * installation with a generated id and key under the typed name and makes it current. The fragment
 * then clears and rebuilds its cards. The header and content hooks are empty.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothSecurity;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.utils.AlertDialogCreator;
import com.beltarix.sikomliving.view.fragments.QuickControlFragment;

public class CardAddNewLightZone extends CardView {

  private Context context;
  private QuickControlFragment lightFragment;

  @BindView(R.id.card)
  CardView card;
  @BindView(R.id.ripple)
  FrameLayout ripple;
  @BindView(R.id.card_title_icon)
  ImageView cardTitleIcon;
  @BindView(R.id.card_title)
  TextView cardTitle;

  public CardAddNewLightZone(Context context, QuickControlFragment lightFragment) {

    super(context);

    // The fragment is read only when the dialog is confirmed, to rebuild its cards.
    this.lightFragment = lightFragment;

    init(context);
  }

  private void init(Context context) {

    this.context = context;

    // The inflated root is this card, and it gets the text_white colour as its background.
    LayoutInflater.from(getContext()).inflate(R.layout.card_add_new_light_zone, this, true).
            setBackgroundColor(ContextCompat.getColor(context, R.color.text_white));

    ButterKnife.bind(this);

    setupValues();
    setupHeader();
    setupContent();
  }

  public void setupValues() {

    card.setOnClickListener(v -> {

      AlertDialogCreator alertDialogCreator = new AlertDialogCreator(context, "");

      DialogInterface.OnClickListener dialogOnClickListener = (dialog, which) -> {

        String lightZoneName = alertDialogCreator.getTextValue();
        String id = BluetoothSecurity.generateInstallationId();
        String key = BluetoothSecurity.generateInstallationKey();

        AppPrefs.addInstallation(id, key, lightZoneName);
        AppPrefs.setCurrentInstallationId(id);

        // Cards are cleared first and then rebuilt for the newly current id.
        lightFragment.clearCards();
        lightFragment.setupCards();
      };

      alertDialogCreator.createDialog(TranslationData.t("create_light_zone_title"),
              TranslationData.t("create_light_zone_message"), dialogOnClickListener,
              1);
    });
  }

  public void setupHeader() {


  }

  public void setupContent() {


  }
}
