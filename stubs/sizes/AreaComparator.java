// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package sizes;

public class AreaComparator implements java.util.Comparator {
    public AreaComparator(boolean a0) {
    }

    /**
     * This always gives 0, where CameraX's CompareSizesByArea orders sizes by area.
     */
    @Override
    public int compare(Object a, Object b) {
        return 0;
    }
}
