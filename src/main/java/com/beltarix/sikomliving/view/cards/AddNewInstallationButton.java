/*
 * Card-styled button that creates a new installation through a text-input dialog. After
 * construction, setupValues must be called with the owning InstallationsFragment to attach the
 * click handler and set the translated title. On confirmation it stores a new installation with a
 * generated id and key under the typed name and makes it current. It then starts a Bluetooth
 * device rescan and asks the fragment to update.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.bluetooth.BluetoothSecurity;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.utils.AlertDialogCreator;
import com.beltarix.sikomliving.view.fragments.InstallationsFragment;

public class AddNewInstallationButton extends CardView {

	private Context context;

	@BindView(R.id.card)
	CardView card;
	@BindView(R.id.ripple)
	FrameLayout ripple;
	@BindView(R.id.card_title_icon)
	ImageView cardTitleIcon;
	@BindView(R.id.card_title)
	TextView cardTitle;

	public AddNewInstallationButton(Context context) {

		super(context);

		init(context, null, 0);
	}

	public AddNewInstallationButton(Context context, AttributeSet attrs) {

		super(context, attrs);

		init(context, null, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {

		this.context = context;

		// Inflating with attachToRoot returns this card itself, so its own background is cleared.
		// ButterKnife.bind then fills the @BindView fields from the inflated children, so it must
		// run after inflation.
		LayoutInflater.from(getContext()).inflate(R.layout.card_add_new_installation, this, true).setBackground(null);

		ButterKnife.bind(this);
	}

	public void setupValues(InstallationsFragment selectInstallationsFragment) {

		card.setOnClickListener(v -> {

			// A new dialog and listener are built on each tap, so the listener reads the text from
			// its own dialog.
			AlertDialogCreator alertDialogCreator = new AlertDialogCreator(context, "");

			DialogInterface.OnClickListener dialogOnClickListener = (dialog, which) -> {

				String installationName = alertDialogCreator.getTextValue();
				String id = BluetoothSecurity.generateInstallationId();
				String key = BluetoothSecurity.generateInstallationKey();

				// The installation is stored and made current before the rescan and the fragment
				// update run, so both see it.
				AppPrefs.addInstallation(id, key, installationName);
				AppPrefs.setCurrentInstallationId(id);

				//scan for devices right away
				BluetoothClient.getInstance().repopulateBluetoothDevices();

				selectInstallationsFragment.update();
			};

			alertDialogCreator.createDialog(TranslationData.t("create_installation_title"),
					TranslationData.t("create_installation_message"), dialogOnClickListener,
					1);
		});

		cardTitle.setText(TranslationData.t("add_new_installation"));
	}
}
