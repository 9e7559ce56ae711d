package com.jaldario.ap.dorlador.tv;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.camera2.DateFormats;
import app.camera2.DeviceKey;
import app.camera2.RecordingEntry;

/**
 * Groups the items of the TV recordings and snapshot rows: recordings by the hour of their start
 * time, snapshots by the day they were taken.
 */
public final class RowGrouping {
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):\\d{2}");

    private RowGrouping() {
    }

    // Hour (0-23) -> recordings starting in it; a start time without HH:MM counts as hour 0.
    public static TreeMap byHour(List recordings) {
        TreeMap<Integer, List> groups = new TreeMap<>();
        for (Object item : recordings) {
            int hour = 0;
            Matcher m = TIME.matcher(String.valueOf(((RecordingEntry) item).startTime));
            if (m.find()) {
                hour = Integer.parseInt(m.group(1)) % 24;
            }
            List group = groups.get(hour);
            if (group == null) {
                group = new ArrayList();
                groups.put(hour, group);
            }
            group.add(item);
        }
        return groups;
    }

    // Day title -> snapshots taken that day, in list order; names that do not parse are left out.
    public static LinkedHashMap byDate(List snapshots) {
        LinkedHashMap<String, List> groups = new LinkedHashMap<>();
        DateFormat format = DateFormat.getDateInstance();
        for (Object item : snapshots) {
            String day;
            try {
                day = format.format(DateFormats.parseTimestamp(((DeviceKey) item).ip));
            } catch (Exception e) {
                continue;
            }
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
