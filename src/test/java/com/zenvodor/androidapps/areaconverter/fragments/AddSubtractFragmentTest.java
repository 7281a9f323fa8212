/*
 * Drives the Add/Subtract page through its widgets. Each of the two inputs is an included layout
 * holding a value field and a unit spinner, the results table has one row per unit in spinner
 * order, and the radio group picks the operation. Every change is followed by an idle so posted
 * listener work and visibility changes land before the checks.
 */
package com.zenvodor.androidapps.areaconverter.fragments;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zenvodor.androidapps.areaconverter.App;
import com.zenvodor.androidapps.areaconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The second page, as the app shows it. */
@RunWith(RobolectricTestRunner.class)
public class AddSubtractFragmentTest {

    /**
     * Spinner positions, which are also result-table row indexes; the tests rely on both following
     * the same unit order.
     */
    private static final int SQ_MM = 0, SQ_CM = 1, SQ_M = 2;

    private Activity activity;

    private EditText value(int input) {
        // Searches inside the given input's layout because both inputs reuse the same child ids.
        return activity.findViewById(input).findViewById(R.id.length_value);
    }

    private Spinner unit(int input) {
        return activity.findViewById(input).findViewById(R.id.length_unit_spinner);
    }

    private String result(int unit) {
        TableLayout table = activity.findViewById(R.id.table_layout_add_sub);
        // Row index equals unit position, so result(SQ_M) reads the third row.
        return ((TextView) ((ViewGroup) table.getChildAt(unit)).findViewById(R.id.unit_value)).getText().toString();
    }

    private void calculate() {
        activity.findViewById(R.id.calculate_button).performClick();
        App.idle();
    }

    private void choose(int input, String number, int unit) {
        value(input).setText(number);
        unit(input).setSelection(unit);
        App.idle();
    }

    @Test
    public void calculateShowsTheSumInEveryUnitAndResetClearsAll() {
        activity = App.start();
        assertEquals(View.GONE, activity.findViewById(R.id.results).getVisibility());
        assertEquals("+", ((TextView) activity.findViewById(R.id.operation_sign)).getText().toString());

        // 1 sq m plus 5000 sq cm is 1 + 0.5 = 1.5 sq m, or 1500000 sq mm.
        choose(R.id.length1, "1", SQ_M);
        choose(R.id.length2, "5000", SQ_CM);
        Spinner spinner = unit(R.id.length1);
        // The closed spinner shows the unit key, while its drop-down rows show the label.
        assertEquals("sq_m", ((TextView) spinner.getSelectedView()).getText().toString());
        assertEquals("Square meter", ((TextView) spinner.getAdapter()
                .getDropDownView(SQ_M, null, spinner)).getText().toString());
        calculate();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.results).getVisibility());
        assertEquals("1.5", result(SQ_M));
        assertEquals("1500000", result(SQ_MM));

        activity.findViewById(R.id.reset_button_add_sub).performClick();
        App.idle();
        assertEquals("", value(R.id.length1).getText().toString());
        assertEquals("", value(R.id.length2).getText().toString());
        assertEquals(SQ_MM, unit(R.id.length1).getSelectedItemPosition());
        assertEquals(SQ_MM, unit(R.id.length2).getSelectedItemPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.results).getVisibility());
        // After reset both fields are empty, and empty counts as zero, so calculating gives 0
        // rather than an error.
        calculate();
        assertEquals("0", result(SQ_M));
    }

    @Test
    public void anEmptyFieldOrALonePointCountsAsZeroAndADifferenceMayBeNegative() {
        activity = App.start();
        ((RadioGroup) activity.findViewById(R.id.radio_add_sub)).check(R.id.subtract);
        // A lone point counts as zero, so 0 - 2 sq m gives -2 sq m, which is -20000 sq cm.
        choose(R.id.length1, ".", SQ_M);
        choose(R.id.length2, "2", SQ_M);
        calculate();
        assertEquals("-2", result(SQ_M));
        assertEquals("-20000", result(SQ_CM));
    }

    @Test
    public void theOperationIsKeptAcrossRestarts() {
        activity = App.start();
        ((RadioGroup) activity.findViewById(R.id.radio_add_sub)).check(R.id.subtract);
        assertEquals("-", ((TextView) activity.findViewById(R.id.operation_sign)).getText().toString());

        // A new activity instance reads the stored choice, so checking the radio above must have
        // saved it.
        activity = App.start();
        assertEquals(R.id.subtract, ((RadioGroup) activity.findViewById(R.id.radio_add_sub)).getCheckedRadioButtonId());
        assertEquals("-", ((TextView) activity.findViewById(R.id.operation_sign)).getText().toString());
    }
}
