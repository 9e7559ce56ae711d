/*
 * Lists the discovered camera addresses passed in the arguments and opens a follow-up step for the
 * chosen one. p parses each address with DeviceKey, puts addresses absent from CameraRegistry
 * first and marks them with a trailing "*". It gives each row an id from 100 upward and records
 * the id-to-address pair in addressByItemId. s looks the clicked id up in that map and opens
 * AiCameraViewFragment for an AICAMERAVIEW row, otherwise HttpAddFragment, passing on the address,
 * the row text and the full discovered list. When no address is new, a select-camera message is
 * shown.
 */
package dorlador.internal;

import android.content.Context;
import android.os.Bundle;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;

import app.camera.DeviceInfo;
import app.camera2.CameraRegistry;
import discovery.AppComponents;
import discovery.DeviceKey;
import discovery.ErrorLogger;
import briravia.MessageUtils;
import com.jaldario.ap.dorlador.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public class DiscoveredCamerasFragment extends C_2 {

    /**
     * Keys are row ids from 100 upward, values are addresses; s ignores any id that is not in the
     * map.
     */
    public final HashMap addressByItemId;

    public DiscoveredCamerasFragment() {
        this.addressByItemId = new HashMap<Long, String>();
    }

    @Override
    public void p(ArrayList actions) {

        try {

            Bundle bundle = this.getArguments();

            // Copying into a HashSet drops duplicate addresses and does not keep the bundle's
            // order; a missing bundle or list throws, which is caught and logged under
            // accwftcreate.
            HashSet<String> discoveredAddresses = new HashSet(bundle.getStringArrayList("discovered_cameras"));

            Context context = this.getContext();

            LinkedList<DeviceKey> camerasToSort = new LinkedList<DeviceKey>();

            AppComponents appComponents = AppComponents.getInstance(context);
            CameraRegistry cameraRegistry = (CameraRegistry) appComponents.cameraRegistry;

            boolean isOneSelected = false;

            for (String addr : discoveredAddresses) {

                DeviceKey deviceKey = DeviceKey.parse(addr);

                // Lookup is by deviceKey.name, and new addresses go to the front, e.g. A (new), B
                // (known), C (new) visited in that order give the list C, A, B.
                if (cameraRegistry.findByAddress(deviceKey.name) == null) {
                    camerasToSort.add(0, deviceKey);
                    deviceKey.selected = true;
                } else {
                    camerasToSort.add(deviceKey);
                }
            }

            // isOneSelected becomes true as soon as one new address is found, and the loop stops
            // there.
            for (DeviceKey deviceKey : camerasToSort) {
                if (deviceKey.selected) {
                    isOneSelected = true;
                    break;
                }
            }

            long lastId = 100;

            for (DeviceKey deviceKey : camerasToSort) {

                // The map receives the id before lastId++ runs in the builder line, so row 100
                // maps to the first entry, 101 to the second, and so on.
                addressByItemId.put(lastId, deviceKey.name);

                D_2 builder = new D_2(getActivity());
                builder.b = lastId++;
                // A new address is shown with a trailing "*", e.g. "addr" becomes "addr*", while
                // the map keeps the bare name.
                builder.c = deviceKey.name + (deviceKey.selected ? "*" : "");
                builder.i(false);
                builder.e = deviceKey.category;
                E_2 action = builder.a();

                actions.add(action);
            }

            if (!isOneSelected) {

                MessageUtils.showMessage(
                        this.getActivity(),
                        getString(R.string.discover_select_camera),
                        null
                );
            }

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "accwftcreate",
                    e,
                    true
            );
        }
    }

    @Override
    public DeviceInfo r() {

        DeviceInfo ret = new DeviceInfo(
                getString(R.string.add_camera),
                "",
                "",
                MessageUtils.getDrawable(getActivity(), R.drawable.ic_camera),

                8
        );

        return ret;
    }

    @Override
    public void s(E_2 action) {

        try {

            long actionId = action.a;

            String discoveredAddress = (String)this.addressByItemId.get(actionId);

            if (discoveredAddress != null) {

                // action.d is turned into text and compared with the exact string AICAMERAVIEW;
                // the same text is passed on as cameraDescription in both branches.
                String s = action.d.toString();

                if ("AICAMERAVIEW".equals(s)) {

                    AiCameraViewFragment guidedStepFragment = new AiCameraViewFragment();
                    Bundle bundle = new Bundle();

                    bundle.putString("cameraAddress", discoveredAddress);
                    bundle.putString("cameraDescription", s);
                    // The discovered_cameras list from this step's own arguments is passed on as
                    // is, so the next step receives the same list.
                    bundle.putStringArrayList("discovered_cameras", this.getArguments().getStringArrayList("discovered_cameras"));
                    guidedStepFragment.setArguments(bundle);

                    androidx.leanback.app.C_2.f(getFragmentManager(), guidedStepFragment);


                } else {

                    HttpAddFragment guidedStepFragment = new HttpAddFragment();
                    Bundle bundle = new Bundle();

                    bundle.putString("cameraAddress", discoveredAddress);
                    bundle.putString("cameraDescription", s);
                    bundle.putStringArrayList("discovered_cameras", this.getArguments().getStringArrayList("discovered_cameras"));
                    guidedStepFragment.setArguments(bundle);

                    androidx.leanback.app.C_2.f(getFragmentManager(), guidedStepFragment);
                }
            }
        }catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "accwftcreateg",
                    e,
                    true
            );
        }

    }
}
