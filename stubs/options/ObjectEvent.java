// Stand-in for CameraX Camera2ImplConfig.Builder (library internal).
package options;

public class ObjectEvent {
}
