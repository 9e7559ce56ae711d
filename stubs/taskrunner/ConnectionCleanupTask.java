// Stand-in for OkHttp's connection pool cleanup task (library internal).
package taskrunner;

public class ConnectionCleanupTask {
    public final Object pool;
    public final String name;

    public ConnectionCleanupTask(Object pool, String name) {
        this.pool = pool;
        this.name = name;
    }
}
