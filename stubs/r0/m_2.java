// Stand-in for androidx.core FontsContractCompat internals under an invented name; no app job runs them: plainest compiling form.
package r0;

public class m_2 {
    public static Object onFontRetrieved(android.graphics.Typeface a0) {
        return null;
    }
}
