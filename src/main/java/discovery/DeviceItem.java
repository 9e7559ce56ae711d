package discovery;

/**
 * Address and name of a device on the network.
 */
public final class DeviceItem {
    /** IP address of the device. */
    public String ipAddress;

    /** Name of the device. */
    public String deviceName;

    @Override
    public String toString() {
        // vendorName is always printed as "?".
        return "DeviceItem{ipAddress='" + ipAddress + "', deviceName='" + deviceName + "', vendorName='?'}";
    }
}
