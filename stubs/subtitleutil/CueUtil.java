// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package subtitleutil;

import mediautil.Callback;
import subtitle.Output;

public final class CueUtil {
    public static void output(Object subtitle, Output options, Callback output) {
        output.accept(subtitle);
    }
}
