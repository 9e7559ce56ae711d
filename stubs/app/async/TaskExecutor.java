// Stand-in for a CameraX executor type under an invented name: an Executor.
package app.async;

public interface TaskExecutor extends java.util.concurrent.Executor {
}
