/*
 * ItemTouchHelper callback that never starts drags from long presses and allows no swipes, so
 * drags must be started explicitly; each drag step is forwarded to an ItemTouchHelperAdapter.
 * Across one gesture it keeps the first source position and the latest target position. When the
 * dragged view is cleared it calls reallyMoved once, and only if the row ended somewhere other
 * than where it started. View holders implementing ItemTouchHelperViewHolder are told when they
 * become active and when they are released.
 */
package com.beltarix.sikomliving.view.adapters.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

  private final ItemTouchHelperAdapter mAdapter;
  public static final float ALPHA_FULL = 1.0f;

  /**
   * -1 means no drag is in progress; clearView resets both fields to -1.
   */
  private int dragFrom = -1;
  private int dragTo = -1;

  public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {

    mAdapter = adapter;
  }

  @Override
  public boolean isLongPressDragEnabled() {

    return false; //only trigger drag events by user clicking
  }

  @Override
  public boolean isItemViewSwipeEnabled() {

    return false;//true will enable swipe to dismiss
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    int dragFlags = 0;

    // Grid layouts may drag in all four directions; any other layout, including a missing one, may
    // drag only up and down. Swipe flags are zero.
    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

      dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    } else {
      dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    }

    int swipeFlags = 0;

    return makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    // Rows of different view types are never swapped.
    if (source.getItemViewType() != target.getItemViewType()) {
      return false;
    }

    final int fromPosition = source.getAdapterPosition();
    final int toPosition = target.getAdapterPosition();

    if (mAdapter.onItemMove(fromPosition, toPosition)) {

      // Only the first step sets dragFrom, while dragTo follows every step: dragging row 2 to 3
      // and then to 4 leaves dragFrom 2 and dragTo 4.
      if (dragFrom == -1) {

        dragFrom = fromPosition;
      }

      dragTo = toPosition;
    }

    return true;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          float dX, float dY, int actionState, boolean isCurrentlyActive) {

    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

      // The row fades with horizontal distance; for example, a dX of 270 on a 1080-pixel row gives
      // alpha 0.75.
      float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();

      viewHolder.itemView.setAlpha(alpha);
      viewHolder.itemView.setTranslationX(dX);
    } else {

      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

    // We only want the active item to change
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

      if (viewHolder instanceof ItemTouchHelperViewHolder) {

        ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
        itemViewHolder.onItemSelected();
      }
    }

    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    super.clearView(recyclerView, viewHolder);

    viewHolder.itemView.setAlpha(ALPHA_FULL);

    if (viewHolder instanceof ItemTouchHelperViewHolder) {

      ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
      itemViewHolder.onItemClear();
    }

    // Dragging 2 to 3 and back to 2 leaves dragFrom equal to dragTo, so no net move is reported;
    // the reset below prepares for the next gesture.
    if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {

      mAdapter.reallyMoved(dragFrom, dragTo);
    }

    dragTo = dragFrom = -1;
  }
}
