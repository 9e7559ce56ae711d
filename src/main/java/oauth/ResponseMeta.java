/*
 * Wraps one text value that toString returns as is; EMPTY holds a shared serializer instance.
 */
package oauth;

public final class ResponseMeta {
    public static final ResponseMetaSerializer EMPTY = new ResponseMetaSerializer();
    public final String value;

    public ResponseMeta(String text, String locale) {
        this.value = text;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
