// Stand-in for the SLF4J logger factory (library, invented names): a logger entry by name.
package logging;

public interface LoggerFactory {
    Entry getOrCreateEntry(String name);
}
