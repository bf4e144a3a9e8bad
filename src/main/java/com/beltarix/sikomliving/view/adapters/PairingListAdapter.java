package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment;
import com.beltarix.sikomliving.network.ImageDownloader;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.fragments.PairingFragment;
import com.beltarix.sikomliving.view.fragments.PairingListFragment;

/**
 * Adapter for the pairing list. It keeps no list of its own: the item count and every bind read
 * the fragment's auxiliary equipment list directly, so any change to that list needs a notify call
 * here.
 */
public class PairingListAdapter extends RecyclerView.Adapter<PairingListAdapter.AddDeviceViewHolder> {

    //============================================================
    // PRIVATE DATA
    //============================================================
    private PairingListFragment pairingListFragment;
    /**
     * Must be a MainActivity. The click handler casts it to hand back-press handling back to the
     * list fragment.
     */
    private Context context;

    //============================================================
    // PUBLIC METHODS
    //============================================================
    public PairingListAdapter(PairingListFragment pairingListFragment, Context context) {
        //Instantiate private data
        this.pairingListFragment = pairingListFragment;
        this.context = context;
    }


    class AddDeviceViewHolder extends RecyclerView.ViewHolder {

        //============================================================
        // UI
        //============================================================
        View deviceView;
        ImageView deviceImage;
        ProgressBar imageLoadingProgress;
        TextView deviceName;

        //============================================================
        // CONSTRUCTOR
        //============================================================
        AddDeviceViewHolder(View view) {
            super(view);

            //Instantiate UI components
            this.deviceView = view.findViewById(R.id.device_view);
            this.deviceImage = view.findViewById(R.id.device_image_add_device);
            this.imageLoadingProgress = view.findViewById(R.id.image_progress_bar_add_device);
            this.deviceName = view.findViewById(R.id.device_name_add_device);
        }
    }



    @Override
    public AddDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(this.context)
                .inflate(R.layout.item_add_device, parent, false);

        return new AddDeviceViewHolder(itemView);
    }

    /**
     * The position indexes the fragment's list directly, so that list must still hold the same
     * items the count was last reported for.
     */
    @Override
    public void onBindViewHolder(AddDeviceViewHolder holder, final int position) {

        //Get auxiliary equipment at current position
        AuxiliaryEquipment ae = pairingListFragment.getAuxiliaryEquipmentList().get(position);

        //Apply values to current viewholder
        applyDeviceValues(holder, ae);
    }

    /**
     * Runs on every bind, including for recycled holders. Visibility, click listener, image and
     * name are all set again here so nothing is left over from a previous row. A new image
     * download starts on each bind.
     */
    private void applyDeviceValues(final AddDeviceViewHolder holder, final AuxiliaryEquipment auxiliaryEquipment) {

        //Make sure progress bar is hidden
        holder.imageLoadingProgress.setVisibility(View.GONE);

        //Set on click listener to open instruction for clicked device
        holder.deviceView
                .setOnClickListener(new View.OnClickListener() {
                    // A new instructions fragment is built on every click, carrying the tapped
                    // equipment.
                    @Override
                    public void onClick(View v) {

                        //Initialize instructions fragment
                        PairingFragment instructionsFragment = new PairingFragment();

                        //On return, hand back-press handling back to the pairing list fragment
                        instructionsFragment.setOnReturnListener(() -> ((MainActivity) context)
                                .setOnBackPressedListener(pairingListFragment));

                        //Give instructions fragment useful data
                        instructionsFragment.setAuxiliaryEquipment(auxiliaryEquipment);

                        // Swapped in through the pairing list fragment's own fragment manager
                        // under a fixed tag.
                        Navigator.replaceFragment(
                                pairingListFragment.getFragmentManager(),
                                instructionsFragment,
                                "ADD_DEVICE_INSTRUCTIONS_FRAGMENT"
                        );

                        auxiliaryEquipment.isStandaloneProduct();
                    }
                });

        //Get image url
        final String url = auxiliaryEquipment.getImageUrl();

        //Remember which equipment this holder is currently showing
        holder.deviceImage.setTag(auxiliaryEquipment);

        //Download image from url and display it
        ImageDownloader iDownloader = new ImageDownloader(bitmap -> {

                //Set bitmap for current auxiliary equipment and retrieve it for later use
                auxiliaryEquipment.setBitmap(bitmap);

                //Wrap bitmap in a drawable
                BitmapDrawable bitmapDrawable = new BitmapDrawable(
                        context.getResources(),
                        auxiliaryEquipment.getBitmap()
                );

                //Apply image to view only if the holder still shows this equipment
                if (holder.deviceImage.getTag() == auxiliaryEquipment) {
                    holder.deviceImage.setImageDrawable(bitmapDrawable);
                }
        });

        //Download image
        iDownloader.execute(url);

        //Set device name
        holder.deviceName.setText(auxiliaryEquipment.getProductName());
    }

    @Override
    public int getItemCount() {

        // Returns 0 while no fragment is set, so onBindViewHolder is never reached without one.
        if (this.pairingListFragment != null) {
            return this.pairingListFragment.getAuxiliaryEquipmentList().size();
        } else {
            return 0;
        }
    }
}
