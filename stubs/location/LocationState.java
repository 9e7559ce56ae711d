// Stand-in for AppCompat's TwilightManager.TwilightState (library internal, invented name).
package location;

public class LocationState {
    public boolean isNight;
    public long nextUpdate;
}
