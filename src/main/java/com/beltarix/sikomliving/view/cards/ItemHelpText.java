/*
 * Shows one translated help sentence inside an inflated help layout bound to an entity. The
 * constructor only inflates and binds the views. The text is set when one of the four setup
 * methods runs. Each of these looks up a fixed key through TranslationData and replaces the
 * current text, so the last one called wins.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;

public class ItemHelpText extends Item {
    @BindView(R.id.help_view)
    RelativeLayout helpView;
    @BindView(R.id.help_text)
    TextView helpText;

    public ItemHelpText(Context context, Entity entity) {
        super(context, entity);

        init(context);
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_help_text, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {
    }

    protected void setupControlHelpText() {
        helpText.setText(TranslationData.t("help_card_energy_management_control"));
    }

    protected void setupPriceThresholdHelpText() {
        helpText.setText(TranslationData.t("help_card_energy_management_price_threshold"));
    }

    protected void setupPowerThresholdHelpText() {
        helpText.setText(TranslationData.t("help_card_energy_management_threshold"));
    }

    protected void setupMembersHelpText() {
        helpText.setText(TranslationData.t("help_card_energy_management_members"));
    }

    @Override
    public void update() {

    }

    @Override
    public void showFeedback(boolean showFeedback) {

    }
}
