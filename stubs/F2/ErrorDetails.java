// Stand-in for a typed Dropbox route error (library code that no job runs): plainest compiling form.
package F2;

public class ErrorDetails {
}
