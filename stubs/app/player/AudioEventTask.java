// Stand-in for media3's audio renderer event: hands an audio sink error to the dispatcher's listener.
package app.player;

public final class AudioEventTask implements Runnable {
    public final AudioEventDispatcher dispatcher;
    public final Exception error;
    public final int kind;

    public AudioEventTask(AudioEventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dispatcher.listener instanceof java.util.function.Consumer) {
            ((java.util.function.Consumer<Exception>) dispatcher.listener).accept(error);
        }
    }
}
