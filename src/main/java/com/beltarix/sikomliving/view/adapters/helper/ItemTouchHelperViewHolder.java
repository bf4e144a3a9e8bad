package com.beltarix.sikomliving.view.adapters.helper;

/**
 * Optional row hooks. The callback calls them only on holders that implement this interface.
 */
public interface ItemTouchHelperViewHolder {

  /**
   * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
   * Implementations should update the item view to indicate it's active state.
   */
  void onItemSelected();


  /**
   * Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
   * state should be cleared.
   */
  void onItemClear();
}
