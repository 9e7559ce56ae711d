// Stand-in for Google datatransport's SynchronizationGuard (the build's code calls R8-renamed members of this library): plainest compiling form.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    /** Work run under the guard. */
    interface CriticalSection<T> {
        T execute();
    }

    <T> T runCriticalSection(CriticalSection<T> section);
}
