package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Offer screen (extras OFFER_MORE_CAMERAS / OFFER_ADVANCED_FEATURES).
 */
public class OfferActivity extends HostActivity {
}
