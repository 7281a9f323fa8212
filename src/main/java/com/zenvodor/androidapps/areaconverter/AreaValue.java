/*
 * Describes area units and converts amounts between them through square millimeters. Each unit has
 * a BigDecimal factor giving its size in square millimeters: toBaseUnit multiplies by that factor
 * and fromBaseUnit divides by it. One AreaValue per registered unit is built once in the static
 * block and kept in an insertion-ordered map, which fromName looks up and getAll returns in that
 * order. An AreaValue also works as a mutable holder of an amount and a unit that toBaseUnit
 * reads.
 */
package com.zenvodor.androidapps.areaconverter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AreaValue {

    /**
     * Names of the ten units that have both a factor and a registry entry; sq_dm and sq_nmi are
     * left out.
     */
    public static final Set<String> unitNames = new HashSet<>(Arrays.asList(
            AreaUnit.sq_mm.toString(), AreaUnit.sq_cm.toString(), AreaUnit.sq_m.toString(), AreaUnit.sq_km.toString(),
            AreaUnit.sq_in.toString(), AreaUnit.sq_ft.toString(), AreaUnit.sq_yd.toString(), AreaUnit.sq_mi.toString(),
            AreaUnit.acre.toString(), AreaUnit.hectare.toString()
    ));

    /**
     * Amounts in this unit are returned by toBaseUnit without multiplying; every factor in
     * getUnitFactor is measured in square millimeters.
     */
    public static AreaUnit baseUnit = AreaUnit.sq_mm;

    public static final AreaUnit defaultUnit = AreaUnit.sq_mm;

    private static final List<AreaValue> measures = new ArrayList<>();

    /**
     * Digits added on top of the operand scales and the factor precision when fromBaseUnit
     * divides.
     */
    private static final Integer extraScale = 4;

    /**
     * A LinkedHashMap keeps the put order of the static block, so getAll lists metric units, then
     * imperial, then acre and hectare.
     */
    private static final Map<AreaUnit, AreaValue> measuresByUnit = new LinkedHashMap<>();

    private String key;

    private String label;


    private BigDecimal value;

    private AreaUnit unit;

    static {

        // Area measures
        measuresByUnit.put(AreaUnit.sq_mm, new AreaValue(AreaUnit.sq_mm, "sq_mm", "Square millimeter"));
        measuresByUnit.put(AreaUnit.sq_cm, new AreaValue(AreaUnit.sq_cm, "sq_cm", "Square centimeter"));
        measuresByUnit.put(AreaUnit.sq_m, new AreaValue(AreaUnit.sq_m, "sq_m", "Square meter"));
        measuresByUnit.put(AreaUnit.sq_km, new AreaValue(AreaUnit.sq_km, "sq_km", "Square kilometer"));
        measuresByUnit.put(AreaUnit.sq_in, new AreaValue(AreaUnit.sq_in, "sq_in", "Square inch"));
        measuresByUnit.put(AreaUnit.sq_ft, new AreaValue(AreaUnit.sq_ft, "sq_ft", "Square feet"));
        measuresByUnit.put(AreaUnit.sq_yd, new AreaValue(AreaUnit.sq_yd, "sq_yd", "Square yard"));
        measuresByUnit.put(AreaUnit.sq_mi, new AreaValue(AreaUnit.sq_mi, "sq_mi", "Square mile"));
        measuresByUnit.put(AreaUnit.acre, new AreaValue(AreaUnit.acre,  "acre", "Acre"));
        measuresByUnit.put(AreaUnit.hectare, new AreaValue(AreaUnit.hectare, "hectare", "Hectare"));
    }

    /**
     * sq_dm and sq_nmi have no factor case and no registry entry, so fromName returns null for
     * them and getUnitFactor gives them 1.
     */
    public static enum AreaUnit {
        sq_mm, // square millimeter (International standard, metric system)
        sq_cm, // square centimeter (International standard, metric system)
        sq_dm, // square decimeter (International standard, metric system)
        sq_m, // square meter (International standard, metric system)
        sq_km, // square kilometer (International standard, metric system)
        sq_in, // square inch (Imperial)
        sq_ft, // square foot (Imperial)
        sq_yd, // square yard (Imperial)
        sq_mi, // square mile (Imperial)
        sq_nmi, // square nautical mile
        acre, // 4840 sq. yard
        hectare, // 100 * 100 sq m.
    }

    public AreaValue(AreaUnit unit) {
        this.unit = unit;
    }

    public AreaValue(AreaUnit unit, String key, String label) {
        this.unit = unit;
        this.key = key;
        this.label = label;
    }

    /**
     * The name must match a constant exactly; valueOf throws IllegalArgumentException for an
     * unknown name and NullPointerException for null.
     */
    public static AreaValue fromName(String name) {
        return measuresByUnit.get(AreaUnit.valueOf(name));
    }

    /**
     * The multiplication is exact, and the result's scale is the sum of the value and factor
     * scales. Example: 2 sq_cm times factor 100 gives 200 square millimeters.
     */
    public static BigDecimal toBaseUnit(AreaValue value) {
        if (value.getUnit().equals(baseUnit)) {
            return value.getValue();
        }

        BigDecimal factor = getUnitFactor(value.getUnit());
        return value.getValue().multiply(factor);
    }

    /**
     * The quotient is rounded half-up. Example: 200 (scale 0) into sq_cm with factor 100 (scale 0,
     * precision 3) gets scale 4+0+0+3 = 7, giving 2.0000000.
     */
    public static BigDecimal fromBaseUnit(BigDecimal value, AreaUnit unit) {
        BigDecimal factor = getUnitFactor(unit);

        // Adding the factor's precision keeps significant digits when the factor is huge. Example:
        // 1 square millimeter into sq_km divides by 10^12 (precision 13) at scale 17, giving
        // 0.00000000000100000.
        int precisionForDivision = extraScale + value.scale() + factor.scale() + factor.precision();
        return value.divide(factor, precisionForDivision, RoundingMode.HALF_UP);
    }

    public static Collection<AreaValue> getAll() {
        return measuresByUnit.values();
    }



    /**
     * Returns square millimeters per unit. An inch is 25.4 mm, so sq_in is 645.16. An acre is
     * 43560 square feet of 304.8 mm each, and a hectare is 10000 square meters. valueOf(double)
     * goes through the double's decimal string, so 25.4 stays exactly 25.4.
     */
    private static BigDecimal getUnitFactor(AreaUnit unit) {

        switch (unit) {
            case sq_mm: return BigDecimal.valueOf(1L);
            case sq_cm: return BigDecimal.valueOf(100L);
            case sq_m: return BigDecimal.valueOf(1000 * 1000L);
            case sq_km: return BigDecimal.valueOf(1000 * 1000L).multiply(BigDecimal.valueOf(1000 * 1000L));
            case sq_in: return BigDecimal.valueOf(25.4d).multiply(BigDecimal.valueOf(25.4d));
            case sq_ft: return BigDecimal.valueOf(304.8d).multiply(BigDecimal.valueOf(304.8d));
            case sq_yd: return BigDecimal.valueOf(914.4d).multiply(BigDecimal.valueOf(914.4d));
            case sq_mi: return BigDecimal.valueOf(1609344L).multiply(BigDecimal.valueOf(1609344L));
            case acre: return BigDecimal.valueOf(43560L).multiply(BigDecimal.valueOf(304.8)).multiply(BigDecimal.valueOf(304.8));
            case hectare: return BigDecimal.valueOf(10000L).multiply(BigDecimal.valueOf(1000L)).multiply(BigDecimal.valueOf(1000L));
        }

        // Reached only for units without a case, sq_dm and sq_nmi.
        return BigDecimal.valueOf(1L);
    }

    public void setUnit(AreaUnit unit) {
        this.unit = unit;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public BigDecimal getValue() {
        return value;
    }

    public AreaUnit getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        // Gives the enum constant name, e.g. sq_m, not the key or label field.
        return this.unit.toString();
    }

}
