/*
 * Combines three roles: a process-wide logger that forwards to DiagnosticsLog, do-nothing
 * implementations of recording, extractor and logger-factory interfaces, and a set of static text
 * and byte helpers. Logging goes through a few synchronized core methods, and every alias routes
 * into one of them. In the interface methods, the only behavior beyond fixed defaults comes from
 * kind. deleteSurroundingText uses the two private counters to turn code-point counts into UTF-16
 * indexes, then widens the range over GlyphSpans before deleting. decodeHex, encodeUtf8 and
 * findLongestMatch stand alone and share no state with the rest.
 */
package discovery;

import analytics.Analytics;
import app.motion.diff.DiagnosticsLog;
import app.recording.RecordingControl;
import app.recording.RequestOptions;
import app.recording.SessionConfigBuilder;
import app.ui.tasks.CompletedFuture;

import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;

import bytes.ByteData;
import bytes.internal.HexDigits;

import com.google.common.util.concurrent.ListenableFuture;

import control.ControlListener;

import android.view.inputmethod.InputConnection;
import emoji.text.GlyphSpan;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.text.Charsets;

import logging.NamedLogger;
import logging.NamedLoggerFactory;
import logging.helpers.SilentLogger;

import media.extractor.DiscardingTrackOutput;
import media.extractor.ExtractorCallback;
import media.extractor.ExtractorOutput;
import media.extractor.SeekMap;
import media.extractor.TrackOutput;

public class ErrorLogger implements RecordingControl, ExtractorCallback, ExtractorOutput, NamedLoggerFactory {

    /**
     * Shared logger, created lazily with kind 0 by getInstance and then reused by every caller.
     */
    public static ErrorLogger instance;
    public static ErrorLogger fallbackInstance;
    /**
     * Fixed at construction. It only matters when it is 12: onMessage, createSession and onPause
     * then throw UnsupportedOperationException. Every other value gets the quiet defaults.
     */
    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    public static synchronized void release() {
    }
    private void onEvent(SeekMap event){
    }
    private void cleanup() {
    }
    /**
     * Always passes false as the third argument of appendLog, unlike the three-argument forms that
     * let the caller choose.
     */
    public synchronized void logError(String msg, Throwable ex) {

        logThrowable(msg, ex, false);
    }

    /**
     * Any Exception from Analytics or DiagnosticsLog is swallowed, so logging never throws an
     * Exception back into the caller. The same holds for the other core log methods.
     */
    public synchronized void logInfo(String msg) {
        try {
            Analytics.getInstance();
            DiagnosticsLog.getLogInstance().appendLog(msg, null, false);
        } catch (Exception ex) {
        }
    }
    public synchronized static void flush(){
    }
    /**
     * The flag is handed straight to appendLog as its third argument, with no throwable attached.
     */
    public synchronized void logMessage(String string, boolean flush) {
        try {
            Analytics.getInstance();
            DiagnosticsLog.getLogInstance().appendLog(string, null, flush);
        } catch (Exception ignored) {
        }
    }
    /**
     * Goes to DiagnosticsLog.logException rather than appendLog, so exceptions logged here take a
     * different path from those given to logThrowable.
     */
    public synchronized void logException(String msg, Exception e) {
        try {
            Analytics.getInstance();
            DiagnosticsLog.getLogInstance().logException(msg, e);
        } catch (Exception ignored) {
        }
    }
    /**
     * Every three-argument alias below ends here. throwThis is handed to appendLog as its third
     * argument.
     */
    public synchronized void logThrowable(String msg, Throwable ex, boolean throwThis) {
        try {
            Analytics.getInstance();
            DiagnosticsLog.getLogInstance().appendLog(msg, ex, throwThis);
        } catch (Exception ignored) {
        }
    }
    /**
     * The null check and assignment are not guarded by a lock.
     */
    public static ErrorLogger getInstance() {
        if(instance == null) {
            instance = new ErrorLogger(0);

        }
        return instance;
    }

    // Other call forms of the logger, handed on to the members above.
    public static ErrorLogger instance() { return getInstance(); }
    public static ErrorLogger get() { return getInstance(); }
    public static ErrorLogger getLogger() { return getInstance(); }

    public void report(String msg, Throwable ex, boolean flush) { logThrowable(msg, ex, flush); }
    public void reportError(String msg, Throwable ex, boolean flush) { logThrowable(msg, ex, flush); }
    public void reportException(String msg, Throwable ex, boolean flush) { logThrowable(msg, ex, flush); }
    /**
     * Despite the name, this overload goes to logThrowable, not to the two-argument logException.
     */
    public void logException(String msg, Throwable ex, boolean flush) { logThrowable(msg, ex, flush); }
    public void logError(String msg, Throwable ex, boolean flush) { logThrowable(msg, ex, flush); }
    public void error(String msg, Throwable ex, boolean flush) { logThrowable(msg, ex, flush); }
    public void log(String msg, Throwable ex, boolean flush) { logThrowable(msg, ex, flush); }

