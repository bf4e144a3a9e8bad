/*
 * Horizontal or vertical strip of Item views inside an inflated card_button_row layout. Each
 * constructor stores the item list before init, which inflates, binds, and applies the orientation
 * and symmetric padding. init then adds every item with the layout parameters that match the
 * orientation. Orientation 0 is LinearLayout.HORIZONTAL, and it is the default, as is zero
 * padding.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;

import java.util.ArrayList;

public class ButtonRow extends LinearLayout {

  private ArrayList<Item> items;

  @BindView(R.id.card_button_row)
  LinearLayout cardButtonRow;

  public ButtonRow(Context context, ArrayList<Item> items) {

    super(context);

    this.items = items;

    init(0, 0, 0);
  }

  public ButtonRow(Context context, ArrayList<Item> items, int orientation) {

    super(context);

    this.items = items;

    init(orientation, 0, 0);
  }

  public ButtonRow(Context context, ArrayList<Item> items, int paddingSides, int paddingTopBottom) {

    super(context);

    this.items = items;

    init(0, paddingSides, paddingTopBottom);
  }

  private void init(int orientation, int paddingSides, int paddingTopBottom) {

    LayoutInflater.from(getContext()).inflate(R.layout.card_button_row, this, true);

    ButterKnife.bind(this);

    cardButtonRow.setOrientation(orientation);
    cardButtonRow.setPadding(paddingSides, paddingTopBottom, paddingSides, paddingTopBottom);

    setupRow(orientation);
  }

  private void setupRow(int orientation) {

    // Each Item becomes a child of this row, so an Item that already has a parent cannot be added
    // here, and a null list fails at this loop.
    for (Item item : items) {

      if (orientation == 0) {

        cardButtonRow.addView(item, item.getHorizontalParameters());
      } else {

        cardButtonRow.addView(item, item.getVerticalParameters());
      }
    }
  }
}
