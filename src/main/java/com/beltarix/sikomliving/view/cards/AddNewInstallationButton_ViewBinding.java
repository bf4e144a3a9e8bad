/*
 * ButterKnife binding for AddNewInstallationButton: the constructor looks up each @BindView id in
 * the source view and assigns the typed view to the target's field, and unbind clears those
 * fields. The single-argument form uses the target as its own source. The quoted field names label
 * the error raised when a required view is missing or has the wrong type.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class AddNewInstallationButton_ViewBinding implements Unbinder {
	private AddNewInstallationButton target;

	public AddNewInstallationButton_ViewBinding(AddNewInstallationButton target) {
		this(target, target);
	}

	public AddNewInstallationButton_ViewBinding(AddNewInstallationButton target, View source) {
		this.target = target;

		target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
		target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", FrameLayout.class);
		target.cardTitleIcon = Utils.findRequiredViewAsType(source, R.id.card_title_icon, "field 'cardTitleIcon'", ImageView.class);
		target.cardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'cardTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		AddNewInstallationButton target = this.target;
		// A second unbind throws, because the first one clears the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.card = null;
		target.ripple = null;
		target.cardTitleIcon = null;
		target.cardTitle = null;
	}
}
