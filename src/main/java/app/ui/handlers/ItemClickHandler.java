/*
 * One item-click listener class serves both dropdowns, and kind picks the branch. It writes the
 * chosen brand or model straight into the activity's public fields. The brand branch then runs a
 * MultiTaskRunnable that carries the brand. The model branch shows "brand model" in the field and
 * closes the list.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import java.util.List;

import com.jaldario.ap.dorlador.ui.AddCameraMakeModelActivity;

import app.async.ActivityTask;
import app.ui.tasks.MultiTaskRunnable;
import catalog.CameraModel;

/**
 * The dropdown of the add-by-make screen. Kind 0, the brands: the chosen brand's models are shown
 * (MultiTaskRunnable kind 24). Kind 1, the models: ".." goes back to the brands, any other entry
 * becomes the chosen model.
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
        if (kind == 0) {
            // The brand is stored before the task runs, so code that reads selectedBrand during
            // the task sees the new choice.
            activity.selectedBrand = (String) items.get(position);
            new MultiTaskRunnable(new ActivityTask(activity, 24), 24, activity.selectedBrand, false).run();
            return;
        }
        // The models list must hold its back entry at position 0; a click there calls refresh()
        // and leaves selectedModel unchanged.
        if (position == 0) {
            activity.refresh();
            return;
        }
        activity.selectedModel = (CameraModel) items.get(position);
        // Passing false to setText stops the text from re-filtering the list, so choosing "BrandA"
        // then "ModelB" shows "BrandA ModelB" without reopening suggestions.
        view.setText(activity.selectedBrand + " " + activity.selectedModel.name, false);
        view.dismissDropDown();
    }
}
