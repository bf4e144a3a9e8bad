/*
 * Builds one stepper button. The constructor inflates card_stepper and binds its views, and
 * setupContent then picks a chevron icon by StepperType and forwards clicks on mainView to the
 * listener with that type. Color is applied later through update(int).
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;

/**
 * Item that represents a stepper button to up and down values, used in the ItemStatusWithTwoButtons element etc.
 */

public class ItemStepperButton extends Item {
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.ripple_overlay)
    FrameLayout rippleOverlay;
    @BindView(R.id.main_icon)
    ImageView mainIcon;

    private StepperType stepperType;

    private OnStepperClickedListener onStepperClickedListener;

    /**
     * Lets the owner, such as ItemStatusWithTwoButtons, tell the two buttons apart by the type
     * passed with each click.
     */
    public interface OnStepperClickedListener {
        void onStepperClicked(StepperType stepperType);
    }

    /**
     * stepperType must be set before setupContent, which reads it for the icon. init comes first
     * so that mainView and mainIcon are bound.
     */
    public ItemStepperButton(Context context, StepperType stepperType, OnStepperClickedListener onStepperClickedListener) {
        super(context);
        init(context);
        this.stepperType = stepperType;
        this.onStepperClickedListener = onStepperClickedListener;
        setupContent();
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_stepper, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {
        // Clicks are dropped when no listener or type was supplied.
        mainView.setOnClickListener(s -> {
            if (onStepperClickedListener != null && stepperType != null) {
                onStepperClickedListener.onStepperClicked(stepperType);
            }
        });

        @DrawableRes int iconRes = 0;
        switch (stepperType) {
            case UP:
                iconRes = R.drawable.ic_chevron_up_black_36dp;
                break;
            case DOWN:
                iconRes = R.drawable.ic_chevron_down_black_36dp;
                break;
        }

        // When no type matches, no icon is set and the icon view is hidden.
        if (iconRes != 0) {
            mainIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
        } else {
            mainIcon.setVisibility(GONE);
        }
    }

    @Override
    public void update() {

    }

    /**
     * 0 leaves the current tint unchanged. Any other value is resolved as a color resource and
     * applied to the icon as a color filter.
     */
    public void update(@ColorRes int iconColor) {
        if (iconColor != 0) {
            mainIcon.setColorFilter(ContextCompat.getColor(context, iconColor));
        }
    }

    @Override
    public void showFeedback(boolean positive) {

    }

    public enum StepperType {
        UP,
        DOWN
    }
}
