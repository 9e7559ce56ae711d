/*
 * Plain holder for a paired device's model and token, persisted by StorageManager as JSON.
 */
package discovery;

public final class DetectionResult {
    public String model;
    public String token;

    @Override
    public final String toString() {
        return "PairedDevice{" +
                "model='" + model + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
