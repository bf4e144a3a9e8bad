/*
 * Builds a wide button card tied to an entity. It shows caller-given text, icon, color and
 * background and, for one property, the entity's live value together with a busy state. The
 * constructor stores the arguments, inflates and binds the views, then runs setupContent. update
 * reruns setupContent, so each refresh re-reads the property and reapplies every visual setting
 * and the click listener. showFeedback hands the card's views to a shared feedback animation
 * helper.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.DrawableUtils;
import com.beltarix.sikomliving.utils.Utility;

public class ItemGeneralButtonWide extends Item {
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.ripple)
    FrameLayout ripple;
    @BindView(R.id.center_view)
    RelativeLayout centerView;
    @BindView(R.id.main_icon)
    ImageView mainIcon;
    @BindView(R.id.main_text)
    TextView mainText;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * This class sets it from the entity only for the power threshold property. For any other
     * property it never changes here, so the progress bar stays hidden and the background stays at
     * full opacity.
     */
    boolean isUpdating = false;
    private String propertyName;
    private View.OnClickListener onClickListener;
    private int color;
    private int background;
    private String text;
    private int icon;
    public ItemGeneralButtonWide(Context context, Entity entity, View.OnClickListener onClickListener, int color, int background, String text, int icon, String property) {
        super(context, entity);
        this.onClickListener = onClickListener;
        this.color = color;
        this.background = background;
        this.text = text;
        this.icon = icon;
        this.propertyName = property;

        init(context);
        setupContent();
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_button_general_wide, this, true);
        ButterKnife.bind(this);
    }


    protected void setupContent() {

        // For this property the label becomes the entity's value plus a watt suffix. For example,
        // a value of 1500 gives "1500 W". This overwrites text, so the caller's text is used only
        // for other properties.
        if (propertyName.equals("ams_power_usage_threshold")) {
            isUpdating = entity.getProperty(propertyName).isUpdating();
            text = entity.getPropertyAsString(propertyName) + " W";
        }

        if (!(text.equals("")))
            mainText.setText(TranslationData.t(text));
        else
            mainText.setVisibility(GONE);

        if (background != 0)
            mainView.setBackground(ContextCompat.getDrawable(context, background));

        if (isUpdating) {
            // mutate gives this view its own drawable state, so dimming to alpha 200 of 255 leaves
            // other users of the same resource unchanged. The branch below restores 255, so a
            // refresh after the update finishes undims the card.
            mainView.getBackground().mutate().setAlpha(200);
            progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, R.color.text_white), PorterDuff.Mode.SRC_IN);
        } else if (mainView.getBackground() != null) {
            mainView.getBackground().mutate().setAlpha(255);
        }

        progressBar.setVisibility(isUpdating ? VISIBLE : GONE);

        if (icon != 0) {
            mainIcon.setImageDrawable(ContextCompat.getDrawable(context, icon));

        } else {
            mainIcon.setVisibility(GONE);

        }

        if (color != 0) {
            mainText.setTextColor(ContextCompat.getColor(context, color));
            mainIcon.setColorFilter(ContextCompat.getColor(context, color));
        }

        mainView.setOnClickListener(onClickListener);
    }

    @Override
    public void update() {
        setupContent();
    }

    @Override
    public void showFeedback(boolean showInfoFeedback) {
        // Both branches make the same call and differ only in the flag passed on, with null in
        // three of the view slots.
        if (showInfoFeedback){
            Utility.showFeedbackAnimationInControlPanelItem(this, context, entity, true, mainView, ripple, mainText, null, null, mainIcon, null, progressBar, DrawableUtils.DrawableSize.P_36);
        } else {
            Utility.showFeedbackAnimationInControlPanelItem(this, context, entity, false, mainView, ripple, mainText, null, null, mainIcon, null, progressBar, DrawableUtils.DrawableSize.P_36);
        }
    }
}
