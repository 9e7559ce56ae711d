/*
 * Builds the first step of the add-camera flow as a list of guided actions and sends a selection
 * on to the next step's fragment. p fills the list with two marked items and four choices. s
 * matches the clicked item's id to a fragment and shows it through C_2.f, and r supplies the
 * step's title, subtitle and camera icon. On start an AddCameraAssist is created once and a
 * background ActivityTask is started for it; on stop, if the assist exists, a SessionReleaseTask
 * runs on a new thread. Each step catches its own exceptions and reports them to ErrorLogger under
 * its own tag.
 */
package dorlador.internal;

import android.os.Bundle;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;

import app.build.AppBuild;
import app.camera.DeviceInfo;
import app.camera.assist.AddCameraAssist;
import discovery.ErrorLogger;
import app.async.ActivityTask;
import briravia.MessageUtils;
import com.jaldario.ap.dorlador.R;

import java.util.ArrayList;

public class AddCameraMenuFragment extends C_2 {

    /**
     * Created lazily in startHttpAssist and kept across starts, so a later onStart reuses the same
     * instance.
     */
    public AddCameraAssist assistServer;

    public AddCameraMenuFragment() {

    }


    @Override
    public int w() {
        return R.style.Theme_Leanback_GuidedStep_First;
    }

    @Override
    public void p(ArrayList actions) {

        try {
            String titleNew = getString(R.string.discover_add_via_app);
            String descriptionNew = getString(R.string.guided_add_via_app_desc);

            // The first two items share the same setup and are both marked with g(true) before
            // being added; their ids 1 and 15 have no branch in s.
            D_2 builder = new D_2(getActivity());
            builder.b = 1L;
            builder.o(R.string.title);
            builder.d = "";
            builder.n(0, 32);
            builder.i(false);
            builder.j = 1;
            E_2 action = builder.a();

            action.g(true);
            actions.add(action);

            // forcedFunctions is the second argument of n(2, ...);
            // AddCameraTvFragment.addModelAction builds an item with the same id 15 and the same
            // n(2, 2) call.
            int forcedFunctions = 2;

            builder = new D_2(getActivity());
            builder.b = 15L;
            builder.o(R.string.force_functions);
            builder.n(2, forcedFunctions);
            builder.d = "";
            builder.n(0, 32);
            builder.i(false);
            builder.j = 1;
            action = builder.a();

            action.g(true);
            actions.add(action);

            builder = new D_2(getActivity());
            builder.b = 2L;
            builder.o(R.string.discover_title);
            builder.k(true);
            builder.i(false);
            // The description joins two strings with " - ", e.g. "Via app" and "Scan the code"
            // give "Via app - Scan the code".
            builder.e = titleNew + " - " + descriptionNew;
            action = builder.a();
            actions.add(action);

            // Items 2 and 3 share the discover_title label and differ only in their description,
            // here the HTTP label followed by the same app description.
            String titleHttp = getString(R.string.add_via_http) + " - " + getString(R.string.guided_add_via_app_desc);
            builder = new D_2(getActivity());
            builder.b = 3L;
            builder.o(R.string.discover_title);
            builder.i(false);
            builder.e = titleHttp;
            action = builder.a();
            actions.add(action);

            builder = new D_2(getActivity());
            builder.b = 4L;
            builder.o(R.string.add_generic_camera);
            builder.i(false);
            builder.e(R.string.discover_add_manual_description);
            action = builder.a();
            actions.add(action);

            builder = new D_2(getActivity());
            builder.b = 5L;
            builder.o(R.string.add_manual_tv);
            builder.i(false);
            builder.e(R.string.discover_add_manual_description);
            action = builder.a();
            actions.add(action);

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "acwftcreate",
                    e,
                    true
            );
        }
    }

    @Override
    public DeviceInfo r() {

        // When isTv is true the full TV title is used; otherwise isAndroidTv picks the Android TV
        // title, and if neither holds the full TV title is used as well.
        AppBuild appBuild = AppBuild.instance;
        String elementName = appBuild.isTv ? getString(R.string.discover_title_tv_full)
                : (appBuild.isAndroidTv() ? getString(R.string.discover_title_atv)
                : getString(R.string.discover_title_tv_full));

        DeviceInfo ret = new DeviceInfo(
                elementName,
                getString(R.string.add_camera),
                "",
                MessageUtils.getDrawable(getActivity(), R.drawable.ic_camera),
                8
        );

        return ret;
    }

    @Override
    public void s(E_2 action) {

        try {

            // Ids are compared as longs; only 2, 3, 4 and 5 lead anywhere, so clicks on items 1
            // and 15 do nothing.
            long actionId = action.a;

            if (2L == actionId) {
                // Each branch gives the new fragment an empty Bundle, so its getArguments() is
                // non-null but holds no keys; for AddCameraTvFragment this means p finds no
                // cameraAddress and leaves the HTTP URL unset.
                DiscoverTvFragment guidedStepFragment = new DiscoverTvFragment();
                Bundle bundle = new Bundle();
                guidedStepFragment.setArguments(bundle);
                androidx.leanback.app.C_2.f(getFragmentManager(), guidedStepFragment);

            } else if (3L == actionId) {

                HttpAddFragment guidedStepFragment = new HttpAddFragment();
                Bundle bundle = new Bundle();
                guidedStepFragment.setArguments(bundle);
                androidx.leanback.app.C_2.f(getFragmentManager(), guidedStepFragment);

            } else if (5L == actionId) {

                AddCameraTvFragment guidedStepFragment = new AddCameraTvFragment();
                Bundle bundle = new Bundle();
                guidedStepFragment.setArguments(bundle);
                androidx.leanback.app.C_2.f(getFragmentManager(), guidedStepFragment);

            } else if (4L == actionId) {

                AddCameraFragment guidedStepFragment = new AddCameraFragment();
                Bundle bundle = new Bundle();
                guidedStepFragment.setArguments(bundle);
                androidx.leanback.app.C_2.f(getFragmentManager(), guidedStepFragment);

            }

        } catch (Exception e) {
            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "acwftcreateg",
                    e,
                    true
            );
        }

    }

    public void startHttpAssist() {

        try {

            // The null check keeps one assist per fragment; showMenuByDefault is set only when the
            // assist is first created.
            if (assistServer == null) {
                assistServer = new AddCameraAssist(getActivity().getApplicationContext());
                assistServer.showMenuByDefault = true;
            }

            // A new thread with ActivityTask code 17 is started on every call, including when the
            // assist already existed.
            Thread assistThread = new Thread(
                    new ActivityTask(this, 17)
            );

            assistThread.start();

        } catch (Exception e) {
            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError("start http assist", e, true);
        }

    }


    @Override
    public void onResume() {

        super.onResume();

        try {

            // The adapter reached through d.b is notified of a data change on each resume; any
            // failure along that chain is logged under acwf-resume.
            d.b.getAdapter().notifyDataSetChanged();

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "acwf-resume",
                    e,
                    true
            );
        }
    }


    @Override
    public void onStart() {

        super.onStart();

        try {

            // acquires and releases the logger lock
            synchronized (ErrorLogger.class) {
            }

            // Starting from onStart means the assist task runs each time the step becomes visible,
            // matching the release in onStop.
            startHttpAssist();

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "acwf-start",
                    e,
                    true
            );
        }
    }

    @Override
    public void onStop() {
        try {
            if (assistServer != null) {
                // The release runs on its own thread with code 2 before super.onStop();
                // assistServer is not cleared here, so the next startHttpAssist reuses it.
                new Thread(new SessionReleaseTask(this, 2)).start();
            }

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "acwf stop",
                    e,
                    true
            );
        }

        super.onStop();
    }
}
