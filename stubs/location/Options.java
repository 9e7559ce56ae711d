// Stand-in for an option set passed with a PTZ preset request (invented name): plainest compiling form.
package location;

public class Options {
}
