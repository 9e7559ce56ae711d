/*
 * Immutable; the sample rate is stored as given, with no range check.
 */
package n3;

/**
 * The recorder's audio format.
 */
public final class AudioConfig {
    public final int sampleRate;

    public AudioConfig(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
