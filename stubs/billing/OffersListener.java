// Stand-in for the paywall's billing callbacks (Play Billing is a HOST; invented name).
package billing;

import dorlador.internal.CameraCallbacks;

import java.util.List;

public interface OffersListener {
    void onBillingError(int code, String message, String details);

    void onConfirmed();

    void onOffersReceived(PurchaseResult result, CameraCallbacks callbacks);

    void onPurchasesUpdated(PurchaseResult result, List list);
}
