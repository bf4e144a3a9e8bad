/*
 * Receives the view holder whose drag should begin.
 */
package com.beltarix.sikomliving.view.adapters.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

	void onStartDrag(RecyclerView.ViewHolder holder);
}
