/*
 * Binds card_installation_section, a RelativeLayout root with a divider, an info text, an icon and
 * a main text, to typed fields. The inflate overloads build the view tree and pass its root to
 * bind. bind checks four child ids in order and uses the root itself as mainView, so it either
 * returns a complete binding or throws naming the first missing id.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardInstallationSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final RelativeLayout mainView;

  private CardInstallationSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull TextView infoText, @NonNull ImageView mainIcon,
      @NonNull TextView mainText, @NonNull RelativeLayout mainView) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoText = infoText;
    this.mainIcon = mainIcon;
    this.mainText = mainText;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInstallationSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInstallationSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the section's own root, which bind expects; the
    // later addView needs a non-null parent.
    View root = inflater.inflate(R.layout.card_installation_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInstallationSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      // Checked first, so a layout missing both divider and info_text reports divider.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.main_icon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // Filled by casting the root rather than by a lookup, which throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout mainView = (RelativeLayout) rootView;

      return new CardInstallationSectionBinding((RelativeLayout) rootView, divider, infoText,
          mainIcon, mainText, mainView);
    }
    // Reports the first missing id by name, for example
    // "com.beltarix.sikomliving:id/info_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
