/*
 * Static helpers for the day-based TV lists. byHour and byDate bucket items for rows, day turns a
 * page offset into a local midnight, and dayRow builds the header row with its paging cards. The
 * TreeMap keeps the hour keys sorted, while byDate keeps groups in the order they are first seen.
 */
package com.jaldario.ap.dorlador.tv;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.camera2.DateFormats;
import app.camera2.DeviceKey;
import app.camera2.RecordingEntry;
import androidx.leanback.widget.U_2;
import androidx.leanback.widget.a_2;
import androidx.leanback.widget.h0_2;
import androidx.leanback.widget.p_2;
import dorlador.internal.NavigationItem;

/**
 * Groups the items of the TV recordings and snapshot rows: recordings by the hour of their start
 * time, snapshots by the day they were taken.
 */
public final class RowGrouping {
    /**
     * Captures the hour of an H:MM or HH:MM time found anywhere in a string.
     */
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):\\d{2}");

    /**
     * No instances; every member is static.
     */
    private RowGrouping() {
    }

    // Local hour (0-23) -> recordings starting in it; a start time in local HH:MM form is taken as it
    // is, one without HH:MM counts as hour 0.
    public static TreeMap byHour(List recordings) {
        TreeMap<Integer, List> groups = new TreeMap<>();
        // One Calendar in the default zone is reused for every item, so the hours are local.
        Calendar local = Calendar.getInstance();
        for (Object item : recordings) {
            int hour = 0;
            // String.valueOf turns a null start time into the text "null", which fails both parses
            // and lands in hour 0.
            String start = String.valueOf(((RecordingEntry) item).startTime);
            try {
                local.setTime(DateFormats.timestampFormat().parse(start));
                // For example, a timestamp that parses to 14:30 local time gives hour 14.
                hour = local.get(Calendar.HOUR_OF_DAY);
            } catch (Exception notUtc) {
                Matcher m = TIME.matcher(start);
                if (m.find()) {
                    // For example, "7:05" gives 7, and "25:10" gives 25 % 24 = 1.
                    hour = Integer.parseInt(m.group(1)) % 24;
                }
            }
            // Within an hour, items keep their order from the input list.
            List group = groups.get(hour);
            if (group == null) {
                group = new ArrayList();
                groups.put(hour, group);
            }
            group.add(item);
        }
        return groups;
    }

    // Local midnight of the day that is offset days from today.
    public static Date day(int offset) {
        Calendar day = Calendar.getInstance();
        // For example, offset -1 at any time today gives yesterday at 00:00:00.000; add handles
        // month and year rollover.
        day.add(Calendar.DATE, offset);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    // The first row of a recordings list: the shown day as its title, the previous and next day cards.
    public static h0_2 dayRow(Date day) {
        a_2 cards = new a_2(new p_2(0));
        cards.m(new NavigationItem(0));
        cards.m(new NavigationItem(2));
        // The title uses the default locale's date format.
        return new h0_2(new U_2(0, DateFormat.getDateInstance().format(day)), cards);
    }

    // Day title -> snapshots taken that day, in list order; names that do not parse are left out.
    public static LinkedHashMap byDate(List snapshots) {
        LinkedHashMap<String, List> groups = new LinkedHashMap<>();
        DateFormat format = DateFormat.getDateInstance();
        for (Object item : snapshots) {
            String day;
            try {
                // The timestamp is read from the item's ip field.
                day = format.format(DateFormats.parseTimestamp(((DeviceKey) item).ip));
            } catch (Exception e) {
                continue;
            }
            // Items from the same day are gathered into one group even when other items separate
            // them in the list.
            List group = groups.get(day);
            if (group == null) {
                group = new ArrayList();
                groups.put(day, group);
            }
            group.add(item);
        }
        return groups;
    }
}
