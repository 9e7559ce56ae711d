/*
 * Links a Dropbox account in two steps. The sign-in button runs CloudAuthTask on a new thread, and
 * the code the user then types is exchanged by CloudClient.link for tokens that are written into
 * the camera configuration. Both network steps run off the main thread. The link step reports
 * success, or the exception's message, as a toast and logs failures through ErrorLogger. The saved
 * access and refresh tokens are never null; an empty string replaces a missing one.
 */
package com.jaldario.ap.dorlador.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.camera2.CameraConfig2;
import app.camera3.CloudAuthTask;
import briravia.MessageUtils;
import com.jaldario.ap.dorlador.R;
import core.CameraController;
import discovery.ErrorLogger;
import h.HostActivity;
import oauth.AppInfo;
import oauth.AuthResult;
import oauth.TokenExchange;

/** Phone screen that links the Dropbox account. */
public class CloudStorageActivity extends HostActivity {
    public final CloudClient cloudClient = new CloudClient();
    public EditText codeInput;

    /** Builds the Dropbox sign-in address, and links the account of the code that Dropbox shows after sign-in. */
    public static final class CloudClient {
        public String getAuthUrl(Context context) {
            // The address asks for an authorization code with offline access, so a refresh token
            // comes back alongside the access token. The client_id is taken from the package name.
            return "https://www.dropbox.com/oauth2/authorize?response_type=code&token_access_type=offline&client_id="
                    + context.getPackageName();
        }

        /** Exchanges the code for the account's tokens and stores them (configuration.dropbox.*); returns the access token. */
        public static String link(Context context, String code) throws Exception {
            // The code is trimmed first, so spaces or a newline pasted with it do not reach the
            // exchange. If the exchange throws, the exception leaves link before anything is
            // saved.
            AuthResult result = new TokenExchange(new o1.PtzParams(0), new AppInfo(context.getPackageName(), "")).exchangeCode(code.trim());
            CameraController controller = CameraController.getInstance();
            // The current configuration is read and changed in place, so its other settings are
            // written back as they were.
            CameraConfig2 config = controller.getConfig(context);
            config.dropboxAccessToken = result.accessToken != null ? result.accessToken : "";
            config.dropboxRefreshToken = result.refreshToken != null ? result.refreshToken : "";
            controller.saveSettings(context, config);
            return config.dropboxAccessToken;
        }
    }

    /** The sign-in button opens the Dropbox sign-in page (CloudAuthTask); the code it shows is typed here and linked. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button signIn = new Button(this);
        signIn.setText(R.string.action_dropbox_sign_in);
        signIn.setOnClickListener(v -> new Thread(new CloudAuthTask(this)).start());
        codeInput = new EditText(this);
        codeInput.setHint(R.string.hint_dropbox_code);
        Button link = new Button(this);
        link.setText(R.string.action_dropbox_link);
        link.setOnClickListener(v -> {
            // The code is read on the main thread before the worker starts, because views are only
            // read on the UI thread.
            String code = codeInput.getText().toString();
            new Thread(() -> {
                try {
                    // The network exchange and the save run on this worker thread. The activity is
                    // still referenced for the toast.
                    CloudClient.link(getApplicationContext(), code);
                    MessageUtils.showToast(this, getString(R.string.msg_dropbox_linked));
                } catch (Exception e) {
                    // Failures are logged under the tag "cloud login code" and their localized
                    // message is shown, so a wrong or expired code ends here rather than ending
                    // the thread with an uncaught exception.
                    ErrorLogger.getInstance().logError("cloud login code", e, true);
                    MessageUtils.showToast(this, e.getLocalizedMessage());
                }
            }).start();
        });
        root.addView(signIn);
        root.addView(codeInput);
        root.addView(link);
        setContentView(root);
    }
}
