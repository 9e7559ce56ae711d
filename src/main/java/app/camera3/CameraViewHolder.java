/*
 * Holds a RecyclerView row's item view, with container and title fields that stay null until
 * callers assign them.
 */
package app.camera3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class CameraViewHolder extends RecyclerView.ViewHolder {

    public View container;

    public TextView titleView;

    public CameraViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
