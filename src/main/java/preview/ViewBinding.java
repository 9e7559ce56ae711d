/*
 * Three untyped, mutable fields, all null until assigned; callers must cast them.
 */
package preview;

/**
 * The views of the AI detection screen that its listeners update: the event list, the view that
 * holds focus and the screen.
 */
public class ViewBinding {
    public Object recyclerView;
    public Object focusView;
    public Object host;
}