    public void report(String msg, Throwable ex) { logError(msg, ex); }
    public void reportError(String msg, Throwable ex) { logError(msg, ex); }
    /**
     * Overload choice depends on the static argument type: a call whose second argument is typed
     * Exception picks log(String, Exception) and reaches DiagnosticsLog.logException. One typed
     * Throwable picks this form and reaches appendLog.
     */
    public void log(String msg, Throwable ex) { logError(msg, ex); }

    public void log(String msg, Exception e) { logException(msg, e); }
    public void exception(String msg, Exception e) { logException(msg, e); }
    public void warn(String msg, Exception e) { logException(msg, e); }
    public void reportWarning(String msg, Exception e) { logException(msg, e); }
    public void logWarning(String msg, Exception e) { logException(msg, e); }

    public void reportMessage(String msg, boolean flush) { logMessage(msg, flush); }
    public void log(String msg, boolean flush) { logMessage(msg, flush); }
    public void logEvent(String msg, boolean flush) { logMessage(msg, flush); }

    public void log(String msg) { logInfo(msg); }
    public void warn(String msg) { logInfo(msg); }
    public void logWarning(String msg) { logInfo(msg); }
    public void note(String msg) { logInfo(msg); }
    public void reportEvent(String msg) { logInfo(msg); }

    /**
     * Deletes around a collapsed cursor, but only when at least one GlyphSpan touches the target
     * range. In that case the range is first widened to cover every such span, so a glyph is never
     * cut in half. The method returns true only when a deletion happened.
     */
    public static boolean deleteSurroundingText(InputConnection ic, Editable content, int beforeLength, int afterLength, boolean charCount) {
        // Null content or a negative length rejects the request before anything is read.
        if (content == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }

        int selMin = Selection.getSelectionStart(content);
        int selMax = Selection.getSelectionEnd(content);
        // -1 means the text carries no selection at all.
        if (selMin == -1 || selMax == -1) {
            return false;
        }
        // Only a caret is handled. A selected range returns false and stays untouched.
        if (selMin != selMax) {
            return false;
        }

        int tmpStart;
        int tmpEnd;
        // With charCount, the lengths count code points. Example: "ab" + an emoji at indexes 2..4
        // + "c", cursor at 4, beforeLength 1. The backwards counter steps over the low surrogate
        // at 3 and the high one at 2, giving start 2, so the whole emoji falls in the range.
        if (charCount) {
            tmpStart = getComposingSpanStart(content, selMin, beforeLength);
            tmpEnd = getComposingSpanEnd(content, selMax, afterLength);
            // A broken surrogate pair or an out-of-range caret aborts the whole delete.
            if (tmpStart == -1 || tmpEnd == -1) {
                return false;
            }
        } else {
            // Without charCount the lengths are UTF-16 units, clamped to the text. Example: caret
            // 2 with beforeLength 5 gives start 0.
            tmpStart = Math.max(selMin - beforeLength, 0);
            tmpEnd = Math.min(selMax + afterLength, content.length());
        }

        // Find glyph spans that intersect with the range.
        final GlyphSpan[] spans = content.getSpans(
                tmpStart, tmpEnd, GlyphSpan.class);
        // With no intersecting GlyphSpan the method deletes nothing and returns false.
        if (spans != null && spans.length > 0) {
            // Expand the range so that it covers every intersecting span.
            for (final GlyphSpan unionType : spans) {
                final int spanStart = content.getSpanStart(unionType);
                final int spanEnd = content.getSpanEnd(unionType);
                tmpStart = Math.min(spanStart, tmpStart);
                tmpEnd = Math.max(spanEnd, tmpEnd);
            }
            // Span bounds could in principle lie outside the text, so the widened range is clamped
            // again before delete.
            tmpStart = Math.max(tmpStart, 0);
            tmpEnd = Math.min(tmpEnd, content.length());

            final int newInputMin = tmpStart;
            final int newInputMax = tmpEnd;
            // The delete is wrapped in a batch edit on the connection, so the change is reported
            // as one edit.
            ic.beginBatchEdit();

            content.delete(newInputMin, newInputMax);

            ic.endBatchEdit();
            return true;
        }
        return false;
    }
    /**
     * Counts characters backwards from a position, treating a surrogate pair as one character.
     *
     * @param content The editable text.
     * @param start From where to count characters.
     * @param counts How many characters are counted.
     *
     * @return the position reached after the count characters, 0 if the text begins earlier,
     * or -1 if the position is invalid or a broken surrogate pair is found.
     */
    private static int getComposingSpanStart(final Editable content,
                                             final int start,
                                             final int counts) {
        final int length = content.length();
        if (start < 0 || length < start || counts < 0) {
            return -1;
        }
        int textIndex = start;
        int remaining = counts;
        boolean isSurrogatePair = false;
        // Each pass moves one UTF-16 unit left. remaining drops only when a whole character is
        // done: a plain char, or the high half that closes a pair.
        while (remaining != 0) {
            --textIndex;
            if (textIndex < 0) {
                // Hitting the start while a low surrogate is still waiting for its high half means
                // the pair is broken. Otherwise the count simply stops at 0.
                return isSurrogatePair ? -1 : 0;
            }
            final char c = content.charAt(textIndex);
            // The unit before a low surrogate must be its high surrogate.
            if (isSurrogatePair) {
                if (!Character.isHighSurrogate(c)) {
                    return -1;
                }
                isSurrogatePair = false;
                --remaining;
                continue;
            }
            if (!Character.isSurrogate(c)) {
                --remaining;
                continue;
            }
            if (Character.isHighSurrogate(c)) {
                // Walking left, a high surrogate met first has no low surrogate after it inside
                // the counted run, so the pair is broken.
                return -1;
            }
            // A low surrogate alone does not count yet. The next step must supply its high half.
            isSurrogatePair = true;
        }
        return textIndex;
    }

