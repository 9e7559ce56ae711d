package tablet;

import app.camera2.CameraRegistry;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.FlowLayout;
import com.jaldario.ap.dorlador.ui.MainActivity;
import discovery.AppComponents;

import java.util.ArrayList;

/**
 * Tablet mode of the live view: beside the selected camera, the tablet layout tiles every stored
 * camera in its FlowLayout (landscape or portrait layout).
 */
public final class StreamController {
    public final MainActivity host;
    public final boolean landscape;
    public FlowLayout tiles;

    public StreamController(MainActivity host, boolean landscape) {
        this.host = host;
        this.landscape = landscape;
    }

    public void init() {
        tiles = host.findViewById(R.id.flow_layout);
    }

    // Places the tiles once the layout has its measured size.
    public void start() {
        if (tiles == null) {
            return;
        }
        final FlowLayout view = tiles;
        view.post(() -> view.addCameras(host, new ArrayList<>(((CameraRegistry) AppComponents.forContext(host).registry).cameras)));
    }

    public void release() {
        if (tiles != null) {
            tiles.removeAllViews();
        }
    }
}
