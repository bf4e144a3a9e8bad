/*
 * Wires six view fields of ItemStatus from the layout by id, and unbind sets them back to null.
 * findRequiredViewAsType checks that each view exists and has the expected type.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemStatus_ViewBinding implements Unbinder {
    private ItemStatus target;

    public ItemStatus_ViewBinding(ItemStatus target) {
        this(target, target);
    }

    public ItemStatus_ViewBinding(ItemStatus target, View source) {
        this.target = target;

        // Each lookup names its field in the description string, which appears in the error when
        // the id is missing or the view has another type.
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
        target.mainTextSmall = Utils.findRequiredViewAsType(source, R.id.main_text_small, "field 'mainTextSmall'", TextView.class);
        target.mainText2 = Utils.findRequiredViewAsType(source, R.id.main_text_2, "field 'mainText2'", TextView.class);
        target.sensorTypeText = Utils.findRequiredViewAsType(source, R.id.sensor_type_text, "field 'sensorTypeText'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemStatus target = this.target;
        // Clearing target on the first call makes a second unbind throw instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainView = null;
        target.topView = null;
        target.mainText = null;
        target.mainTextSmall = null;
        target.mainText2 = null;
        target.sensorTypeText = null;
    }
}
