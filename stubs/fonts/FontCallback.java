// Stand-in for androidx.core's ResourcesCompat.FontCallback under an invented name.
package fonts;

public interface FontCallback {
    void onFontRetrievalFailed(int reason);
}
