/*
 * Holds a preset's name and token; toString prints both, showing null for unset fields.
 */
package ptz;

public final class PtzPreset {
    public String name;
    public String token;

    @Override
    public final String toString() {
        return "Preset{name='" + this.name + "', token='" + this.token + "'}";
    }
}
