/*
 * A section heading row used by the light zone card. The constructor stores the context and zone
 * and then calls init, which inflates the installation section layout into this view and binds its
 * children. The caller then invokes one of the setup…Header methods to set the heading text. Only
 * the information header also makes the info text visible, and fills it with the zone's id.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.LightZone;

public class ItemLight extends RelativeLayout {

    @BindView(R.id.main_view) RelativeLayout mainView;
    @BindView(R.id.main_icon) ImageView mainIcon;
    @BindView(R.id.main_text) TextView mainText;
    @BindView(R.id.info_text) TextView infoText;
    @BindView(R.id.divider) View divider;

    protected Context context;
    protected LightZone lightZone;

    public ItemLight(@NonNull Context context, LightZone lightZone) {
        super(context);
        this.context = context;
        this.lightZone = lightZone;
        // init runs inside the constructor after context and lightZone are set, so a subclass
        // override of init runs before that subclass's own field initialisers.
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_installation_section, this, true);
        ButterKnife.bind(this);
    }
    protected void setupInformationHeader() {
        // "ID" is set as a literal, while the other headings go through TranslationData.
        mainText.setText("ID");
        infoText.setVisibility(View.VISIBLE);
        // The info text is made visible here only; the other headers leave its visibility as the
        // layout defines it.
        infoText.setText(lightZone.getId());
    }
    protected void setupMembersHeader() {
        mainText.setText(TranslationData.t("members"));
    }
    protected void setupAdvancedHeader() {
        mainText.setText(TranslationData.t("advanced"));
    }
    protected void setupAddHeader() {
        // The key "Innmelding" is passed to TranslationData exactly as written.
        mainText.setText(TranslationData.t("Innmelding"));
    }
    protected void setupContent() {
        // Do nothing.
    }
    protected void setupValues() {
        // Do nothing;
    }
}
