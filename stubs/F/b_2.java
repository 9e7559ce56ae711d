// Stand-in for Guava's ListenableFuture as CameraX hands out its provider under an obfuscated name (a device HOST): a result that is already there.
package F;

public class b_2 extends PendingResult {
    public b_2(Object value) {
        super(value);
    }
}
