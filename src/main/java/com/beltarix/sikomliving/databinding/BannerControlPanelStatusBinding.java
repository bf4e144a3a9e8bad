/*
 * Binds the status banner of the banner_control_panel_status layout, whose root is a CardView.
 * inflate builds the tree and hands the root to bind. bind looks up the background layout and then
 * the main text, and assigns the root card itself to bannerStatusCard. It throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class BannerControlPanelStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout bannerBackground;

  @NonNull
  public final TextView bannerMainText;

  /**
   * Refers to the same CardView as rootView; it is exposed under this name but never looked up
   * separately.
   */
  @NonNull
  public final CardView bannerStatusCard;

  private BannerControlPanelStatusBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout bannerBackground, @NonNull TextView bannerMainText,
      @NonNull CardView bannerStatusCard) {
    this.rootView = rootView;
    this.bannerBackground = bannerBackground;
    this.bannerMainText = bannerMainText;
    this.bannerStatusCard = bannerStatusCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerControlPanelStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerControlPanelStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters; attachToParent set to true needs a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.banner_control_panel_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerControlPanelStatusBinding bind(@NonNull View rootView) {
    int id;
    // banner_background is searched before banner_main_text, so when both are missing only
    // banner_background appears in the message.
    missingId: {
      id = R.id.banner_background;
      RelativeLayout bannerBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerBackground == null) {
        break missingId;
      }

      id = R.id.banner_main_text;
      TextView bannerMainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerMainText == null) {
        break missingId;
      }

      // The root must be a CardView; otherwise this cast throws ClassCastException, and that
      // happens only after both lookups have succeeded.
      CardView bannerStatusCard = (CardView) rootView;

      return new BannerControlPanelStatusBinding((CardView) rootView, bannerBackground,
          bannerMainText, bannerStatusCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