    /**
     * Counts characters forwards from a position, treating a surrogate pair as one character.
     *
     * @param content The editable text.
     * @param end From where to count characters.
     * @param counts How many characters are counted.
     *
     * @return the position reached after the count characters, the text length if the text
     * ends earlier, or -1 if the position is invalid or a broken surrogate pair is found.
     */
    private static int getComposingSpanEnd(final Editable content,
                                           final int end,
                                           final int counts) {
        final int length = content.length();
        if (end < 0 || length < end || counts < 0) {
            return -1;
        }
        int textIndex = end;
        int remaining = counts;
        boolean isSurrogatePair = false;
        // The same walk as the backwards counter, but rightwards: a pair is a high surrogate
        // followed by a low one. textIndex always ends just past the last counted unit.
        while (remaining != 0) {
            if (textIndex >= length) {
                // Running past the end mid-pair means a high surrogate has no low half. Otherwise
                // the count stops at the text length.
                return isSurrogatePair ? -1 : length;
            }
            final char c = content.charAt(textIndex);
            if (isSurrogatePair) {
                if (!Character.isLowSurrogate(c)) {
                    return -1;
                }
                isSurrogatePair = false;
                --remaining;
                ++textIndex; /* for low surrogate */
                continue;
            }
            if (!Character.isSurrogate(c)) {
                --remaining;
                ++textIndex;
                continue;
            }
            // A low surrogate with no high surrogate before it is a broken pair.
            if (Character.isLowSurrogate(c)) {
                return -1;
            }
            isSurrogatePair = true;
            ++textIndex; /* for high surrogate */
        }
        return textIndex;
    }

    @Override
    public long getValue(long value) {
        return value;
    }

    @Override
    public void onMessage(SeekMap m) {
        switch (kind) {
            case 12:
                throw new UnsupportedOperationException();
            default:
                return;
        }
    }

    @Override
    public TrackOutput createSession(int i, int j) {
        // For every kind except 12, hands out a new DiscardingTrackOutput for each call, whatever
        // the two ids are.
        switch (kind) {
            case 12:
                throw new UnsupportedOperationException();
            default:
                return new DiscardingTrackOutput();
        }
    }

    @Override
    public void setListener(ControlListener listener) {

    }

    @Override
    public void onClose() {

    }

    /**
     * Always false, whatever the text.
     */
    public boolean isValid(CharSequence text) {
        return false;
    }

    @Override
    public void onConfigured(SessionConfigBuilder sessionConfigBuilder) {

    }

    @Override
    public void onAttach(RequestOptions surfaceRequest) {

    }

