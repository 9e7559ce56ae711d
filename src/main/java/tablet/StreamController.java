/*
 * Manages one FlowLayout of camera tiles on the host: init creates it and adds it over the content
 * view, start posts the filling of the tiles, and release empties and detaches it. start and
 * release do nothing before init or after release.
 */
package tablet;

import android.view.ViewGroup;

import app.camera2.CameraRegistry;
import com.jaldario.ap.dorlador.ui.FlowLayout;
import com.jaldario.ap.dorlador.ui.MainActivity;
import discovery.AppComponents;

import java.util.ArrayList;

/**
 * Tablet mode of the live view: every stored camera as a tile of a FlowLayout over the screen's
 * content, from resume to pause.
 */
public final class StreamController {
    public final MainActivity host;
    public final boolean landscape;
    public FlowLayout tiles;

    public StreamController(MainActivity host, boolean landscape) {
        this.host = host;
        this.landscape = landscape;
    }

    // The tiles go over the content of the tablet layout.
    public void init() {
        // The attribute set is null because the view is created in code.
        tiles = new FlowLayout(host, null);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(tiles,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // Places the tiles once the layout has its measured size.
    public void start() {
        if (tiles == null) {
            return;
        }
        final FlowLayout view = tiles;
        // The camera list is copied, so later changes to the registry do not change the list given
        // to the tiles. view.post delays the filling until the view's queued work has run.
        view.post(() -> view.addCameras(host, new ArrayList<>(((CameraRegistry) AppComponents.forContext(host).registry).cameras)));
    }

    public void release() {
        if (tiles != null) {
            // The tiles are removed, the view is detached, and the field is set to null. A later
            // start then does nothing until init runs again.
            tiles.removeAllViews();
            ((ViewGroup) tiles.getParent()).removeView(tiles);
            tiles = null;
        }
    }
}
