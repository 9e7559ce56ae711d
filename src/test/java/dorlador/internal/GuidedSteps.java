/*
 * Test helpers that find a guided step's rows by action id and click them through their bound
 * views. Every interaction idles the main looper afterwards, so fragment transactions and posted
 * work have run before the next step is read. Launched screens stay in a static list until
 * closeScreens tears them down.
 */
package dorlador.internal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;
import androidx.leanback.widget.VerticalGridView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives a TV guided step the way the remote does: rows are clicked in the step's lists. */
final class GuidedSteps {

    /**
     * Static, so it outlives one test: every test that uses launch must end with closeScreens to
     * destroy and clear them.
     */
    static final List<ActivityController<?>> screens = new ArrayList<>();

    // Starts a screen that closeScreens() closes again: the add-camera menu runs the web assistant on 5566.
    static <T extends FragmentActivity> T launch(Class<T> type) {
        return start(type).get();
    }

    static <T extends FragmentActivity> ActivityController<T> start(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen;
    }

    static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Lifecycle calls run in order. The loop below then waits up to 50 × 100 ms for port
            // 5566 to free, so the next screen can bind it.
            screen.pause().stop().destroy();
        }
        screens.clear();
        idle();
        for (int i = 0; i < 50 && !SettingsFragmentTest.portFree(5566); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static GuidedStepSupportFragment step(FragmentActivity activity) {
        idle();
        return GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
    }

    static void idle() {
        // Advances the paused main looper by 500 ms, running every task due in that time, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void click(GuidedStepSupportFragment step, long id) {
        click(step.getGuidedActionsStylist().getActionsGridView(), step.getActions(), id);
    }

    /** Opens the row's sub-actions and clicks the one with subId. */
    static void clickSub(GuidedStepSupportFragment step, long id, long subId) {
        click(step, id);
        // The first click opens the sub-action list; the sub-action is then looked up among the
        // row's own sub-actions.
        click(step.getGuidedActionsStylist().getSubActionsGridView(), step.findActionById(id).getSubActions(), subId);
    }

    /** Opens the row's editor, types text into it and ends with the keyboard's Next key. */
    static void type(GuidedStepSupportFragment step, long id, String text) {
        click(step, id);
        // Once the click starts editing, the row's title view is the editor.
        TextView editor = ((GuidedActionsStylist.ViewHolder) step.getGuidedActionsStylist().getActionsGridView()
                .findViewHolderForAdapterPosition(step.findActionPositionById(id))).getTitleView();
        editor.setText(text);
        editor.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        idle();
    }

    private static void click(VerticalGridView list, List<GuidedAction> actions, long id) {
        int position = 0;
        // Linear search: an unknown id runs past the end and throws IndexOutOfBoundsException.
        while (actions.get(position).getId() != id) {
            position++;
        }
        // Scrolling and idling let the grid bind a view holder for that position; otherwise
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
