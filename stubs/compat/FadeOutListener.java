// Stand-in for an AppCompat internal under an invented name (library code that no job runs): plainest compiling form.
package compat;

public class FadeOutListener {
    public final Object owner;
    public final int kind;

    public FadeOutListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
