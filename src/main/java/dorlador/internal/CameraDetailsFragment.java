/*
 * Guided step listing what can be done with one camera, looked up by name through getCamera on
 * each call. p adds actions 1, 2, 5, 6, 7 and 8, then the connection actions from
 * CameraSetupFragment. s starts the matching activity with the camera's name as an extra, or
 * pushes a rename step. Any other id goes to the parent, so id 4 still refreshes the camera.
 */
package dorlador.internal;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.CameraSettingsActivityTv;
import com.jaldario.ap.dorlador.tv.MainActivityTv;
import com.jaldario.ap.dorlador.tv.PlaybackActivityTv;
import com.jaldario.ap.dorlador.tv.PlaybackDownloadActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotsActivityTv;

import app.camera.DeviceInfo;
import app.camera2.Camera;
import discovery.ErrorLogger;

import java.util.ArrayList;

/**
 * TV details step of the camera named by argument SELECTED_CAMERA_NAME: action 1 opens its live
 * view, 2 its settings, 5 the rename step, 6 its recordings, 7 the recordings download, 8 its snapshot
 * album; 3 and 4 are its connection (CameraSetupFragment).
 */
public class CameraDetailsFragment extends CameraSetupFragment {

    @Override
    public void p(ArrayList actions) {
        try {
            // An exception at any point keeps only the actions added before it, and the parent's
            // actions are then never added.
            Camera camera = getCamera();
            D_2 live = new D_2(getActivity());
            live.l(1);
            live.c = camera.name;
            // Missing device info gives an empty second line instead of the text null null.
            live.f(camera.info == null ? "" : camera.info.manufacturer + " " + camera.info.model);
            actions.add(live.a());
            D_2 settings = new D_2(getActivity());
            settings.l(2);
            settings.o(R.string.action_camera_settings);
            actions.add(settings.a());
            D_2 rename = new D_2(getActivity());
            rename.l(5);
            rename.o(R.string.rename_camera);
            actions.add(rename.a());
            D_2 recordings = new D_2(getActivity());
            recordings.l(6);
            recordings.o(R.string.recordings);
            actions.add(recordings.a());
            D_2 download = new D_2(getActivity());
            download.l(7);
            download.o(R.string.action_download_recordings);
            actions.add(download.a());
            D_2 album = new D_2(getActivity());
            album.l(8);
            album.o(R.string.action_personal_album);
            actions.add(album.a());
            // Parent actions come last, so the connection entries follow this camera's own
            // entries.
            super.p(actions);
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("cdettv-actions", e, true);
        }
    }

    @Override
    public DeviceInfo r() {
        // The header name comes from the arguments, not from the store, so it does not depend on
        // the lookup.
        return new DeviceInfo(getString(R.string.action_details), getArguments().getString("SELECTED_CAMERA_NAME"), "",
                ContextCompat.getDrawable(getActivity(), R.drawable.ic_camera), 8);
    }

    @Override
    public void s(E_2 action) {
        try {
            String name = getCamera().name;
            if (action.a == 1) {
                Intent intent = new Intent(getActivity(), MainActivityTv.class);
                // The live view reads the name under SELECTED_PLAYBACK_CAMERA_NAME, while the
                // settings screen reads SELECTED_CAMERA_NAME.
                intent.putExtra("SELECTED_PLAYBACK_CAMERA_NAME", name);
                startActivity(intent);
            } else if (action.a == 2) {
                Intent intent = new Intent(getActivity(), CameraSettingsActivityTv.class);
                intent.putExtra("SELECTED_CAMERA_NAME", name);
                startActivity(intent);
            } else if (action.a == 5) {
                // The rename step finishes this screen when it is done.
                Bundle args = new Bundle();
                // The rename step gets the same argument key this step reads.
                args.putString("SELECTED_CAMERA_NAME", name);
                CameraRenameFragment rename = new CameraRenameFragment();
                rename.setArguments(args);
                C_2.f(getFragmentManager(), rename);
            } else if (action.a == 6 || action.a == 7 || action.a == 8) {
                // Ids 6, 7 and 8 differ only in their target class: 6 opens playback, 7 opens the
                // download screen and 8 opens snapshots. All three pass the same extra.
                Intent intent = new Intent(getActivity(), action.a == 6 ? PlaybackActivityTv.class
                        : action.a == 7 ? PlaybackDownloadActivityTv.class : SnapshotsActivityTv.class);
                intent.putExtra("SELECTED_PLAYBACK_CAMERA_NAME", name);
                startActivity(intent);
            } else {
                // Ids 3 and 4 reach CameraSetupFragment, which acts only on 4.
                super.s(action);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("cdettv", e, true);
        }
    }
}
