// Stand-in for the SLF4J ILoggerFactory (library, invented name).
package logging;

public interface LoggerProvider {
    Logger getLogger(String name);
}
