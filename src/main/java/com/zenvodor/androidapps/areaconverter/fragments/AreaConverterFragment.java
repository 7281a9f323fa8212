/*
 * A live conversion table with one editable row per unit. Typing in any row converts that number
 * through the base unit into every other row. Rows are tagged with their unit name, so
 * updateRowVisibility can hide the units that are not in the selected-units preference;
 * focusDefaultUnit then focuses the default unit's row. Writes made by the code go through
 * setTextSilently. The tag it sets stops the text watchers from reacting to them, which would
 * otherwise make the rows update each other in a loop.
 */
package com.zenvodor.androidapps.areaconverter.fragments;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenvodor.androidapps.areaconverter.AreaValue;
import com.zenvodor.androidapps.areaconverter.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AreaConverterFragment extends Fragment {

    /**
     * Maps each unit to its input field. It is filled in onCreateView and then read by the
     * watchers, by clearInputs and by focusDefaultUnit.
     */
    Map<AreaValue.AreaUnit, EditText> unitInputs =
            new HashMap<AreaValue.AreaUnit, EditText>();
    private TableLayout tableLayout;
    private SharedPreferences preferences;

    // The tag marks programmatic changes so the text watcher ignores them
    private void setTextSilently(TextView view, String text){
        view.setTag(true);
        view.setText(text);
        view.setTag(false);
    }

    private class UnitTextWatcher implements TextWatcher {
        private AreaValue.AreaUnit unit;

        public UnitTextWatcher(AreaValue.AreaUnit unit) {
            this.unit = unit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditText current = unitInputs.get(this.unit);

            // A null tag means the field was never written by the code, so it is treated as typing
            // by the user.
            if (current.getTag() == null || ((Boolean)current.getTag()).equals(false)) {
                // Blank or whitespace-only text clears every row, the current one included, which
                // is already blank.
                if (s == null || s.toString().trim().isEmpty()) {
                    clearInputs();
                } else {
                    String correctedInput = s.toString().trim();
                    // A lone "." is parsed as "0.", so the other rows show "0" after
                    // stripTrailingZeros.
                    if (correctedInput.equals(".")) {
                        correctedInput = "0.";
                    }
                    for (Map.Entry<AreaValue.AreaUnit, EditText> unitInfo : unitInputs.entrySet()) {
                        if (!unit.equals(unitInfo.getKey())) {
                            // Every other row is converted, hidden rows included, so rows that are
                            // shown later already hold current values.
                            AreaValue convert = new AreaValue(this.unit);
                            convert.setValue(new BigDecimal(correctedInput));

                            BigDecimal value = AreaValue.toBaseUnit(convert);
                            value = AreaValue.fromBaseUnit(value, unitInfo.getKey());

                            setTextSilently(unitInfo.getValue(), value.stripTrailingZeros().toPlainString());
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Each field is cleared through setTextSilently, so no watcher reacts to the empty text.
     */
    private void clearInputs() {
        for (Map.Entry<AreaValue.AreaUnit, EditText> unitInfo : unitInputs.entrySet()) {
            setTextSilently(unitInfo.getValue(), null);
        }
    }

    /**
     * Shows the focused row's description in bold and the others in normal weight. It finds the
     * label through the field's parent row.
     */
    private class FocusHighlightListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ViewGroup parent = (ViewGroup)v.getParent();
            TextView textView = (TextView)parent.findViewById(R.id.unit_description);


            int textStyle = Typeface.NORMAL;
            if (hasFocus == true) {
                textStyle = Typeface.BOLD;
            }

            textView.setTypeface(null, textStyle);
        }
    }

    /**
     * Upper-cases the first letter of each space-separated word and lower-cases the rest; for
     * example, "abc DEF" becomes "Abc Def". The final deleteCharAt removes the space added after
     * the last word.
     */
    private String capitalizeWords(String words) {
        String[] list = words.trim().split(" ");

        StringBuilder retval = new StringBuilder();
        for (String word : list) {
            retval.append(word.substring(0, 1).toUpperCase());
            retval.append(word.substring(1).toLowerCase());
            retval.append(" ");
        }
        retval.deleteCharAt(retval.length() - 1);

        return retval.toString();
    }

    /**
     * Public so it can be called again when the settings change. A missing preference falls back
     * to AreaValue.unitNames, so every row is shown.
     */
    public void updateRowVisibility() {
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            View view = tableLayout.getChildAt(i);
            if (view instanceof TableRow) {
                TableRow row = (TableRow)view;
                // The row tag is the unit's enum name, set in onCreateView, which is the same form
                // the preference stores.
                String unit = (String)row.getTag();
                Set<String> values = preferences.getStringSet(
                        getString(R.string.pref_length_units), AreaValue.unitNames);

                if (values.contains(unit) == false) {
                    row.setVisibility(View.GONE);
                } else {
                    row.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.
                inflate(R.layout.fragment_area_convertor, container, false);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        tableLayout = (TableLayout)rootView.findViewById(R.id.table_layout);
        for (AreaValue unit: AreaValue.getAll()) {
            TableRow row = (TableRow)inflater.
                    inflate(R.layout.fragment_area_convertor_table, null);
            // This tag sits on the row, not on the EditText, so it does not clash with the
            // silent-write flag.
            row.setTag(unit.getUnit().toString());

            TextView description = (TextView)row.findViewById(R.id.unit_description);
            description.setText(capitalizeWords(unit.getLabel()));
            EditText value = (EditText)row.findViewById(R.id.unit_value);
            value.addTextChangedListener(new UnitTextWatcher(unit.getUnit()));
            value.setOnFocusChangeListener(new FocusHighlightListener());
            unitInputs.put(unit.getUnit(), value);
            tableLayout.addView(row);
        }

        // Visibility has to be set before focusing, because focusDefaultUnit only focuses a unit
        // that is in the selected set.
        updateRowVisibility();
        focusDefaultUnit();

        Button reset = (Button)rootView.findViewById(R.id.reset_button);
        reset.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearInputs();
                    }
                }
        );

        return rootView;
    }

    /**
     * Focuses the default unit's field only when that unit is selected, so focus never goes to a
     * hidden row. Focusing also makes its label bold through FocusHighlightListener.
     */
    public void focusDefaultUnit() {
        String defaultUnit = preferences.getString(
                getString(R.string.default_length_unit), AreaValue.defaultUnit.toString());
        Set<String> values = preferences.getStringSet(
                getString(R.string.pref_length_units), AreaValue.unitNames);

        if (values.contains(defaultUnit)) {
            unitInputs.get(AreaValue.AreaUnit.valueOf(defaultUnit)).requestFocus();
        }
    }
}
