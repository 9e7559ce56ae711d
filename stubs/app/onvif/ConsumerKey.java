// Stand-in for a CameraX internal (DualOutConfig) under an invented name: the primary and secondary output specs.
package app.onvif;

public class ConsumerKey {
    public streams.StreamSpec primarySpec;
    public streams.StreamSpec secondarySpec;
}
