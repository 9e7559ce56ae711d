// Stand-in for leanback's SearchBar with its R8 field names (the real class keeps them private); only the library-internal kind that no app job runs uses it.
package leanback;

import android.view.View;

public class SearchBar {
    public boolean H;
    public View c;
}
