/*
 * Callback interface that receives a preset's token string through onPresetToken.
 */
package ptz;

public interface PresetListener {
    void onPresetToken(String token);
}
