/*
 * Loads parallel string-array resources (cities, country mapping indexes, countries, zone ids,
 * unique ids, and pinyin spellings when the default language is Chinese) into TimezoneEntry
 * objects and serves them to timezone lists. The constructor runs initEntries and then
 * initCityNames. Together they fill static tables that every instance shares: the entries array,
 * lookup maps by city and by "city / country" label, and index-to-name pairs. getSortedEntries
 * builds a collator-ordered copy and stores it in the static sortedEntries. searchEntries then
 * reorders that copy by offset and filters it, while searchDetailed filters a fresh alphabetical
 * copy. clear drops the singleton, so the next getInstance reloads everything.
 */
package com.android.calendar.timezone;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

import app.timezone.ListItem;

public class TimezoneDatabase {

    /**
     * Created lazily by getInstance; clear sets it back to null.
     */
    public static TimezoneDatabase instance;

    public static HashMap cityMap;

    public static HashMap cityCountryMap;

    /**
     * Maps a city name that appears more than once to its later entry.
     */
    public static HashMap duplicateMap;

    /**
     * Holds the last result of getSortedEntries; searchEntries sorts it in place by offset, so its
     * order depends on which method ran last.
     */
    public static TimezoneEntry[] sortedEntries;

    public static TimezoneEntry[] entries;

    public static SparseArray cityNames;

    public TimezoneDatabase(Context a_context) {
        initEntries(a_context);
        initCityNames(a_context);
    }

