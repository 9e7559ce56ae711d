package dorlador.internal;

/** Supplies a custom layout resource. */
public final class CameraItemPresenter extends androidx.leanback.widget.T_2 {

    @Override
    public final int d() {
        // Returns the layout resource used for each camera item.
        return 2131493145;
    }
}
