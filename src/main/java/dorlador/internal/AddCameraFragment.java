/*
 * Runs a guided form for adding a camera. p builds the items from the fragment arguments and
 * CameraDefaults. t, u and x copy edits and sub-item picks into the public fields, and each change
 * asks isFormComplete, which rebuilds the stream URLs, for the value given to g on item 7. Brand
 * and model lists come from brandCatalog: the top brand list leads to a per-prefix list headed by
 * "..", and picking a brand fills the model list. Confirming through s rejects a name already in
 * CameraRegistry, then hands both URLs and the credentials to CameraAdder. Other work runs in
 * DetectionResult and SessionReleaseTask runnables, each started with a mode number.
 */
package dorlador.internal;

import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.InputType;

import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;

import app.camera.assist.AddCameraAssist;
import app.onvif.BrandCatalog;
import discovery.AppComponents;
import discovery.CameraAdder;
import discovery.CameraDefaults;
import discovery.ErrorLogger;
import app.camera.DeviceInfo;
import briravia.MessageUtils;
import catalog.CameraModel;
import app.camera2.CameraRegistry;
import app.isapi.CameraValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;

public class AddCameraFragment extends androidx.leanback.app.C_2 {
    public String cameraName;
    public String cameraAddress;
    public String userName;
    public String password;
    public String primaryUrl;
    public String secondaryUrl;
    /**
     * Used without a null check by the brand, model, URL and sub-click code, so it must be set
     * before any of them runs.
     */
    public BrandCatalog brandCatalog;
    /**
     * Created lazily by storeAssistParams. Once it exists, onStop also starts a
     * SessionReleaseTask.
     */
    public AddCameraAssist assistStore;
    /**
     * Created on the first item-8 click in s and reused for later delayed posts.
     */
    public Handler handler;
    /**
     * Read and cleared in onResume. When it is true, the next resume runs the duplicate-name and
     * address checks before showAddModelAction.
     */
    public boolean pendingAdd = false;

    /**
     * Copies an edited value into its field and shows it as the item's label, then refreshes the
     * confirm state. An empty address skips the registry defaults; an empty camera number returns
     * early, so the confirm state is not refreshed for that edit. Exceptions are logged, never
     * thrown.
     */
    public final void applyFieldEdit(E_2 camera) {
        try {
            // The branches test this value: 1 name, 2 address, 3 user, 12 camera number, 4
            // password. Any other value only refreshes item 7.
            long id = camera.a;
            if (id == 1) {
                cameraName = camera.f.toString();
                camera.c = cameraName;
            } else if (id == 2) {
                cameraAddress = camera.f.toString();
                camera.c = cameraAddress;
                ArrayList allDevices = ((CameraRegistry) AppComponents.get(getActivity()).registry).cameras;
                // A known address overwrites the user field and item 3 even if a user was typed
                // earlier.
                if (!cameraAddress.isEmpty() && CameraDefaults.isKnownAddress(cameraAddress, allDevices)) {
                    userName = CameraDefaults.defaultUser(getActivity(), cameraAddress);
                    // The user item gets the same value in c and f. The password item below gets
                    // the mask in c and the real password in f, matching how the edit branches
                    // fill them.
                    j(3).c = userName;
                    j(3).f = userName;
                    o(k(3));
                    // The password default is looked up with the user name just chosen, so it must
                    // follow defaultUser. A null result leaves the password field and item 4 as
                    // they were.
                    String defaultPassword = CameraDefaults.defaultPassword(getActivity(), userName, cameraAddress);
                    if (defaultPassword != null) {
                        password = defaultPassword;
                        j(4).c = maskedPassword();
                        j(4).f = password;
                        o(k(4));
                    }
                }

            } else if (id == 3) {
                userName = camera.f.toString();
                camera.c = userName;
            } else if (id == 12) {
                String value = camera.f.toString();
                camera.c = value;
                if (value == null || value.isEmpty())
                    return;
            } else if (id == 4) {
                password = camera.f.toString();
                // c receives the mask, not the typed text, so the label stays masked after every
                // password edit.
                camera.c = maskedPassword();
            }
            // isFormComplete rebuilds primaryUrl and secondaryUrl as a side effect, so every edit
            // that gets here refreshes both.
            j(7).g(isFormComplete());
            o(k(7));
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("addcftv-acted", ex, true);
        }
    }

