/*
 * Checks the conversion page, whose rows are found by their unit key as view tag, each holding a
 * value field and a label. Typing in any field rewrites the other rows at once, so tests read them
 * right after setText with no idle; stored preferences decide which rows show and which one takes
 * the focus.
 */
package com.zenvodor.androidapps.areaconverter.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvodor.androidapps.areaconverter.App;
import com.zenvodor.androidapps.areaconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first page, as the app shows it. */
@RunWith(RobolectricTestRunner.class)
public class AreaConverterFragmentTest {

    private Activity activity;

    private View row(String unit) {
        // findViewWithTag compares tags with equals, so each row's tag must be the unit key
        // string.
        return activity.findViewById(R.id.table_layout).findViewWithTag(unit);
    }

    private EditText field(String unit) {
        return row(unit).findViewById(R.id.unit_value);
    }

    private TextView label(String unit) {
        return row(unit).findViewById(R.id.unit_description);
    }

    private String text(String unit) {
        return field(unit).getText().toString();
    }

    @Test
    public void typingInOneRowFillsEveryOtherRowAndResetEmptiesThem() {
        activity = App.start();
        assertTrue(field("sq_mm").hasFocus());
        // The focused default unit's label is bold; the others are normal.
        assertEquals(Typeface.BOLD, label("sq_mm").getTypeface().getStyle());
        // Labels here are title-cased, unlike the spinner labels on the Add/Subtract page.
        assertEquals("Square Meter", label("sq_m").getText().toString());

        field("sq_m").setText("1");
        // 1 sq m is 1000000 sq mm, 10000 sq cm, 0.000001 sq km and 0.0001 hectare, written without
        // exponent or trailing zeros.
        assertEquals("1000000", text("sq_mm"));
        assertEquals("10000", text("sq_cm"));
        assertEquals("0.000001", text("sq_km"));
        assertEquals("0.0001", text("hectare"));
        // The typed row keeps its own text rather than being rewritten.
        assertEquals("1", text("sq_m"));

        activity.findViewById(R.id.reset_button).performClick();
        for (String unit : new String[]{"sq_mm", "sq_m", "hectare"}) {
            assertEquals("", text(unit));
        }
    }

    @Test
    public void aLonePointCountsAsZeroAndEmptyingAFieldEmptiesAll() {
        activity = App.start();

        field("sq_cm").setText(".");
        // A lone point counts as zero in the other rows but stays as typed in its own.
        assertEquals("0", text("sq_mm"));
        assertEquals(".", text("sq_cm"));

        field("sq_cm").setText("250");
        assertEquals("25000", text("sq_mm"));
        // Emptying the source field empties every row instead of showing zeros.
        field("sq_cm").setText("");
        assertEquals("", text("sq_mm"));
        assertEquals("", text("sq_in"));
    }

    @Test
    public void onlyChosenUnitsShowAndTheDefaultUnitTakesTheFocus() {
        // Only sq_m and acre are chosen, with acre as the default, and stored before start so the
        // page reads them.
        App.preferences().edit()
                .putStringSet(App.string(R.string.pref_length_units), new HashSet<>(Arrays.asList("sq_m", "acre")))
                .putString(App.string(R.string.default_length_unit), "acre").commit();
        activity = App.start();

        assertEquals(View.GONE, row("sq_mm").getVisibility());
        assertEquals(View.GONE, row("hectare").getVisibility());
        assertEquals(View.VISIBLE, row("sq_m").getVisibility());
        assertTrue(field("acre").hasFocus());
        assertEquals(Typeface.BOLD, label("acre").getTypeface().getStyle());
        assertFalse(field("sq_mm").hasFocus());
        assertEquals(Typeface.NORMAL, label("sq_mm").getTypeface().getStyle());
    }
}
