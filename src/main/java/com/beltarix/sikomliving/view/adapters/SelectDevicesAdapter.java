/*
 * Shows a list of devices as RecyclerView rows with a name and icon. When the adapter is built for
 * the selected list, rows get check marks, and if the owning entity is a Group, they also get a
 * drag handle. Touching the handle asks the OnStartDragListener to start a drag. onItemMove then
 * swaps devices in the backing list, notifies the move while keeping the scroll position, and
 * flags the fragment as changed. reallyMoved rebinds every row from a posted callback, and row
 * clicks go to the fragment's click listener with the position and the selected flag.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.view_object.ViewObject;
import com.beltarix.sikomliving.utils.DrawableUtils;
import com.beltarix.sikomliving.view.adapters.helper.ItemTouchHelperAdapter;
import com.beltarix.sikomliving.view.adapters.helper.ItemTouchHelperViewHolder;
import com.beltarix.sikomliving.view.adapters.helper.OnStartDragListener;
import com.beltarix.sikomliving.view.fragments.SelectDevicesFragment;

import java.util.Collections;
import java.util.List;

public class SelectDevicesAdapter extends RecyclerView.Adapter<SelectDevicesAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * Fixed per adapter: true adds check marks and, for a Group owner, drag handles, and the same
     * value is reported on every row click.
     */
    private boolean isSelected;
    private List<Device> devices;
    private SelectDevicesFragment.RecyclerViewClickListener recyclerViewClickListener;
    private final OnStartDragListener onStartDragListener;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The entity whose devices are listed; only its type is used here, and being a Group enables
     * reordering.
     */
    private Entity entity;
    private SelectDevicesFragment selectDevicesFragment;

    public SelectDevicesAdapter(Context context, boolean isSelected, List<Device> devices,
                                SelectDevicesFragment.RecyclerViewClickListener recyclerViewClickListener, OnStartDragListener onStartDragListener, LinearLayoutManager linearLayoutManager,
                                SelectDevicesFragment selectDevicesFragment, Entity entity) {
        this.context = context;
        this.isSelected = isSelected;
        this.devices = devices;
        this.recyclerViewClickListener = recyclerViewClickListener;
        this.onStartDragListener = onStartDragListener;
        this.linearLayoutManager = linearLayoutManager;
        this.selectDevicesFragment = selectDevicesFragment;
        this.entity = entity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_select_devices, parent, false);
        return new ViewHolder(view, isSelected);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // This local entity is the row's device and shadows the field; the Group check further
        // down uses this.entity, the owner.
        Entity entity = devices.get(position);

        viewHolder.deviceNameText.setText(entity.getName());

        ViewObject viewObject = ViewObject.Companion.getViewObject(entity);

        Drawable tileDrawable = DrawableUtils.getDrawable(context, viewObject.statelessIconName, DrawableUtils.DrawableSize.P_24);
        if (tileDrawable != null) {
            viewHolder.deviceIcon.setImageDrawable(tileDrawable);
            viewHolder.deviceIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deviceIcon.setVisibility(View.GONE);
        }

        // Reset on every bind because holders are recycled, so a handle shown for an earlier row
        // does not linger.
        viewHolder.deviceReorderButton.setVisibility(View.GONE);

        if (isSelected) {
            viewHolder.deviceCheckMark.setVisibility(View.VISIBLE);

            if (this.entity instanceof Group) {
                viewHolder.deviceReorderButton.setVisibility(View.VISIBLE);
                if (onStartDragListener != null) {
                    viewHolder.deviceReorderButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // A drag starts on the touch-down of the handle, not after a long
                            // press; returning false leaves the event to other handlers.
                            if (MotionEventCompat.getActionMasked(event) ==
                                    MotionEvent.ACTION_DOWN) {
                                onStartDragListener.onStartDrag(viewHolder);
                            }
                            return false;
                        }
                    });
                }
            }
        } else {
            viewHolder.deviceCheckMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {
        View rootView;
        TextView deviceNameText;
        ImageView deviceIcon;
        ImageView deviceCheckMark;
        ImageView deviceReorderButton;

        public ViewHolder(View itemView, boolean isSelected) {
            super(itemView);

            rootView = itemView.findViewById(R.id.root_view);
            rootView.setOnClickListener(this);

            deviceNameText = itemView.findViewById(R.id.device_name_text);
            deviceIcon = itemView.findViewById(R.id.device_icon);
            deviceCheckMark = itemView.findViewById(R.id.device_check_mark);
            deviceReorderButton = itemView.findViewById(R.id.device_reorder_button);
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter's isSelected field, not the constructor argument, together with
            // the adapter position at click time.
            recyclerViewClickListener.recyclerViewRowClicked(v, getAdapterPosition(), isSelected);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A swap gives the same order as a move only when the two positions are one apart; for
        // example, a step from 3 to 4 exchanges just those two items.
        Collections.swap(devices, fromPosition, toPosition);
        notifyMoved(fromPosition, toPosition);
        return true;
    }

    private void notifyMoved(int fromPosition, int toPosition) {

        // Records the first fully visible item and its top in pixels (decorated top minus the top
        // decoration height), so the same item can be put back at the same offset after
        // notifyItemMoved.
        final int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int offset = 0;
        if (first >= 0) {
            View firstView = linearLayoutManager.findViewByPosition(first);
            offset = linearLayoutManager.getDecoratedTop(firstView) - linearLayoutManager.getTopDecorationHeight(firstView);
        }

        notifyItemMoved(fromPosition, toPosition);

        selectDevicesFragment.setHasChanged(true);

        // Skipped when no item is fully visible, in which case first is negative and no offset was
        // taken.
        if (first >= 0) {
            linearLayoutManager.scrollToPositionWithOffset(first, offset);
        }
    }

    @Override
    public void reallyMoved(final int from, final int to) {
        // Posting defers the full rebind to a later pass of the current thread's message queue, so
        // it runs after the move callback returns rather than inside it.
        new Handler().post(()->{
            notifyDataSetChanged();
        });
    }

    @Override
    public void onItemDismiss(int position) {

    }
}
