// Stand-in for the SLF4J Logger (library, invented name): a named logger.
package logging;

public abstract class Logger {
    public String name;
}