    @Override
    public ListenableFuture getFuture(boolean yes) {
        // Returns the shared CompletedFuture.NULL_RESULT for either flag value.
        return CompletedFuture.NULL_RESULT;
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public RequestOptions getRequest() {
        return null;
    }

    @Override
    public void onPause() {
        // Instances of kind 12 reject extractor callbacks.
        switch (kind) {
            case 12:
                throw new UnsupportedOperationException();
            default:
                return;
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public Rect getBounds() {
        // A new empty Rect on every call, so callers may change it freely.
        return new Rect();
    }

    @Override
    public NamedLogger getResult(String fieldName) {
        // Every name gets the same SilentLogger.INSTANCE.
        return SilentLogger.INSTANCE;
    }

    /**
     * Uses the GET_SIGNATURES flag of PackageManager. It throws NameNotFoundException when the
     * package is not installed.
     */
    public android.content.pm.Signature[] getSignatures(
        android.content.pm.PackageManager pkgMgr, String packageName)
        throws android.content.pm.PackageManager.NameNotFoundException {
        return pkgMgr.getPackageInfo(packageName, android.content.pm.PackageManager.GET_SIGNATURES)
                .signatures;
    }

    /**
     * Two hex digits become one byte, high digit first. Odd-length input is rejected before any
     * byte is built.
     */
    public static ByteData decodeHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: " + hex);
        }

        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Example: digits worth 1 and 15 give (1 << 4) + 15 = 31.
            int d1 = HexDigits.digitValue(hex.charAt(i * 2)) << 4;
            int d2 = HexDigits.digitValue(hex.charAt(i * 2 + 1));
            result[i] = (byte) (d1 + d2);
        }
        return new ByteData(result);
    }

    public static ByteData encodeUtf8(String str) {
        // The source string is kept in utf8 next to the encoded bytes.
        ByteData byteString = new ByteData(str.getBytes(Charsets.UTF_8));
        byteString.utf8 = str;
        return byteString;
    }

    /**
     * Binary search over '\n'-terminated entries in {@code ub} for the entry equal to the labels
     * of {@code bytesArray} from index {@code bytesLength} on, joined with '.'.
     */
    public static final String findLongestMatch(byte[] ub, byte[][] bytesArray, int bytesLength)
    {
        // Bisects on byte offsets, not entry indexes. ub must hold entries sorted ascending by
        // unsigned bytes, each ending in '\n', the last one included. The method returns the entry
        // that exactly equals the joined labels, or null.
        int low = 0;
        int high = ub.length;
        while (low < high) {
            // Find the entry around the middle.
            int mid = (low + high) / 2;
            // Steps back to the newline before mid. Reaching -1 means mid was inside the first
            // entry, so entryStart becomes 0.
            while (mid > -1 && ub[mid] != '\n') {
                mid--;
            }
            int entryStart = mid + 1;
            // Scanning starts one byte in, so every entry is taken to be at least one byte long.
            int end = 1;
            while (ub[entryStart + end] != '\n') {
                end++;
            }
            int entryEnd = entryStart + end;
            int entryLength = entryEnd - entryStart;

            // Compare the joined labels with the entry byte by byte.
            int labelIndex = bytesLength;
            int byteInLabel = 0;
            int byteInEntry = 0;
            boolean expectDot = false;
            int compareResult;
            while (true) {
                int labelByte;
                // Between two labels a '.' is compared before the next label's first byte.
                if (expectDot) {
                    labelByte = '.';
                    expectDot = false;
                } else {
                    labelByte = bytesArray[labelIndex][byteInLabel] & 0xff;
                }
                compareResult = labelByte - (ub[entryStart + byteInEntry] & 0xff);
                if (compareResult != 0) {
                    break;
                }
                byteInEntry++;
                byteInLabel++;
                if (byteInEntry == entryLength) {
                    break;
                }
                if (bytesArray[labelIndex].length != byteInLabel) {
                    continue;
                }
                // The last label is used up, so comparison stops here. The length check below then
                // decides.
                if (labelIndex == bytesArray.length - 1) {
                    break;
                }
                labelIndex++;
                expectDot = true;
                // -1 because the increment after the dot comparison brings it to 0, the first byte
                // of the new label.
                byteInLabel = -1;
            }

            if (compareResult < 0) {
                // Labels sort before this entry, so the search keeps the part ending at the
                // newline before it.
                high = entryStart - 1;
            } else if (compareResult > 0) {
                low = entryEnd + 1;
            } else {
                // A shared prefix is resolved by length. Example: labels "b","com" against entry
                // "b.co". Four bytes match, entryBytesLeft is 0 and labelBytesLeft is 1, so the
                // key sorts after and low moves past the entry.
                int entryBytesLeft = entryLength - byteInEntry;
                int labelBytesLeft = bytesArray[labelIndex].length - byteInLabel;
                for (int i = labelIndex + 1; i < bytesArray.length; i++) {
                    labelBytesLeft += bytesArray[i].length;
                }
                if (labelBytesLeft < entryBytesLeft) {
                    high = entryStart - 1;
                } else if (labelBytesLeft > entryBytesLeft) {
                    low = entryEnd + 1;
                } else {
                    Charset charset = StandardCharsets.UTF_8;
                    return new String(ub, entryStart, entryLength, charset);
                }
            }
        }

        // Reached when the range empties without an exact match.
        return null;
    }

}
