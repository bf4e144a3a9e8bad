/*
 * Supplies the home screen's RecyclerView with one tile per home entity and fills each tile from a
 * ViewObject built for that entity. update() loads the entity list from AppData and refreshes the
 * list. Binding builds and adjusts a ViewObject, copies its icons, texts, colors and sizes onto
 * the tile, stores the position as a view tag, then wires clicks for normal or edit mode. Tile
 * clicks read that tag back to pick the entity, and edit-mode arrow buttons swap neighbouring
 * entries in the same list and redraw every tile. The home fragment supplies the edit-mode flag
 * and receives the navigation calls.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Weather;
import com.beltarix.sikomliving.data.models.view_object.ViewObject;
import com.beltarix.sikomliving.utils.DrawableUtils;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.helper.ItemTouchHelperViewHolder;
import com.beltarix.sikomliving.view.fragments.HomeFragment;
import com.beltarix.sikomliving.view.fragments.QuickControlFragment;

import java.util.Collections;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String LOG_TAG = "HomeAdapter";

    /**
     * Same list object that getItems returns; the edit arrows reorder it in place. It stays null
     * until update() runs, so update() must be called before the RecyclerView asks for a count or
     * binds.
     */
    private List<Entity> homeEntities;
    private HomeFragment homeFragment;
    private Context context;

    public HomeAdapter(HomeFragment homeFragment, Context context) {
        this.homeFragment = homeFragment;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the one tile layout. attachToRoot is false because RecyclerView adds
        // the view to the parent itself.
        final View v = LayoutInflater.from(context)
                .inflate(R.layout.tile, parent, false);
        return new TileViewHolder(v);
    }

    /**
     * One listener is shared by all tiles and tells them apart by the Integer tag that
     * updateViewHolderAtPosition sets on tileView.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The tag holds the adapter position from the last bind. Swaps call
            // notifyDataSetChanged, so every tile is rebound and its tag refreshed before the next
            // click can read it.
            final int position = (int) view.getTag();
            final Entity entity = homeEntities.get(position);

            if (entity == null) {
                return;
            }

            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

            // The heat and light zone tiles open the quick-control screen of that kind, weather
            // tiles open the weather screen, and every other type opens that entity's control
            // panel.
            EntityType firstEntityType = entity.getType();

            switch (firstEntityType) {
                case HEAT_ZONES_TILE:
                    homeFragment.openQuickControlFragment(QuickControlFragment.QuickControlType.HEAT);
                    break;
                case LIGHT_ZONES_TILE:
                    homeFragment.openQuickControlFragment(QuickControlFragment.QuickControlType.LIGHT);
                    break;
                case WEATHER:
                    // Relies on any entity whose type is WEATHER being a Weather instance, or this
                    // cast throws.
                    homeFragment.openWeatherFragment((Weather) entity);
                    break;
                default:
                    homeFragment.openControlPanel(entity);
            }
        }
    };

    /**
     * Reachable only while the left button is visible, and handleEditMode hides it at position 0,
     * so position - 1 never goes below zero. For example, a tap on the tile at 3 swaps entries 3
     * and 2.
     */
    private View.OnClickListener editModeLeftButtonListener = (View v) -> {
            final int position = (int) v.getTag();

            // Swap with left one.
            Collections.swap(getItems(), position, position - 1);
            // A full refresh is used because both swapped tiles change, and so do their tags and
            // the arrow visibility at the list edges.
            notifyDataSetChanged();
    };

    /**
     * The right button is hidden on the last tile, so position + 1 always stays below
     * getItemCount().
     */
    private View.OnClickListener editModeRightButtonListener = (View v) -> {
            final int position = (int) v.getTag();

            // Swap with right one.
            Collections.swap(getItems(), position, position + 1);
            notifyDataSetChanged();
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Passing null feedback means a plain bind never starts a success or failure animation.
        updateViewHolderAtPosition(holder, position, null);
    }

    /**
     * Public so a caller can rebind one holder with a list of entity changes. Those changes start
     * the feedback animations at the end of applyTileValues.
     */
    public void updateViewHolderAtPosition(@NonNull RecyclerView.ViewHolder holder, int position, @Nullable List<EntityChange> entityFeedback) {
        final TileViewHolder tileHolder = (TileViewHolder) holder;
        final Entity entity = homeEntities.get(position);

        // Returning early leaves the recycled holder showing whatever tile it last held.
        if (entity == null) {
            Log.w(LOG_TAG, "WARNING!!! Entity was null when binding view holder. This should not happen. " +
                    "Could it have been garbage collected?");
            return;
        }

        // The ViewObject is built first, then adjusted by the three handlers in this order, and
        // only then copied to the views, so the handlers' changes appear on the tile.
        ViewObject viewObject = ViewObject.Companion.getViewObject(entity, homeFragment, position);

        viewObject.addTemperatureInformation(entity);
        viewObject.handleEnergyControlOverride(entity);
        viewObject.handleFollowingActiveCloudWeekProgramOverride(entity);

        applyTileValues(entity, tileHolder, viewObject, position, entityFeedback);
        // Position read back by the tile click listener
        tileHolder.tileView.setTag(position);

        // Runs after the values are applied, so the click listener and arrow visibility follow the
        // fragment's edit-mode flag at bind time.
        handleEditMode(tileHolder, entity, position);
    }

    private void applyTileValues(@NonNull Entity entity,
                                 @NonNull TileViewHolder holder,
                                 @NonNull ViewObject viewObject,
                                 int position,
                                 @Nullable List<EntityChange> entityFeedback) {
        // Assign top left values
        if (viewObject.topLeftOrStatus1IconName != null) {
            // Each icon slot hides its view when no name is given or when the name resolves to no
            // drawable. The else branches matter because holders are recycled and would otherwise
            // keep a previous tile's icon or text.
            Drawable subIconDrawable = DrawableUtils.getDrawable(
                    context, viewObject.topLeftOrStatus1IconName, DrawableUtils.DrawableSize.P_18);

            if (subIconDrawable != null) {
                holder.topLeftIcon.setImageDrawable(subIconDrawable);
                holder.topLeftIcon.setVisibility(View.VISIBLE);
            } else {
                holder.topLeftIcon.setVisibility(View.GONE);
            }
        } else {
            holder.topLeftIcon.setVisibility(View.GONE);
        }

        if (viewObject.topLeftOrStatus1Text != null) {
            holder.topLeftText.setText(viewObject.topLeftOrStatus1Text);
            holder.topLeftText.setVisibility(View.VISIBLE);
        } else {
            holder.topLeftText.setVisibility(View.GONE);
        }

        // Assign top right values
        if (viewObject.topRightOrStatus2IconName != null) {
            Drawable topRightIconDrawable = DrawableUtils.getDrawable(
                    context, viewObject.topRightOrStatus2IconName, DrawableUtils.DrawableSize.P_18);

            if (topRightIconDrawable != null) {
                // A colour of 0 means no colour resource was given. In that case the tint is
                // cleared.
                if (viewObject.topRightOrStatus2Color != 0) {
                    // The same color resource tints both the top-right icon and, further down, the
                    // top-right text.
                    ImageViewCompat.setImageTintList(holder.topRightIcon, ColorStateList.valueOf(
                            ContextCompat.getColor(context, viewObject.topRightOrStatus2Color)));
                } else {
                    ImageViewCompat.setImageTintList(holder.topRightIcon, null);
                }
                holder.topRightIcon.setImageDrawable(topRightIconDrawable);
                holder.topRightIcon.setVisibility(View.VISIBLE);
            } else {
                holder.topRightIcon.setVisibility(View.GONE);
            }
        } else {
            holder.topRightIcon.setVisibility(View.GONE);
        }

        if (viewObject.topRightOrStatus2Text != null) {
            holder.topRightText.setText(viewObject.topRightOrStatus2Text);

            if (viewObject.topRightOrStatus2Color != 0) {
                holder.topRightText.setTextColor(ContextCompat.getColor(context, viewObject.topRightOrStatus2Color));
            } else {
                // Restores the colors captured when the holder was created, so a recycled holder
                // does not keep an earlier tile's status color.
                holder.topRightText.setTextColor(holder.defaultTopRightTextColors);
            }

            holder.topRightText.setVisibility(View.VISIBLE);
        } else {
            holder.topRightText.setVisibility(View.GONE);
        }

        // Assign the main image
        if (viewObject.centerImage != null) {
            // A Bitmap is shown as it is. An Integer is treated as a drawable resource id and
            // tinted with the text color.
            if (viewObject.centerImage instanceof Bitmap) {
                Bitmap imageBitmap = (Bitmap) viewObject.centerImage;
                holder.centerImage.setImageBitmap(imageBitmap);
            }

            if (viewObject.centerImage instanceof Integer) {
                int resId = (int) viewObject.centerImage;

                Drawable imageDrawable = ContextCompat.getDrawable(context, resId);
                // setTint exists only from API 21, which is why the version check is there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && imageDrawable != null) {
                    imageDrawable.setTint(ContextCompat.getColor(context, R.color.text));
                }
                holder.centerImage.setImageDrawable(imageDrawable);
            }

            holder.centerImage.setVisibility(View.VISIBLE);
        } else {
            holder.centerImage.setVisibility(View.GONE);
        }

        // Assign center right icon
        if (viewObject.centerRightIconName != null) {
            Drawable centerRightIconDrawable = DrawableUtils.getDrawable(
                    context, viewObject.centerRightIconName, DrawableUtils.DrawableSize.P_18);

            if (centerRightIconDrawable != null) {
                // Zero again means no color resource was given, so the tint is cleared, as with
                // the top-right icon.
                if (viewObject.centerRightIconColor != 0) {
                    ImageViewCompat.setImageTintList(holder.centerRightIcon, ColorStateList.valueOf(
                            ContextCompat.getColor(context, viewObject.centerRightIconColor)));
                } else {
                    ImageViewCompat.setImageTintList(holder.centerRightIcon, null);
                }
                holder.centerRightIcon.setImageDrawable(centerRightIconDrawable);
                holder.centerRightIcon.setVisibility(View.VISIBLE);
            } else {
                holder.centerRightIcon.setVisibility(View.GONE);
            }
        } else {
            holder.centerRightIcon.setVisibility(View.GONE);
        }

        // Assign main icon
        if (viewObject.mainIconName != null) {
            // The size depends on the device class and on whether center text shares the space;
            // getCorrectMainDrawableSize works it out.
            DrawableUtils.DrawableSize drawableSize = getCorrectMainDrawableSize(viewObject);

            Drawable mainIconDrawable = DrawableUtils.getDrawable(context, viewObject.mainIconName, drawableSize);

            if (mainIconDrawable != null) {
                holder.centerIcon.setImageDrawable(mainIconDrawable);
                holder.centerIcon.setVisibility(View.VISIBLE);
            } else {
                holder.centerIcon.setVisibility(View.GONE);
            }
        } else {
            holder.centerIcon.setVisibility(View.GONE);
        }

        // Show main text
        if (viewObject.tileCenterText != null) {
            holder.centerText.setText(viewObject.tileCenterText);
            holder.centerText.setVisibility(View.VISIBLE);
        } else {
            holder.centerText.setVisibility(View.GONE);
        }

        // Show extra text
        if (viewObject.tileExtraText != null) {
            holder.extraText.setText(viewObject.tileExtraText);
            holder.extraText.setVisibility(View.VISIBLE);
        } else {
            holder.extraText.setVisibility(View.GONE);
        }

        // Show extra text
        if (viewObject.tileExtraText != null) {
            holder.extraText.setText(viewObject.tileExtraText);
            holder.extraText.setVisibility(View.VISIBLE);
        } else {
            holder.extraText.setVisibility(View.GONE);
        }

        // Show device name
        if (viewObject.deviceNameText != null) {
            holder.bottomText.setText(viewObject.deviceNameText);
            holder.bottomText.setVisibility(View.VISIBLE);
        } else {
            // Falls back to the entity name when the view object has no device name. An empty name
            // hides the bottom label.
            String name = entity.getName();

            if (!name.isEmpty()) {
                holder.bottomText.setText(name);
                holder.bottomText.setVisibility(View.VISIBLE);
            } else {
                holder.bottomText.setVisibility(View.GONE);
            }
        }

        // Handle Spot & Ambient shadow colors
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int spotShadowColor;
            int ambientShadowColor;

            if (AppPrefs.getBorderlandsMode()) {
                // In the mode checked above, alpha 255 makes both shadows fully opaque in the
                // state color. Otherwise alpha 100 out of 255, about 39 percent, gives a softer
                // tinted shadow. Outline shadow colors exist only from API 28.
                spotShadowColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, viewObject.statefulColor), 255);
                ambientShadowColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, viewObject.statefulColor), 255);
            } else {
                spotShadowColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, viewObject.statefulColor), 100);
                ambientShadowColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, viewObject.statefulColor), 100);
            }

            holder.tileView.setOutlineSpotShadowColor(spotShadowColor);
            holder.tileView.setOutlineAmbientShadowColor(ambientShadowColor);
        }

        // Handle colors
        holder.tileView.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_white));
        holder.bottomText.setTextColor(ContextCompat.getColor(context, R.color.text));
        holder.topLeftText.setTextColor(ContextCompat.getColor(context, R.color.neutral));
        ImageViewCompat.setImageTintList(holder.topLeftIcon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.neutral)));
        ImageViewCompat.setImageTintList(holder.centerIcon, ColorStateList.valueOf(ContextCompat.getColor(context, viewObject.statefulColor)));
        holder.centerText.setTextColor(ContextCompat.getColor(context, viewObject.statefulColor));
        holder.extraText.setTextColor(ContextCompat.getColor(context, viewObject.statefulColor));
        // The name label's background follows the entity state. A fresh drawable is fetched on
        // every bind.
        holder.bottomText.setBackground(ContextCompat.getDrawable(context, viewObject.statefulTileNameBackground));
        holder.bottomText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
        // mutate gives this progress bar its own drawable state, so the white color filter does
        // not reach other users of the same drawable.
        holder.progressBar.getIndeterminateDrawable().mutate().setColorFilter(
                ContextCompat.getColor(context, R.color.text_white), PorterDuff.Mode.SRC_IN);

        // Handle layout values
        boolean useSmallTiles = AppPrefs.getUseSmallTiles();

        float smallIconSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());

        float bigIconSize;

        // The tablet layout takes precedence over the small-tiles preference. Tile heights are
        // 200, 123 or 152 dp, and text sizes use setTextSize's default sp unit. For example, at
        // density 2.0 the default tile is 152 dp, which is 304 px.
        if (MainActivity.isTablet) {
            final int tileHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
            holder.tileView.getLayoutParams().height = tileHeight;

            holder.centerText.setTextSize(32f);
            holder.bottomText.setTextSize(16f);
            holder.topLeftText.setTextSize(20f);
            holder.topRightText.setTextSize(20f);
            holder.extraText.setTextSize(18f);

            bigIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, context.getResources().getDisplayMetrics());

        } else if (useSmallTiles) {
            final int tileHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 123, context.getResources().getDisplayMetrics());
            holder.tileView.getLayoutParams().height = tileHeight;

            holder.centerText.setTextSize(20f);
            holder.bottomText.setTextSize(11f);
            holder.topLeftText.setTextSize(13f);
            holder.topRightText.setTextSize(13f);
            holder.extraText.setTextSize(13f);

            bigIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics());

        } else {
            final int tileHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 152, context.getResources().getDisplayMetrics());
            holder.tileView.getLayoutParams().height = tileHeight;

            holder.centerText.setTextSize(22f);
            holder.bottomText.setTextSize(13f);
            holder.topLeftText.setTextSize(16f);
            holder.topRightText.setTextSize(16f);
            holder.extraText.setTextSize(16f);

            bigIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        }

        // The big icon size becomes both the width and the height of the center image, cut down to
        // whole pixels. For example, 80 dp at density 2.0 gives 160.
        int finalIconSizeInt = (int) bigIconSize;

        holder.centerImage.getLayoutParams().height = finalIconSizeInt;
        holder.centerImage.getLayoutParams().width = finalIconSizeInt;

        // Handle visibility of progress bar
        Drawable progressBarBackground = holder.bottomText.getBackground();

        // The spinner shows when the view object is updating or when the entity's is_refreshing
        // property is true.
        if (viewObject.updating || (entity.getPropertyAsBool("is_refreshing")) ) {
            holder.progressBar.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Before Lollipop the progress bar is squashed to half its height.
                holder.progressBar.setScaleY(.5f);
            }
            holder.progressBar.getIndeterminateDrawable().mutate().setColorFilter(
                    ContextCompat.getColor(context, R.color.text_white), PorterDuff.Mode.SRC_IN);
            holder.progressBar.setVisibility(View.VISIBLE);
            if (progressBarBackground != null) {
                // Alpha 200 out of 255 dims the state background of the name label while the
                // spinner is visible.
                progressBarBackground.setAlpha(200);
            }
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // Start animation if necessary
        if (entityFeedback != null) {
            // Each change starts its own animation, with true for success and false for failure.
            // Any other feedback value is ignored.
            for (EntityChange change : entityFeedback) {
                switch (change.getFeedbackValue()) {
                    case "success":
                        Utility.showFeedbackAnimationInAdapter(this, position, context, entity,
                                true, holder.bottomText, holder.ripple, holder.bottomText, holder.centerIcon, holder.progressBar, viewObject);
                        break;
                    case "failure":
                        Utility.showFeedbackAnimationInAdapter(this, position, context, entity, false,
                                holder.bottomText, holder.ripple, holder.bottomText, holder.centerIcon, holder.progressBar, viewObject);
                        break;
                }
            }
        }
    }

    /**
     * The base size is P_48 on tablets, or P_36 when decreaseDrawableSize is set. On phones it is
     * P_36, or P_24 when that flag is set. The switch then steps down one size when center text is
     * present. For example, a phone without the flag and with text goes from P_36 to P_24, and a
     * tablet with the flag and with text also ends at P_24.
     */
    private DrawableUtils.DrawableSize getCorrectMainDrawableSize(@NonNull ViewObject viewObject) {
        DrawableUtils.DrawableSize drawableSize;

        if (MainActivity.isTablet) {
            drawableSize = viewObject.decreaseDrawableSize
                    ? DrawableUtils.DrawableSize.P_36 : DrawableUtils.DrawableSize.P_48;
        } else {
            drawableSize = viewObject.decreaseDrawableSize
                    ? DrawableUtils.DrawableSize.P_24 : DrawableUtils.DrawableSize.P_36;
        }

        switch (drawableSize) {
            case P_24: {
                if (viewObject.tileCenterText != null) {
                    drawableSize = DrawableUtils.DrawableSize.P_18;
                }
                break;
            }
            case P_36: {
                if (viewObject.tileCenterText != null) {
                    drawableSize = DrawableUtils.DrawableSize.P_24;
                }
                break;
            }
            case P_48: {
                if (viewObject.tileCenterText != null) {
                    drawableSize = DrawableUtils.DrawableSize.P_36;
                }
                break;
            }
        }

        return drawableSize;
    }

    private void handleEditMode(@NonNull TileViewHolder holder, @NonNull Entity entity, int position) {
        // The edit-mode flag is read from the fragment on each bind, so switching modes shows only
        // after tiles are rebound.
        boolean editMode = homeFragment.inEditMode;

        if (editMode) {
            // Removing the tile click listener in edit mode stops taps from opening screens while
            // tiles are being reordered.
            holder.tileView.setOnClickListener(null);

            // Both arrows are shown first, then the edge checks hide one of them. A list with a
            // single tile hides both.
            holder.rightButton.setVisibility(View.VISIBLE);
            holder.leftButton.setVisibility(View.VISIBLE);

            if (position == 0) {
                // Don't show left arrow if it is the first tile
                holder.leftButton.setVisibility(View.GONE);
            }

            if (position == getItemCount() - 1) {
                // Don't show right arrow if it is the last tile
                holder.rightButton.setVisibility(View.GONE);
            }

            // The tags carry the position to the shared swap listeners, in the same way the tile
            // tag does for clicks.
            holder.rightButton.setTag(position);
            holder.rightButton.setOnClickListener(editModeRightButtonListener);

            holder.leftButton.setTag(position);
            holder.leftButton.setOnClickListener(editModeLeftButtonListener);

            holder.editOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.tileView.setOnClickListener(onClickListener);
            holder.editOverlay.setVisibility(View.GONE);
        }
    }

    public List<Entity> getItems() {
        return homeEntities;
    }

    public void update() {
        // Replaces the list reference with AppData's current home list and redraws all tiles. This
        // is what makes homeEntities non-null.
        homeEntities = AppData.getInstance().getHomeEntities();

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Depends on update() having run at least once.
        return homeEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every holder is a TileViewHolder, which the cast in
        // updateViewHolderAtPosition relies on.
        return 0;
    }

    /**
     * Holds the tile's child views, filled in by ButterKnife.bind in the constructor. The two drag
     * callbacks make no visual change.
     */
    public class TileViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        @BindView(R.id.tile_view)
        RelativeLayout tileView;
        @BindView(R.id.ripple)
        FrameLayout ripple;
        @BindView(R.id.top_left_view)
        RelativeLayout topLeftView;
        @BindView(R.id.top_left_icon)
        ImageView topLeftIcon;
        @BindView(R.id.top_left_text)
        TextView topLeftText;
        @BindView(R.id.top_right_view)
        RelativeLayout topRightView;
        @BindView(R.id.top_right_icon)
        ImageView topRightIcon;
        @BindView(R.id.top_right_text)
        TextView topRightText;
        @BindView(R.id.center_right_icon)
        ImageView centerRightIcon;
        @BindView(R.id.center_image)
        ImageView centerImage;
        @BindView(R.id.center_view)
        RelativeLayout centerView;
        @BindView(R.id.center_icon)
        ImageView centerIcon;
        @BindView(R.id.center_text)
        TextView centerText;
        @BindView(R.id.extra_text)
        TextView extraText;
        @BindView(R.id.bottom_text)
        TextView bottomText;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.edit_overlay)
        RelativeLayout editOverlay;
        @BindView(R.id.left_button)
        ImageButton leftButton;
        @BindView(R.id.right_button)
        ImageButton rightButton;
        /**
         * Default text colors of the top-right label, used whenever a tile gives no status color.
         */
        ColorStateList defaultTopRightTextColors;

        TileViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Read straight after binding, before any bind code sets a color, so it holds the
            // colors defined in the layout.
            defaultTopRightTextColors = topRightText.getTextColors();
        }

        @Override
        public void onItemSelected() { }

        @Override
        public void onItemClear() { }
    }
}
