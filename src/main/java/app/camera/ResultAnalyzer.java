/*
 * Pairs a target object with a kind; it holds both as final fields and has no behaviour.
 */
package app.camera;

/**
 * R8-merged holder of small callbacks: kind picks the role of target.
 */
public class ResultAnalyzer {
    public final Object target;
    public final int kind;

    public ResultAnalyzer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
