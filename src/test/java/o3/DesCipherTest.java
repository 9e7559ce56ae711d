/*
 * Round-trips a model string through DesCipher(1). encryptStringWithContext returns Base64, and
 * feeding the decoded bytes to encryptStream of a second instance must give back the padded text.
 */
package o3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DesCipherTest {

    // The device code: a model string encrypted with the app's key comes back, space-padded, through the other direction.
    @Test
    public void deviceCodeDecryptsBackToPaddedModel() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String model = "Pixel 7 Pro-abc";
        String code = new DesCipher(1).encryptStringWithContext(ctx, model);
        byte[] cipher = Base64.decode(code, Base64.DEFAULT);
        // The 15-character model plus one padding space fills exactly 16 bytes, two 8-byte DES
        // blocks.
        assertEquals(16, cipher.length);
        assertNotEquals(model + " ", new String(cipher));

        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        new DesCipher(1).encryptStream(ctx, new ByteArrayInputStream(cipher), plain);
        assertEquals(model + " ", plain.toString());
    }
}
