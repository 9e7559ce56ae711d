package dorlador.internal;

import androidx.leanback.app.C_2;

/**
 * TV guided step of the cloud account and purchases, opened by the settings steps.
 */
public class BillingFragment extends C_2 {
}
