/*
 * Lets the user pick a way to add Bluetooth devices. The manual button opens a PairingFragment
 * that receives the equipment held here, and each help icon opens a dialog with a translated OK
 * button. The equipment is read only when the manual button is tapped, so setAuxiliaryEquipment
 * must run before that tap. Back handling has two paths, the toolbar navigation icon set in
 * setupToolbar and the activity back press registered in onViewCreated, and both end in
 * handleBackClicked going back one step.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;

public class AddBluetoothDevicesFragment extends Fragment
    implements MainActivity.OnBackPressedListener{

  public static final String FRAGMENT_TAG = "ADD_BLUETOOTH_DEVICES_FRAGMENT";

  private Context context;
  private Button manualButton;
  private Button codeButton;
  private ImageButton manualHelpButton;
  private ImageButton codeHelpButton;

  /**
   * Equipment handed on to the pairing screen; it stays null until setAuxiliaryEquipment is
   * called.
   */
  private AuxiliaryEquipment auxiliaryEquipment;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    context = getContext();
    View v = inflater.inflate(R.layout.fragment_add_bluetooth_devices, container, false);

    manualButton = v.findViewById(R.id.manual_button);
    manualButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        PairingFragment fragment = new PairingFragment();
        // Reads the field at tap time, so a setAuxiliaryEquipment call made after the view was
        // built but before the tap is still passed on.
        fragment.setAuxiliaryEquipment(auxiliaryEquipment);
        Navigator.replaceFragment(getFragmentManager(), fragment,
            "ADD_DEVICE_INSTRUCTIONS_FRAGMENT");
      }
    });
    codeButton = v.findViewById(R.id.code_button);
    codeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

      }
    });
    manualHelpButton = v.findViewById(R.id.manual_help_button);
    manualHelpButton.setOnClickListener(view -> {
      new AlertDialog.Builder(context, R.style.AlertDialogTheme)
          .setTitle("Title")
          .setMessage("Message")
          .setPositiveButton(TranslationData.t("ok"), (dialog, which) -> {
          })
          .create()
          .show();
    });
    codeHelpButton = v.findViewById(R.id.code_help_button);
    codeHelpButton.setOnClickListener(view -> {
      new AlertDialog.Builder(context, R.style.AlertDialogTheme)
          .setTitle("Title")
          .setMessage("Message")
          .setPositiveButton(TranslationData.t("ok"), (dialog, which) -> {
          })
          .create()
          .show();
    });

    return v;
  }

  public void setAuxiliaryEquipment(AuxiliaryEquipment equipment) {
      auxiliaryEquipment = equipment;
  }



  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Called from outside to fit the shared toolbar to this screen: a fixed title, a navigation icon
   * that goes back, and no menu items.
   */
  public void setupToolbar(Toolbar toolbar, TextView title, Menu menu, Drawable navBarIcon) {
    title.setText("Add Bluetooth device(s)");
    toolbar.setNavigationIcon(navBarIcon);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        handleBackClicked();
      }
    });
    // Removes any items already in the passed menu, so this screen shows no actions.
    menu.clear();

  }

  @Override
  public void handleBackClicked() {
    Navigator.goBack(getFragmentManager());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Registers this fragment with MainActivity so the device back press calls handleBackClicked;
    // the cast requires the host activity to be a MainActivity.
    super.onViewCreated(view, savedInstanceState);
    ((MainActivity)getActivity()).setOnBackPressedListener(this);
  }
}
