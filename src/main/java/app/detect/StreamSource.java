/*
 * Implementations build and return a DecoderRequirement through the single method.
 */
package app.detect;

/**
 * A stream to be decoded, as the decoder capacity check sees it.
 */
public interface StreamSource {

    DecoderRequirement getDecoderRequirement();
}
