/*
 * Shows the stored installations as a reorderable list, where each row shows the installation's
 * name, in bold and followed by a translated marker when AppPrefs reports it as the current one.
 * Tapping a row hands that installation to the owning InstallationsFragment and redraws every row.
 * The settings icon is hidden while the fragment is adding a device; otherwise it opens an
 * InstallationFragment for that row. A drag callback swaps entries in the shared installations
 * list through onItemMove and, after the drop, calls reallyMoved to rebind everything. The list
 * passed in is changed in place, so the caller's reference sees the new order.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.adapters.helper.ItemTouchHelperAdapter;
import com.beltarix.sikomliving.view.adapters.helper.ItemTouchHelperViewHolder;
import com.beltarix.sikomliving.view.adapters.helper.OnStartDragListener;
import com.beltarix.sikomliving.view.fragments.InstallationFragment;
import com.beltarix.sikomliving.view.fragments.InstallationsFragment;

import java.util.Collections;
import java.util.List;

public class SelectInstallationAdapter extends RecyclerView.Adapter<SelectInstallationAdapter.ViewHolder>
		implements ItemTouchHelperAdapter {

	private Context context;
	private List<Installation> installations;
	private final OnStartDragListener onStartDragListener;
	private LinearLayoutManager linearLayoutManager;

	private InstallationsFragment selectInstallationFragment;

	public SelectInstallationAdapter(Context context, List<Installation> installations,
									 OnStartDragListener onStartDragListener, LinearLayoutManager linearLayoutManager,
									 InstallationsFragment selectInstallationFragment) {

		this.context = context;
		this.installations = installations;
		this.onStartDragListener = onStartDragListener;
		this.linearLayoutManager = linearLayoutManager;

		this.selectInstallationFragment = selectInstallationFragment;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(context).inflate(R.layout.row_select_installation, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);

		return viewHolder;
	}


	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		final Installation installation = installations.get(position);
		// The row position is stored as the view tag so ViewHolder.onClick can find the
		// installation; it is reset on every bind because rows are recycled and shifted by drags.
		holder.rootView.setTag(position);

		if (AppPrefs.isCurrentInstallation(installation)) {

			holder.deviceNameText.setTypeface(Typeface.DEFAULT_BOLD);

			holder.deviceNameText.setText(installation.getName() + " (" + TranslationData.t("currently_active") + ")");
		}

		else {

			holder.deviceNameText.setTypeface(Typeface.DEFAULT);

			holder.deviceNameText.setText(installation.getName());
		}

		// Settings are unavailable while the fragment is adding a device; otherwise a new listener
		// capturing this row's installation replaces the one from any earlier bind.
		if (selectInstallationFragment.isAddingDevice()) {

			holder.settingsButton.setVisibility(View.GONE);
		} else {

			holder.settingsButton.setVisibility(View.VISIBLE);
			holder.settingsButton.setOnClickListener(v -> {

				InstallationFragment installationFragment = new InstallationFragment();
				installationFragment.setInstallation(installation);
				Navigator.replaceFragment(selectInstallationFragment.getFragmentManager(), installationFragment, "INSTALLATIONS_FRAGMENT");
			});
		}
	}


	@Override
	public int getItemCount() {

		return installations.size();
	}


	@Override
	public boolean onItemMove(final int fromPosition, final int toPosition) {

		// Each drag step swaps the two reported positions: with [A,B,C,D], onMove(1,2) then
		// onMove(2,3) gives [A,C,D,B], so B ends at 3 and C and D shift up. Returning true tells
		// the callback the move was applied.
		Collections.swap(installations, fromPosition, toPosition);
		notifyMoved(fromPosition, toPosition);

		return true;
	}

	private void notifyMoved(final int fromPosition, final int toPosition) {

		// Records the first fully visible row and its top edge minus its top decoration, so that
		// row can be scrolled back to the same offset after the move is announced. A position of
		// -1 (no fully visible row) skips both the measurement and the restore.
		int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
		int offset = 0;

		if (pos >= 0) {

			final View v = linearLayoutManager.findViewByPosition(pos);
			offset = linearLayoutManager.getDecoratedTop(v) - linearLayoutManager.getTopDecorationHeight(v);
		}

		notifyItemMoved(fromPosition, toPosition);

		if (pos >= 0) {

			linearLayoutManager.scrollToPositionWithOffset(pos, offset);
		}
	}

	@Override
	public void reallyMoved(final int from, final int to) {

		// The full rebind is posted to the current thread's looper, so it runs after the drop
		// callback returns; it refreshes every row's position tag after the swaps. The from and to
		// values are not used.
		new Handler().post(() -> notifyDataSetChanged());
	}

	/**
	 * Left empty; the callback in this package reports no swipe directions.
	 */
	@Override
	public void onItemDismiss(int position) {

	}


	/**
	 * Inner, non-static class, so onClick can read the adapter's installations list and fragment
	 * directly.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
			ItemTouchHelperViewHolder {

		View rootView;
		TextView priorityText;
		TextView deviceNameText;
		ImageView deviceIcon;
		ImageView deviceCheckMark;
		ImageView deviceReorderButton;
		ImageView settingsButton;

		public ViewHolder(View itemView) {

			super(itemView);

			rootView = itemView.findViewById(R.id.root_view);
			// The holder handles taps on the root view, which is also the view carrying the
			// position tag.
			rootView.setOnClickListener(this);

			priorityText = itemView.findViewById(R.id.priority_text);
			deviceNameText = itemView.findViewById(R.id.device_name_text);
			deviceIcon = itemView.findViewById(R.id.device_icon);
			deviceCheckMark = itemView.findViewById(R.id.check_mark);
			deviceReorderButton = itemView.findViewById(R.id.device_reorder_button);
			settingsButton = itemView.findViewById(R.id.settings_button);
		}

		@Override
		public void onItemSelected() {

		}

		// called when the item has been "dropped", i.e cleared.
		@Override
		public void onItemClear() {

		}

		@Override
		public void onClick(View v) {

			// Uses the tag set in onBindViewHolder rather than the holder's adapter position;
			// notifyDataSetChanged then redraws all rows, so the bold marker reflects whichever
			// installation AppPrefs now treats as current.
			int position = (int) v.getTag();

			Installation installation = installations.get(position);

			selectInstallationFragment.onInstallationSelected(installation);

			notifyDataSetChanged();
		}

	}
}
