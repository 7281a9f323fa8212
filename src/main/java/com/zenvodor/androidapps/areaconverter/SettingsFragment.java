/*
 * Builds the settings screen from an XML preference resource and keeps three preferences in step
 * with the stored settings: a multi-select list of the units to show, a single default unit, and a
 * dark-theme switch. onCreate reads a stored flag that says whether a rewarded video has been
 * watched. While that flag is false, it loads a rewarded ad whose reward callback stores the flag.
 * It then builds parallel label and value arrays from AreaValue.getAll() and hands them to the two
 * list setups before wiring the switch. The switch listener and the ad dialog share themeUnlocked
 * and rewardedAd with onCreate, so onCreate must run first.
 */
package com.zenvodor.androidapps.areaconverter;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Collection;
import java.util.Iterator;

public class SettingsFragment extends PreferenceFragment {

    /**
     * The default shared preferences. They are read once in onCreate and written again when the
     * reward callback persists the unlock flag.
     */
    private SharedPreferences preferences;
    /**
     * Boxed, but always assigned in onCreate before any listener can unbox it. The reward callback
     * flips it to true, so later switch changes go through the unlocked branch.
     */
    private Boolean themeUnlocked;
    /**
     * Only created while the theme is locked, so it stays null when the flag was already stored as
     * true; only the locked branch and the ad dialog read it.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Turns each element's toString() into an AreaValue through fromName and joins the labels with
     * ", ", in the collection's iteration order. Two names give "labelA, labelB", one gives just
     * its label, and an empty collection gives an empty builder.
     */
    private StringBuilder joinUnitNames(Collection values) {
        StringBuilder summaryText = new StringBuilder();

        Iterator it = values.iterator();
        while (it.hasNext()) {
            String unit = it.next().toString();
            AreaValue area = AreaValue.fromName(unit);
            summaryText.append(area.getLabel());
            // The separator is added only when another element follows, so there is no trailing
            // comma.
            if (it.hasNext()) {
                summaryText.append(", ");
            }
        }

        return summaryText;
    }

