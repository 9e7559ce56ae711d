// Stand-in for the Media3 RTSP period's listener (library internal): the media source it reports to.
package rtsp;

public class PeriodListener {
    public Object source;
}
