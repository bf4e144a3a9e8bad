/*
 * Lists the member devices of an entity inside a card, using a RecyclerView added under the bound
 * row. The member list type chosen at construction decides both the adapter and the source of the
 * members. The power regulation types use a PowerRegulationMemberAdapter fed with import or export
 * members. Every other type uses a ControlAdapter with a touch helper, fed with members sorted by
 * control position. setupContent builds the list once and calls update, which reloads members and
 * pushes them to whichever adapter exists, and the control panel fragment is forwarded to that
 * adapter when it is handed over.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.entity.device.EnergyController;
import com.beltarix.sikomliving.data.models.entity.device.Hao;
import com.beltarix.sikomliving.view.adapters.ControlAdapter;
import com.beltarix.sikomliving.view.adapters.PowerRegulationMemberAdapter;
import com.beltarix.sikomliving.view.adapters.helper.OnStartDragListener;
import com.beltarix.sikomliving.view.adapters.helper.SimpleItemTouchHelperCallback;
import com.beltarix.sikomliving.view.fragments.ControlPanelFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemMembers extends Item implements OnStartDragListener {

    @BindView(R.id.main_view)
    LinearLayout memberRow;

    private Context context;
    /**
     * Null until setControlPanelFragment is called. setupContent runs inside the constructor, so
     * the adapters are created with null and get the fragment only through that setter.
     */
    private ControlPanelFragment controlPanelFragment;
    private ControlAdapter controlAdapter;
    private PowerRegulationMemberAdapter powerRegulationMemberAdapter;
    private RecyclerView recyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private List<Device> members = new ArrayList<>();

    /**
     * Fixed for the life of the item. It selects the adapter in setupContent and the member source
     * in getMembers, so both switches must cover the same cases.
     */
    private CardMembers.MemberListType memberListType;

    public ItemMembers(Context context, Entity e, CardMembers.MemberListType memberListType) {
        super(context, e);
        this.context = context;
        this.memberListType = memberListType;
        init(context);
        setupContent();
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_card_members, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {
        // Without a type no list is built and update is not run, so the row stays empty.
        if (memberListType == null) return;
        View view = LayoutInflater.from(context).inflate(R.layout.device_list, memberRow, false);
        recyclerView = view.findViewById(R.id.device_list);
        memberRow.addView(view);

        // Item animations are turned off, so list updates do not animate.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        switch (memberListType) {
            case POWER_REGULATION_IMPORT_LIMITING:
            case POWER_REGULATION_EXPORT_LIMITING:
                powerRegulationMemberAdapter = new PowerRegulationMemberAdapter(context, entity, memberListType, controlPanelFragment);
                recyclerView.setAdapter(powerRegulationMemberAdapter);
                break;
            default:
                // The drag listener passed in is this item, whose onStartDrag does nothing. Touch
                // gestures go to the ItemTouchHelper attached below, through a callback built on
                // the adapter.
                controlAdapter = new ControlAdapter(context, this, linearLayoutManager, controlPanelFragment, entity);
                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(controlAdapter);
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(recyclerView);
                recyclerView.setAdapter(controlAdapter);
                break;
        }

        update();
    }

    @Override
    public void update() {
        // A null or empty result leaves the adapter showing what it had before; nothing is
        // cleared.
        members = getMembers();
        if (members != null && members.size() > 0) {
            switch (memberListType) {
                case POWER_REGULATION_IMPORT_LIMITING:
                case POWER_REGULATION_EXPORT_LIMITING:
                    if (powerRegulationMemberAdapter != null) {
                        powerRegulationMemberAdapter.update(members);
                    }
                    break;
                default:
                    // Members are sorted by control position and wrapped as the single section of
                    // a list of lists, which is the form ControlAdapter.update takes.
                    List<Entity> tempList = new ArrayList<>(AppData.getInstance().getSortedEntityArrayByControlPosition(members));
                    List<List<Entity>> memberListList = new ArrayList<>();
                    memberListList.add(tempList);
                    if (controlAdapter != null) {
                        controlAdapter.update(memberListList);
                    }
                    break;
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void showFeedback(boolean b) {

    }

    /**
     * Returns null when the entity is not of the class the type expects, for example an import
     * type on an entity that is not an EnergyController.
     */
    private List<Device> getMembers() {
        List<Device> members = null;
        switch (memberListType) {
            case POWER_REGULATION_EXPORT_LIMITING:
                if (entity instanceof EnergyController) {
                    members = ((EnergyController) entity).getExportMembers();
                }
                break;
            case POWER_REGULATION_IMPORT_LIMITING:
                if (entity instanceof EnergyController) {
                    members = ((EnergyController) entity).getImportMembers();
                }
                break;
            case HAO:
                if (entity instanceof Hao) {
                    members = ((Hao) entity).getMembers();
                }
                break;
            case GROUP:
                members = ((Group) entity).getMembers(false, true);
                break;
            case SECURITY:
                Controller controller = (Controller) entity;
                if (controller != null) {
                    members = AppData.getInstance().getSikomSecurityDevices(controller);
                }
            case CLOUD_WEEK_PROGRAM:
                if (entity instanceof CloudWeekProgram) {
                    members = ((CloudWeekProgram) entity).getMembers(false);
                }
                break;
        }
        return members;
    }

    /**
     * Stores the fragment and forwards it to whichever adapter setupContent created; the other
     * adapter reference stays null and is skipped.
     */
    public void setControlPanelFragment(ControlPanelFragment controlPanelFragment) {
        this.controlPanelFragment = controlPanelFragment;
        if (controlAdapter != null) {
            this.controlAdapter.setFragment(controlPanelFragment);
        }
        if (powerRegulationMemberAdapter != null) {
            this.powerRegulationMemberAdapter.setFragment(controlPanelFragment);
        }
    }
}
