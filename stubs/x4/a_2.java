// Stand-in for OkHttp's ConnectionShutdownException (R8 name a_2).
package x4;

import java.io.IOException;

public final class a_2 extends IOException {
}
