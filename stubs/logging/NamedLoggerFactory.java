// Stand-in for the SLF4J logger factory (library, invented names): a logger by name.
package logging;

public interface NamedLoggerFactory {
    NamedLogger getResult(String name);
}
