/*
 * Callback for the result of one pairing attempt: a device, or failure.
 */
package discovery;

public interface PairingListener {
    void onPaired(DetectionResult device);

    void onPairingFailed();
}
