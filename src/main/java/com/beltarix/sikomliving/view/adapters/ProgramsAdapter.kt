package com.beltarix.sikomliving.view.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData.t
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.view.fragments.ControlPanelFragment
import com.beltarix.sikomliving.view.fragments.ProgramsFragment

class ProgramsAdapter(
    var cloudWeekProgramsList: List<CloudWeekProgram>, // List of program data objects
    private var parentFragment: ProgramsFragment// The fragment that contains the RecyclerView
) : RecyclerView.Adapter<ProgramsAdapter.ViewHolder>() {

    private val TAG = ProgramsAdapter::class.java.name // Tag for logging
    private var fragment: Fragment? = null // The fragment that hosts this adapter

    class ViewHolder(programView: View) : RecyclerView.ViewHolder(programView) {
        // UI components for displaying program data
        val programName: TextView // TextView to display the program name
        val numberOfMembers: TextView // TextView to display the number of members
        val programState: TextView // TextView to display the program's state
        val programStateIcon: ImageView // ImageView to display an icon for the program's state

        init {
            // Initialize UI components by finding them in the layout
            programName = programView.findViewById(R.id.program_name)
            numberOfMembers = programView.findViewById(R.id.number_of_members)
            programState = programView.findViewById(R.id.program_state)
            programStateIcon = programView.findViewById(R.id.program_state_icon)

            programView.setOnClickListener {
                absoluteAdapterPosition
            }
        }
    }

    // Inflates the layout for the program item view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_program, parent, false)
        // Set again each time a holder is created, always to the same parentFragment.
        fragment = parentFragment
        return ViewHolder(view)
    }

    // Binds data to the UI components in the ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val program: CloudWeekProgram = cloudWeekProgramsList[position]

        // Set the program name text
        holder.programName.text = program.programName

        // Set the number of members text
        holder.numberOfMembers.text = "${t("devices")}: ${program.memberNodeIds.size}"

        // Check if the program has a state
        if (program.state.isNotEmpty()) {
            // The raw state string is used as the translation key.
            holder.programState.text = t(program.state)

            // Set the color for the program state icon based on its state
            val iconColor = if (program.state == "enabled")
                ContextCompat.getColor(holder.itemView.context, R.color.on)
            else
                ContextCompat.getColor(holder.itemView.context, R.color.off)
            holder.programStateIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        } else {
            // An empty state shows the translated "Unknown" label with the neutral icon color.
            holder.programState.text = t("Unknown")
            holder.programStateIcon.setColorFilter(
                ContextCompat.getColor(holder.itemView.context, R.color.neutral),
                PorterDuff.Mode.SRC_IN
            )
        }

        // Set onClick listener for the item to open the control panel when clicked
        holder.itemView.setOnClickListener {
            // The program is looked up at click time, using the position this row was bound at.
            openControlPanel(cloudWeekProgramsList[position])
        }
    }

    // Opens the control panel fragment for the selected program
    private fun openControlPanel(cloudWeekProgram: CloudWeekProgram) {
        // Get the support fragment manager to handle fragment transactions
        val fragmentManager = parentFragment.requireActivity().supportFragmentManager

        // Create and configure the ControlPanelFragment
        val controlPanelFragment = ControlPanelFragment()
        controlPanelFragment.entity = cloudWeekProgram // Set the selected program to the fragment
        // This cast throws ClassCastException unless parentFragment implements
        // OnControlPanelDismissListener.
        controlPanelFragment.dismissListener = parentFragment as ControlPanelFragment.OnControlPanelDismissListener // Set the dismissal listener

        // Navigate to the ControlPanelFragment using the Navigator
        Navigator.addFragment(fragmentManager, controlPanelFragment, "CONTROL_PANEL_FRAGMENT", null)
    }

    // Returns the total number of items in the data set
    override fun getItemCount(): Int {
        return cloudWeekProgramsList.size
    }

    // Updates the data set and refreshes the RecyclerView
    fun updateData(programs: List<CloudWeekProgram>) {
        // The whole list is replaced rather than merged, and every row is rebound.
        cloudWeekProgramsList = programs
        notifyDataSetChanged() // Notify that the data set has changed
    }
}
