// Stand-in for the SLF4J NOP logger (library, invented name): a logger that drops everything.
package logging.helpers;

import logging.NamedLogger;

public final class SilentLogger implements NamedLogger {
    public static final SilentLogger INSTANCE = new SilentLogger();

    private SilentLogger() {
    }
}
