/*
 * Holds a weighted label whose text form depends on kind.
 */
package app.motion.diff;

public final class TypedValue {

    public float weight;

    public String label;

    public final int kind;

    public TypedValue(int i) {
        this.kind = i;
    }

    @Override
    public String toString() {
        // Kind 0 prints "Class{label:weight }", and any other kind uses Object's default form.
        switch (this.kind) {
            case 0:
                return "Class{" +( label)+":"+weight+" }";
            default:
                return super.toString();
        }
    }
}
