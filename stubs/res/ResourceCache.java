// Stand-in for androidx.core ResourcesCompat's private typed-value cache (R8 exposed it under this name).
package res;

public final class ResourceCache {
    public static final ThreadLocal typedValue = new ThreadLocal();
}
