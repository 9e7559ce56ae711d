package discovery;

import android.content.Context;
import android.os.Handler;

import analytics.Analytics;
import detection.DetectionRequest;
import app.onvif.BrandCatalog;
import app.recording.RunnableTask;
import app.ui.tasks.MultiTaskRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Multi-mode runnable. Mode 0 scans the local subnet, mode 1 runs when the
 * scan has started, any other mode hands the found devices to the listener.
 */
public final class SubnetScanTask implements Runnable {

    public final int taskType;
    public final BrandCatalog owner;

    /** Always creates a task of type 2, whatever {@code taskType} is. */
    public SubnetScanTask(BrandCatalog owner, int taskType) {
        // Always type 2, so this constructor can only build the hand-off task.
        this.taskType = 2;
        this.owner = owner;
    }

    public SubnetScanTask(BrandCatalog owner, int taskType, byte marker) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                // —— scan every address of the local private subnet ——
                BrandCatalog catalog = owner;
                String localIp;
                boolean is192;
                try {
                    localIp = NetworkUtils.getScanAddress((Context) ((DetectionRequest) catalog.detection).context);
                    is192 = localIp.startsWith("192.");
                } catch (Exception | Error e) {
                    // No local address: the listener still gets the devices already known.
                    ((Handler) catalog.extra).post(new SubnetScanTask(catalog, 2));
                    return;
                }
                Handler handler = (Handler) catalog.extra;
                boolean finished;
                try {
                    // Only 192., 172. and 10. addresses are scanned; any other local address goes
                    // straight to the listener hand-off with no scan.
                    // (a 127. address comes only from the discovery address setting, which points the scan at this machine)
                    if (!is192 && !localIp.startsWith("172.") && !localIp.startsWith("10.") && !localIp.startsWith("127.")) {
                        handler.post(new SubnetScanTask(catalog, 2));
                        return;
                    }
                    // 64 threads probe the up to 254 host addresses in parallel.
                    catalog.tertiary = Executors.newFixedThreadPool(64);
                    handler.post(new SubnetScanTask(catalog, 1, (byte) 0));
                    // Scans the last octet from 1 to 255 under the local /24 prefix, whatever the
                    // real netmask is.
                    String prefix = localIp.substring(0, localIp.lastIndexOf(".") + 1);
                    int host = 0;
                    hosts:
                    while (host < 255) {
                        try {
                            host++;
                            String address = prefix + host;
                            Iterator iterator = ((LinkedList) catalog.primary).iterator();
                            while (iterator.hasNext()) {
                                // skip addresses that are already known; the address must not run on into
                                // more digits, so a known 192.168.1.10 does not hide 192.168.1.1
                                if (java.util.regex.Pattern.compile("(^|[^0-9.])" + java.util.regex.Pattern.quote(address) + "($|[^0-9])")
                                        .matcher(((DeviceKey) iterator.next()).name).find()) {
                                    continue hosts;
                                }
                            }
                            ((ExecutorService) catalog.tertiary).execute(new MultiTaskRunnable(catalog, 2, address, false));
                        } catch (Throwable e) {
                            handler.post(new SubnetScanTask(catalog, 3));
                            return;
                        }
                    }
                    ((ExecutorService) catalog.tertiary).shutdown();
                    try {
                        // Waits at most 21 seconds; results are posted the same way whether or not
                        // every probe finished.
                        finished = ((ExecutorService) catalog.tertiary).awaitTermination(21L, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        handler.post(new SubnetScanTask(catalog, 3));
                        return;
                    }
                } catch (Exception | Error e) {
                    return;
                }
                ArrayList results = (ArrayList) catalog.auxiliary;
                try {
                    if (finished) {
                        handler.post(new RunnableTask(14, catalog, results));
                    } else {
                        handler.post(new RunnableTask(14, catalog, results));
                    }
                } catch (Exception | Error e) {
                }
                return;
            }

            case 1:
                // —— scan started: nothing to do beyond checking the request ——
                ((DetectionRequest) owner.detection).getClass();
                return;

            default: {
                // —— hand the found devices to the listener ——
                DetectionRequest request = (DetectionRequest) owner.detection;
                Context context = (Context) request.context;
                try {
                    ((DeviceListener) request.listener).onDevicesFound(Analytics.findDevices(context, (LinkedList) request.devices));
                } catch (Exception e) {
                    ErrorLogger.getInstance().reportException("Detect errfa", e, true);
                }
                return;
            }
        }
    }
}
