/*
 * Lists the auxiliary equipment compatible with the controller in a two-column grid. The list
 * starts empty in onCreate, and an asynchronous GatewayDocumentationService request then replaces
 * it and refreshes PairingListAdapter. The adapter is built with this fragment, whose list, grid
 * and ControlFragment are exposed through getters. Back presses reach this fragment through
 * MainActivity, and leaving notifies the delegate before the back stack is popped.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment;
import com.beltarix.sikomliving.network.GatewayDocumentationService;
import com.beltarix.sikomliving.network.Service;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.PairingListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Display a list of all appliances and devices that can be connected to the controller.
 */
public class PairingListFragment extends Fragment implements MainActivity.OnBackPressedListener {
    public static final String FRAGMENT_TAG = "ADD_DEVICE_FRAGMENT";

    /**
     * Starts as an empty list so the grid has something to show before the service answers, and is
     * then replaced by the returned list rather than filled in.
     */
    private List<AuxiliaryEquipment> auxiliaryEquipmentList;
    private PairingListAdapter pairingListAdapter;
    private ControlFragment controlFragment;

    private RecyclerView gridView;
    private AddDeviceFragmentDelegate delegate;

    public interface AddDeviceFragmentDelegate {
        void onReturn();
    }
    
    public void setDelegate(AddDeviceFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auxiliaryEquipmentList = new ArrayList<>();
        // Errors are ignored, and only a non-null result changes anything. Each entry's value is
        // cast to an ArrayList and assigned, so with several entries the last one iterated is the
        // one kept.
        GatewayDocumentationService service = new GatewayDocumentationService(new Service.ServiceDelegate() {
            @Override
            public void handleCompletion(Map<String, Object> result, String error) {
                if (result != null) {
                    for (Map.Entry<String, Object> entry: result.entrySet()) {
                        ArrayList list = (ArrayList) entry.getValue();
                        auxiliaryEquipmentList = list;
                        pairingListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        service.getCompatibleAuxiliaryEquipment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        View view = inflater.inflate(R.layout.fragment_add_device, container, false);

        gridView = view.findViewById(R.id.grid_view_add_device);
        // Keeps up to 30 off-screen item views and turns on the drawing cache.
        gridView.setItemViewCacheSize(30);
        gridView.setDrawingCacheEnabled(true);
        pairingListAdapter = new PairingListAdapter(this, context);
        // Two columns per row.
        gridView.setLayoutManager(new GridLayoutManager(context, 2));
        gridView.setAdapter(pairingListAdapter);
        // With no item animator, notifyDataSetChanged swaps the contents without change
        // animations.
        gridView.setItemAnimator(null);

        return view;
    }

    /**
     * Sets the translated "select_device" title, sends the navigation icon to handleBackClicked
     * and clears the menu.
     */
    public void setupToolbar(Toolbar toolbar, TextView titleView, Menu menu, Drawable navigationIcon) {
        titleView.setText(TranslationData.t("select_device"));
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackClicked();
            }
        });
        menu.clear();
    }

    public List<AuxiliaryEquipment> getAuxiliaryEquipmentList() {
        return auxiliaryEquipmentList;
    }

    public RecyclerView getGridView() {
        return gridView;
    }

    public ControlFragment getControlFragment() {
        return controlFragment;
    }
    public void setControlFragment(ControlFragment controlFragment) {
        this.controlFragment = controlFragment;
    }

    @Override
    public void handleBackClicked() {
        if (delegate != null) {
            delegate.onReturn();
        }
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is a MainActivity. Registering here routes back presses to
        // handleBackClicked.
        MainActivity activity = (MainActivity) getActivity();
        activity.setOnBackPressedListener(this);
    }

}
