/*
 * A single mutable flag; false, its default, means play from the camera.
 */
package model;

/**
 * How a recording is played: from the paired remote device (remote) or from the camera.
 */
public class StreamConfig {
    public boolean remote;
}
