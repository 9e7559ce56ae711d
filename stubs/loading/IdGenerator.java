// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package loading;

import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {
    public static final AtomicLong counter = new AtomicLong();
}
