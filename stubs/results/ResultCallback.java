// Stand-in for AndroidX ActivityResultCallback (library internal): receives an activity result.
package results;

public interface ResultCallback {
    void onAlternativeBillingFinished(Object result);
}
