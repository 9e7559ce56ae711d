/*
 * Holds two match lists and a substring test over them. Both lists are empty, so containsAny
 * against either one always returns false.
 */
package common;

/**
 * Devices on which on-device AI runs without XNNPACK by default: model names and hardware or
 * board names, matched as lower-case parts of the device's values.
 */
public final class DeviceQuirks {
    public static final String[] excludedModels = {};
    public static final String[] excludedHardware = {};

    private DeviceQuirks() {
    }

    /**
     * The test is case-sensitive, so the caller must lower-case value before it can match
     * lower-case parts.
     */
    public static boolean containsAny(String value, String[] parts) {
        for (String part : parts) {
            if (value.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
