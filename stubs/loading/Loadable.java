// Stand-in for Media3 Loader.Loadable (library internal).
package loading;

public interface Loadable {
}
