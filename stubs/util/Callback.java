// Stand-in for androidx's Consumer (library internal, invented name).
package util;

public interface Callback {
    void accept(Object value);
}
