/*
 * Renders an entity's percentage level as a card with a draggable slider and sends the chosen
 * level back to the entity. The constructor stores the switch-mode and percent-level properties.
 * init then inflates the layout and binds the views, and setupContent attaches the slider listener
 * and runs update once. Each update rereads both properties, shows a spinner in place of the
 * slider while either is updating, and picks the text color and thumb from the entity type and
 * mode. A drag writes to the entity only when the finger lifts, never on the intermediate steps.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.DrawableUtils;
import com.beltarix.sikomliving.utils.Utility;

public class ItemPercentLevel extends Item {

    @BindView(R.id.slider_view)
    RelativeLayout sliderView;
    @BindView(R.id.status_layout)
    RelativeLayout statusLayout;

    @BindView(R.id.main_view)
    RelativeLayout mainView;

    @BindView(R.id.ripple)
    FrameLayout ripple;

    @BindView(R.id.main_wrapper)
    RelativeLayout mainWrapper;

    @BindView(R.id.main_icon)
    ImageView mainIcon;

    @BindView(R.id.main_text)
    TextView mainText;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.percentage_slider)
    SeekBar percentageSlider;

    /**
     * Last level shown or sent; update replaces this 50 with the property's integer value whenever
     * both properties are present.
     */
    private int progress = 50;

    /**
     * Both must be non-null for update to draw anything; the mode property feeds only the updating
     * check and the light's on/off look.
     */
    private Property switchModeProperty, percentLevelProperty;


    public ItemPercentLevel(Context context, Entity entity, Property switchModeProperty, Property percentLevelProperty) {
        super(context, entity);
        this.switchModeProperty = switchModeProperty;
        this.percentLevelProperty = percentLevelProperty;
        // init must run before setupContent, because setupContent uses the bound slider and update
        // uses the other bound views.
        init(context);
        setupContent();
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.item_percent_level, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void setupContent() {
        percentageSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for user drags and also for setProgress in update, and only changes the label;
            // the ends 0 and 100 are shown as 1 % and 99 %, so the label never reads 0 or 100
            // during a drag.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                String text;
                switch (i) {
                    case 0:
                        text = 1 + " %";
                        break;
                    case 100:
                        text = 99 + " %";
                        break;
                    default:
                        text = i + " %";

                }
                mainText.setText(text);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Worked example: releasing at 0 stores 1 and sends "1", releasing at 100 sends
                // "99", and releasing at 57 sends "57".
                int progress = seekBar.getProgress();
                switch (progress) {
                    case 0:
                        ItemPercentLevel.this.progress = 1;

                        break;
                    case 100:
                        ItemPercentLevel.this.progress = 99;
                        break;
                    default:
                        ItemPercentLevel.this.progress = progress;

                }
                // The level is sent as a decimal string under the key "percent_level"; the spinner
                // and colors change only when update runs again.
                entity.setProperty("percent_level", ItemPercentLevel.this.progress + "");
            }
        });

        update();
    }


    @Override
    public void update() {
        // Without both properties the card keeps whatever the layout or an earlier update showed,
        // and the problem is only logged.
        if (percentLevelProperty == null || switchModeProperty == null) {
            Log.e("SL", "Missing property");
            return;
        }

        // While either property has a pending change, the slider is hidden and the spinner shown,
        // so no new drag can start during a write.
        boolean isUpdating = this.percentLevelProperty.isUpdating() || this.switchModeProperty.isUpdating();
        progress = this.percentLevelProperty.getIntegerValue();
        // setProgress can trigger onProgressChanged, which writes a clamped label; setting
        // mainText afterwards makes the label show the property value as received.
        percentageSlider.setProgress(progress);

        progressBar.setVisibility(isUpdating ? VISIBLE : INVISIBLE);
        percentageSlider.setVisibility(isUpdating ? INVISIBLE : VISIBLE);

        mainText.setText(progress + " %");


        String mode;
        // These defaults are the off look; a switched-off light and a thermostat in "Away" keep
        // the off color.
        int colorID = R.color.off, thumbID = R.drawable.slider_thumb_off;


        switch (entity.getType()) {
            case LIGHT:
                if (switchModeProperty.getBooleanValue()) {
                    colorID = R.color.light;
                    thumbID = R.drawable.light_slider_thumb;
                }

                break;
            case THERMOSTAT:
                // The mode is read under the key "hao_mode"; only the exact strings "Away", "Out"
                // and "Home" get their own look, and any other value gets the on look.
                Property ha_mode = entity.getProperty("hao_mode");
                if (ha_mode != null) {
                    mode = ha_mode.getValue();
                    switch (mode) {
                        case "Away":
                            thumbID = R.drawable.slider_thumb_off;
                            break;
                        case "Out":
                            colorID = R.color.eco;
                            thumbID = R.drawable.slider_thumb_eco;
                            break;
                        case "Home":
                            colorID = R.color.comfort;
                            thumbID = R.drawable.slider_thumb_comfort;
                            break;
                        default:
                            colorID = R.color.on;
                            thumbID = R.drawable.regulator_slider_thumb;
                            break;

                    }
                    // This break is needed; without it every thermostat that has a mode would fall
                    // into default and lose the mode's look.
                    break;
                }
                // without a mode the thermostat gets the default look
            default:
                colorID = R.color.on;
                thumbID = R.drawable.regulator_slider_thumb;
                break;
        }


        mainText.setTextColor(ContextCompat.getColor(context, colorID));
        // The icon and background are cleared on every update, so this card shows only the text,
        // slider and spinner.
        mainIcon.setVisibility(GONE);
        mainView.setBackground(null);
        // mutate gives this spinner its own drawable state, so the tint does not spread to other
        // views that share the same drawable resource.
        progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, colorID), PorterDuff.Mode.SRC_IN);
        percentageSlider.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, colorID), PorterDuff.Mode.MULTIPLY);
        // The thumb drawable is loaded anew on each update, so it matches the look chosen above.
        percentageSlider.setThumb(ContextCompat.getDrawable(context, thumbID));
    }

    @Override
    public void showFeedback(boolean success) {
        // Passes this card's views to the shared feedback animation; the card supplies no view for
        // the slots passed as null.
        Utility.showFeedbackAnimationInControlPanelItem(this, context, entity, success, mainWrapper, ripple, mainText, null, null, mainIcon, null, progressBar, DrawableUtils.DrawableSize.GONE);
    }
}
