// Stand-in for CameraX DynamicRangesCompat's default (SDR only) instance (library internal).
package dynamicrange;

import dorlador.internal.EventRouter;

public final class DynamicRangeDefault {
    public static final EventRouter INSTANCE = new EventRouter(24);

    private DynamicRangeDefault() {
    }
}
