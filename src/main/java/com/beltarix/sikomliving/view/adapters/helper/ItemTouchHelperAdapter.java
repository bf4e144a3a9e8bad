/*
 * Callbacks a drag helper drives on an adapter: steps, dismissals, final drop.
 */
package com.beltarix.sikomliving.view.adapters.helper;

public interface ItemTouchHelperAdapter {

  /**
   * SimpleItemTouchHelperCallback records drag positions only when this returns true.
   */
  boolean onItemMove(int fromPosition, int toPosition);

  void onItemDismiss(int position);

  void reallyMoved(int from, int to);

}
