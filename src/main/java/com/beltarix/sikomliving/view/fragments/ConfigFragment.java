/*
 * Runs a batched save for a configuration screen and shows its progress. A subclass's
 * generateChanges queues property name/value pairs per entity through addActionForEntity.
 * startSaving then pushes each entity's pairs with setMultipleProperties and listens for local
 * "BROADCAST_ENTITY_CHANGED" broadcasts. Each finished change removes its property from the
 * pending map, so the pending count drives the progress text. Once nothing is pending, the
 * fragment either shows a failure dialog with a retry option or shows success and calls goBack
 * after a short delay.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.RefreshingBarAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

abstract public class ConfigFragment extends Fragment {

    public final static String FRAGMENT_TAG = "CONFIG_FRAGMENT";

    protected Entity entity;
    protected boolean shouldDeleteEntity = false;
    protected Map<Entity, Map<String, String >> actionsForEntity;
    /**
     * Each non-updating change in the broadcast removes its property name from the pending actions
     * of the broadcast entity. Errors are counted, and the progress text is refreshed after each
     * change.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action == null) return;
            if(action.equals("BROADCAST_ENTITY_CHANGED")) {
                Bundle data = intent.getBundleExtra("DATA");
                Entity entity = (Entity) data.getSerializable("entity");
                ArrayList<EntityChange> changes = (ArrayList<EntityChange>) data.getSerializable("changes");
                if(changes != null) {
                    for(EntityChange change : changes) {
                        // Changes still in progress are skipped, so only finished changes count as
                        // done.
                        if(change.isUpdating()) continue;
                        String propertyName = change.getPropertyName();

                        if(actionsForEntity.get(entity) != null) {
                            actionsForEntity.get(entity).remove(propertyName);
                        } else {
                            Log.w(FRAGMENT_TAG, "Tried to remove an entity which is not in the EntityChange. This is a bug, and should be fixed.");
                            Log.w(FRAGMENT_TAG, "Update 17.11.2020. It looks like this can happen if AppData is currently updating while we are saving changes.");
                        }

                        String error = change.getError();
                        if (error != null) {
                            lastError = error;
                            failedChangesCount++;
                        }
                        // Once this reaches zero, any further changes in the same broadcast are
                        // ignored because of the return.
                        int remainingChanges = getRemainingChangesCount();
                        if (remainingChanges == 0) {
                            onAllActionsCompleted();
                            return;
                        }
                        // This gives the number of the action now in progress, not the number
                        // finished. With 5 total and 4 remaining, it is 5 - 4 + 1 = 2, shown as 2
                        // of 5.
                        int updatedAction = totalActions - remainingChanges + 1;
                        onActionUpdated(updatedAction, totalActions);
                    }
                }
            }

        }
    };
    private int totalActions;
    private Set<Entity> entitiesWithActions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context is cached here because later callbacks, such as receiver cleanup, dialogs
        // and colours, use this field instead of calling getContext again.
        context = getContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // This also runs when no save was started. LocalBroadcastManager ignores a receiver that
        // is not registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private Context context;

    /**
     * Holds the action number last shown in the progress text, not a remaining count.
     */
    protected int currentRemainingChangesCount;
    protected TextView saveProgressTextView;
    protected View saveProgressView;
    protected ProgressBar saveProgressBar;
    /**
     * Any non-null value marks the whole save as failed, even if only one change reported an
     * error.
     */
    protected String lastError;
    private int failedChangesCount;

    protected static IntentFilter setupIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ENTITY_CHANGED");
        return intentFilter;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    private boolean isBusySaving = false;

    /**
     * Set for the whole save, including the one-second wait after success, so repeated save clicks
     * in that time are ignored.
     */
    protected boolean isBusySaving() {
        return isBusySaving;
    }

    protected void updateProgressStart() {
        // The text always starts at 1 of totalActions, because no broadcast has arrived yet.
        RefreshingBarAnimator.expand(saveProgressView);
        saveProgressBar.setVisibility(View.VISIBLE);
        String text = TranslationData.t("saving_changes")
                .replace("{0}", "1")
                .replace("{1}", Integer.toString(totalActions));
        saveProgressTextView.setText(text);
    }

    protected void updateProgressDone() {
        saveProgressTextView.setText(TranslationData.t("changes_saved"));
        saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.on));
        saveProgressBar.setVisibility(View.GONE);
    }
    private AlertDialog alert;

    /**
     * Retry resets the bar colour and calls saveClicked, which builds all changes again from
     * scratch. Cancel and back-dismiss both reset the colour and hide the progress view.
     */
    protected void updateProgressFailed() {
        saveProgressTextView.setText(TranslationData.t("could_not_save_all_changes"));
        saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        saveProgressBar.setVisibility(View.GONE);

        // "%ld" is replaced with the number of changes that reported an error.
        alert = new AlertDialog.Builder(context,R.style.AlertDialogTheme)
                .setTitle(TranslationData.t("could_not_save_all_changes"))
                .setMessage(TranslationData.t("failed_to_save_changes").replace("%ld", String.valueOf(failedChangesCount)))
                .setPositiveButton(TranslationData.t("retry"), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_dark));
                        alert.dismiss();
                        saveClicked();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_dark));
                        saveProgressView.setVisibility(View.GONE);
                        alert.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_dark));
                        saveProgressView.setVisibility(View.GONE);
                        alert.dismiss();
                    }
                })
                .create();

        alert.show();
    }

    abstract protected void generateChanges();

    /**
     * Changes are grouped per entity. A second value for the same property name on the same entity
     * replaces the first one, so each property counts as one pending action. The maps are created
     * lazily in case this is called outside saveClicked.
     */
    protected void addActionForEntity(Entity entity, String name, String value) {
        if(actionsForEntity == null) {
            actionsForEntity = new HashMap<>();
            entitiesWithActions = new HashSet<>();
        }
        Map<String, String> actions = actionsForEntity.get(entity);
        if(actions == null) {
            actions = new HashMap<>();
            actionsForEntity.put(entity, actions);
        }
        Map<String, String> action = new HashMap<>();
        action.put(name, value);

        actions.putAll(action);

        if(!entitiesWithActions.contains(entity)) {
            entitiesWithActions.add(entity);
        }
    }

    /**
     * Resets all save state before generateChanges fills it. A retry therefore does not mix in
     * leftovers or errors from the last attempt.
     */
    protected void saveClicked() {
        if(isBusySaving) return;
        actionsForEntity = new HashMap<>();
        entitiesWithActions = new HashSet<>();
        lastError = null;
        failedChangesCount = 0;

        generateChanges();

        startSaving();
    }

    private void startSaving() {
        isBusySaving = true;

        // Taken before any property is sent, so it stays the fixed denominator for the progress
        // text.
        totalActions = getRemainingChangesCount();

        // With nothing to save, it returns straight away without registering the receiver or
        // showing progress.
        if(totalActions == 0) {
            goBack();
            return;
        }

        // Progress is tracked through the entity change broadcasts
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, setupIntentFilter());

        for(Entity entity : entitiesWithActions) {
            Map<String, String> actions = actionsForEntity.get(entity);
            if(actions == null) continue;
            entity.setMultipleProperties(actions);
        }

        updateProgressStart();
    }

    abstract protected void goBack();

    private void onActionUpdated(int actionNumber, int totalActions) {
        this.currentRemainingChangesCount = actionNumber;
        String text = TranslationData.t("saving_changes")
                .replace("{0}", Integer.toString(actionNumber))
                .replace("{1}", Integer.toString(totalActions));
        saveProgressTextView.setText(text);
    }

    /**
     * The receiver is removed first so that late broadcasts cannot change the counters.
     */
    private void onAllActionsCompleted() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        // On failure the busy flag is cleared at once, so the dialog's retry can start a new save.
        if(lastError != null) {
            isBusySaving = false;
            updateProgressFailed();
        } else {
            updateProgressDone();
            // On success the busy flag stays set until the delay ends. The success message stays
            // visible for 1000 ms before goBack.
            new Handler().postDelayed(() -> {
                isBusySaving = false;
                goBack();
            }, 1000);
        }
    }

    /**
     * Counts the pending property changes across all entities, for example two entities with 3 and
     * 2 queued properties give 5. Entity keys with a null map add nothing. actionsForEntity must
     * already exist, which saveClicked ensures before this is called.
     */
    protected int getRemainingChangesCount() {
        int actions = 0;
        for(Entity entity : actionsForEntity.keySet()) {
            Map<String, String> actionsMap = actionsForEntity.get(entity);
            if(actionsMap == null) continue;
            actions += actionsMap.size();
        }
        return actions;
    }
}
