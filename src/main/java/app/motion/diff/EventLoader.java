/*
 * Contract for loading an event list from a query string and a MonitorEvent.
 */
package app.motion.diff;

import java.util.ArrayList;

public interface EventLoader {

    ArrayList loadEvents(String query, MonitorEvent context);
}