    @Override
    public final void t(E_2 camera) {
        applyFieldEdit(camera);
    }

    @Override
    public final long u(E_2 camera) {
        applyFieldEdit(camera);
        //do not trigger guided step navigation
        return -3L;
    }

    /**
     * Any non-empty password gives the same five asterisks, whatever its length. Null or empty
     * gives "", so an item built with no password has an empty label.
     */
    public final String maskedPassword() {
        if (password != null && !password.isEmpty())
            return "*****";
        return "";
    }

    /**
     * Replaces item 5's sub-items with one entry per string from getFirstLetters, in the set's
     * sorted order. This also drops a prefix list and its ".." entry. With three strings the ids
     * are 100, 101 and 102, which x treats as brand entries because they are below 1000.
     */
    public final void populateBrandList() {
        try {
            SortedSet brands = brandCatalog.getFirstLetters();
            E_2 brandItem = j(5);
            ArrayList items = brandItem.n;
            // brand entries take ids from 100 upwards
            int id = 100;

            // Cleared in place, so the same list object stays attached to item 5.
            items.clear();
            Iterator iterator = brands.iterator();

            while (iterator.hasNext()) {
                String value = (String) iterator.next();
                E_2 item = new E_2();
                item.a = id++;
                item.c = value;
                item.f = null;
                item.d = null;
                item.g = null;
                item.b = null;
                // Each entry gets the same fixed settings as the brand and model items built in p.
                item.h = 0;
                item.i = 524289;
                item.j = 524289;
                item.k = 1;
                item.l = 1;
                item.e = 112;
                item.m = 0;
                item.n = null;
                items.add(item);
            }

            String firstBrand = (String) ((ArrayList) brandCatalog.getKeys()).get(0);
            brandItem.g(true);
            o(k(5));
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("popbrand", ex, true);
        }
    }

