/*
 * Spinner adapter over a list of AreaValue entries that shows each unit's short key in the closed
 * spinner and its full label in the drop-down list. Both views use the same custom_spinner_item
 * layout and share one inflate-or-reuse helper.
 */
package com.zenvodor.androidapps.areaconverter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AreaUnitSpinnerAdapter extends ArrayAdapter<AreaValue> {

    private List<AreaValue> units;

	public AreaUnitSpinnerAdapter(Context context, int textViewResourceId,
                             List<AreaValue> siunits) {
		super(context, textViewResourceId, siunits);
		this.units = siunits;
	}
	
	/**
	 * Reuses the recycled row when one is passed; otherwise inflates a new row without attaching
	 * it, since the spinner attaches it itself.
	 */
	private View getItemView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			return layoutInflater.inflate(R.layout.custom_spinner_item, parent, false);
		}
		return convertView;
	}
	
	/**
	 * Both views set their text only through this method, so a subclass can change how keys and
	 * labels are shown.
	 */
	protected void setLabel(TextView tv, String label) {
		tv.setText(label);		
	}
	
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = getItemView(convertView, parent);
        TextView tv = (TextView) view.findViewById(R.id.custom_spinner_item);
        setLabel(tv, units.get(position).getLabel());
        return view;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {    	
		View view = getItemView(convertView, parent);
		TextView tv = (TextView) view.findViewById(R.id.custom_spinner_item);
        // The closed spinner shows the key, e.g. sq_m, while the drop-down shows the label.
        setLabel(tv, units.get(position).getKey());
        return view;
    }

}
