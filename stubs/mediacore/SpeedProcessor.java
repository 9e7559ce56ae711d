// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package mediacore;

public class SpeedProcessor implements AudioStage {
    public Object buffer;
    public Object inputFormat;
    public Object outputBuffer;
    public Object outputFormat;
    public Object pendingInputFormat;
    public Object pendingOutputFormat;
    public Object pendingOutputSampleRate;
    public Object pitch;
    public Object shortBuffer;
    public Object speed;
}