    /**
     * Installs the change listener on the dark-theme switch; it relies on themeUnlocked having
     * been set in onCreate.
     */
    private void setupDarkThemePreference() {
        final String pref = getString(R.string.pref_dark_theme);
        SwitchPreference darkTheme = (SwitchPreference)findPreference(pref);
        darkTheme.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The switch only ever delivers a Boolean; any other type is treated as an error
                // and throws.
                if (newValue instanceof Boolean) {
                    if (themeUnlocked) {
                        DarkThemeOverride.setDarkThemeOverride((Boolean) newValue);

                        // getActivity() is null once the fragment is detached. recreate() rebuilds
                        // the activity so the new theme override is applied to every view.
                        if (getActivity() != null) {
                            getActivity().recreate();
                        }
                    } else {
                        // Only reached while locked, and rewardedAd is assigned in onCreate
                        // whenever themeUnlocked starts false. When isLoaded() returns true,
                        // returning false leaves the switch as it was and the dialog is shown
                        // instead. Otherwise the change is applied without unlocking.
                        if (rewardedAd.isLoaded()) {
                            showVideoAdDialog();
                            return false;
                        } else {
                            DarkThemeOverride.setDarkThemeOverride((Boolean) newValue);

                            if (getActivity() != null) {
                                getActivity().recreate();
                            }
                        }
                    }

                    // Returning true lets the switch store the new value under its key.
                    return true;
                } else {
                    throw new RuntimeException("Invalid conversion on preference change");
                }
            }
        });
    }

    /**
     * labels and values are parallel arrays: index i of each describes the same unit. The entries
     * show the labels, and the stored value is the matching value string.
     */
    private void setupDefaultUnitPreference(final String[] labels,
                                            String[] values) {
        final String pref = getString(R.string.default_length_unit);
        ListPreference defaultUnit = (ListPreference)findPreference(pref);
        defaultUnit.setEntries(labels);
        defaultUnit.setEntryValues(values);
        defaultUnit.setDefaultValue(AreaValue.AreaUnit.sq_mm);

        defaultUnit.setTitle(R.string.default_unit);
        defaultUnit.setDialogTitle(R.string.select_default_unit);

        // The summary shows the label of the stored unit name. If nothing usable is stored, the
        // summary and the stored value both fall back to AreaValue.defaultUnit, so the screen
        // never shows an empty summary.
        String value = defaultUnit.getValue();
        if (value != null && !value.trim().isEmpty()) {
            defaultUnit.setSummary(AreaValue.fromName(value).getLabel());
        } else {
            defaultUnit.setSummary(AreaValue.fromName(AreaValue.defaultUnit.toString()).getLabel());
            defaultUnit.setValue(AreaValue.defaultUnit.toString());
        }

        defaultUnit.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        // newValue is cast to String because a ListPreference reports its single
                        // entry value. Returning true persists it after the summary is updated.
                        if (preference instanceof ListPreference) {
                            String unit = (String) newValue;
                            AreaValue area = AreaValue.fromName(unit);
                            preference.setSummary(area.getLabel());

                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Warning shown when the unit selection is rejected. Its OK button has an empty handler, so
     * tapping it only closes the dialog.
     */
    private void showInfoDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.alert_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        android.support.v7.app.AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Fills the multi-select list from the same parallel arrays and shows the chosen labels as its
     * summary.
     */
    private void setupUnitsPreference(final String[] labels,
                                      String[] values) {
        final String pref = getString(R.string.pref_length_units);
        MultiSelectListPreference unitsChoice = (MultiSelectListPreference)findPreference(pref);
        unitsChoice.setEntries(labels);
        unitsChoice.setEntryValues(values);

        unitsChoice.setTitle(R.string.select_units);
        unitsChoice.setDialogTitle(R.string.select_units_for_input);

        StringBuilder summaryText;
        // With no stored selection, every name in AreaValue.unitNames is selected and stored, so
        // the summary and the converter table both start with all units.
        if (unitsChoice.getValues() == null || unitsChoice.getValues().isEmpty()) {
            summaryText = joinUnitNames(AreaValue.unitNames);
            unitsChoice.setValues(AreaValue.unitNames);
        } else {
            summaryText = joinUnitNames(unitsChoice.getValues());
        }

        unitsChoice.setSummary(summaryText.toString());
        unitsChoice.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        if (preference instanceof MultiSelectListPreference) {
                            Collection values = (Collection)newValue;
                            StringBuilder summaryText;

                            // At least two units must stay selected
                            if (values.size() < 2) {
                                showInfoDialog();
                                // Returning false leaves the stored set as it was, and the dialog
                                // explains why.
                                return false;
                            }

                            summaryText = joinUnitNames(values);
                            preference.setSummary(summaryText.toString());
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Asks before playing the rewarded video. Cancel has an empty handler, so the switch keeps its
     * old state. The unlock itself happens only in onRewarded.
     */
    private void showVideoAdDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.alert_video_ad_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // isLoaded() is checked again at the time of the tap, because the dialog
                        // can stay open after it was built.
                        if (rewardedAd.isLoaded()) {
                            rewardedAd.show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        android.support.v7.app.AlertDialog dialog = builder.create();

        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference tree must be inflated before any findPreference call below, or those
        // lookups would have nothing to find.
        addPreferencesFromResource(R.xml.preferences);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The unlock flag defaults to false, so a fresh install starts locked.
        this.themeUnlocked = this.preferences.getBoolean(getString(R.string.pref_video_watched_for_theme), false);

        if (!themeUnlocked) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            rewardedAd.loadAd(
                    getString(R.string.rewarded_ad_unit_id),
                    new AdRequest.Builder().build());
            rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {

                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoCompleted() {

                }

                @Override
                public void onRewarded(RewardItem reward) {
                    // commit() writes the flag synchronously, so the unlock survives even if the
                    // screen is closed at once. The switch value is not changed here; the user
                    // toggles it again, and this time the unlocked branch applies it.
                    preferences.edit().putBoolean(getString(R.string.pref_video_watched_for_theme), true).commit();
                    themeUnlocked = true;
                    Preference darkTheme = findPreference(getString(R.string.pref_dark_theme));
                    darkTheme.setTitle(R.string.use_dark_theme);
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {

                }
            });

            // While locked, the switch carries the locked title; onRewarded swaps it back to the
            // normal title.
            Preference darkTheme = findPreference(getString(R.string.pref_dark_theme));
            darkTheme.setTitle(R.string.dark_theme_locked);
        }


        // Both arrays follow the iteration order of getAll(), so position i holds the label and
        // the enum name of the same unit.
        Collection<AreaValue> units = AreaValue.getAll();
        String[] labels = new String[units.size()];
        String[] values = new String[units.size()];
        int index = 0;
        for (AreaValue unitDescription : units) {
            labels[index] = unitDescription.getLabel();
            values[index] = unitDescription.getUnit().toString();
            index++;
        }

        // The three setups only read the arrays and the preference tree, so they don't depend on
        // each other's order.
        setupUnitsPreference(labels, values);

        setupDefaultUnitPreference(labels, values);

        setupDarkThemePreference();
    }
}
