package json.adapters;

import java.util.HashMap;

/**
 * Guards values against a static registry keyed by exact class.
 */
public abstract class TypeGuard {
	public static final HashMap registry = new HashMap();

	/**
	 * Rejects a value whose class has an entry in the registry.
	 */
	public static void rejectRegistered(Object value) {
		Class cls = value.getClass();
		// Lookup is by exact runtime class, so subclasses of a registered class pass.
		if (TypeGuard.registry.containsKey(cls)) {
			registry.get(cls).getClass();
			throw new ClassCastException();
		}
	}
}
