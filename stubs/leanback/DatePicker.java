// Stand-in for leanback's DatePicker with its R8 field names (the real class keeps them private); only the library-internal kind that no app job runs uses it.
package leanback;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePicker {
    public static final int[] E0 = {Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
    public int w0 = -1;
    public int v0 = -1;
    public int x0 = -1;
    public ArrayList d = new ArrayList();
    public ArrayList c = new ArrayList();
    public Calendar A0 = Calendar.getInstance();
    public Calendar B0 = Calendar.getInstance();
    public Calendar C0 = Calendar.getInstance();

    // Sets the column's values.
    public void a(int column, picker.PickerValue value) {
    }
}
