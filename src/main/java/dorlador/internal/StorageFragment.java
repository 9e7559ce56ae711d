package dorlador.internal;

import androidx.leanback.app.C_2;

/**
 * TV guided step for pairing a device that receives notifications, opened when none is paired.
 */
public class StorageFragment extends C_2 {
}
