/*
 * Holds the Calendar that a search reads for its day; the reference is final, but the Calendar
 * itself stays mutable.
 */
package calendar;

import java.util.Calendar;

/**
 * The day that a recordings search covers.
 */
public class CalendarHolder {
    public final Calendar calendar;

    public CalendarHolder(Calendar calendar) {
        this.calendar = calendar;
    }
}
