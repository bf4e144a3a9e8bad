/*
 * Feeds a RecyclerView with device and group rows taken from a list of sections, where each
 * section is a list of entities and rows are numbered straight through all sections. Binding maps
 * an absolute position to a section and row, clears the recycled DeviceRowViewHolder, fills it
 * from the entity's ViewObject, styles group-type rows as headers and then applies edit-mode rules
 * that depend on the hosting fragment. During a drag, each step calls onItemMove, which swaps
 * entities in entityList and announces the move while keeping the scroll position. reallyMoved
 * later triggers a full refresh, and updateControlRowPositions writes the new order into each
 * entity's user_position_control property. No rows appear until update is called, since entityList
 * starts out null.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.view_object.ViewObject;
import com.beltarix.sikomliving.utils.DrawableUtils;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.adapters.helper.ItemTouchHelperAdapter;
import com.beltarix.sikomliving.view.adapters.helper.ItemTouchHelperViewHolder;
import com.beltarix.sikomliving.view.adapters.helper.OnStartDragListener;
import com.beltarix.sikomliving.view.fragments.ControlFragment;
import com.beltarix.sikomliving.view.fragments.ControlPanelFragment;

import java.util.Collections;
import java.util.List;

public class ControlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private static final String LOG_TAG = ControlAdapter.class.getName();

    /**
     * Row heights in dp. A row bound with GROUP_ROW_HEIGHT also shows the top spacer, while edit
     * mode in the main list shrinks every row to EDIT_MODE_ROW_HEIGHT.
     */
    private static final int GROUP_ROW_HEIGHT = 60;
    private static final int EDIT_MODE_ROW_HEIGHT = 40;

    /**
     * Height in dp passed to setupCommonDeviceAttributes for every row; any value other than 60
     * hides the top spacer.
     */
    public int DEFAULT_ROW_HEIGHT = GROUP_ROW_HEIGHT;
    public boolean useSmallIconsAndText = false;
    /**
     * When true, each row shows its 1-based absolute position as a priority number, so the row at
     * position 0 reads 1.
     */
    public boolean showEnergyControllerPriority = false;

    private Context context;
    private Fragment fragment;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Sections of rows, flattened in order to form adapter positions. In mixed mode, row 0 of each
     * section is the controller that heads it; in bluetooth-only mode every row is an ordinary
     * entity. Null until update is called.
     */
    private List<List<Entity>> entityList;

    /**
     * Told to start a drag when the reorder handle is pressed in edit mode.
     */
    private final OnStartDragListener mDragStartListener;

    /**
     * Resolved color values, not resource ids. Header rows get groupHeaderColor, and
     * resetViewHolder puts every recycled row back to normalHeaderColor.
     */
    private int groupHeaderColor;
    private int normalHeaderColor;

    private Entity parentEntity; // used to decide whether the control panel is added or replaced

    /**
     * Without a parent entity, row clicks in non-main lists always replace the current fragment.
     */
    public ControlAdapter(Context context, OnStartDragListener dragListener, LinearLayoutManager linearLayoutManager, Fragment fragment) {
        this(context, dragListener, linearLayoutManager, fragment, null);
    }

    /**
     * Changes which fragment decides edit mode and click navigation for rows bound after this
     * call.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public ControlAdapter(Context context, OnStartDragListener dragListener, LinearLayoutManager linearLayoutManager, Fragment fragment, Entity parentEntity) {
        this.context = context;
        this.fragment = fragment;
        this.parentEntity = parentEntity;
        this.linearLayoutManager = linearLayoutManager;

        mDragStartListener = dragListener;
        groupHeaderColor = ContextCompat.getColor(context, R.color.parent_row);
        normalHeaderColor = ContextCompat.getColor(context, R.color.normal_row);
    }

    @Override
    public DeviceRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout regardless of viewType; differences between entity kinds
        // are applied when binding.
        View view = LayoutInflater.from(context).inflate(R.layout.row_control, parent, false);

        return new DeviceRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Normal binding passes no changes, so no success or failure animation is played.
        updateViewHolderAtPosition(viewHolder, position, null);
    }

    /**
     * Binds one row; callers that pass a list of finished changes also get feedback animations.
     * The order matters: reset, common attributes, header styling, then edit mode. Each later step
     * overrides views set by earlier ones, such as the header background over the reset color, and
     * the edit-mode height and hidden status over the normal layout.
     */
    public void updateViewHolderAtPosition(RecyclerView.ViewHolder viewHolder, int position, List<EntityChange> changes) {
        DeviceRowViewHolder deviceRowViewHolder = (DeviceRowViewHolder) viewHolder;
        // A position at or past the total row count makes getSectionAndRow run off the end of
        // entityList and throw.
        SectionPath sectionPath = getSectionAndRow(position);
        final Entity entity = entityList.get(sectionPath.section).get(sectionPath.row);

        resetViewHolder(deviceRowViewHolder);

        // A null entry leaves the row in its just-reset, blank state.
        if (entity == null) {
            Log.w(LOG_TAG, "WARNING!!! Entity was null when binding view holder. This should not happen. Could it have been garbage collected?");
            return;
        }

        // The view object supplies all texts, icon names and colors; temperature and
        // energy-control override information are merged into it before anything is drawn.
        ViewObject viewObject = ViewObject.Companion.getViewObject(entity);
        viewObject.addTemperatureInformation(entity);
        viewObject.handleEnergyControlOverride(entity);

        setupCommonDeviceAttributes(deviceRowViewHolder, entity, viewObject, position, DEFAULT_ROW_HEIGHT, changes);

        // Controllers, groups and the dummy group are styled as bold headers; other types keep the
        // normal look from resetViewHolder.
        switch (entity.getType()) {
            case CONTROLLER:
            case GROUP:
            case DUMMY_GROUP:
                deviceRowViewHolder.nameText.setTypeface(null, Typeface.BOLD);
                deviceRowViewHolder.mainView.setBackgroundColor(groupHeaderColor);
                break;
        }

        // Handle edit mode
        handleEditMode(deviceRowViewHolder, entity, viewObject);

    }

    /**
     * Fills the parts every row shares from the view object. Each section below makes its views
     * visible only when there is data for them, relying on resetViewHolder having hidden them
     * first.
     */
    public void setupCommonDeviceAttributes(DeviceRowViewHolder deviceRowViewHolder, final Entity entity, ViewObject viewObject, int position, int rowHeight, List<EntityChange> changes) {
        String mainIconText = viewObject.deviceRowMainText;
        String icon = viewObject.mainIconName;
        String statusTextLeft = viewObject.topLeftOrStatus1Text;
        String statusIconLeft = viewObject.topLeftOrStatus1IconName;
        int statusColorLeft = viewObject.topLeftOrStatus1Color;
        String statusTextRight = viewObject.topRightOrStatus2Text;
        String statusIconRight = viewObject.topRightOrStatus2IconName;
        int statusColorRight = viewObject.topRightOrStatus2Color;
        int iconColor = viewObject.statefulColor;
        boolean isUpdating = viewObject.updating;

        // rowHeight is in dp and is converted to pixels for the main view, e.g. 60 dp at a display
        // density of 2.0 gives 120 px.
        int rowHeightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowHeight, context.getResources().getDisplayMetrics());
        deviceRowViewHolder.mainView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeightInPixels));

        // Only the full group height gets the extra top spacer; any other height, such as a
        // smaller DEFAULT_ROW_HEIGHT, hides it.
        deviceRowViewHolder.topSpace.setVisibility(rowHeight == GROUP_ROW_HEIGHT ? View.VISIBLE : View.GONE);

        // The first row never has a top separator, other Group rows get one, and every other row
        // gets only the middle separator.
        if (position == 0) {
            deviceRowViewHolder.topSeparator.setVisibility(View.GONE);
            deviceRowViewHolder.middleSeparator.setVisibility(View.VISIBLE);
        } else if (entity instanceof Group) {
            deviceRowViewHolder.topSeparator.setVisibility(View.VISIBLE);
            deviceRowViewHolder.middleSeparator.setVisibility(View.VISIBLE);
        } else {
            deviceRowViewHolder.topSeparator.setVisibility(View.GONE);
            deviceRowViewHolder.middleSeparator.setVisibility(View.VISIBLE);
        }

        deviceRowViewHolder.nameText.setText(entity.getName());
        deviceRowViewHolder.nameText.setVisibility(View.VISIBLE);

        // used if in energy mode
        if (showEnergyControllerPriority) {
            // position plus 1 is summed as integers before the empty string turns it into text, so
            // position 4 shows 5.
            deviceRowViewHolder.priorityText.setText(position + 1 + "");
            deviceRowViewHolder.priorityText.setVisibility(View.VISIBLE);
        } else {
            deviceRowViewHolder.priorityText.setVisibility(View.GONE);
        }

        // Icon
        if (icon != null) {
            // When no drawable matches the icon name, the icon stays hidden instead of showing a
            // stale image from a recycled row.
            DrawableUtils.DrawableSize size = getCorrectMainDrawableSize(viewObject);

            Drawable drawable = DrawableUtils.getDrawable(context, viewObject.mainIconName, size);

            if (drawable != null) {
                deviceRowViewHolder.mainIcon.setImageDrawable(drawable);
                deviceRowViewHolder.mainIcon.setVisibility(View.VISIBLE);
            } else {
                deviceRowViewHolder.mainIcon.setVisibility(View.GONE);
            }
        } else {
            deviceRowViewHolder.mainIcon.setVisibility(View.GONE);
        }

        int iconColorResource;

        // statefulColor is a color resource id; 0 means none and falls back to the neutral color.
        if (iconColor != 0) {
            iconColorResource = ContextCompat.getColor(context, iconColor);
        } else {
            iconColorResource = ContextCompat.getColor(context, R.color.neutral);
        }

        // The same resolved color tints the main icon, colors the right text and, below, the
        // spinner.
        ImageViewCompat.setImageTintList(deviceRowViewHolder.mainIcon, ColorStateList.valueOf(iconColorResource));
        deviceRowViewHolder.rightText.setTextColor(iconColorResource);

        // Progressbar
        Drawable foreground = deviceRowViewHolder.progressBar.getIndeterminateDrawable().mutate();
        // The drawable is mutated before the color filter is set so the tint stays on this
        // drawable instance instead of its shared constant state.
        foreground = foreground.mutate();
        foreground.setColorFilter(iconColorResource, PorterDuff.Mode.SRC_IN);

        // Right view
        deviceRowViewHolder.controlView.setVisibility(View.VISIBLE);
        deviceRowViewHolder.rightView.setVisibility(View.VISIBLE);

        // A row counts as busy when the view object says updating or the entity's is_refreshing
        // property is true; text and icon are then dimmed to half opacity behind the spinner.
        if (isUpdating || entity.getPropertyAsBool("is_refreshing")) {
            deviceRowViewHolder.rightText.setAlpha(0.5f);
            deviceRowViewHolder.mainIcon.setAlpha(0.5f);
            deviceRowViewHolder.progressBar.setVisibility(View.VISIBLE);

            // Below API level 21 the spinner is squashed to half height. On newer levels its scale
            // is set back to 1, so a recycled row does not keep an old value.
            if (Build.VERSION.SDK_INT < 21) {
                deviceRowViewHolder.progressBar.setScaleY(0.5f);
            } else {
                deviceRowViewHolder.progressBar.setScaleY(1);
            }
        } else {
            deviceRowViewHolder.progressBar.setVisibility(View.GONE);
        }

        // Control
        if (mainIconText != null && !mainIconText.equals("")) {
            // Null or empty text leaves the right text hidden.
            deviceRowViewHolder.rightText.setText(mainIconText);
            deviceRowViewHolder.rightText.setVisibility(View.VISIBLE);
        } else {
            deviceRowViewHolder.rightText.setVisibility(View.GONE);
        }

        // Status left
        if (statusIconLeft != null) {
            // The left status slot is shown when its icon name resolves to a drawable or its text
            // is non-empty; either one also reveals the shared status container.
            Drawable drawable = DrawableUtils.getDrawable(context, statusIconLeft, DrawableUtils.DrawableSize.P_24);

            if (drawable != null) {
                deviceRowViewHolder.statusView1Icon.setImageDrawable(drawable);
                deviceRowViewHolder.statusView1Icon.setVisibility(View.VISIBLE);
                deviceRowViewHolder.statusView1.setVisibility(View.VISIBLE);
                deviceRowViewHolder.statusView.setVisibility(View.VISIBLE);

                if (statusColorLeft != 0) {
                    int color = ContextCompat.getColor(context, statusColorLeft);
                    ImageViewCompat.setImageTintList(deviceRowViewHolder.statusView1Icon, ColorStateList.valueOf(color));
                } else {
                    // Clearing the tint when no color is given keeps a tint from a previous
                    // binding off this icon.
                    ImageViewCompat.setImageTintList(deviceRowViewHolder.statusView1Icon, null);
                }
            }
        }

        if (statusTextLeft != null && !statusTextLeft.equals("")) {
            deviceRowViewHolder.statusView1Text.setText(statusTextLeft);
            deviceRowViewHolder.statusView1Text.setVisibility(View.VISIBLE);
            deviceRowViewHolder.statusView1.setVisibility(View.VISIBLE);
            deviceRowViewHolder.statusView.setVisibility(View.VISIBLE);

            if (statusColorLeft != 0) {
                int color = ContextCompat.getColor(context, statusColorLeft);
                deviceRowViewHolder.statusView1Text.setTextColor(color);
            } else {
                // Falls back to the text colors captured when the holder was created, undoing any
                // color set by an earlier binding.
                deviceRowViewHolder.statusView1Text.setTextColor(deviceRowViewHolder.defaultStatusView1TextColors);
            }
        }

        // The slot is hidden here only when there is neither an icon name nor text. An icon name
        // with no drawable and no text leaves it hidden from the reset.
        if (statusIconLeft == null && (statusTextLeft == null || statusTextLeft.equals(""))) {
            deviceRowViewHolder.statusView1.setVisibility(View.GONE);
        }


        // Status right
        if (statusIconRight != null && !statusIconRight.equals("ic_hexagon_multiple_black_")) {
            // Same rules as the left slot, except that the icon named ic_hexagon_multiple_black_
            // is never drawn here; its text, if any, is still shown.
            Drawable drawable = DrawableUtils.getDrawable(context, statusIconRight, DrawableUtils.DrawableSize.P_24);

            if (drawable != null) {
                deviceRowViewHolder.statusView2Icon.setImageDrawable(drawable);
                deviceRowViewHolder.statusView2Icon.setVisibility(View.VISIBLE);
                deviceRowViewHolder.statusView2.setVisibility(View.VISIBLE);
                deviceRowViewHolder.statusView.setVisibility(View.VISIBLE);

                if (statusColorRight != 0) {
                    int color = ContextCompat.getColor(context, statusColorRight);
                    ImageViewCompat.setImageTintList(deviceRowViewHolder.statusView2Icon, ColorStateList.valueOf(color));
                } else {
                    ImageViewCompat.setImageTintList(deviceRowViewHolder.statusView2Icon, null);
                }
            }
        }

        if (statusTextRight != null && !statusTextRight.equals("")) {
            deviceRowViewHolder.statusView2Text.setText(statusTextRight);
            deviceRowViewHolder.statusView2Text.setVisibility(View.VISIBLE);
            deviceRowViewHolder.statusView2.setVisibility(View.VISIBLE);
            deviceRowViewHolder.statusView.setVisibility(View.VISIBLE);

            if (statusColorRight != 0) {
                int color = ContextCompat.getColor(context, statusColorRight);
                deviceRowViewHolder.statusView2Text.setTextColor(color);
            } else {
                deviceRowViewHolder.statusView2Text.setTextColor(deviceRowViewHolder.defaultStatusView2TextColors);
            }
        }

        if (statusIconRight == null && (statusTextRight == null || statusTextRight.equals(""))) {
            deviceRowViewHolder.statusView2.setVisibility(View.GONE);
        }

        // Bluetooth connected icon
        if (entity instanceof BluetoothEntity) {
            // The drawable captured at holder creation is set again because a previous binding may
            // have put the calendar icon into this image view. It is faded when disconnected and
            // in the bluetooth color when connected.
            deviceRowViewHolder.bluetoothConnectedImage.setImageDrawable(deviceRowViewHolder.bluetoothDrawable);
            deviceRowViewHolder.bluetoothConnectedImage.setVisibility(View.VISIBLE);

            if (!((BluetoothEntity) entity).isConnected()) {
                ImageViewCompat.setImageTintList(deviceRowViewHolder.bluetoothConnectedImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_very_faded)));
            } else {
                ImageViewCompat.setImageTintList(deviceRowViewHolder.bluetoothConnectedImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bluetooth)));
            }
        } else {
            deviceRowViewHolder.bluetoothConnectedImage.setVisibility(View.GONE);
        }

        // Runs after the bluetooth check on the same image view, so for a Device this decides the
        // final state: the calendar icon when it follows an active cloud program, otherwise
        // hidden.
        if (entity instanceof Device) {
            if (((Device) entity).isFollowingActiveCloudProgram()) {
                deviceRowViewHolder.bluetoothConnectedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_calendar_text_black_18dp));
                deviceRowViewHolder.bluetoothConnectedImage.setVisibility(View.VISIBLE);
                ImageViewCompat.setImageTintList(deviceRowViewHolder.bluetoothConnectedImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.neutral)));

            } else {
                deviceRowViewHolder.bluetoothConnectedImage.setVisibility(View.GONE);
            }
        }

        // Feedback for finished changes

        if(changes != null) {
            // Each change whose feedback value is failure or success starts the matching animation
            // on this row. Any other value is ignored, and several matching changes start several
            // animations.
            for (EntityChange change : changes) {
                switch (change.getFeedbackValue()) {
                    case "failure":
                        Utility.showFeedbackAnimationInAdapter(this, position, context, entity, false, deviceRowViewHolder.rightView, deviceRowViewHolder.ripple, deviceRowViewHolder.rightText, deviceRowViewHolder.mainIcon, deviceRowViewHolder.progressBar, viewObject);
                        break;
                    case "success":
                        Utility.showFeedbackAnimationInAdapter(this, position, context, entity, true, deviceRowViewHolder.rightView, deviceRowViewHolder.ripple, deviceRowViewHolder.rightText, deviceRowViewHolder.mainIcon, deviceRowViewHolder.progressBar, viewObject);
                        break;
                }
            }
        }
    }

    /**
     * Ignores the view object and always returns the 24 size.
     */
    private DrawableUtils.DrawableSize getCorrectMainDrawableSize(ViewObject viewObject) {
        DrawableUtils.DrawableSize size;

        size = DrawableUtils.DrawableSize.P_24;
        return size;
    }

    /**
     * Brings a recycled holder to a neutral state: normal name style, every status and control
     * part hidden, full opacity and normal background. The top and middle separators and the
     * bluetooth image are not touched here because binding sets them in every case.
     */
    private void resetViewHolder(DeviceRowViewHolder deviceRowViewHolder) {
        // Clear old settings in order for recycling to not add wrong data to the brand new cell

        deviceRowViewHolder.nameText.setTypeface(null, Typeface.NORMAL);
        deviceRowViewHolder.nameText.setText("");

        // Status icons
        deviceRowViewHolder.statusView.setVisibility(View.GONE);
        deviceRowViewHolder.statusView1.setVisibility(View.GONE);
        deviceRowViewHolder.statusView1Text.setVisibility(View.GONE);
        deviceRowViewHolder.statusView1Icon.setVisibility(View.GONE);
        deviceRowViewHolder.statusView2.setVisibility(View.GONE);
        deviceRowViewHolder.statusView2Text.setVisibility(View.GONE);
        deviceRowViewHolder.statusView2Icon.setVisibility(View.GONE);

        deviceRowViewHolder.controlView.setVisibility(View.GONE);
        deviceRowViewHolder.rightText.setText("");
        deviceRowViewHolder.rightText.setVisibility(View.GONE);
        deviceRowViewHolder.reorderButton.setVisibility(View.GONE);

        // Animations
        deviceRowViewHolder.rightText.setAlpha(1f);
        deviceRowViewHolder.mainIcon.setAlpha(1f);
        deviceRowViewHolder.progressBar.setVisibility(View.GONE);
        deviceRowViewHolder.mainIcon.setVisibility(View.GONE);

        deviceRowViewHolder.mainView.setBackgroundColor(normalHeaderColor);
    }

    /**
     * Applies the per-fragment rules last, after all common attributes. In the main list, edit
     * mode turns the row into a compact reorder row without status, control or click; outside edit
     * mode, a click opens the control panel in place of the list. Dummy groups and bluetooth
     * groups never open a panel and never get a reorder handle.
     */
    private void handleEditMode(DeviceRowViewHolder deviceRowViewHolder, final Entity entity, ViewObject viewObject) {
        EntityType type = entity.getType();

        // Edit mode shows this stateless icon in deviceIcon.
        String iconName = viewObject.statelessIconName;

        if (fragment instanceof ControlFragment) { // Main list
            if (((ControlFragment) fragment).inEditMode) {
                deviceRowViewHolder.nameText.setVisibility(View.VISIBLE);

                // The touch listener below checks the same two types again before starting a drag.
                if (type != EntityType.DUMMY_GROUP && type != EntityType.BLUETOOTH_GROUP) {
                    deviceRowViewHolder.reorderButton.setVisibility(View.VISIBLE);
                }

                Drawable drawable = DrawableUtils.getDrawable(context, iconName, DrawableUtils.DrawableSize.P_24);

                if (drawable != null) {
                    deviceRowViewHolder.deviceIcon.setImageDrawable(drawable);
                    deviceRowViewHolder.deviceIcon.setVisibility(View.VISIBLE);
                } else {
                    deviceRowViewHolder.deviceIcon.setVisibility(View.GONE);
                }

                // also hide status
                deviceRowViewHolder.statusView.setVisibility(View.GONE);
                deviceRowViewHolder.statusView1.setVisibility(View.GONE);
                deviceRowViewHolder.statusView2.setVisibility(View.GONE);
                deviceRowViewHolder.rightView.setVisibility(View.GONE);
                deviceRowViewHolder.progressBar.setVisibility(View.GONE);

                // Adjust row height (40)
                int rowHeightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EDIT_MODE_ROW_HEIGHT, context.getResources().getDisplayMetrics());
                // Overrides the height set in setupCommonDeviceAttributes, e.g. 40 dp at a density
                // of 3.0 gives 120 px.
                deviceRowViewHolder.mainView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeightInPixels));
                deviceRowViewHolder.topSpace.setVisibility(View.GONE);

                // Remove on click
                deviceRowViewHolder.mainView.setOnClickListener(null);

                // A drag starts on ACTION_DOWN on the handle. Returning false leaves the event
                // unconsumed, so the button's own handling still runs.
                deviceRowViewHolder.reorderButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (entity.getType() != EntityType.DUMMY_GROUP && entity.getType() != EntityType.BLUETOOTH_GROUP) {
                            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                                mDragStartListener.onStartDrag(deviceRowViewHolder);
                            }
                        }

                        return false;
                    }
                });
            } else {
                // Remove on touch listener
                deviceRowViewHolder.reorderButton.setOnTouchListener(null);
                // deviceIcon is only shown in edit mode.
                deviceRowViewHolder.deviceIcon.setVisibility(View.GONE);

                // A click gives haptic feedback and replaces the list with a control panel for
                // this entity, through the hosting fragment's fragment manager.
                deviceRowViewHolder.mainView.setOnClickListener(view -> {
                    if (type != EntityType.DUMMY_GROUP && type != EntityType.BLUETOOTH_GROUP) {
                        ControlPanelFragment fragment = new ControlPanelFragment();
                        fragment.setEntity(entity);

                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        Navigator.replaceFragment(this.fragment.getFragmentManager(), fragment, "CONTROL_PANEL_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
                    }
                });
            }
        } else {
            // Without a fragment there is no fragment manager to navigate with, so no click
            // listener is set in this binding.
            if (fragment == null) return;

            deviceRowViewHolder.mainView.setOnClickListener(view -> {
                if (type != EntityType.DUMMY_GROUP && type != EntityType.BLUETOOTH_GROUP) {
                    ControlPanelFragment fragment = new ControlPanelFragment();
                    fragment.setEntity(entity);

                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

                    Navigator.currentFragmentTag = "1337";
                    // Inside a CloudWeekProgram the panel is added on top of the current fragment;
                    // everywhere else it replaces it.
                    if (parentEntity != null && parentEntity instanceof CloudWeekProgram) {
                        Navigator.addFragment(this.fragment.getFragmentManager(), fragment, "CONTROL_PANEL_FRAGMENT", Navigator.Animation.FADE_FAST);
                    } else {
                        Navigator.replaceFragment(this.fragment.getFragmentManager(), fragment, "CONTROL_PANEL_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
                    }
                }
            });
        }
    }

    /**
     * Reloads all sections from AppData, filtered by the bluetooth-only preference, and redraws
     * every row.
     */
    public void update() {
        entityList = AppData.getInstance().getEntities(AppPrefs.bluetoothOnly());
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself, so swaps made by onItemMove also reorder the caller's list.
     */
    public void update(List<List<Entity>> list) {
        entityList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the flattened position of the entity with the given id, counting rows section by
     * section. With sections of sizes 3 and 2, the first entity of the second section is at 3. If
     * no id matches, the result equals the total row count, one past the last row. Every entity
     * and id must be non-null, since getId().equals is called on each.
     */
    public int getAbsoluteIndex(String id) {
        int i = 0;

        for (List<Entity> section : entityList) {
            for (Entity entity : section) {
                if (entity.getId().equals(id)) return i;
                i++;
            }
        }

        return i;
    }

    /**
     * Section and row of an absolute adapter position.
     */
    private class SectionPath {
        /**
         * Zero-based index into entityList, and row index inside that section.
         */
        int section;
        int row;

        SectionPath(int section, int row) {
            this.section = section;
            this.row = row;
        }
    }

    /**
     * Walks the sections, subtracting each section's size until the remainder fits. With section
     * sizes 3, 2 and 4, position 4 skips the first section (4 > 2, leaving 1) and stops in the
     * second (1 is not > 1), giving section 1, row 1. Empty sections are always skipped because
     * their limit is -1.
     */
    private SectionPath getSectionAndRow(int position) {
        int currentSection = 0;
        int rowCount = entityList.get(0).size();
        int runningPosition = position;

        while (runningPosition > rowCount - 1) {
            currentSection++;
            runningPosition -= rowCount;
            rowCount = entityList.get(currentSection).size();
        }

        return new SectionPath(currentSection, runningPosition);
    }

    private Entity getItem(int position) {
        SectionPath sectionPath = getSectionAndRow(position);
        return entityList.get(sectionPath.section).get(sectionPath.row);
    }

    /**
     * Sum of all section sizes; 0 before the first update.
     */
    @Override
    public int getItemCount() {
        if (entityList == null) {
            return 0;
        } else {
            int sum = 0;

            if (entityList != null) {
                for (List<Entity> section : entityList) {
                    sum += section.size();
                }
            }

            return sum;
        }
    }

    /**
     * Joins the property value and the suffix as text, e.g. value 21 with suffix °C gives 21°C.
     */
    private static String getPropertyTextWithSuffix(Property property, String suffix) {
        return property.getValue() + suffix;
    }

    // Order changes
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Called for each step of a drag. Returns false to refuse the step, and true when the step
        // is taken or deliberately absorbed. Dropping a controller row on another section's
        // controller row swaps the two whole sections; rows inside one section are swapped with
        // each other; moves across sections are refused.
        SectionPath sectionPathFrom = getSectionAndRow(fromPosition);
        SectionPath sectionPathTo = getSectionAndRow(toPosition);

        Entity targetItem = getItem(toPosition);
        if (targetItem == null || targetItem.getId().equals("-1") || targetItem.getId().equals("-2")) {
            // Block from moving onto loose groups and dummy group
            return false;
        }

        // When the target is the dummy group, the section swap below is allowed only if the drag
        // comes from below it (fromPosition greater than toPosition). For any other target, -1
        // lets that check pass.
        int dummyGroupPosition = targetItem.getType() == EntityType.DUMMY_GROUP ? toPosition : -1;

        // Example with section A at positions 0 to 2 and section B at 3 to 4, dragging 0 onto 3.
        // The first loop announces 3 to 0 and 4 to 1, giving B0 B1 A0 A1 A2. The second loop
        // announces 2 to 4 three times, which rotates the A rows back to A0 A1 A2, matching the
        // swapped list.
        if (sectionPathFrom.row == 0 && sectionPathTo.row == 0 && sectionPathFrom.section != sectionPathTo.section && fromPosition > dummyGroupPosition) {
            // Move controllers
            int loStart = Math.min(fromPosition, toPosition);
            int hiStart = Math.max(fromPosition, toPosition);
            int loSize = entityList.get(Math.min(sectionPathFrom.section, sectionPathTo.section)).size();
            int hiSize = entityList.get(Math.max(sectionPathFrom.section, sectionPathTo.section)).size();
            Collections.swap(entityList, sectionPathFrom.section, sectionPathTo.section);
            for (int k = 0; k < hiSize; k++) {
                notifyMoved(hiStart + k, loStart + k);
            }
            for (int k = 0; k < loSize; k++) {
                notifyMoved(loStart + hiSize, hiStart + hiSize - 1);
            }

            return true;
        }

        // A step inside one section that touches row 0 is handled separately. In bluetooth-only
        // mode row 0 is an ordinary entity and is swapped like any other row. Otherwise the step
        // returns true with nothing changed, so the drag goes on while the controller row stays
        // first.
        if (sectionPathFrom.section == sectionPathTo.section) {
            if (sectionPathFrom.row <= 0 || sectionPathTo.row <= 0) {
                if (AppPrefs.bluetoothOnly()) {
                    // Allow reordering of bluetooth entities
                    Collections.swap(entityList.get(sectionPathFrom.section), sectionPathFrom.row, sectionPathTo.row);
                    notifyMoved(fromPosition, toPosition);
                    return true;
                }

                // Do not override the first line
                return true;
            }

            Collections.swap(entityList.get(sectionPathFrom.section), sectionPathFrom.row, sectionPathTo.row);
            notifyMoved(fromPosition, toPosition);

            return true;
        } else {
            // Block from moving across different controllers/sections
            return  false;
        }
    }

    /**
     * Records the first fully visible row and its top offset, announces the move, then scrolls
     * back to that row and offset so the list does not jump while dragging. When no row is fully
     * visible (-1), the move is announced without restoring.
     */
    private void notifyMoved(int fromPosition, int toPosition) {
        // Keep the scroll position of the first visible row while moving
        int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int offset = 0;
        View view;

        if (firstVisiblePosition >= 0 && (view = linearLayoutManager.findViewByPosition(firstVisiblePosition)) != null) {
            // Subtracting the top decoration height gives the top of the row view itself rather
            // than of its decorated bounds.
            offset = linearLayoutManager.getDecoratedTop(view) - linearLayoutManager.getTopDecorationHeight(view);
        }

        notifyItemMoved(fromPosition, toPosition);

        if (firstVisiblePosition >= 0) {
            linearLayoutManager.scrollToPositionWithOffset(firstVisiblePosition, offset);
        }
    }

    /**
     * Does nothing, so a dismissed row stays in entityList.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Runs once a drag ends. The full refresh is posted to the current thread's looper, so it
     * happens after this callback returns and rebinds every row with its new position, separators
     * and priority number.
     */
    @Override
    public void reallyMoved(int fromPosition, int toPosition) {
        new Handler().post(() -> notifyDataSetChanged());
    }

    /**
     * Updates the user_position_control property of each entity to match its row.
     */
    public void updateControlRowPositions() {

        // Should run on the reordered entityList. In mixed mode the controller gets the section
        // index and the other rows get row - 1, so section 2 with a controller and three devices
        // gives the controller 2 and the devices 0, 1 and 2. In bluetooth-only mode each row gets
        // its own index. Values are written only when missing or different, and null rows are
        // skipped.
        for (int section = 0; section < entityList.size(); section++) {
            List<Entity> entities = entityList.get(section);
            int rowStartIndex;

            if (AppPrefs.bluetoothOnly()) {
                rowStartIndex = 0;
            } else {
                rowStartIndex = 1;

                // Controller
                Entity controller = entities.get(0);
                // A controller is updated only if it already carries the property, unlike ordinary
                // rows, which get it set when it is missing.
                Property controllerProperty = controller.getProperty("user_position_control");

                if (controllerProperty != null && controllerProperty.getIntegerValue() != section) {
                    setPositionForEntity(controller, section);
                }
            }

            for (int row = rowStartIndex; row < entities.size(); row++) {
                int currentRow;

                if (AppPrefs.bluetoothOnly()) {
                    currentRow = row;
                } else {
                    currentRow = row - 1;
                }

                Entity entity = entities.get(row);

                if (entity != null) {
                    Property property = entity.getProperty("user_position_control");
                    if (property == null || property.getIntegerValue() != currentRow) {
                        setPositionForEntity(entity, currentRow);
                    }
                }
            }
        }
    }

    /**
     * Bluetooth entities go through createOrUpdateProperty and all others through setProperty; the
     * position is stored as its decimal string.
     */
    private void setPositionForEntity(Entity entity, int position) {
        if (entity instanceof BluetoothEntity) {
            entity.createOrUpdateProperty("user_position_control", String.valueOf(position));
        } else {
            entity.setProperty("user_position_control", String.valueOf(position));
        }
    }

    public List<List<Entity>> getItems() {
        return entityList;
    }

    /**
     * Holds the views of one row; ButterKnife.bind in the constructor fills the annotated fields
     * through the matching view-binding class.
     */
    public class DeviceRowViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        @BindView(R.id.root_view)
        RelativeLayout rootView;
        @BindView(R.id.top_separator)
        View topSeparator;
        @BindView(R.id.top_space)
        View topSpace;
        @BindView(R.id.main_view)
        RelativeLayout mainView;
        @BindView(R.id.view_left_wrapper)
        LinearLayout viewLeftWrapper;
        @BindView(R.id.name_text)
        TextView nameText;
        @BindView(R.id.main_icon)
        ImageView mainIcon;
        @BindView(R.id.status_view)
        LinearLayout statusView;
        @BindView(R.id.status_view_1)
        RelativeLayout statusView1;
        @BindView(R.id.status_view_1_text)
        TextView statusView1Text;
        @BindView(R.id.status_view_1_icon)
        ImageView statusView1Icon;
        @BindView(R.id.status_view_2)
        RelativeLayout statusView2;
        @BindView(R.id.status_view_2_text)
        TextView statusView2Text;
        @BindView(R.id.status_view_2_icon)
        ImageView statusView2Icon;
        @BindView(R.id.right_view_wrapper)
        RelativeLayout rightViewWrapper;
        @BindView(R.id.right_text)
        TextView rightText;
        @BindView(R.id.bluetooth_connected_image)
        ImageView bluetoothConnectedImage;
        @BindView(R.id.right_view)
        RelativeLayout rightView;
        @BindView(R.id.ripple)
        FrameLayout ripple;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.reorder_button)
        ImageButton reorderButton;
        @BindView(R.id.left_view)
        RelativeLayout leftView;
        @BindView(R.id.device_icon)
        ImageView deviceIcon;
        @BindView(R.id.control_view)
        RelativeLayout controlView;
        @BindView(R.id.bluetooth_debug_view)
        RelativeLayout bluetoothDebugView;
        @BindView(R.id.bluetooth_debug_text_wrapper)
        LinearLayout bluetoothDebugTextWrapper;
        @BindView(R.id.bluetooth_debug_info_text)
        TextView bluetoothDebugInfoText;
        @BindView(R.id.bluetooth_debug_mac_address)
        TextView bluetoothDebugMacAddress;
        @BindView(R.id.priority_text)
        TextView priorityText;
        @BindView(R.id.middle_separator)
        View middleSeparator;
        @BindView(R.id.bottom_separator)
        View bottomSeparator;

        /**
         * Captured at creation, before any binding changes the views. Binding uses them to restore
         * the bluetooth icon and the default status text colors after other code replaced or
         * recolored them.
         */
        Drawable bluetoothDrawable;
        ColorStateList defaultStatusView1TextColors;
        ColorStateList defaultStatusView2TextColors;

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }

        /**
         * bind must run first because the captured defaults are read from the bound views.
         */
        DeviceRowViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bluetoothDrawable = bluetoothConnectedImage.getDrawable();
            defaultStatusView1TextColors = statusView1Text.getTextColors();
            defaultStatusView2TextColors = statusView2Text.getTextColors();
        }
    }
}
