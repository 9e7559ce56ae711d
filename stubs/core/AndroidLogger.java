// Stand-in for the SLF4J Android logger (library, invented name): a named logger for android.util.Log.
package core;

import helpers.NamedLogger;

public class AndroidLogger extends NamedLogger {
}
