// Stand-in for dynamicanimation AnimationHandler internals under an invented name; no app job runs them: plainest compiling form.
package androidx.dynamicanimation.animation;

public class a_2 {
    public a_2(discovery.PanTiltRange a0) {
    }
}
