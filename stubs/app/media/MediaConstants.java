// Stand-in for Kotlin's shared empty map as OkHttp's Request uses it, under an invented name.
package app.media;

import java.util.Collections;
import java.util.Map;

public final class MediaConstants {
    public static final Map EMPTY_MAP = Collections.emptyMap();

    private MediaConstants() {
    }
}
