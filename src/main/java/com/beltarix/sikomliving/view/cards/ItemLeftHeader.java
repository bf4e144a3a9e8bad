/*
 * Renders a card header row made of a text label and, for some headers, an icon. The constructor
 * only inflates and binds the layout, so the caller then picks one setup method to fill it. That
 * fills in a translated caption with a matching icon, the entity's own name, or a caption alone.
 * The update, content and feedback hooks are empty, so the row keeps whatever the last setup
 * method wrote.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;

public class ItemLeftHeader extends Item {

  @BindView(R.id.main_view) RelativeLayout mainView;
  @BindView(R.id.main_icon) ImageView mainIcon;
  @BindView(R.id.main_text) TextView mainText;

  public ItemLeftHeader(Context context, Entity e) {
    super(context, e);
    init(context);
  }

  @Override protected void init(Context context) {
    // Attaches the inflated layout to this view; binding must come after it so the three view
    // fields can be found inside it.
    LayoutInflater.from(context).inflate(R.layout.card_left_header, this, true);
    ButterKnife.bind(this);
  }

  protected void setupControlHeader() {
    mainText.setText(TranslationData.t("control"));
    mainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_power_black_24dp));
  }

  protected void setupMembersHeader() {
    mainText.setText(TranslationData.t("devices"));
    mainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_power_black_24));
  }
  protected void setupPowerLimitHeader() {
    mainText.setText(TranslationData.t("power_limit"));
    mainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_flash_black_24dp));
  }
  protected void setupPriceLimitHeader() {
    mainText.setText(TranslationData.t("price_limit"));
    mainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.outline_attach_money_black_24));
  }

  /**
   * Uses the entity name as it is, without translation, and leaves the icon as it was.
   */
  protected void setupDeviceName() {
    mainText.setText(entity.getName());
  }

  protected void setupRefresh() {
    mainText.setText(TranslationData.t("refresh"));
  }

  protected void setupLastUpdate() {
    mainText.setText(TranslationData.t("last_update"));
  }

  @Override protected void setupContent() {

  }

  @Override public void update() {

  }

  @Override public void showFeedback(boolean b) {

  }
}
