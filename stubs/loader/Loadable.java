// Stand-in for Media3 Loader.Loadable (library internal).
package loader;

public interface Loadable {
}
