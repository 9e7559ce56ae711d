// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package j1;

public class t_2 {
}
