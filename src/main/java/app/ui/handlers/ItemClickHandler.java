package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import java.util.List;

import com.jaldario.ap.dorlador.ui.AddCameraMakeModelActivity;

/**
 * Kind 1, the models dropdown of the add-by-make screen: ".." goes back to the makes, any other
 * entry becomes the chosen model.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final AddCameraMakeModelActivity activity;
    public final int kind;
    public final List items;
    public final AutoCompleteTextView view;

    public ItemClickHandler(AddCameraMakeModelActivity activity, int kind, List items, AutoCompleteTextView view) {
        this.activity = activity;
        this.kind = kind;
        this.items = items;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView parent, View clicked, int position, long id) {
        if (position == 0) {
            activity.refresh();
            return;
        }
        view.setText(String.valueOf(items.get(position)), false);
        view.dismissDropDown();
    }
}
