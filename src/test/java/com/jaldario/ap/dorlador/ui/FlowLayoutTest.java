/*
 * Robolectric tests of the FlowLayout tiles used by the multi-view screens, on a fixed 960x540 dp
 * screen. Cameras are stored through the MainActivityTest helpers, then an activity is built and
 * its tiles are checked. The checks cover the automatic layout's sizes, D-pad selection sent
 * through press, a custom layout saved through CameraCallbacks, the phone multi-view's players and
 * the editor's tile swap. A cell's column is its strip and its row is its place in that strip, and
 * findCell(0, 0) and findCell(0, 1) are the first two tiles of the first strip.
 */
package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.jaldario.ap.dorlador.tv.EditMultiViewActivityTV;
import com.jaldario.ap.dorlador.tv.MultiViewActivityTV;

import app.player.StreamPlayer;

import dorlador.internal.CameraCallbacks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import widget.FlowCell;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
public class FlowLayoutTest {

    /**
     * Builds the TV multi-view and idles the main looper, so layout work posted during setup is
     * done before the tiles are read.
     */
    static FlowLayout tiles() {
        FlowLayout tiles = Robolectric.buildActivity(MultiViewActivityTV.class).setup().get().tiles;
        ShadowLooper.idleMainLooper();
        return tiles;
    }

