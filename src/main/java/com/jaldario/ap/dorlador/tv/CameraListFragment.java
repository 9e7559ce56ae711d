/*
 * A browse fragment with two rows, rebuilt from the camera registry on every resume: stored
 * cameras first, then the add-camera and settings cards. CardPresenter draws both Camera objects
 * and ActionCard items. Clicks and selections go to the dispatcher and callbacks created in
 * onCreate, and selectedIndex restores the focused camera card after each rebuild.
 */
package com.jaldario.ap.dorlador.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.F_2;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.U_2;
import androidx.leanback.widget.a_2;
import androidx.leanback.widget.h0_2;

import com.jaldario.ap.dorlador.R;

import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.camera3.CameraIntentSource;
import discovery.AppComponents;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.CameraCardView;

/**
 * TV rows of the cameras.
 */
public class CameraListFragment extends BrowseSupportFragment {
    /**
     * One adapter for the whole fragment's life: showCameras clears and refills it, so setAdapter
     * is needed only once.
     */
    public a_2 rowsAdapter = new a_2(new ListRowPresenter());
    public int cameraCount;
    /**
     * -1 means no camera card has been selected yet; showCameras ignores any value outside the
     * current camera count.
     */
    public int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAdapter(rowsAdapter);
        setTitle(getString(R.string.app_name));
        setHeadersState(HEADERS_DISABLED);
        // The title orb opens the live view of the only camera, or the multi-view (F_2 kind 3).
        setOnSearchClickedListener(new F_2(this, 3));
        // A card click opens the camera's details (or the offer) or the card's own screen.
        CallbackDispatcher clicks = new CallbackDispatcher(this, 2);
        setOnItemViewClickedListener((itemHolder, item, rowHolder, row) -> clicks.n(item, row));
        // The selected card's index in the camera row is kept in selectedIndex.
        CameraCallbacks selection = new CameraCallbacks(this, 3);
        setOnItemViewSelectedListener((itemHolder, item, rowHolder, row) -> selection.z(null, item, null, null));
    }

    /** The rows are rebuilt on each resume, so added, renamed and removed cameras show. */
    @Override
    public void onResume() {
        super.onResume();
        showCameras();
    }

    /** Row 0: the stored cameras; row 1: the add-camera and settings cards. */
    public void showCameras() {
        CardPresenter cards = new CardPresenter();
        a_2 cameraCards = new a_2(cards);
        CameraRegistry registry = AppComponents.get(getContext()).getCameraStore();
        // Copies the camera list while holding the registry's monitor, so the row gets a copy
        // taken in one step.
        synchronized (registry) {
            cameraCards.c.addAll(registry.cameras);
        }
        a_2 actionCards = new a_2(cards);
        actionCards.c.add(new ActionCard(getString(R.string.action_camera_add_label), new Intent(getActivity(), AddCameraActivityTv.class)));
        actionCards.c.add(new ActionCard(getString(R.string.action_settings), new Intent(getActivity(), SettingsActivityTv.class)));
        rowsAdapter.clear();
        // With no cameras, the first row's header shows the no-cameras message instead of the app
        // name, while the action row still appears.
        String title = cameraCards.c.isEmpty() ? getString(R.string.msg_no_cameras) : getString(R.string.app_name);
        rowsAdapter.m(new h0_2(new U_2(0, title), cameraCards));
        rowsAdapter.m(new h0_2(new U_2(1, getString(R.string.action_settings)), actionCards));
        // The card selected before another screen opened is selected again.
        if (getRowsSupportFragment() != null && selectedIndex >= 0 && selectedIndex < cameraCards.c.size()) {
            getRowsSupportFragment().setSelectedPosition(0, false, new ListRowPresenter.SelectItemViewHolderTask(selectedIndex));
        }
    }

    /** A card that opens its own screen. */
    public static final class ActionCard implements CameraIntentSource {
        public final String title;
        public final Intent intent;

        public ActionCard(String title, Intent intent) {
            this.title = title;
            this.intent = intent;
        }

        @Override
        public Intent createIntent() {
            return intent;
        }
    }

    /** Draws a camera (name, brand and model) or an action card as a CameraCardView. */
    public static final class CardPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            CameraCardView card = new CameraCardView(parent.getContext());
            // Focusable so that D-pad navigation can move between cards.
            card.setFocusable(true);
            card.setFocusableInTouchMode(true);
            card.setMainImageDimensions(313, 176);
            return new ViewHolder(card);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            CameraCardView card = (CameraCardView) viewHolder.view;
            // Every card gets the same camera icon, and onUnbindViewHolder clears it when the card
            // is recycled.
            card.setMainImage(ContextCompat.getDrawable(card.getContext(), R.drawable.ic_camera));
            if (item instanceof Camera) {
                Camera camera = (Camera) item;
                card.setTitleText(camera.name);
                // A camera without info shows empty content text; otherwise the text is the
                // manufacturer and model joined by a space.
                card.setContentText(camera.info == null ? "" : camera.info.manufacturer + " " + camera.info.model);
            } else {
                // Any item that is not a Camera is cast to ActionCard, so only these two types may
                // be put in the rows.
                card.setTitleText(((ActionCard) item).title);
                card.setContentText("");
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            ((CameraCardView) viewHolder.view).setMainImage(null);
        }
    }
}
