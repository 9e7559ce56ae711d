// Stand-in for Media3's audio-capabilities listener (library internal, invented name): plainest compiling form.
package audio;

public class CapabilitiesListener {
}
