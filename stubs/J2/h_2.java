// Stand-in for Jackson's JsonParser under its R8 name: the token-stream API that the Dropbox serializers read.
package J2;

public abstract class h_2 {
    /** The name of the current field. */
    public abstract String d();

    /** Moves to the next token and returns it (null at the end); malformed text throws IllegalArgumentException. */
    public abstract k_2 p();

    /** The current token's text. */
    public abstract String h();

    /** The current number as a long. */
    public abstract Long k() throws f_2;

    /** The current number as a double. */
    public abstract Double f() throws f_2;

    /** The current boolean. */
    public abstract Boolean b() throws f_2;

    /** Skips the current value, with its children if it is an object or array. */
    public abstract void q();
}
