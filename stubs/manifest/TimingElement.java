// Stand-in for Media3's UtcTimingElement (library internal, invented name).
package manifest;

public class TimingElement {
    public String scheme;
    public String value;
}
