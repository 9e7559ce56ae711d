/*
 * Callback that receives a loaded device list as a raw List.
 */
package discovery;

import java.util.List;

public interface DeviceListListener
{
  void onDevicesLoaded(List paramList);
}
