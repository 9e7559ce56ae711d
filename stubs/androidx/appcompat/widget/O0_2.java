// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): a menu item hover listener.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.o_2;
import androidx.appcompat.view.menu.q_2;

public interface O0_2 {

    void M(o_2 menu, q_2 item);

    void e(o_2 menu, q_2 item);
}
