// Stand-in for leanback internals under an invented name; no app job runs them: plainest compiling form.
package picker;

public class PickerValue {
    public static Object currentValue;
    public static Object maxValue;
    public static Object minValue;
}
