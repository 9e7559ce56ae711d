// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the player builder.
package app.engine;

import android.content.Context;

public final class PlayerSetup {
    public final Context context;
    public final RenderSetup renderSetup;
    public ValueSupplier loadControlSupplier;
    public ValueSupplier trackSelectorSupplier;

    public PlayerSetup(Context context, RenderSetup renderSetup) {
        this.context = context;
        this.renderSetup = renderSetup;
    }
}
