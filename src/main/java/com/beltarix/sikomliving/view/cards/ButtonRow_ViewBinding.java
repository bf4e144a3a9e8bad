/*
 * ButterKnife binding that fills ButtonRow's single cardButtonRow field from the source view and
 * clears it on unbind; a second unbind throws because the target is set to null first.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ButtonRow_ViewBinding implements Unbinder {
  private ButtonRow target;

  public ButtonRow_ViewBinding(ButtonRow target) {
    this(target, target);
  }

  public ButtonRow_ViewBinding(ButtonRow target, View source) {
    this.target = target;

    target.cardButtonRow = Utils.findRequiredViewAsType(source, R.id.card_button_row, "field 'cardButtonRow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ButtonRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardButtonRow = null;
  }
}
