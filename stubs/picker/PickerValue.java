// Stand-in for leanback internals under an invented name; no app job runs them: plainest compiling form.
package picker;

public class PickerValue {
    public int currentValue;
    public int maxValue;
    public int minValue;
}
