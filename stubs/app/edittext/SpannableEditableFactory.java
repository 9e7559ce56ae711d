// Stand-in for a emoji2 internal type under an invented name: plainest compiling form.
package app.edittext;

public class SpannableEditableFactory {
    public Object instance;
    public Object LOCK;
    public Object watcherClass;
}
