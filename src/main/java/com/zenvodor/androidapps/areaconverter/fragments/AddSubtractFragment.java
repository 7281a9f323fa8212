/*
 * Adds or subtracts two areas that may be entered in different units, and shows the result in
 * every unit at once. onCreateView wires an add/subtract radio group and two input rows. Each
 * row's unit spinner writes its selection into the shared holders firstUnit and secondUnit. It
 * also builds one result row per unit, keyed by unit in resultViews. The choice of operation is
 * saved to the activity's private preferences and restored on the next view. The calculate handler
 * parses both fields, converts each to the base unit, combines them, and converts the result back
 * for every row. The reset handler empties the inputs and hides the results.
 */
package com.zenvodor.androidapps.areaconverter.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenvodor.androidapps.areaconverter.AreaUnitSpinnerAdapter;
import com.zenvodor.androidapps.areaconverter.AreaValue;
import com.zenvodor.androidapps.areaconverter.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSubtractFragment extends Fragment {

    // For storing when pressed
    private AreaValue firstUnit = new AreaValue(AreaValue.baseUnit);
    /**
     * These holders are shared between the spinner listeners, which set the unit, and the
     * calculate handler, which sets the value. They start at baseUnit until onCreateView copies
     * the spinners' selections.
     */
    private AreaValue secondUnit = new AreaValue(AreaValue.baseUnit);
    private TextView operationSign;
    private EditText firstInput;
    private EditText secondInput;
    private View resultsView;
    /**
     * One value TextView per unit. Since each entry writes only to its own row, the HashMap's
     * unordered iteration does not matter.
     */
    private Map<AreaValue.AreaUnit, TextView> resultViews = new HashMap<>();
    private TableLayout resultTable;
    private RadioGroup operationGroup;

    /**
     * Copies the collection into a List because the spinner adapter is built from a list. The
     * order of the items follows the collection's iteration order.
     */
    private SpinnerAdapter createUnitAdapter(Collection<AreaValue> collection) {
        List<AreaValue> values = new ArrayList<AreaValue>(collection);

        return new AreaUnitSpinnerAdapter(
                getContext(),
                R.layout.custom_spinner_item,
                values);
    }

    /**
     * Changes only the unit of the shared holder it was given; the numeric value is filled in
     * later, when calculate is pressed.
     */
    private class UnitSelectionListener implements AdapterView.OnItemSelectedListener {
        private AreaValue unit;

        UnitSelectionListener(AreaValue unit) {
            this.unit = unit;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            AreaValue selectedItem = (AreaValue)parent.getItemAtPosition(position);
            unit.setUnit(selectedItem.getUnit());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Stores 0 for add and 1 for subtract. Any other id shows the plus sign and stores 0, matching
     * how restoreOperation reads the value back.
     */
    private void setupOperationListener(RadioGroup group) {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int choice = 0;
                switch (checkedId) {
                    case R.id.add:
                        operationSign.setText(R.string.plus);
                        break;
                    case R.id.subtract:
                        operationSign.setText(R.string.minus);
                        choice = 1;
                        break;
                    default:
                        operationSign.setText(R.string.plus);
                }

                // getPreferences scopes this value to the activity rather than to the app-wide
                // default preferences. commit() writes it synchronously.
                SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPref.edit();
                edit.putInt(
                        getString(R.string.saved_operation_choice), choice);
                edit.commit();
            }
        });
    }

    /**
     * A missing value reads as -1 and, like any value other than 1, selects add.
     */
    private void restoreOperation(RadioGroup group) {
        Activity context = getActivity();
        SharedPreferences sharedPref = context.getPreferences(Context.MODE_PRIVATE);

        int choice = sharedPref.getInt(getString(R.string.saved_operation_choice), -1);

        switch(choice) {
            case 1:
                group.check(R.id.subtract);
                break;
            default:
                group.check(R.id.add);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.
                inflate(R.layout.fragment_add_subtract, container, false);

        operationSign = (TextView) rootView.findViewById(R.id.operation_sign);
        operationGroup = (RadioGroup)rootView.findViewById(R.id.radio_add_sub);

        // The listener has to be installed before restoreOperation, because check() fires it. That
        // sets the matching sign text and saves the choice again.
        setupOperationListener(operationGroup);
        restoreOperation(operationGroup);

        resultsView = rootView.findViewById(R.id.results);

        LinearLayout input1 = (LinearLayout)rootView.findViewById(R.id.length1);
        LinearLayout input2 = (LinearLayout)rootView.findViewById(R.id.length2);

        firstInput = (EditText)input1.findViewById(R.id.length_value);
        secondInput = (EditText)input2.findViewById(R.id.length_value);

        final Spinner unit1Choice = (Spinner)input1.findViewById(R.id.length_unit_spinner);
        final Spinner unit2Choice = (Spinner)input2.findViewById(R.id.length_unit_spinner);

        unit1Choice.setAdapter(createUnitAdapter(AreaValue.getAll()));
        unit1Choice.setOnItemSelectedListener(new UnitSelectionListener(firstUnit));

        unit2Choice.setAdapter(createUnitAdapter(AreaValue.getAll()));
        unit2Choice.setOnItemSelectedListener(new UnitSelectionListener(secondUnit));

        // Copies the current spinner selections into the holders directly, so they are correct
        // even before any selection callback has run.
        firstUnit.setUnit(((AreaValue)unit1Choice.getSelectedItem()).getUnit());
        secondUnit.setUnit(((AreaValue)unit2Choice.getSelectedItem()).getUnit());

        resultTable = (TableLayout)rootView.findViewById(R.id.table_layout_add_sub);
        for (AreaValue unit : AreaValue.getAll()) {
            TableRow row = (TableRow)inflater.
                    inflate(R.layout.fragment_add_sub_table, null);
            resultViews.put(unit.getUnit(),
                    (TextView)row.findViewById(R.id.unit_value));
            resultTable.addView(row);
        }

        View calculate = rootView.findViewById(R.id.calculate_button);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 0, and a lone decimal point parses as "0.", as in the
                // converter.
                BigDecimal value1 = BigDecimal.valueOf(0);
                BigDecimal value2 = BigDecimal.valueOf(0);
                if (firstInput.getText().toString() != null && !firstInput.getText().toString().isEmpty()) {
                    value1 = new BigDecimal(firstInput.getText().toString().equals(".") ? "0." : firstInput.getText().toString());
                }
                if (secondInput.getText().toString() != null && !secondInput.getText().toString().isEmpty()) {
                    value2 = new BigDecimal(secondInput.getText().toString().equals(".") ? "0." : secondInput.getText().toString());
                }

                firstUnit.setValue(value1);
                secondUnit.setValue(value2);

                // Both operands are brought to the base unit first, so mixed units can be
                // combined. For example, 0 in one unit plus 5 in another gives 5 in the second
                // unit's base equivalent.
                BigDecimal firstValue = AreaValue.toBaseUnit(firstUnit);
                BigDecimal secondValue = AreaValue.toBaseUnit(secondUnit);

                // If neither radio button id matches, the result stays 0.
                BigDecimal result = BigDecimal.valueOf(0);

                switch(operationGroup.getCheckedRadioButtonId()) {
                    case R.id.add:
                        result = firstValue.add(secondValue);
                        break;
                    case R.id.subtract:
                        result = firstValue.subtract(secondValue);
                }

                for (Map.Entry<AreaValue.AreaUnit, TextView> resultEntry : resultViews.entrySet()) {
                    // stripTrailingZeros with toPlainString turns 1.500 into "1.5" and avoids
                    // exponent notation, so a value that strips to 1E+3 still shows as "1000".
                    // Subtraction can give a negative result, which is shown as is.
                    resultEntry.getValue().setText(AreaValue.fromBaseUnit(result,
                            resultEntry.getKey()).stripTrailingZeros().toPlainString());
                }

                // The results fade in over 300 ms, starting from fully transparent, and are made
                // visible in the same step.
                resultsView.setAlpha(0f);
                resultsView.animate().alpha(1f).setDuration(300).start();
                resultsView.setVisibility(View.VISIBLE);

                // Hides the soft keyboard only when a focused view exists, using that view's
                // window token.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });

        View reset = rootView.findViewById(R.id.reset_button_add_sub);
        reset.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstInput.setText(null);
                        secondInput.setText(null);
                        // Moving both spinners to position 0 fires their listeners, which reset
                        // the shared holders to the first unit.
                        unit1Choice.setSelection(0, true);
                        unit2Choice.setSelection(0, true);
                        resultsView.setVisibility(View.GONE);
                    }
                }
        );

        return rootView;
    }
}
