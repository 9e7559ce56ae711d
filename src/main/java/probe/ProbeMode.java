/*
 * Immutable; values other than 1 and 2 are stored unchecked.
 */
package probe;

/** The discovery protocol of a probe: 1 WS-Discovery, 2 SSDP. */
public class ProbeMode {
    public final int protocol;

    public ProbeMode(int protocol) {
        this.protocol = protocol;
    }
}
