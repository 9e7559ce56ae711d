// Stand-in for an AndroidX core internal (the font request's reply consumer, not rebuilt).
package callbacks;

public interface ResultConsumer {

    void accept(Object result);
}
