// Stand-in for AppCompat's AlertController under its R8 name (library internal): its buttons, their messages, the handler and the dialog.
package h;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public class k_2 {
    public DialogInterface b;
    public Button o;
    public Message q;
    public Button s;
    public Message u;
    public Button w;
    public Message y;
    public Handler P;
}
