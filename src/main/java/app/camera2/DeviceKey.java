/*
 * Identifies a device by ip alone: equals and hashCode use only ip, so two keys differing just in
 * name or camera count as the same hash key.
 */
package app.camera2;

import java.util.Objects;

public final class DeviceKey {

    /** Device IP */
    public String ip;
    /** Device name or description */
    public String name;
    public Camera camera;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DeviceKey deviceKey = (DeviceKey) obj;
        return ip.equals(deviceKey.ip);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(ip);
    }

}
