/*
 * Binds card_cloud_week_program, a LinearLayout root holding three button cards. Each card is
 * found by id and then bound with its own binding class, so the fields expose nested bindings
 * rather than raw views. Two cards use the general button binding and one uses the wide binding.
 * bind runs strictly in order: a failure inside a nested bind throws that class's exception,
 * naming the inner id, before the later buttons are looked up.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardCloudWeekProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Gives access to the disable button's icon, text, progress bar and ripple views through the
   * nested binding.
   */
  @NonNull
  public final CardButtonGeneralBinding buttonDisable;

  @NonNull
  public final CardButtonGeneralWideBinding buttonEdit;

  @NonNull
  public final CardButtonGeneralBinding buttonEnable;

  private CardCloudWeekProgramBinding(@NonNull LinearLayout rootView,
      @NonNull CardButtonGeneralBinding buttonDisable,
      @NonNull CardButtonGeneralWideBinding buttonEdit,
      @NonNull CardButtonGeneralBinding buttonEnable) {
    this.rootView = rootView;
    this.buttonDisable = buttonDisable;
    this.buttonEdit = buttonEdit;
    this.buttonEnable = buttonEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCloudWeekProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCloudWeekProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_cloud_week_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCloudWeekProgramBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_disable;
      View buttonDisable = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisable == null) {
        break missingId;
      }
      // The found view becomes the root for the nested bind, which casts it to RelativeLayout and
      // checks its six child ids; a missing child there throws from the nested bind, not from this
      // method.
      CardButtonGeneralBinding binding_buttonDisable = CardButtonGeneralBinding.bind(buttonDisable);

      id = R.id.button_edit;
      View buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }
      // The edit button goes through the wide binding, so its view must satisfy the same six child
      // ids as the other two buttons.
      CardButtonGeneralWideBinding binding_buttonEdit = CardButtonGeneralWideBinding.bind(buttonEdit);

      id = R.id.button_enable;
      View buttonEnable = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnable == null) {
        break missingId;
      }
      CardButtonGeneralBinding binding_buttonEnable = CardButtonGeneralBinding.bind(buttonEnable);

      return new CardCloudWeekProgramBinding((LinearLayout) rootView, binding_buttonDisable,
          binding_buttonEdit, binding_buttonEnable);
    }
    // If only button_edit is absent, the message ends with that id's resource name, for example
    // "com.beltarix.sikomliving:id/button_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
