// Stand-in for the SLF4J Logger (library, invented name): plainest compiling form.
package logging;

public interface NamedLogger {
}
