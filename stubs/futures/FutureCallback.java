// Stand-in for Guava-style FutureCallback (library internal, invented name).
package futures;

public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
