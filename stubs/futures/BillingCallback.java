// Stand-in for Guava FutureCallback as the library uses it: success or failure of a future.
package futures;

public interface BillingCallback {
    void onSuccess(Object result);

    void onFailure(Throwable throwable);
}
