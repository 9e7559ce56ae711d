// Stand-in for an SLF4J logger entry (library internal, invented name): plainest compiling form.
package logging;

public class Entry {
}
