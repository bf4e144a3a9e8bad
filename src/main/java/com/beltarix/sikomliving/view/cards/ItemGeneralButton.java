/*
 * Builds a clickable button card from caller-given text, icon, color and background, inflating its
 * layout and applying them once at construction. The constructor stores every argument before init
 * inflates and binds the views, and setupContent then reads both the fields and the views. update
 * and showFeedback do nothing, so changing the look later means creating a new card.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.device.Device;

public class ItemGeneralButton extends Item {

  @BindView(R.id.main_view)
  RelativeLayout buttonView;
  @BindView(R.id.ripple_overlay)
  FrameLayout rippleOverlay;
  @BindView(R.id.center_view)
  RelativeLayout centerView;
  @BindView(R.id.main_icon)
  ImageView buttonIcon;
  @BindView(R.id.main_text)
  TextView buttonText;

  private View.OnClickListener onClickListener;
  private int color;
  private int background;
  private String text;
  private int icon;

  public ItemGeneralButton(Context context, View.OnClickListener onClickListener, int color, int background, String text, int icon) {
    // The parent gets a Device built from a fixed id, whatever the caller passes.
    super(context, new Device("123"));

    this.onClickListener = onClickListener;
    this.color = color;
    this.background = background;
    this.text = text;
    this.icon = icon;

    init(context);
    setupContent();
  }

  @Override
  protected void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.card_button_general, this, true);
    ButterKnife.bind(this);
  }

  protected void setupContent() {
    // text must be non-null. An empty string hides the label instead of showing it.
    if (!(text.equals("")))
      buttonText.setText(TranslationData.t(text));
    else
      buttonText.setVisibility(GONE);

    // Zero in background, icon or color means keep what the layout provides. A nonzero value is
    // used as a resource id.
    if (background != 0)
      buttonView.setBackground(ContextCompat.getDrawable(context, background));

    if (icon != 0) {
      buttonIcon.setImageDrawable(ContextCompat.getDrawable(context, icon));

    } else {
      buttonIcon.setVisibility(GONE);

    }

    if (color != 0) {
      // A single color tints both the label and the icon.
      buttonText.setTextColor(ContextCompat.getColor(context, color));
      buttonIcon.setColorFilter(ContextCompat.getColor(context, color));
    }

    this.buttonView.setOnClickListener(onClickListener);
  }

  @Override
  public void update() {

  }

  @Override
  public void showFeedback(boolean showFeedback) {

  }
}
