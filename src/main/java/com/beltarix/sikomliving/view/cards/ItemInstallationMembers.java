/*
 * Shows the members of an installation as a vertical list inside a card. At construction it
 * inflates and binds the card, then creates an InstallationMembersAdapter for the installation. It
 * inflates a separate list layout, gives its RecyclerView a linear layout manager and the adapter,
 * refreshes the adapter and adds the list under the bound row.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.view.adapters.InstallationMembersAdapter;

public class ItemInstallationMembers extends RelativeLayout {
  @BindView(R.id.main_view)
  LinearLayout memberRow;

  private InstallationMembersAdapter installationMembersAdapter;

  private Context context;
  private Installation installation;

  public ItemInstallationMembers(Context context, Installation installation) {
    super(context);
    this.context = context;
    this.installation = installation;

    init(context);
    setupContent();
  }

  protected void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.item_card_members, this, true);
    ButterKnife.bind(this);
  }

  protected void setupContent() {
    installationMembersAdapter = new InstallationMembersAdapter(context, installation);

    // Passing memberRow with false uses it only to build layout parameters. The list view is
    // attached explicitly further down.
    View listView = LayoutInflater.from(context).inflate(R.layout.device_list, memberRow, false);
    RecyclerView list = listView.findViewById(R.id.device_list);
    list.setLayoutManager(new LinearLayoutManager(context));
    list.setAdapter(installationMembersAdapter);


    installationMembersAdapter.update();

    memberRow.addView(listView);

    // update is empty in this class, so this call has no effect.
    update();
  }

  protected void update() {
  }
}
