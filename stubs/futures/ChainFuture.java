// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package futures;

public class ChainFuture extends com.google.common.util.concurrent.AbstractFuture {
}
