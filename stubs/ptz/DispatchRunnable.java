// Stand-in for an AndroidX core internal (the font request's reply runnable, kind 2, not rebuilt): hands the result to the consumer.
package ptz;

import callbacks.ResultConsumer;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final ResultConsumer consumer;
    public final Object result;

    public DispatchRunnable(int kind, ResultConsumer consumer, Object result) {
        this.kind = kind;
        this.consumer = consumer;
        this.result = result;
    }

    @Override
    public void run() {
        consumer.accept(result);
    }
}
