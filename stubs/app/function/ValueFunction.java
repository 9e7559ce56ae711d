// Stand-in for CameraX internals (not rebuilt; no job runs them): a function.
package app.function;

public interface ValueFunction {

    Object apply(Object value);
}
