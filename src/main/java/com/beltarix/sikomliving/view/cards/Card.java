/*
 * Abstract base for control-panel cards tied to an Entity. Construction inflates
 * card_control_panel into the card, binds the header, content and help views, hides the title icon
 * and wires the help button to toggleHelp. Subclasses supply setupHeader, setupContent and update.
 * The base constructor calls none of these, so the subclass or its creator decides when they run.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;

import java.util.ArrayList;

public abstract class Card extends CardView {

	protected Context context;
	protected Entity entity;

	@BindView(R.id.card)
	CardView card;
	@BindView(R.id.card_heading)
	RelativeLayout cardHeading;
	@BindView(R.id.card_title_icon)
	ImageView cardTitleIcon;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.card_content)
	LinearLayout cardContent;
	@BindView(R.id.card_title)
	TextView cardTitle;
	@BindView(R.id.card_help_button)
	AppCompatImageButton cardHelpButton;
	@BindView(R.id.help_view)
	RelativeLayout helpView;
	@BindView(R.id.help_text)
	TextView helpText;

	/**
	 * Help starts hidden, so the first toggleHelp call shows it.
	 */
	boolean showHelp = false;

	public Card(Context context, Entity entity) {

		super(context);

		init(context, entity);
	}

	private void init(Context context, Entity entity) {

		this.context = context;
		this.entity = entity;

		LayoutInflater.from(getContext()).inflate(R.layout.card_control_panel, this, true).
				setBackgroundColor(ContextCompat.getColor(context, R.color.view_background));

		ButterKnife.bind(this);

		cardHelpButton.setOnClickListener(v -> toggleHelp());

		cardTitleIcon.setVisibility(GONE);
	}

	public void toggleHelp() {

		showHelp = !showHelp;

		// CardImportControl handles its own help display and receives the computed visibility;
		// every other card shows or hides the shared helpView.
		if (this instanceof CardImportControl) {

			((CardImportControl) this).toggleHelp(showHelp ? View.VISIBLE : GONE);
		} else {

			helpView.setVisibility(showHelp ? View.VISIBLE : GONE);
		}
	}

	public abstract void setupHeader();

	public abstract void setupContent();

	public abstract void update(Entity entity, ArrayList<EntityChange> entityChanges);
}
