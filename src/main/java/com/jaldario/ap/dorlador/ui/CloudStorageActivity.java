package com.jaldario.ap.dorlador.ui;

import android.content.Context;

import h.HostActivity;

/** Phone screen that links the Dropbox account. */
public class CloudStorageActivity extends HostActivity {
    public final CloudClient cloudClient = new CloudClient();

    /** Builds the Dropbox sign-in address. */
    public static final class CloudClient {
        public String getAuthUrl(Context context) {
            return "https://www.dropbox.com/oauth2/authorize?response_type=code&token_access_type=offline&client_id="
                    + context.getPackageName();
        }
    }
}