    /**
     * Synchronized so concurrent first calls build one instance; the context is used only on that
     * first call and ignored afterwards.
     */
    public static synchronized TimezoneDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new TimezoneDatabase(context);
        }
        return instance;
    }

    /**
     * entries, sortedEntries, cityCountryMap and duplicateMap stay set here; a new instance
     * rebuilds them in initEntries.
     */
    public void clear() {
        if (cityMap != null && cityMap.size() != 0) {
            cityMap.clear();
        }

        if (cityNames != null && cityNames.size() != 0) {
            cityNames.clear();
        }

        cityMap = null;
        cityNames = null;
        instance = null;
    }

    /**
     * The id is a position in the Cities array, as stored by initCityNames; returns null after
     * clear or for an index with no name.
     */
    public String getCityName(int a_cityId) {
        if (cityNames != null) {
            return (String) cityNames.get(a_cityId);
        }
        return null;
    }

    /**
     * Keys each entry by "city / country" (pinyin spellings when the default language is Chinese),
     * so entries sharing a label collapse into one, and the later one wins in dic. The list is
     * re-sorted with a Collator for the default language so the order follows locale rules rather
     * than raw character values. Null slots from a partial load are skipped.
     */
    public TimezoneEntry[] getSortedEntries() {
        TimezoneEntry ret[];
        TreeSet set = new TreeSet();
        Hashtable dic = new Hashtable();

        for (TimezoneEntry entry : entries) {
            if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                if (entry != null) {
                    set.add(entry.getCityPinyin() + " / " + entry.getCountryPinyin());
                    dic.put(entry.getCityPinyin() + " / " + entry.getCountryPinyin(), entry);
                }
            } else if (entry != null) {
                set.add(entry.getCity() + " / " + entry.getCountry());
                dic.put(entry.getCity() + " / " + entry.getCountry(), entry);
            }
        }

        Iterator<String> setIter = set.iterator();
        // Sized from the deduplicated set, so the result can be shorter than entries.
        ret = new TimezoneEntry[set.size()];

        ArrayList<String> list = new ArrayList<String>();
        while (setIter.hasNext()) {
            list.add(setIter.next());
        }
        Collections.sort(list, Collator.getInstance(new Locale(Locale.getDefault().getLanguage())));

        int counter = 0;

        for (String key : list) {
            ret[counter] = (TimezoneEntry) dic.get(key);
            counter++;
        }

        sortedEntries = ret;

        return ret;
    }

    /**
     * Rebuilds the sorted array on each call, then returns the index of the first entry with the
     * id; with no match the loop ends with position equal to the array length, e.g. ids [7, 3, 9]
     * give 1 for id 3 and 3 for id 5.
     */
    public int getPositionByUniqueId(int findUniqueId) {
        TimezoneEntry[] sortedEntries = getSortedEntries();
        Vector uniqueIdList = new Vector();
        int position = 0;

        for (TimezoneEntry ta : sortedEntries) {
            int uniqueId = ta.uniqueId;
            uniqueIdList.add(uniqueId);
        }

        for (Integer uniqueId : (Vector<Integer>) uniqueIdList) {
            if (findUniqueId == uniqueId) {
                return position;
            }
            position++;
        }

        return position;
    }

    /**
     * Row i of Cities, TimeZone, uniqueid and MappingTables describe one entry; MappingTables[i]
     * is an index into Countries and CountriesPinyin, not i itself.
     */
    public final void initEntries(Context context) {
        TimezoneEntry entry = null;
        String cities[] = null;
        String citiesPinyin[] = null;
        String countries[] = null;
        String countriesPinyin[] = null;
        String timeZones[] = null;
        String countryTableIndeces[] = null;
        String uniqueId[] = null;
        int counter = 0;

        if (cityMap != null) {
            cityMap.clear();
            cityMap = null;
        }

        if (duplicateMap != null) {
            duplicateMap.clear();
            duplicateMap = null;
        }

        // The maps are recreated so a reload starts empty.
        duplicateMap = new HashMap();

        cityMap = new HashMap();
        if (cityCountryMap != null) {
            cityCountryMap.clear();
            cityCountryMap = null;
        }

        cityCountryMap = new HashMap();

        cities = context.getResources().getStringArray(R.array.Cities);
        countryTableIndeces = context.getResources().getStringArray(R.array.MappingTables);
        countries = context.getResources().getStringArray(R.array.Countries);
        timeZones = context.getResources().getStringArray(R.array.TimeZone);
        uniqueId = context.getResources().getStringArray(R.array.uniqueid);

        // Blanking to a space keeps the index valid; searchDetailed trims it to empty and lists
        // the city alone.
        if (Feature.isDisabledIsraelCountry()) {
            // correspond to 33
            countries[33] = " ";
        }

        if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
            citiesPinyin = context.getResources().getStringArray(R.array.CitiesPinyin);
            countriesPinyin = context.getResources().getStringArray(R.array.CountriesPinyin);
        }

        entries = new TimezoneEntry[cities.length];

        try {
            // One try wraps the whole loop, so a bad number or a short array stops loading at that
            // row and leaves later slots null, which is why readers skip null entries.
            for (counter = 0; counter < entries.length; counter++) {
                String city = cities[counter];
                int cityIndex = Integer.parseInt(countryTableIndeces[counter]);
                String country = countries[cityIndex];
                String timeZone = timeZones[counter];
                // The offset is taken once, at the current instant, so it reflects daylight saving
                // at load time and stays fixed until a reload.
                int timeOffset = TimeZone
                        .getTimeZone(timeZone)
                        .getOffset(System.currentTimeMillis());
                entry = new TimezoneEntry(city, country, timeZone, timeOffset,
                        Integer.parseInt(uniqueId[counter]));

                if (citiesPinyin != null
                        && Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                    entry.setPinyin(citiesPinyin[counter], countriesPinyin[cityIndex]);
                }

                // A repeated city name is stored under the name plus a trailing space and also
                // recorded in duplicateMap under the plain name; two "Springfield" rows give keys
                // "Springfield" and "Springfield ", and a third would overwrite the spaced key.
                if (cityMap.containsKey(city)) {
                    cityMap.put(city + " ", entry);
                    duplicateMap.put(city, entry);
                } else {
                    cityMap.put(city, entry);
                }

                entries[counter] = entry;
                // getByCityAndCountry looks entries up by this exact label.
                String key = city + " / " + country;
                cityCountryMap.put(key, entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after initEntries because the loop bound is entries.length; the constructor keeps
     * that order.
     */
    public final void initCityNames(Context context) {
        String cities[] = null;
        String countriesId[] = null;

        if (cityNames != null) {
            cityNames.clear();
            cityNames = null;
        }

        cityNames = new SparseArray();

        cities = context.getResources().getStringArray(R.array.Cities);
        countriesId = context.getResources().getStringArray(R.array.MappingTables);

        for (int counter = 0; counter < entries.length; counter++) {
            cityNames.put(counter, cities[counter]);
        }
    }

    /**
     * Needs sortedEntries already filled by getSortedEntries, as getOffsetSortedListItems does
     * first. An entry matches when its lowercased city or country starts with the lowercased
     * prefix, or when matchesAnyWordPrefix accepts either.
     */
    public ArrayList searchEntries(String a_cityPrefix) {
        ArrayList ret = new ArrayList();

        // Sort entries by offset, largest first
        Comparator comparator = new Comparator() {
            public int compareByOffset(TimezoneEntry e1, TimezoneEntry e2) {
                int n1 = e1.getOffset();
                int n2 = e2.getOffset();

                if (n1 != n2) {
                    // Larger offset sorts first: with e1 at GMT+9 (32400000) and e2 at GMT+1
                    // (3600000) the result is negative, so e1 comes first.
                    return n2 - n1;
                }
                return 0;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByOffset((TimezoneEntry) o1, (TimezoneEntry) o2);
            }
        };
        // Arrays.sort on objects is stable, so entries with equal offsets keep the collator order
        // from getSortedEntries; the shared static array itself is reordered.
        Arrays.sort(sortedEntries, comparator);

        String s = a_cityPrefix.toLowerCase();

        for (TimezoneEntry entry : sortedEntries) {
            if (entry.getCity().toLowerCase().startsWith(s)
                    || CalendarTimezoneActivity.matchesAnyWordPrefix(entry.getCity(), a_cityPrefix)
                    || CalendarTimezoneActivity.matchesAnyWordPrefix(entry.getCountry(), a_cityPrefix)
                    || entry.getCountry().toLowerCase().startsWith(s)) {
                // The label always includes " / country", even when the country is blank.
                ret.add(new ListItem(entry.getCity() + " / " + entry.getCountry(), entry.getGmtOffset(), entry.getOffset()));
            }
        }

        return ret;
    }

    /**
     * Filters a freshly built alphabetical array, so results stay in collator order, and each item
     * carries the unique id.
     */
    public ArrayList searchDetailed(String a_cityPrefix) {
        StringBuilder cityCountry = new StringBuilder();
        TimezoneEntry[] sortedEntries = getSortedEntries();
        ArrayList ret = new ArrayList();

        String s = a_cityPrefix.toLowerCase();
        for (TimezoneEntry entry : sortedEntries) {
            if (entry.getCity().toLowerCase().startsWith(s)
                    || CalendarTimezoneActivity.matchesAnyWordPrefix(entry.getCity(), a_cityPrefix)
                    || CalendarTimezoneActivity.matchesAnyWordPrefix(entry.getCountry(), a_cityPrefix)
                    || entry.getCountry().toLowerCase().startsWith(s)) {
                cityCountry.append(entry.getCity());
                if (!TextUtils.isEmpty(entry.getCountry().trim())) {
                    cityCountry.append(" / ").append(entry.getCountry());
                }
                ret.add(new ListItem(cityCountry
                        .toString(), entry.getGmtOffset(), entry.getOffset(), entry.getUniqueId()));
                // Resets the shared builder so the next match starts empty.
                cityCountry.setLength(0);
            }
        }

        return ret;
    }

    /** The non-empty entries in table order. */
    public java.util.List getEntries() {
        ArrayList ret = new ArrayList();
        for (TimezoneEntry entry : entries) {
            if (entry != null) {
                ret.add(entry);
            }
        }
        return ret;
    }

    public ArrayList getListItems(String a_cityPrefix) {
        return searchDetailed(a_cityPrefix);
    }

    /**
     * Called for its side effect of filling sortedEntries, which searchEntries reads.
     */
    public ArrayList getOffsetSortedListItems(String a_cityPrefix) {
        getSortedEntries();
        return searchEntries(a_cityPrefix);
    }

    public int getPositionOf(int a_uniqueId) {
        return getPositionByUniqueId(a_uniqueId);
    }

    public TimezoneEntry findEntryByLabel(String a_label) {
        return getByCityAndCountry(a_label);
    }

    /** The first entry of a zone, or null. */
    public TimezoneEntry getEntryByZoneId(String a_zoneId) {
        for (TimezoneEntry entry : entries) {
            if (entry != null && entry.timeZone.equals(a_zoneId)) {
                return entry;
            }
        }
        return null;
    }

    /** The zone of the entry with that unique id, or null. */
    public String getZoneId(int a_uniqueId) {
        for (TimezoneEntry entry : entries) {
            if (entry != null && entry.uniqueId == a_uniqueId) {
                return entry.timeZone;
            }
        }
        return null;
    }

    public void release() {
        clear();
    }

    /**
     * The key must match the "city / country" label built in initEntries; other strings give null.
     */
    public TimezoneEntry getByCityAndCountry(String a_name) {
        return (TimezoneEntry) cityCountryMap.get(a_name);
    }

    /**
     * The second entry with a repeated name is stored under the name plus a trailing space.
     */
    public TimezoneEntry getByCity(String a_city) {
        return (TimezoneEntry) cityMap.get(a_city);
    }

	/**
	 * Holds one row: names, zone id (stored in both timeZone and timezoneId), offset in
	 * milliseconds at load time, and the id from the uniqueid array; the pinyin fields stay null
	 * unless setPinyin is called.
	 */
	public static class TimezoneEntry {

		public String pinyinCity, pinyinCountry, city, country, timeZone, timezoneId;

		public int offset, uniqueId;

		public TimezoneEntry(String a_city, String a_country, String a_timeZone,
				int a_timeOffset, int a_uniqueId) {
			city = a_city;
			country = a_country;
			timeZone = a_timeZone;
			timezoneId = a_timeZone;
			offset = a_timeOffset;
			uniqueId = a_uniqueId;
		}

		public String getCityName() {
			return city;
		}

		public String getRegionName() {
			return country;
		}

		public String getTimezoneName() {
			return timeZone;
		}

		public String getOffsetText() {
			return getGmtOffset();
		}

		public int getOffsetValue() {
			return offset;
		}

		// Formats the offset as "GMT+h" or "GMT+h:m"
		public String getGmtOffset() {
			// Integer division truncates toward zero: 19800000 ms gives hour 5 and remainder
			// 1800000, which is 30 minutes, so "GMT+5:30"; -12600000 gives hour -3 with no plus
			// sign, and the absolute value of the -30 minute remainder gives "GMT-3:30". Minutes
			// are not zero-padded.
			String offsetInGmt = "GMT";

			if (offset / (1000 * 60 * 60) >= 0) {
				offsetInGmt += "+";
			}

			offsetInGmt += Integer.toString((offset / (1000 * 60 * 60)));

			if ((offset % (1000 * 60 * 60)) != 0) {
				offsetInGmt += ":";
				offsetInGmt += Integer.toString(Math.abs(((offset % (1000 * 60 * 60)) / (1000 * 60))));
			}
			return offsetInGmt;
		}

		public void setPinyin(String a_pinyinCity, String a_pinyinCountry) {
			pinyinCity = a_pinyinCity;
			pinyinCountry = a_pinyinCountry;
		}

		public String getCountry() {
			return country;
		}

		public String getCountryPinyin() {
			return pinyinCountry;
		}

		public String getCity() {
			return city;
		}

		public String getCityPinyin() {
			return pinyinCity;
		}

		public int getOffset() {
			return offset;
		}

		public int getUniqueId() {
			return uniqueId;
		}
	}
}