    /**
     * Sends the key to the activity that owns the tiles. The editor's tiles pass through the same
     * cast, so the editor is a MultiViewActivityTV as well.
     */
    static void press(FlowLayout tiles, int key) {
        ((MultiViewActivityTV) tiles.getContext()).onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    @Test
    public void tilesUseTheSavedCustomLayoutElseArrangeThemselvesAndTakeDpadFocus() throws Exception {
        JSONObject[] cams = new JSONObject[3];
        for (int i = 0; i < 3; i++) {
            cams[i] = MainActivityTest.camera("Cam" + i, new Object[] {"sub", 640, 360, "rtsp://127.0.0.1:8554/" + i});
        }
        MainActivityTest.store(cams);
        FlowLayout tiles = tiles();
        assertEquals(3, tiles.getChildCount());
        // Automatic: every tile keeps 16:9 and the strips fit the screen.
        int[] stripWidths = new int[3];
        // The total starts at the first tile's top offset, then adds the height of the first tile
        // of each strip.
        int height = tiles.findCell(0, 0).topOffset;
        for (FlowCell cell : tiles.getCells()) {
            // Allows 16:9 within a tolerance of 32 between width*9 and height*16. For example,
            // 640x360 gives 5760 on both sides, and 642x360 gives 5778 against 5760, a difference
            // of 18 that is still allowed.
            assertTrue(Math.abs(cell.width * 9 - cell.height * 16) <= 16 * 2);
            // A strip's width sums each tile's width and its left offset.
            stripWidths[cell.column] += cell.width + cell.leftOffset;
            height += cell.row == 0 ? cell.height : 0;
        }
        assertTrue(height <= tiles.getContainerHeight());
        for (int w : stripWidths) {
            assertTrue(w <= tiles.getContainerWidth());
        }

        // D-pad: the first press selects the first tile, right steps along its strip, down to the next strip.
        press(tiles, KeyEvent.KEYCODE_DPAD_RIGHT);
        FlowCell first = tiles.getSelectedCell();
        assertSame(tiles.findCell(0, 0), first);
        press(tiles, KeyEvent.KEYCODE_DPAD_RIGHT);
        // (Robolectric's surfaces measure 0 high, so they can't hold the focus here; they must be focusable.)
        assertSame(tiles.findCell(0, 1), tiles.getSelectedCell());
        // Robolectric's surfaces measure 0 high, so these tiles can't hold focus here. Only their
        // focusable flag can be checked.
        assertTrue(tiles.getSelectedCell().view.isFocusable());
        press(tiles, KeyEvent.KEYCODE_DPAD_LEFT);
        assertSame(first, tiles.getSelectedCell());

        // Custom: the editor stores one tile per strip; the next multi-view opens with it from flow_layout_custom.
        List<FlowCell> custom = new ArrayList<>();
        // A third of the container height, rounded down to even. For a 1000 px container:
        // 1000/3=333, and 333/2*2=332. The width is then 332*16/9=590, already even.
        int h = tiles.getContainerHeight() / 3 / 2 * 2;
        for (int i = 0; i < 3; i++) {
            FlowCell cell = new FlowCell();
            // The names are reversed, so the custom layout puts Cam2 in the first strip.
            cell.name = "Cam" + (2 - i);
            cell.width = h * 16 / 9 / 2 * 2;
            cell.height = h;
            cell.column = i;
            cell.leftOffset = 10;
            custom.add(cell);
        }
        CameraCallbacks.loadFlowLayoutState(tiles.getContext()).saveFlowLayout(tiles.getContext(), tiles.getContainerWidth(), tiles.getContainerHeight(), custom);
        // Drops the cached callbacks instance, so the next multi-view loads the custom layout from
        // storage.
        CameraCallbacks.instance = null;
        FlowLayout restored = tiles();
        for (int i = 0; i < 3; i++) {
            FlowCell cell = restored.getCells().get(i);
            assertEquals("Cam" + (2 - i), cell.camera.name);
            assertEquals(10, cell.view.getLeft());
            // The strips are stacked with a one-pixel gap: tops of 0, h+1 and 2(h+1).
            assertEquals((h + 1) * i, cell.view.getTop());
            assertEquals(h, cell.view.getLayoutParams().height);
        }
        press(restored, KeyEvent.KEYCODE_DPAD_DOWN);
        press(restored, KeyEvent.KEYCODE_DPAD_DOWN);
        // The first down selects Cam2 and the second moves to the next strip, Cam1.
        assertEquals("Cam1", restored.getSelectedCell().camera.name);
    }

    @Test
    public void phoneMultiViewPlaysEachCamerasMultiViewProfileInItsTile() throws Exception {
        MainActivityTest.store(MainActivityTest.camera("Door", new Object[] {"main", 1920, 1080, "rtsp://127.0.0.1:8554/door"},
                        new Object[] {"sub", 640, 360, "rtsp://127.0.0.1:8554/door-sub"}),
                MainActivityTest.camera("Yard", new Object[] {"main", 1920, 1080, "rtsp://127.0.0.1:8554/yard"},
                        new Object[] {"sub", 640, 360, "rtsp://127.0.0.1:8554/yard-sub"}));
        MultiViewActivity activity = Robolectric.buildActivity(MultiViewActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.streamsStarted);
        assertEquals(2, activity.players.size());
        for (int i = 0; i < 2; i++) {
            StreamPlayer player = activity.players.get(i);
            // Each player plays the camera's sub stream, the default multi-view profile.
            assertEquals("rtsp://127.0.0.1:8554/" + new String[] {"door", "yard"}[i] + "-sub", player.player.getUri().toString());
            // Each player renders into the tile that belongs to its camera.
            assertSame(activity.tiles.findViewFor(activity.cameras.get(i)), player.surfaceView);
        }
    }

    @Test
    public void editorSwapsTwoTilesAndTheMultiViewUsesThatLayoutUntilReset() throws Exception {
        MainActivityTest.store(MainActivityTest.camera("Cam0", new Object[] {"sub", 640, 360, "rtsp://127.0.0.1:8554/0"}),
                MainActivityTest.camera("Cam1", new Object[] {"sub", 640, 360, "rtsp://127.0.0.1:8554/1"}),
                MainActivityTest.camera("Cam2", new Object[] {"sub", 640, 360, "rtsp://127.0.0.1:8554/2"}));
        FlowLayout automatic = tiles();
        String first = automatic.findCell(0, 0).name;
        String second = automatic.findCell(0, 1).name;
        ActivityController<EditMultiViewActivityTV> editor = Robolectric.buildActivity(EditMultiViewActivityTV.class).setup();
        ShadowLooper.idleMainLooper();
        FlowLayout edited = editor.get().tiles;
        // Right selects the first tile and centre picks it. Right then moves to the second tile,
        // and centre swaps the two.
        press(edited, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(edited, KeyEvent.KEYCODE_DPAD_CENTER);
        press(edited, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(edited, KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowLooper.idleMainLooper();

        // A new TV multi-view opens with the swapped layout.
        FlowLayout tiles = tiles();
        assertEquals(second, tiles.findCell(0, 0).camera.name);
        assertEquals(first, tiles.findCell(0, 1).camera.name);
        // The editor plays all three cameras.
        assertEquals(3, editor.get().players.size());

        // Menu in the editor resets the layout, so the next multi-view is automatic again.
        press(editor.get().tiles, KeyEvent.KEYCODE_MENU);
        assertEquals(first, tiles().findCell(0, 0).camera.name);
    }
}
