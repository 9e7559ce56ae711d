/*
 * Supplies the start and end of the date span that the event monitor asks for each time it loads.
 */
package app.camera3;

import java.util.Date;

/**
 * The day range that the event monitor loads.
 */
public interface SettingsProvider {
    Date getFromDate();

    Date getToDate();
}
