// Stand-in for CameraX's TagBundle (library internal, invented name).
package imaging;

public class Tags {
    public static final Tags EMPTY = new Tags();
}
