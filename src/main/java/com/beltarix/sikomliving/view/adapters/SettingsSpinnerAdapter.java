/*
 * Spinner adapter whose items are translation keys, so each row, closed or in the drop-down, shows
 * TranslationData.t of the key at that position. Both paths share one row builder that picks the
 * layout and text size by whether the row is in the popup.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;

public class SettingsSpinnerAdapter extends ArrayAdapter<String> {

  private Context context;
  private String[] spinnerItems;
  private LayoutInflater layoutInflater;

  public SettingsSpinnerAdapter(Context context, int resource, String[] spinnerItems) {

    super(context, resource, spinnerItems);

    this.context = context;
    this.spinnerItems = spinnerItems;
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    return setupSpinnerRow(spinnerItems[position], parent, false);
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {

    return setupSpinnerRow(spinnerItems[position], parent, true);
  }

  private View setupSpinnerRow(String key, ViewGroup parent, boolean isPopup) {

    String translatedString = TranslationData.t(key);

    // Drop-down rows use the generic layout at size 17 and the closed spinner uses the
    // selected-item layout at 16. Both layouts must contain regulation_type_spinner_item_text for
    // the lookup below to find the text view.
    int layout = isPopup ? R.layout.spinner_item_generic : R.layout.spinner_item_regulation_type_selected;

    View view = layoutInflater.inflate(layout, parent, false);

    TextView textView = view.findViewById(R.id.regulation_type_spinner_item_text);
    textView.setTextSize(isPopup ? 17 : 16);
    textView.setText(translatedString);

    return view;
  }
}
