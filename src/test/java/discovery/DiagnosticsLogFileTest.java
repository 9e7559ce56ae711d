/*
 * Checks that ErrorLogger entries reach DiagnosticsLog, both as the acv-diagnostics.log file in
 * the cache directory, written when AddCameraAssist.diagnosticsText builds the support text, and
 * as the in-memory log text. Messages carry a "t8" marker so matches are not confused with entries
 * from other tests.
 */
package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.camera.assist.AddCameraAssist;
import app.motion.diff.DiagnosticsLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsLogFileTest {

    // An error logged through ErrorLogger lands in acv-diagnostics.log when the support page's text is built.
    @Test
    public void loggedErrorReachesDiagnosticsFile() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ErrorLogger.getInstance().logError("probe failed t8", new IOException("refused t8"));
        ErrorLogger.getInstance().logMessage("subscribe done t8", true);

        // The file is read only after this call returns.
        String text = AddCameraAssist.diagnosticsText(ctx);

        File file = new File(ctx.getCacheDir(), "acv-diagnostics.log");
        String log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // (?s) lets .* span newlines. An error entry has the form ";-;message;exception", while a
        // plain message logged with true gets ";+;" and a trailing ";".
        assertTrue(log, log.matches("(?s).*;-;probe failed t8;java.io.IOException: refused t8.*"));
        assertTrue(log, log.contains(";+;subscribe done t8;\n"));
        assertTrue(text.startsWith("----DIAG---\n") && text.contains("subscribe done t8"));
    }

    // Exceptions are logged once per message and stack, while plain errors repeat.
    @Test
    public void exceptionsAreLoggedOnce() {
        for (int i = 0; i < 3; i++) {
            ErrorLogger.getInstance().logException("once t8", new IllegalStateException("x"));
            ErrorLogger.getInstance().logError("each t8", null);
        }
        String log = DiagnosticsLog.getLogInstance().getLogText();
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of occurrences even when the log ends with the marker. For example, "a once t8 b"
        // gives 2 pieces, which is 1 occurrence.
        assertEquals(1, log.split("once t8", -1).length - 1);
        assertEquals(3, log.split("each t8", -1).length - 1);
    }
}
