/*
 * Gives typed access to the views of a device pairing layout, which has an EditText, a Button and
 * a ProgressBar among its seven child views. Callers get an instance from inflate, which always
 * funnels into bind, or from bind on an existing root. bind checks seven child ids in a fixed
 * order and builds the holder only when all are found. A missing view surfaces as an exception
 * whose message carries the resource name of that id.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentPairEaseeDeviceBinding implements ViewBinding {
  /**
   * This layout's root is a LinearLayout, and getRoot returns it unchanged with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText chargerIdEditText;

  @NonNull
  public final TextView chargerIdLabel;

  @NonNull
  public final Button pairingButton;

  @NonNull
  public final ProgressBar pairingProgress;

  @NonNull
  public final RelativeLayout pairingView;

  @NonNull
  public final TextView titleInfoText;

  @NonNull
  public final TextView titleLabel;

  private FragmentPairEaseeDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText chargerIdEditText, @NonNull TextView chargerIdLabel,
      @NonNull Button pairingButton, @NonNull ProgressBar pairingProgress,
      @NonNull RelativeLayout pairingView, @NonNull TextView titleInfoText,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.chargerIdEditText = chargerIdEditText;
    this.chargerIdLabel = chargerIdLabel;
    this.pairingButton = pairingButton;
    this.pairingProgress = pairingProgress;
    this.pairingView = pairingView;
    this.titleInfoText = titleInfoText;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairEaseeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach off, so the returned root is detached and has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairEaseeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. The parent, when given, only supplies
    // layout parameters, and addView below attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_pair_easee_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairEaseeDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns every null lookup into a jump to the error path, with id left
    // holding the id that failed. For example, if pairing_progress is missing, the four earlier
    // lookups succeed, id is R.id.pairing_progress at the break, and the three later ones are
    // skipped.
    missingId: {
      id = R.id.charger_id_edit_text;
      EditText chargerIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (chargerIdEditText == null) {
        break missingId;
      }

      id = R.id.charger_id_label;
      TextView chargerIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (chargerIdLabel == null) {
        break missingId;
      }

      id = R.id.pairing_button;
      Button pairingButton = ViewBindings.findChildViewById(rootView, id);
      if (pairingButton == null) {
        break missingId;
      }

      id = R.id.pairing_progress;
      ProgressBar pairingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pairingProgress == null) {
        break missingId;
      }

      id = R.id.pairing_view;
      RelativeLayout pairingView = ViewBindings.findChildViewById(rootView, id);
      if (pairingView == null) {
        break missingId;
      }

      id = R.id.title_info_text;
      TextView titleInfoText = ViewBindings.findChildViewById(rootView, id);
      if (titleInfoText == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new FragmentPairEaseeDeviceBinding((LinearLayout) rootView, chargerIdEditText,
          chargerIdLabel, pairingButton, pairingProgress, pairingView, titleInfoText, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
