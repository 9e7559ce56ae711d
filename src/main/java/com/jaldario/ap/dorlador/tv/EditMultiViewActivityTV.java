package com.jaldario.ap.dorlador.tv;

import h.HostActivity;

/**
 * TV editor of the multi-camera view, opened from the settings' add-ons row.
 */
public class EditMultiViewActivityTV extends HostActivity {
}
