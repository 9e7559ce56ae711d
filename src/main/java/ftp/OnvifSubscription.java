/*
 * A mutable record with public fields and no constructor, so every field stays null until it is
 * set.
 */
package ftp;

import java.util.Date;

/**
 * One ONVIF event subscription of a camera: the reference address to renew or cancel it at, and
 * when it ends.
 */
public final class OnvifSubscription {
    public String cameraName;
    public String subscriptionRef;
    public String ip;
    public Date terminationDate;
}
