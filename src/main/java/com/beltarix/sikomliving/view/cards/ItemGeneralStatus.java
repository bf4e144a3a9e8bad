/*
 * Inflates a status card layout into an entity-bound item and binds its main view and two text
 * views. setupContent, update and showFeedback are empty, and the constructor does not call
 * setupContent. As a result, both text views keep whatever the layout defines unless other code
 * sets them through the package-visible fields.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.entity.Entity;

public class ItemGeneralStatus extends Item {

  @BindView(R.id.main_view)
  RelativeLayout mainView;
  @BindView(R.id.main_text)
  TextView mainText;
  @BindView(R.id.small_text)
  TextView smallText;

  public ItemGeneralStatus(Context context, Entity entity) {
    super(context, entity);

    init(context);
  }

  @Override
  protected void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.card_log_status, this, true);
    ButterKnife.bind(this);
  }

  @Override
  protected void setupContent() {

  }

  @Override
  public void update() {

  }

  @Override
  public void showFeedback(boolean showFeedback) {

  }
}
