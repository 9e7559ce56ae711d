// Stand-in for Media3's Util helpers (library internal, invented name).
package helpers;

public final class ImageConstants {
    private ImageConstants() {
    }

    /** The index of the first value at or above the key (or after equal ones unless inclusive). */
    public static int binarySearchCeil(long[] values, long key, boolean inclusive) {
        int low = 0;
        int high = values.length;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (values[mid] < key || (!inclusive && values[mid] == key)) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }
}
