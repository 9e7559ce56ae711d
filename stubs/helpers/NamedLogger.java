// Stand-in for SLF4J's named logger base (library, invented name).
package helpers;

import logging.Logger;

public abstract class NamedLogger extends Logger {
}
