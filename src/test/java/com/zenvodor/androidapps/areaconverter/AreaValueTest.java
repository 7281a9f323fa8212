/*
 * Checks AreaValue's conversions, which always pass through square millimetres as the base unit: a
 * value is taken to the base and then out to the target unit. Results have trailing zeros stripped
 * so they compare by value.
 */
package com.zenvodor.androidapps.areaconverter;

import com.zenvodor.androidapps.areaconverter.AreaValue.AreaUnit;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AreaValueTest {

    /**
     * BigDecimal.equals also compares scale, so stripping trailing zeros lets 1.00 and 1 compare
     * equal.
     */
    private static BigDecimal convert(String value, AreaUnit from, AreaUnit to) {
        AreaValue area = new AreaValue(from);
        area.setValue(new BigDecimal(value));
        return AreaValue.fromBaseUnit(AreaValue.toBaseUnit(area), to).stripTrailingZeros();
    }

    @Test
    public void everyUnitConvertsExactlyThroughSquareMillimetres() {
        // Each pair is a unit key and its exact size in square millimetres; 1 of the unit must
        // convert to that number, and that number of sq_mm must convert back to exactly 1.
        String[][] squareMillimetresPerUnit = {
                {"sq_mm", "1"}, {"sq_cm", "100"}, {"sq_m", "1000000"}, {"sq_km", "1000000000000"},
                {"sq_in", "645.16"}, {"sq_ft", "92903.04"}, {"sq_yd", "836127.36"},
                {"sq_mi", "2589988110336"}, {"acre", "4046856422.4"}, {"hectare", "10000000000"}};
        for (String[] unit : squareMillimetresPerUnit) {
            AreaUnit areaUnit = AreaUnit.valueOf(unit[0]);
            assertEquals(unit[0], new BigDecimal(unit[1]).stripTrailingZeros(), convert("1", areaUnit, AreaUnit.sq_mm));
            assertEquals(unit[0], BigDecimal.ONE, convert(unit[1], AreaUnit.sq_mm, areaUnit));
        }
        // A cross-unit check: 2589988110336 sq mm per square mile divided by 4046856422.4 per acre
        // gives exactly 640.
        assertEquals(new BigDecimal("640").stripTrailingZeros(), convert("1", AreaUnit.sq_mi, AreaUnit.acre));
    }

    @Test
    public void aQuotientThatDoesNotTerminateIsRoundedToAFixedScale() {
        // 1 / 645.16 does not terminate: 4 extra places + scale 2 + precision 5 of the factor.
        assertEquals(new BigDecimal("0.00155000310"),
                AreaValue.fromBaseUnit(BigDecimal.ONE, AreaUnit.sq_in));
    }

    @Test
    public void fromNameFindsUnitsOnly() {
        assertEquals("Square meter", AreaValue.fromName("sq_m").getLabel());
        // The two misses differ: sq_dm gives null, while sq_furlong throws
        // IllegalArgumentException.
        assertNull(AreaValue.fromName("sq_dm"));
        try {
            AreaValue.fromName("sq_furlong");
            throw new AssertionError("a name that is no unit must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void unitsAreListedInTheirOrder() {
        List<String> keys = new ArrayList<>();
        for (AreaValue unit : AreaValue.getAll()) {
            keys.add(unit.getKey());
        }
        assertEquals("[sq_mm, sq_cm, sq_m, sq_km, sq_in, sq_ft, sq_yd, sq_mi, acre, hectare]",
                keys.toString());
        // getAll must list as many units as unitNames holds, so neither has an entry the other
        // lacks by count.
        assertEquals(AreaValue.unitNames.size(), keys.size());
    }
}
