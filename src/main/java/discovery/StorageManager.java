/*
 * Shared store for paired devices, loaded from and saved to default SharedPreferences as a JSON
 * array under one key. The single list also serves other roles: name/value String pairs for
 * addEntry, removeEntry and getDeviceArray, and RecordingTag objects for the lookup methods. Each
 * method casts elements to its own type, so one list should hold only one kind.
 */
package discovery;

import analytics.Analytics;
import app.recording.RecordingTag;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import http.RequestHeaders;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StorageManager implements core.Quirks
{
  public static StorageManager instance;
  /**
   * Raw list whose element type depends on the caller. Device methods cast to DetectionResult, so
   * foreign elements make them throw ClassCastException.
   */
  public ArrayList list;

  public StorageManager()
  {
    list = new ArrayList(20);
  }

  public StorageManager(List paramList)
  {
    list = new ArrayList(paramList);
  }

    /**
     * The instance is published before load runs. A failed load is logged, the empty list is kept,
     * and the load is not retried on later calls.
     */
    public static synchronized StorageManager getInstance(Context paramContext) {
        if (instance == null) {
            StorageManager manager = new StorageManager(0);
            manager.list = new ArrayList();
            instance = manager;
            try {
                manager.load(paramContext);
            } catch (Exception ex) {
                ErrorLogger.getInstance().logThrowable("load devs", ex, true);
            }
        }
        return instance;
    }

    /**
     * Example: two devices give "DetectionResult | DetectionResult". An empty list gives "".
     */
    public static String describeTypes(final StorageManager paramStorageManager) {
        final ArrayList<String> values = new ArrayList<>();
        final ArrayList list = paramStorageManager.list;
        for (final Object next : list) {
            values.add(next.getClass().getSimpleName());
        }
        final StringBuilder sb = new StringBuilder();
        for (final String name : values) {
            sb.append(name);
            sb.append(" | ");
        }

        // remove the trailing " | "
        if (sb.length() >= 3) {
            sb.setLength(sb.length() - 3);
        }

        return sb.toString();
    }

    /**
     * Deduplicates by token only. A known token is ignored even when the model differs, and
     * nothing is saved. A null token throws NullPointerException.
     */
    public void addDevice(final Context context, final DetectionResult pairedDevice) throws JSONException {
        final String token = pairedDevice.token;
        DetectionResult existingDevice = null;
        final ArrayList list = this.list;
        for (final Object next : list) {
            if (token.equals(((DetectionResult) next).token)) {
                existingDevice = (DetectionResult) next;
                break;
            }
        }

        if (existingDevice == null) {
            this.list.add(pairedDevice);
            save(context);
            Analytics.getInstance();
        }
    }

    public void addEntry(final String str, final String string) {

        // Pairs stay adjacent, name first and value second; removeEntry depends on this order.
        // Only the value is trimmed.
        this.list.add(str);
        this.list.add(StringsKt.trim(string).toString());

    }

    public RequestHeaders getDeviceArray() {
        // toArray with a String[] throws ArrayStoreException if any element is not a String.
        return new RequestHeaders((String[]) list.toArray(new String[list.size()]));
    }
public boolean hasInstanceOf(final Class type) {
    for (final Object o : list) {
        if (type.isAssignableFrom(o.getClass())) {
            return true;
        }
    }
    return false;
}

/**
 * Matches the exact class, not subclasses. Every element is cast before the check, so a
 * non-RecordingTag element throws.
 */
public RecordingTag findInstance(final Class type) {
    RecordingTag device;
    for (final Object next : this.list) {
        device = (RecordingTag) next;
        if (device.getClass() == type) {
            return device;
        }
    }
    return null;
}

// Quirks role: every stored quirk of the type.
@Override
public ArrayList getAll(final Class type) {
    return findAllInstances(type);
}

public ArrayList findAllInstances(final Class type) {
    final ArrayList list = new ArrayList();
    for (final Object next : this.list) {
        // subclasses match too
        if (type.isAssignableFrom(next.getClass())) {
            list.add(((RecordingTag) next));
        }
    }
    return list;
}

    public void load(Context paramContext) throws JSONException {
        // A missing or empty value leaves the current list as it is.
        String str = PreferenceManager.getDefaultSharedPreferences(paramContext).getString("PAIRED_DEVICE_LIST_1", "");

        if (!(str == null || str.isEmpty())) {
            JSONArray jSONArray = new JSONArray(str);

            ArrayList arrayList = new ArrayList();

            for (int i = 0; i < jSONArray.length(); ++i) {
                JSONObject jSONDevice = jSONArray.getJSONObject(i);

                DetectionResult device = new DetectionResult();
                device.model = jSONDevice.optString("model");
                // optString yields "" for a missing key, so stored entries without a token load
                // with an empty one.
                device.token = jSONDevice.optString("token");

                arrayList.add(device);
            }

            // The list is replaced only after every entry has parsed, so a malformed array leaves
            // the old list in place.
            this.list = arrayList;
        }
    }

    public void removeDevice(final Context context, final String token) {
        try {
            DetectionResult device = null;
            final ArrayList list = this.list;
            for (final Object next : list) {
                if (token.equals(((DetectionResult) next).token)) {
                    device = (DetectionResult) next;
                    break;
                }
            }

            if (device != null) {
                this.list.remove(device);

            }

            // Saves even when no device had the token.
            save(context);
        } catch (Exception ex) {
            ErrorLogger.getInstance().logThrowable("remove pdev", ex, true);
        }
    }
    public void removeEntry(final String str) {
        for (int i = 0; i < this.list.size(); ) {
            // Matching ignores case and checks only even indexes, which hold the names.
            if (str.equalsIgnoreCase((String) this.list.get(i))) {
                this.list.remove(i);
                this.list.remove(i);
                // Together with the += 2 below, i stays put, so the pair that shifted into place
                // is checked next. Example: for ["A","1","b","2"], removeEntry("a") removes the
                // first pair and then tests "b".
                i -= 2;
            }

            i += 2;
        }
    }
    public void save(Context paramContext) throws JSONException {
        JSONArray jSONArray = new JSONArray();

        for (final Object next : this.list) {
            DetectionResult device = (DetectionResult) next;
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("model", device.model);
            jSONObject.put("token", device.token);
            jSONArray.put(jSONObject);
        }

        String str = jSONArray.toString();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(paramContext).edit();

        editor.putString("PAIRED_DEVICE_LIST_1", str);
        // apply() writes asynchronously. The key matches the one load reads.
        editor.apply();
    }

    /**
     * Leaves list null; getInstance assigns one right after.
     */
    public StorageManager(int unused) {
    }
}
