// Stand-in for Kotlin's ExceptionsKt.addSuppressed (R8 name i).
package E;

public final class i {
    private i() {
    }

    public static void c(Throwable error, Throwable suppressed) {
        if (error != suppressed) {
            error.addSuppressed(suppressed);
        }
    }
}
