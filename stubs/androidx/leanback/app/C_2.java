// Stand-in for leanback's GuidedStepSupportFragment under its R8 name: the real guided step, with its short member names handed on to the real ones.
package androidx.leanback.app;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.E_2;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;
import androidx.leanback.widget.T_2;

import app.camera.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class C_2 extends GuidedStepSupportFragment {
    // The actions stylist; set while the super constructor asks for it, so it has no initializer.
    public T_2 d;
    // The current actions.
    public ArrayList p;

    public C_2() {
    }

    public static int f(FragmentManager fragmentManager, C_2 step) {
        return add(fragmentManager, step);
    }

    /** Builds the actions. */
    public void p(ArrayList actions) {
    }

    public T_2 q() {
        return new T_2();
    }

    public DeviceInfo r() {
        return null;
    }

    public void s(E_2 action) {
    }

    public void t(E_2 action) {
    }

    public long u(E_2 action) {
        t(action);
        return GuidedAction.ACTION_ID_NEXT;
    }

    /** The step hears that an action's editor opened or closed. */
    public void y(boolean editing) {
    }

    public int w() {
        return -1;
    }

    public boolean x(E_2 action) {
        return true;
    }

    public E_2 j(long id) {
        int position = k(id);
        return position < 0 ? null : (E_2) p.get(position);
    }

    public int k(long id) {
        if (p != null) {
            for (int i = 0; i < p.size(); i++) {
                // Matches on field a, not on getId, unlike the library's findActionPositionById.
                if (((E_2) p.get(i)).a == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Redraws the action at position. */
    public void o(int position) {
        if (p != null && position >= 0 && position < p.size()) {
            ((E_2) p.get(position)).sync();
        }
        notifyActionChanged(position);
    }

    public void z(List actions) {
        setActions(actions);
    }

    public void i(E_2 action, boolean withTransition) {
        expandAction(action, withTransition);
    }

    @Override
    public GuidedActionsStylist onCreateActionsStylist() {
        d = q();
        return d;
    }

    @Override
    public int onProvideTheme() {
        return w();
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        DeviceInfo guidance = r();
        return guidance == null ? super.onCreateGuidance(savedInstanceState) : guidance;
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // Unlike the library's empty default, the list is handed to p and each action is then
        // synced; any action that is not an E_2 throws ClassCastException here.
        p((ArrayList) actions);
        for (GuidedAction action : actions) {
            ((E_2) action).sync();
        }
    }

    @Override
    public void setActions(List<GuidedAction> actions) {
        // Every action must be an E_2, or the cast below throws; the library's setActions takes
        // any GuidedAction.
        p = actions instanceof ArrayList ? (ArrayList) actions : new ArrayList(actions);
        for (Object action : p) {
            ((E_2) action).sync();
        }
        super.setActions(p);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        s((E_2) action);
    }

    @Override
    public boolean onSubGuidedActionClicked(GuidedAction action) {
        return x((E_2) action);
    }

    @Override
    public void onGuidedActionEdited(GuidedAction action) {
        t((E_2) action);
    }

    @Override
    public long onGuidedActionEditedAndProceed(GuidedAction action) {
        return u((E_2) action);
    }
}
