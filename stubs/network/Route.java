// Stand-in for OkHttp's Route (library internal).
package network;

public class Route {
}
