// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package loader;

public interface ResponseParser {
}
