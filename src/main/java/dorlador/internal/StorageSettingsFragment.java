/*
 * Shows each app-specific external storage directory with its free and total space, followed by a
 * quota row and an optimize row, and writes the choices into RecordingController's storage config.
 * p adds the storage rows first, in storages order, with each row's id equal to its index. It then
 * adds the quota row (id 100000) and the optimize row (id 100001), and updateQuotaRow marks the
 * row matching the saved path. s saves a chosen storage path and rebuilds the quota options for
 * that storage. x stores a chosen quota in bytes. selectedIndex and selectedStorage track the
 * current pick.
 */
package dorlador.internal;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;
import androidx.leanback.widget.U_2;
import app.camera.DeviceInfo;
import discovery.BackgroundWorker;
import discovery.ErrorLogger;
import app.recording.RecordingController;
import app.async.ActivityTask;
import briravia.MessageUtils;
import app.ptz.TaskCounter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class StorageSettingsFragment extends C_2 {

    /**
     * Filled by loadStorages. A storage row's id is its index here, so this list must keep its
     * order between building rows and handling clicks.
     */
    public final ArrayList<StorageInfo> storages = new ArrayList<>();
    /**
     * Stays -1 until a saved path matches or the user picks a storage.
     */
    public int selectedIndex = -1;
    public StorageInfo selectedStorage = null;

    /**
     * Rebuilds storages from getExternalFilesDirs, skipping null entries such as unavailable
     * volumes. Entry 0, when not removable, gets the primary label. Any removable entry gets the
     * removable label, and every other entry gets a numbered label, so a non-removable entry at
     * index 2 shows as 3. Space figures are read once here.
     */
    public final void loadStorages() {
        try{
            storages.clear();
            File[] externalDirs = requireContext().getExternalFilesDirs(null);
            if(externalDirs == null || externalDirs.length == 0){
                Toast.makeText(requireContext(), 2131886639, Toast.LENGTH_LONG).show();
                return;
            }
            for(int i = 0; i < externalDirs.length; i++){
                File dir = externalDirs[i];
                if(dir == null) continue;
                boolean removable = Environment.isExternalStorageRemovable(dir);
                String label;
                if(i == 0 && !removable) label = getString(2131886638);
                else if(removable) label = getString(2131886643);
                else label = getString(2131886640, i + 1);
                long usable = dir.getUsableSpace();
                long total = dir.getTotalSpace();
                storages.add(new StorageInfo(dir, removable, label, usable, total));
            }
        }
        catch(Exception e){  ErrorLogger.getInstance().logError("recstsetlso", e); }
    }

    public final void updateQuotaRow(ArrayList<E_2> actions){
        try {
            Context context = requireContext();
            U_2 config = RecordingController.getInstance(context).getStorageConfig(context);
            // An empty saved path means no match is tried and no row is marked.
            File configFile = TextUtils.isEmpty(config.a) ? null : new File(config.a);
            if(configFile == null) return;
            for(int i = 0; i < storages.size(); i++){
                StorageInfo s = storages.get(i);
                if(configFile.getAbsolutePath().equals(s.file.getAbsolutePath())){
                    selectedIndex = i;
                    selectedStorage = s;
                    break;
                }
            }
            if(selectedIndex >= 0 && selectedIndex < storages.size()){
                // This index lookup relies on p adding storage rows first, in storages order, so
                // the storage index is also the row index.
                E_2 pathAction = actions.get(selectedIndex);
                pathAction.h(1, 1);

                E_2 actionQuota = null;
                for(E_2 a : actions){
                    long actionId = a.a;
                    if(actionId == 100000){ actionQuota = a; break; }
                }
                if(actionQuota != null){
                    actionQuota.n = buildQuotaOptions(selectedStorage);

                    Context ctx = requireContext();
                    U_2 cfg2 = RecordingController.getInstance(ctx).getStorageConfig(ctx);
                    // Quota is stored in bytes and shown in whole GB, rounded, so the default
                    // 1048576000 bytes shows as 1. A value of zero or below means no quota.
                    int currentGb = cfg2.b <= 0 ? 0 : (int) Math.round(cfg2.b / 1073741824.0);
                    if(currentGb <= 0){
                        actionQuota.d = getString(2131886455);
                    } else {
                        actionQuota.d = getString(2131886451, currentGb);
                    }
                }
            }

        }
        catch(Exception e){  ErrorLogger.getInstance().logError("recstsetlrso", e); }
    }

    // Quota spinner options
    public final ArrayList<E_2> buildQuotaOptions(StorageInfo storage){
        ArrayList<E_2> options = new ArrayList<>();
        // Integer division floors, so a 119.2 GB total gives 119, step 5 and options 5 to 115. A
        // total under 1 GB is raised to 1, so at least one size option exists.
        int totalGb = (int)(storage.totalSpace / 1073741824L);
        if(totalGb <= 0) totalGb = 1;
        // The step grows with capacity: up to 50 GB in steps of 1, up to 200 GB in 5s, and above
        // that in 10s. A 500 GB volume therefore gives 50 size options.
        int step = totalGb <= 50 ? 1 : totalGb <= 200 ? 5 : 10;
        Context ctx = requireContext();
        U_2 cfg = RecordingController.getInstance(ctx).getStorageConfig(ctx);
        // Áp dụng đúng giá trị quota hiện tại lên giao diện
        int currentGb = cfg.b <= 0 ? 0 : (int) Math.round(cfg.b / 1073741824.0);
        // The first option carries 0, which x treats as no quota. A saved quota that rounds to a
        // value off this grid, such as 7 with step 5, leaves no option checked.
        D_2 noQuota = new D_2(requireContext());
        noQuota.b = 0;
        noQuota.c = getString(2131886455);
        noQuota.e = null;
        noQuota.b(1);
        noQuota.c(currentGb == 0);
        options.add(noQuota.a());
        for(int gb = step; gb <= totalGb; gb += step){
            D_2 opt = new D_2(requireContext());
            opt.b = gb;
            opt.c = getString(2131886451, gb);
            opt.e = null;
            opt.b(1);
            opt.c(currentGb == gb);
            options.add(opt.a());
        }
        return options;
    }

    // Validate writable (USB)
    public final boolean canWriteTo(File dir){
        // Tests by really writing: it makes a recordings_test folder and writes "OK" to a file
        // named with the current time. Success requires that file to exist with nonzero length.
        // The file and folder are removed afterwards, and any failure yields false.
        try{
            File test = new File(dir, "recordings_test");
            if(!test.exists() && !test.mkdirs()) return false;
            File f = new File(test, "test_" + System.currentTimeMillis() + ".txt");
            FileOutputStream fos = null;
            try{
                fos = new FileOutputStream(f);
                fos.write("OK".getBytes());
                fos.flush();
            }
            catch(Exception writeError){
                return false;
            }
            finally{
                if(fos != null) try{ fos.close(); } catch(IOException ignored){}
            }
            boolean ok = f.exists() && f.length() > 0;
            f.delete();
            test.delete();
            return ok;
        }
        catch(Exception e){  ErrorLogger.getInstance().logError("testdrv", e); }
        return false;
    }

    /**
     * Uses binary units with one decimal: 1536 gives 1.5 KB and 5368709120 gives 5.0 GB, while
     * values below 1024 print as raw bytes. String.format uses the default locale, so the decimal
     * mark may be a comma.
     */
    public static String formatBytes(long bytes){
        if(bytes <= 0) return "0 B";
        if(bytes >= 1099511627776L) return String.format("%.1f TB", bytes / 1099511627776.0);
        if(bytes >= 1073741824L) return String.format("%.1f GB", bytes / 1073741824.0);
        if(bytes >= 1048576L) return String.format("%.1f MB", bytes / 1048576.0);
        if(bytes >= 1024L) return String.format("%.1f KB", bytes / 1024.0);
        return bytes + " B";
    }

    // Always returns the quota row
    @Override
    public final E_2 j(long actionId){
        // The argument is not used. The scan matches only id 100000, so the result is null just
        // when p holds no quota row.
        for(Object item : p){
            E_2 a = (E_2) item;
            if(a.a == 100000L) return a;
        }
        return null;
    }

    @Override
    public final int k(long actionId){
        // Linear search of p by id, giving -1 when no row has that id.
        for(int i = 0; i < p.size(); i++)
            if(((E_2) p.get(i)).a == actionId) return i;
        return -1;
    }

    @Override
    public final DeviceInfo r(){
        String title = getString(2131886461);
        String desc = getString(2131886459);
        return new DeviceInfo(title, desc, null, null, 8);
    }

    @Override
    public final void p(ArrayList actions){
        try{
            // Runs first because each storage row's id is its position in storages.
            loadStorages();
            for(int i = 0; i < storages.size(); i++){
                StorageInfo s = storages.get(i);
                String desc = getString(2131886637,
                        formatBytes(s.usableSpace), formatBytes(s.totalSpace));
                E_2 action = new E_2();
                action.a = i;
                action.c = s.label;
                action.f = null;
                action.d = desc;
                action.g = null;
                action.b = null;
                action.h = 0;
                action.i = 524289;
                action.j = 524289;
                action.k = 1;
                action.l = 1;
                action.e = 112;
                action.m = 1;
                action.n = null;
                actions.add(action);
            }

            String titleQ = getString(2131886454);
            String descQ = getString(2131886453);
            E_2 quotaAction = new E_2();
            // Ids 100000 and 100001 sit far above any storage index, so s and x can tell these
            // rows apart from storage rows.
            quotaAction.a = 100000L;
            quotaAction.c = titleQ;
            quotaAction.f = null;
            quotaAction.d = descQ;
            quotaAction.g = null;
            quotaAction.b = null;
            quotaAction.h = 0;
            quotaAction.i = 524289;
            quotaAction.j = 524289;
            quotaAction.k = 1;
            quotaAction.l = 1;
            quotaAction.e = 112;
            quotaAction.m = 0;
            quotaAction.n = null;
            actions.add(quotaAction);

            // Optimize button, listed after quota
            D_2 optimizeAction = new D_2(getActivity());
            optimizeAction.b = 100001L;
            optimizeAction.o(2131886458);
            optimizeAction.i(false);
            actions.add(optimizeAction.a());

            // updateQuotaRow sets checked + desc (gọi sau khi tạo tất cả actions)
            updateQuotaRow(actions);
        }
        catch(Exception e){  ErrorLogger.getInstance().logError("recstsetfa", e); }
    }

    @Override
    public final void s(E_2 action){
        try{
            long pathAction = action.a;
            // Starts the optimize work on BackgroundWorker's executor with the current config and
            // confirms at once, without waiting for the work to end. Execution then continues, and
            // the bounds check below returns because 100001 is not a storage index.
            if(pathAction == 100001){
                Context context = getContext();
                TaskCounter counter = new TaskCounter(3);
                U_2 optimizeConfig = RecordingController.getInstance(context).getStorageConfig(context);
                BackgroundWorker worker = new BackgroundWorker(optimizeConfig, counter);
                ActivityTask task = new ActivityTask(worker, 7);
                BackgroundWorker.executor.execute(task);
                MessageUtils.showMessage(getActivity(), getString(2131886162));
            }

            if(pathAction == 100000) return;
            int idx = (int) pathAction;
            if(idx < 0 || idx >= storages.size()) return;
            StorageInfo storage = storages.get(idx);
            File newPath = storage.file;

            // Only removable storage is tested for writability. Other entries are saved without a
            // test.
            if(storage.removable && !canWriteTo(newPath)){
                Toast.makeText(requireContext(), 2131886644, Toast.LENGTH_LONG).show();
                return;
            }

            Context recCtx = requireContext();
            RecordingController manager = RecordingController.getInstance(recCtx);
            U_2 config = manager.getStorageConfig(recCtx);
            // The selection fields change only after saveConfig and prepareStorage both return, so
            // an exception leaves the previous selection in place.
            config.a = newPath.getAbsolutePath();

            manager.saveConfig(recCtx, config);
            RecordingController.getInstance(recCtx).prepareStorage(recCtx);
            selectedIndex = idx;
            selectedStorage = storage;

            // Every row except the quota row gets h with 1 for the chosen id and 0 otherwise. Each
            // row is then refreshed through o at the position k finds.
            for(Object item : p){
                E_2 a = (E_2) item;
                long actionId = a.a;
                if(actionId == 100000) continue;
                a.h(actionId == pathAction ? 1 : 0, 1);
                int position = k(a.a);
        /* Update/refresh action's content */
                o(position);
            }

            // Options are rebuilt because their range depends on the new storage's total space.
            // The saved quota bytes are not changed here, only shown again.
            E_2 actionQuota = j(100000);
            if(actionQuota != null){
                actionQuota.n = buildQuotaOptions(storage);
                Context ctx4 = requireContext();
                U_2 cfg4 = RecordingController.getInstance(ctx4).getStorageConfig(ctx4);
                int currentGb = cfg4.b <= 0 ? 0 : (int) Math.round(cfg4.b / 1073741824.0);
                if(currentGb <= 0) actionQuota.d = getString(2131886455);
                else actionQuota.d = getString(2131886451, currentGb);

        /* Update/refresh action's content */
                o(k(100000));
            }
            int msg = storage.removable ? 2131886642 : 2131886641;
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
        }
        catch(Exception e){  ErrorLogger.getInstance().logError("recstsetfcl", e); }
    }

    @Override
    public final boolean x(E_2 subAction){
        // Handles a pick among the quota row's options: it checks only the picked one, saves the
        // size and refreshes the quota row. An id of 0 stores 0, and any other id N stores N GB,
        // so 20 stores 21474836480 bytes. Both exits after the null check return true.
        try{
            E_2 actionQuota = j(100000);
            // Returns false when there is no quota row or it has no options yet, for example when
            // updateQuotaRow found no storage matching the saved path.
            if(actionQuota == null || actionQuota.n == null) return false;
            // Bỏ checkmark các mục khác, chỉ check mục vừa chọn
            for(Object item : actionQuota.n){
                E_2 a = (E_2) item;
                a.h(a == subAction ? 1 : 0, 1);
            }
            long actionId = subAction.a;
            // Multiplying by a long constant keeps the product in long, so 3 GB becomes 3221225472
            // without int overflow.
            long bytes = actionId == 0 ? 0 : (long) ((int) actionId) * 1073741824L;
            if(actionId == 0){
                actionQuota.d = getString(2131886455);
            } else {
                actionQuota.d = getString(2131886451, (int) actionId);
            }
            Context ctx = requireContext();
            RecordingController manager = RecordingController.getInstance(ctx);
            U_2 config = manager.getStorageConfig(ctx);
            config.b = bytes;
            manager.saveConfig(ctx, config);
            RecordingController.getInstance(ctx).prepareStorage(ctx);
        /* Update/refresh action's content */
            o(k(100000));
            return true;
        }
        catch(Exception e){  ErrorLogger.getInstance().logError("recstsetfsbc", e); }
        return true;
    }

}
