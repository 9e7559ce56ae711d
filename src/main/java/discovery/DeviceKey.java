package discovery;

import java.util.Objects;

/**
 * A device key combining a name and a category.
 * Equality is based on name + category.
 * Key serialization format: {@link #toKey()} produces "name;category".
 */
public final class DeviceKey {
    /** Device name. */
    public final String name;
    /** Device category. Defaults to "generic" if not provided. */
    public String category;
    /**
     * Not part of equals or hashCode.
     */
    public boolean selected;

    /** Creates a device key. Defaults the category to "generic" if null/empty. */
    public DeviceKey(String name, String category) {
        this.name = name;
        this.category = category;
        if (category == null || category.isEmpty())
            this.category = "generic";
    }

    /** Parses a key from the format "name;category". */
    public static DeviceKey parse(String key) {
        // Only the first two parts are used; "a;b;c" gives category "b", and a name that contains
        // ';' cannot round-trip through toKey.
        String[] parts = key.split(";");
        if (parts.length == 1)
            return new DeviceKey(parts[0], "generic");
        return new DeviceKey(parts[0], parts[1]);
    }

    /** Serializes back to the format "name;category". */
    public String toKey() {
        return name + ";" + category;
    }

    @Override
    public boolean equals(Object v) {
        if (this == v)
            return true;
        if (v == null || getClass() != v.getClass())
            return false;
        DeviceKey key = (DeviceKey) v;
        // Category is never null after construction, as null or empty becomes "generic".
        return Objects.equals(name, key.name) && Objects.equals(category, key.category);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, category);
    }
}
