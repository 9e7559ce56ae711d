// Stand-in for leanback's SearchEditText with its R8 field names (the real class keeps them private); only the library-internal kind that no app job runs uses it.
package leanback;

import androidx.leanback.widget.O0_2;

public class SearchEditText {
    public O0_2 o;
}
