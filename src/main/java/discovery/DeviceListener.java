package discovery;

import java.util.List;

/**
 * Listener for receiving device scan results.
 */
public interface DeviceListener {
    /** Called with the list of devices found by a scan. */
    void onDevicesFound(List devices);
}
