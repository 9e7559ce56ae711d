// Stand-in for androidx's Consumer (library internal, invented name): plainest compiling form.
package app.recording;

public interface Consumer {
    void accept(Object value);
}
