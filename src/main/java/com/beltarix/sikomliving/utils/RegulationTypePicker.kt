/*
 * Shows a single-choice dialog of the regulation types an entity allows, read from its
 * comma-separated allowed_regulation_types property and listed by their translated labels. The
 * current regulation_type is pre-checked, but a tap only stores the row position in a field. The
 * choice is written to the entity only when done is pressed after a tap, and its completion
 * handler asks AppData to refresh.
 */
package com.beltarix.sikomliving.utils

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity
import com.beltarix.sikomliving.network.ErrorSender

/**
 * Shows a dialog for picking the regulation type. The options are based on the property 'allowed_regulation_types'
 * on the entity.
 */
class RegulationTypePicker(private val fragment: Fragment, private val entity: Entity) {
    private val context: Context? = fragment.context

    /**
     * -1 means no row has been tapped. The pre-check does not set it, so pressing done without a
     * tap changes nothing.
     */
    private var regulationTypeSelectedItem: Int = -1

    fun show() {
        if (context == null)  {
            ErrorSender.sendError("RegulationTypePicker", " Context doesn't exist")
            return
        }

        // Get allowed regulation types, as well as the value of regulation_type property
        val allowedRegulationTypes = entity.getPropertyAsString("allowed_regulation_types")
        // Positions in this array match the dialog rows one to one, so a tapped position indexes
        // it directly.
        val regulationTypesArray = allowedRegulationTypes.split(",").toTypedArray()

        val regulationType = entity.getPropertyAsString("regulation_type")
        if ( allowedRegulationTypes != "" && regulationTypesArray.isNotEmpty() ) {
            //Inflate the menu
            val view = fragment.layoutInflater.inflate(R.layout.regulation_type_dialog, null)
            view.findViewById<TextView>(R.id.dialog_message_text).text = TranslationData.t("dialog_regulation_type_not_set_message")
            val dialogItems = view.findViewById<ListView>(R.id.dialog_items)

            val list: ArrayList<String> = ArrayList()
            for (regulationType in regulationTypesArray) {
                val label = TranslationData.t(regulationType)!!
                list.add(label)
            }
            val adapter = ArrayAdapter(context, R.layout.regulation_type_selection_row, list)
            dialogItems.adapter = adapter
            dialogItems.choiceMode = ListView.CHOICE_MODE_SINGLE

            // The current type is matched by its translated label, not its raw value.
            dialogItems.setItemChecked(list.indexOf(TranslationData.t(regulationType)), true)
            dialogItems.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>?, view1: View, position: Int, id: Long ->
                regulationTypeSelectedItem = position
            }

            //Add the dialog
            val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            val dialog = builder.setTitle(TranslationData.t("dialog_regulation_type_not_set_title")!!.replace("{0}", entity.getName())).setView(view)
                .setPositiveButton(TranslationData.t("done")) { dialogInterface: DialogInterface?, i: Int ->
                    if (regulationTypeSelectedItem > -1) {
                        val completionHandler = Entity.CompletionHandler {
                            //Refresh the UI
                            AppData.getInstance().update("")
                        }

                        // Maps the tapped row back to the raw type string, because the list shows
                        // only translated labels.
                        entity.setProperty("regulation_type", regulationTypesArray[regulationTypeSelectedItem], completionHandler)
                    }
                }
                .create()
            dialog.show()
        }
    }
}