    /**
     * Only the first character of prefix is used. A click on "C..." asks the catalog for keys
     * starting with "C". The ".." entry placed first lets x return to populateBrandList.
     */
    public final void populateBrandPrefix(String prefix) {
        try {
            // An empty prefix makes substring throw, and the catch logs it.
            String firstCharStr = prefix.substring(0, 1);
            ArrayList brands = brandCatalog.getKeysWithPrefix(firstCharStr);
            // With ".." at index 0 it gets id 100, and the real brands follow from 101.
            brands.add(0, "..");
            E_2 brandItem = j(5);
            ArrayList items = brandItem.n;
            int id = 100;

            items.clear();
            Iterator iterator = brands.iterator();

            while (iterator.hasNext()) {
                String value = (String) iterator.next();
                E_2 item = new E_2();
                item.a = id++;
                item.c = value;
                item.f = null;
                item.d = null;
                item.g = null;
                item.b = null;
                item.h = 0;
                item.i = 524289;
                item.j = 524289;
                item.k = 1;
                item.l = 1;
                item.e = 112;
                item.m = 0;
                item.n = null;
                items.add(item);
            }

            // The first element is the ".." just inserted, so item 5's d becomes "..". Until a
            // brand entry is clicked, lookups that read item 5's d use "..".
            String firstBrand = (String) brands.iterator().next();
            brandItem.d = firstBrand;
            brandItem.g(true);
            brandItem.n = items;
            o(k(5));

            // d or d.b can be null before the view exists. The check keeps d.a from being called
            // then.
            if (d != null && d.b != null)
                d.a(false);

            E_2 tempBrandItem = j(5);
            i(tempBrandItem, false);
            if (!firstBrand.startsWith(".")) {
                ArrayList models = brandCatalog.getEntries(firstBrand);
                populateModelList(models);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("popbrand2 ", ex, true);
        }
    }

    /**
     * Replaces item 6's sub-items with one entry per CameraModel, labelled with model.name and
     * numbered from 1000, then sets item 6's d to the first model's name. An empty list is
     * cleared, after which models.get(0) throws: item 6 is left with no entries and its old d, and
     * the exception is logged.
     */
    public final void populateModelList(ArrayList models) {
        try {
            E_2 modelItem = j(6);
            ArrayList items = modelItem.n;
            // model entries take ids from 1000 upwards
            int id = 1000;

            items.clear();

            Iterator iterator = models.iterator();
            while (iterator.hasNext()) {
                CameraModel model = (CameraModel) iterator.next();
                E_2 item = new E_2();
                item.a = id++;
                item.c = model.name;
                item.f = null;
                item.d = null;
                item.g = null;
                item.b = null;
                item.h = 0;
                item.i = 524289;
                item.j = 524289;
                item.k = 1;
                item.l = 1;
                item.e = 112;
                item.m = 0;
                item.n = null;
                items.add(item);
            }

            modelItem.d = ((CameraModel) models.get(0)).name;
            j(6).g(true);
            o(k(6));
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("popmodel", ex, true);
        }
    }

    /**
     * Updates item 12 from the selected brand and model. g gets true only if the catalog finds the
     * model and hasCameraNumber holds. A model that usesZeroCameraNumber also sets f and c of item
     * 12 to "0".
     */
    public final void refreshConfirmAction() {
        // A null d on item 5 or 6 throws here. With no catch in this method, the caller's catch
        // logs it.
        String selectedBrand = j(5).d.toString();
        String selectedModel = j(6).d.toString();
        boolean active = false;
        CameraModel dud = brandCatalog.findCamera(selectedBrand, selectedModel);
        if (dud != null && brandCatalog.hasCameraNumber(dud))
            active = true;
        E_2 cameraNumItem = j(12);
        cameraNumItem.g(active);
        dud = brandCatalog.findCamera(selectedBrand, selectedModel);
        if (dud != null && brandCatalog.usesZeroCameraNumber(dud)) {
            cameraNumItem.f = "0";
            cameraNumItem.c = "0";
        }
        o(k(12));
    }

    /**
     * Finds the model by exact name among the brand's entries, maps its streamKey through primary
     * and its snapshotKey through secondary, and passes each part to the matching BrandCatalog
     * builder. If no entry matches, both parts stay "". Both results go to fields that
     * isFormComplete and s read.
     */
    public final void buildUrls(String brand, String model, String cameraNumber) {
        String primaryPart = "";
        ArrayList models = brandCatalog.getEntries(brand);
        for (Object entry : models) {
            CameraModel candidate = (CameraModel) entry;
            if (candidate.name.equals(model)) {
                // A key absent from the map makes primaryPart null rather than "".
                primaryPart = (String) ((HashMap) brandCatalog.primary).get(candidate.streamKey);
                break;
            }
        }
        primaryUrl = BrandCatalog.buildRtspUrl(primaryPart, cameraNumber, cameraAddress, userName, password);
        String secondaryPart = "";
        ArrayList models2 = brandCatalog.getEntries(brand);
        for (Object entry : models2) {
            CameraModel candidate = (CameraModel) entry;
            if (candidate.name.equals(model)) {
                secondaryPart = (String) ((HashMap) brandCatalog.secondary).get(candidate.snapshotKey);
                break;
            }
        }
        secondaryUrl = BrandCatalog.buildHttpUrl(secondaryPart, cameraAddress, cameraNumber, userName, password);
    }

    /**
     * Adds item 15 at the top only when it is not already present, so repeated calls add it once.
     * The assist parameters are stored on every call.
     */
    public final void showAddModelAction() {
        try {
            E_2 addItem;
            if (j(15) == null) {
                // d.b is not null-checked here. If it is null this throws, and the catch logs it.
                androidx.recyclerview.widget.RecyclerView.Adapter mAdapter = d.b.getAdapter();
                D_2 mergeBuilder = new D_2(getActivity());
                mergeBuilder.b = 15L;
                mergeBuilder.o(2131886391);
                mergeBuilder.n(2, 2);
                mergeBuilder.d = "";
                mergeBuilder.n(0, 32);
                mergeBuilder.i(false);
                mergeBuilder.j = 1;
                addItem = mergeBuilder.a();

                addItem.g(true);

                // The item is inserted at index 0 of p, the list is passed to z, and the adapter
                // is then told its data changed.
                ArrayList stepItems = p;
                stepItems.add(0, addItem);
                z(stepItems);
                mAdapter.notifyDataSetChanged();
            }

            // Null when there are no arguments or no "cameraDiscovery" key.
            String discovery = getArguments() != null ? getArguments().getString("cameraDiscovery") : null;
            String selectedBrand = j(5).d.toString();
            String selectedModel = j(6).d.toString();
            storeAssistParams(cameraAddress, discovery, selectedBrand, selectedModel);
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("showAddModelAction", ex, true);
        }
    }

    /**
     * Both branches store the same four keys. Keep them in step when adding a parameter.
     */
    public final void storeAssistParams(String camAddress, String discoveryId, String selectedBrand, String selectedModel) {
        try {
            if (assistStore != null) {
                assistStore.putParameter("cameraAddress", camAddress);
                assistStore.putParameter("cameraDiscovery", discoveryId);
                assistStore.putParameter("selectedModel", selectedModel);
                assistStore.putParameter("selectedBrand", selectedBrand);
            } else {
                assistStore = new AddCameraAssist(getContext());
                assistStore.putParameter("cameraAddress", camAddress);
                assistStore.putParameter("cameraDiscovery", discoveryId);
                assistStore.putParameter("selectedModel", selectedModel);
                assistStore.putParameter("selectedBrand", selectedBrand);

                // the assist is started only when it is first created
                new Thread(new DetectionResult(this, 2)).start();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("start http assist", ex, true);
        }
    }

    /**
     * True only when address, name and user are non-empty and buildUrls gives a non-empty
     * primaryUrl. The password is not required. Example: address, name and user are set but no
     * brand is chosen, so item 5's d is still null, toString throws, and the result stays false.
     */
    public final boolean isFormComplete() {
        boolean result = false;
        try {
            if (cameraAddress != null && !cameraAddress.isEmpty() &&
                cameraName != null && !cameraName.isEmpty() &&
                userName != null && !userName.isEmpty()) {
                String selectedBrand = j(5).d.toString();
                String selectedModel = j(6).d.toString();
                String cameraNumber = j(12).f.toString();
                buildUrls(selectedBrand, selectedModel, cameraNumber);
                if (primaryUrl != null && !primaryUrl.isEmpty()) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            // treated as incomplete
        }
        return result;
    }

    @Override
    public final void p(ArrayList actions) {
        try {
            String la = null;
            // A missing key gives null. Name, user and password are then replaced by defaults
            // below, but the address stays null.
            if (getArguments() != null) {
                la = getArguments().getString("cameraAddress");
                cameraAddress = la;
                password = getArguments().getString("cameraPassword");
                userName = getArguments().getString("cameraUser");
                cameraName = getArguments().getString("cameraName");
            }

            // The field takes the shown value, so a defaulted name is what the duplicate check in
            // s compares.
            String name = cameraName != null ? cameraName : CameraDefaults.defaultName(getActivity());
            D_2 nameBuilder = new D_2(getActivity());
            nameBuilder.b = 1L;
            nameBuilder.c = name;
            nameBuilder.d = name;
            nameBuilder.e(2131886232);
            nameBuilder.f = nameBuilder.a.getString(2131886136);
            nameBuilder.i(true);
            nameBuilder.j = 1;
            E_2 nameItem = nameBuilder.a();
            nameItem.g(true);
            actions.add(nameItem);
            cameraName = name;
            // Brand and model start with empty sub-item lists and a null d, which isFormComplete
            // treats as incomplete until a choice is made.
            ArrayList brands = new ArrayList<>();
            String value = getActivity().getString(2131886139);
            E_2 brandItem = new E_2();
            brandItem.a = 5L;
            brandItem.c = value;
            brandItem.f = null;
            brandItem.d = null;
            brandItem.g = null;
            brandItem.b = null;
            brandItem.h = 0;
            brandItem.i = 524289;
            brandItem.j = 524289;
            brandItem.k = 1;
            brandItem.l = 1;
            brandItem.e = 112;
            brandItem.m = 0;
            brandItem.n = brands;
            actions.add(brandItem);
            ArrayList models = new ArrayList<>();
            value = getActivity().getString(2131886134);
            E_2 modelItem = new E_2();
            modelItem.a = 6L;
            modelItem.c = value;
            modelItem.f = null;
            modelItem.d = null;
            modelItem.g = null;
            modelItem.b = null;
            modelItem.h = 0;
            modelItem.i = 524289;
            modelItem.j = 524289;
            modelItem.k = 1;
            modelItem.l = 1;
            modelItem.e = 112;
            modelItem.m = 0;
            modelItem.n = models;
            actions.add(modelItem);
            D_2 cameraNumBuilder = new D_2(getActivity());
            cameraNumBuilder.b = 12L;
            // Starts at "1". refreshConfirmAction may change it to "0" for some models.
            cameraNumBuilder.c = "1";
            cameraNumBuilder.d = "1";
            cameraNumBuilder.e(2131886230);
            cameraNumBuilder.i(true);
            cameraNumBuilder.j = 1;
            E_2 cameraNumItem = cameraNumBuilder.a();
            cameraNumItem.g(true);
            actions.add(cameraNumItem);
            // With an address from the arguments no item 2 exists, and the address stays as passed
            // in.
            if (la == null) {
                D_2 cameraAddressBuilder = new D_2(getActivity());
                cameraAddressBuilder.b = 2L;
                cameraAddressBuilder.c = "...";
                cameraAddressBuilder.d = "";
                cameraAddressBuilder.e(2131886229);
                cameraAddressBuilder.i(true);
                cameraAddressBuilder.j = 1;
                E_2 cameraAddressItem = cameraAddressBuilder.a();
                cameraAddressItem.g(true);
                actions.add(cameraAddressItem);
            }
            // la is null here when no address argument was given, so the defaults are looked up
            // with a null address.
            String user = userName != null ? userName : CameraDefaults.defaultUser(getActivity(), la);
            D_2 usernameBuilder = new D_2(getActivity());
            usernameBuilder.b = 3L;
            usernameBuilder.c = user;
            usernameBuilder.d = user;
            usernameBuilder.e(2131886279);
            usernameBuilder.i(true);
            usernameBuilder.j = 1;
            E_2 usernameItem = usernameBuilder.a();
            usernameItem.g(true);
            actions.add(usernameItem);
            userName = user;
            // A passed password is kept. Otherwise the default for this user and address is used,
            // and it may be null, which gives an empty masked label.
            password = password != null ? password : CameraDefaults.defaultPassword(getActivity(), user, la);
            D_2 passwordBuilder = new D_2(getActivity());
            passwordBuilder.b = 4L;
            passwordBuilder.c = maskedPassword();
            passwordBuilder.d = password;
            passwordBuilder.e(2131886280);
            passwordBuilder.i(true);
            // Both fields get the text-password input type flags.
            passwordBuilder.k = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            passwordBuilder.j = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            E_2 passwordItem = passwordBuilder.a();
            passwordItem.g(true);
            actions.add(passwordItem);
            // Item 8 is handled in s, where it writes the plain password into item 4.
            D_2 debugBuilder = new D_2(getActivity());
            debugBuilder.b = 8L;
            debugBuilder.o(2131886631);
            debugBuilder.d(8L);
            actions.add(debugBuilder.a());
            D_2 confirmBuilder = new D_2(getActivity());
            confirmBuilder.b = 7L;
            confirmBuilder.o(2131886120);
            confirmBuilder.d(7L);
            confirmBuilder.j(true);
            actions.add(confirmBuilder.a());
            new Thread(new DetectionResult(this, 0)).start();
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("addcftv-actions", ex, true);
        }
    }

    @Override
    public final int w() {
        return 2131952232;
    }

    @Override
    public final void s(E_2 clickedItem) {

        try {
            long id2 = clickedItem.a;
            String selectedBrand, selectedModel, cameraNumber;
            if (7L == id2) {
                CameraRegistry registry = (CameraRegistry) AppComponents.get(getContext()).registry;
                if (registry.findByName(cameraName) != null) {
                    MessageUtils.showAlert(getActivity(), getString(2131886137), null);
                    return;
                }
                selectedBrand = j(5).d.toString();
                selectedModel = j(6).d.toString();
                cameraNumber = j(12).f.toString();
                // Rebuilt rather than reused, because the URLs depend on the current brand, model,
                // camera number and credentials.
                buildUrls(selectedBrand, selectedModel, cameraNumber);
                new CameraAdder(new CameraCallbacks(this, 0)).addCamera(getContext(), selectedModel, selectedBrand, cameraName, primaryUrl, secondaryUrl, userName, password);
            } else if (8L == id2) {
                String password2 = password;
                // A null or empty password skips both the item update and the delayed post.
                if (password2 != null && !password2.isEmpty()) {
                    j(4).c = password;
                    o(k(4));
                    // new Handler() binds to the calling thread's Looper, so the first click must
                    // arrive on a thread that has one.
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new DetectionResult(this, 1), 2000L);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("addcftv-guidedclckc", ex, true);
        }
    }

    @Override
    public final boolean x(E_2 clickedItem) {
        try {
            // String.valueOf turns a null c into "null", so a null label reaches the id checks
            // instead of throwing.
            String value = String.valueOf(clickedItem.c);

            if ("..".equals(value)) {
                populateBrandList();
                o(k(5));

                if (d != null && d.b != null)
                    d.a(false);

                E_2 bitem = j(5);
                i(bitem, false);
                return false;
            }
            long id = clickedItem.a;
            // ids below 1000 are brand entries, the rest are model entries
            if (id < 1000L) {
                if (value.length() == 4 && value.endsWith("...")) {
                    populateBrandPrefix(value.toString());
                    return false;
                }
                String selectedBrand = value.toString();
                populateModelList(brandCatalog.getEntries(selectedBrand));
                j(5).d = selectedBrand;
                o(k(5));
                refreshConfirmAction();
            } else if (id >= 1000L) {
                String selectedModel = value.toString();
                j(6).d = selectedModel;
                o(k(6));
                refreshConfirmAction();
            }
            // Only a final brand or model pick gets here. The ".." and prefix cases returned
            // earlier without refreshing item 7.
            j(7).g(isFormComplete());
            o(k(7));
            return true;
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("csft-subclick", ex, true);
        }
        return true;
    }

    @Override
    public final DeviceInfo r() {
        String title = getString(2131886120);

        String la = "";
        try {
            BaseBundle args = getArguments();
            if (args != null) {
                la = args.getString("cameraAddress");
                if (la == null)
                    la = "";
            }
        } catch (Exception e) {
            la = "";
        }

        Drawable img = androidx.core.content.ContextCompat.getDrawable(getActivity(), 2131165442);
        return new DeviceInfo(title, la, "", img, 8);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (pendingAdd) {
                // Cleared before any check, so a failed check is not repeated on the next resume.
                pendingAdd = false;
                CameraRegistry registry = (CameraRegistry) AppComponents.get(getContext()).registry;
                // A name that is now registered closes the activity instead of adding.
                if (registry.findByName(cameraName) != null) {
                    getActivity().finish();
                    return;
                }
                // A null or empty address skips validation and goes on to showAddModelAction.
                if (cameraAddress != null && !cameraAddress.isEmpty() && !CameraValidator.isValidAddress(cameraAddress)) {
                    MessageUtils.showMessage(getActivity(), getString(2131886348));
                    return;
                }
                showAddModelAction();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().logException("genadd", ex, true);
        }
    }

    @Override
    public final void onStop() {
        try {
            if (assistStore != null) {
                new Thread(new SessionReleaseTask(this, 1)).start();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().log("adonvsttv");
        }
        super.onStop();
    }
}
