/*
 * Renders a tile that writes the entity's master_notification_mode when tapped. The enable flag
 * chosen at construction decides both the look (secured or unsecured background, icon and
 * translated label) and the value sent ("1" or "0"). update, setupValues and showFeedback are
 * empty, so the tile never changes after setupContent.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;

public class ItemSecurityButton extends Item {

    /**
     * Fixed at construction. It selects both the styling branch and the written value.
     */
    private boolean enable;

    @BindView(R.id.main_view)
    RelativeLayout buttonView;

    @BindView(R.id.ripple_overlay)
    FrameLayout rippleOverlay;

    @BindView(R.id.center_view)
    RelativeLayout centerView;

    @BindView(R.id.main_icon)
    ImageView buttonIcon;

    @BindView(R.id.main_text)
    TextView buttonText;

    public ItemSecurityButton(@NonNull Context context, Entity entity, boolean enable) {
        super(context, entity);

        this.enable = enable;
    }


    protected void update() {
    }

    protected void setupValues(Card card) {

    }

    protected void init(Context context)  {
            // The general button layout supplies the five ids bound below. ButterKnife.bind must
            // run after the inflate.
            LayoutInflater.from(context).inflate(R.layout.card_button_general, this, true);
            ButterKnife.bind(this);
    }

	protected void setupContent() {
		int iconResource;
		int buttonViewBackground;
		String buttonTextString;

		// true gives the secured tile, security icon and "secured" label. false gives the on tile,
		// plain home icon and "unsecured" label.
		if (enable) {
			buttonViewBackground = R.drawable.tile_gateway_secured;
			iconResource = R.drawable.ic_security_home_black_24dp;
			buttonTextString = TranslationData.t("secured");
		}
		else {
			buttonViewBackground = R.drawable.tile_on;
			iconResource = R.drawable.baseline_home_black_24;
			buttonTextString = TranslationData.t("unsecured");
		}

		buttonView.setBackground(ContextCompat.getDrawable(context, buttonViewBackground));
		buttonText.setText(buttonTextString);
		// Text and icon are tinted white in both branches, so only the background and icon shape
		// tell the states apart.
		buttonText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
		buttonIcon.setImageDrawable(ContextCompat.getDrawable(context, iconResource));
		buttonIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_white));

		// Each tap writes the same fixed value instead of toggling: "1" for an enable button, "0"
		// otherwise.
		buttonView.setOnClickListener(v -> entity.setProperty("master_notification_mode", enable ? "1" : "0"));
	}



    protected void showFeedback(boolean success) {

    }

}
