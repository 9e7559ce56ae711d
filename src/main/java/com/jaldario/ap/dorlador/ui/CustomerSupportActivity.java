package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Customer support screen.
 */
public class CustomerSupportActivity extends HostActivity {
}
