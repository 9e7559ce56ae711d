// Stand-in for a leanback Presenter under an obfuscated name (recording cards, kind 1 or 2): shows each item as text, a recording as its time range.
package androidx.leanback.widget;

import android.view.ViewGroup;
import android.widget.TextView;

public class p_2 extends Presenter {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setFocusable(true);
        return new Presenter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText(item instanceof app.camera2.RecordingEntry
                ? app.recordings.RecordingManager.getInstance().formatTimeRange((app.camera2.RecordingEntry) item) : String.valueOf(item));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
