/*
 * A button card that opens the week program for its entity. The constructor inflates the general
 * button layout and binds its views, then setupContent attaches the click handler. A tap sends a
 * local broadcast that carries the entity, so only receivers registered for that action with the
 * same LocalBroadcastManager react. update and showFeedback do nothing, so the card never
 * refreshes after construction.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.entity.Entity;

public class ItemEditWeekProgram extends Item {
    @BindView(R.id.main_view) RelativeLayout mainView;
    @BindView(R.id.ripple_overlay) FrameLayout rippleOverlay;
    @BindView(R.id.ripple) FrameLayout ripple;
    @BindView(R.id.center_view) RelativeLayout centerView;
    @BindView(R.id.main_icon) ImageView mainIcon;
    @BindView(R.id.main_text) TextView mainText;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    String text = "";
    int icon = R.drawable.baseline_edit_black_24;
    int background = R.drawable.tile_see_through;
    int color = R.color.text_white;

    public ItemEditWeekProgram(Context context, Entity entity) {
        super(context, entity);

        init(context);
        // setupContent uses mainView, so init must have bound it first.
        setupContent();
    }

    @Override
    public void update() {
        // not implemented
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_button_general, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {
        mainView.setOnClickListener(view -> {
            Intent intent = new Intent("BROADCAST_OPEN_WEEK_PROGRAM_FRAGMENT");
            Bundle args = new Bundle();
            // The entity travels as a Serializable under key "entity", nested in a Bundle under
            // extra "DATA", so a receiver has to unwrap both levels.
            args.putSerializable("entity", entity);
            intent.putExtra("DATA", args);
            // A LocalBroadcastManager broadcast is delivered only within this app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });
    }

    @Override
    public void showFeedback(boolean positive) {
        // not implemented
    }

    public enum ControlButtonType {
        DISABLE,
        NEUTRAL,
        ENABLE,
    }
}
