// Stand-in for CameraX's CameraInfoInternal (library internal, invented name): the camera id.
package recording;

public interface CameraDescriptor {
    String cameraId();
}
