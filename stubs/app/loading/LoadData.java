// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.loading;

public class LoadData {
    public int selectionReason;
    public Object trackFormat;
    public int trackType;
}
