// Stand-in for media3's MediaCodecAudioRenderer (a renderer host, not rebuilt): its event dispatcher.
package app.player;

public final class AudioRenderer {
    public final AudioEventDispatcher eventDispatcher = new AudioEventDispatcher();
}
