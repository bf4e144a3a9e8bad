/*
 * Shows a section header for an installation: a title line and, for the information header, the
 * installation's ID in an extra text view. The constructor stores the context and installation,
 * then inflates and binds the layout. It calls none of the three setup methods, so the header
 * shows the layout's defaults until one of them runs.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Installation;

public class ItemInstallation extends RelativeLayout {
  @BindView(R.id.main_view)
  RelativeLayout mainView;
  @BindView(R.id.main_icon)
  ImageView mainIcon;
  @BindView(R.id.main_text)
  TextView mainText;
  @BindView(R.id.divider)
  View divider;
  @BindView(R.id.info_text)
  TextView infoText;

  protected Context context;
  protected Installation installation;

  public ItemInstallation(Context context, Installation installation) {
    super(context);

    this.context = context;
    this.installation = installation;

    init(context);
  }

  protected void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.card_installation_section, this, true);
    ButterKnife.bind(this);
  }

  protected void setupInformationHeader() {
    // This label is a fixed literal, unlike the other headers, which go through TranslationData.
    mainText.setText("ID");

    // Only this header makes the info text visible and fills it from the installation.
    infoText.setVisibility(VISIBLE);
    infoText.setText(installation.getIdUpperCase());


  }

  protected void setupMembersHeader() {
    mainText.setText(TranslationData.t("members"));
  }

  protected void setupAdvancedHeader() {
    mainText.setText(TranslationData.t("advanced"));
  }
}
