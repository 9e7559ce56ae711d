/*
 * A custom Leanback title bar that inflates a layout holding a badge image, title text and a
 * search orb image, and exposes them through a TitleViewAdapter. Leanback code that reaches this
 * view as a TitleViewAdapter.Provider talks only to the adapter from getTitleViewAdapter. That
 * adapter forwards badge, title, search-view and click-listener calls to this view's own setters,
 * and ignores visibility and animation requests.
 */
package com.jaldario.ap.dorlador.tv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.SearchOrbView;
import androidx.leanback.widget.TitleViewAdapter;

import com.jaldario.ap.dorlador.R;

public class CameraListTitleView extends FrameLayout implements TitleViewAdapter.Provider {

    /**
     * Created during field initialization, before the constructor body assigns the views, and
     * holds no state of its own; each forwarded call reaches the views assigned below.
     */
    public final CameraTitleAdapter titleViewAdapter = new CameraTitleAdapter();
    public final ImageView badgeView;
    public final TextView titleView;
    public final ImageView orbView;

    /**
     * Constructor for inflating this title view from XML.
     */
    public CameraListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the parent attaches the layout's children directly to this
        // FrameLayout, so the lookups below search this view's own subtree.
        final View root = inflater.inflate(R.layout.camera_list_tv_title, this);
        badgeView = root.findViewById(R.id.title_badge);
        titleView = root.findViewById(R.id.title_text);
        orbView = root.findViewById(R.id.title_orb);

        // With clipping turned off, children may draw past this view's padding and bounds instead
        // of being cut off at its edges.
        setClipToPadding(false);
        setClipChildren(false);
    }

    public Drawable getBadgeDrawable() {
        return badgeView.getDrawable();
    }

    public SearchOrbView.Colors getSearchAffordanceColors() {
        return null;
    }

    public View getSearchAffordanceView() {
        // The search affordance is a plain ImageView rather than a SearchOrbView, and
        // setOnSearchClickedListener attaches its listener to this same view.
        return orbView;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    @Override
    public TitleViewAdapter getTitleViewAdapter() {
        return titleViewAdapter;
    }

    public void setBadgeDrawable(Drawable drawable) {
        badgeView.setImageDrawable(drawable);
    }

    public void setOnSearchClickedListener(View.OnClickListener listener) {
        orbView.setOnClickListener(listener);
    }

    public void setSearchAffordanceColors(SearchOrbView.Colors colors) {

    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * An implementation of TitleViewAdapter that updates the
     * views of this title view.
     */
    private final class CameraTitleAdapter extends TitleViewAdapter {

        CameraTitleAdapter() {
        }

        @Override
        public void setBadgeDrawable(Drawable drawable) {
            // Each override delegates to the outer instance, so the outer public setters are the
            // single place the views change.
            CameraListTitleView.this.setBadgeDrawable(drawable);
        }

        @Override
        public View getSearchAffordanceView() {
            return CameraListTitleView.this.getSearchAffordanceView();
        }

        @Override
        public void setSearchAffordanceColors(SearchOrbView.Colors colors) {
            CameraListTitleView.this.setSearchAffordanceColors(colors);
        }

        @Override
        public void updateComponentsVisibility(int visibility) {
        }

        @Override
        public void setAnimationEnabled(boolean visible) {
        }

        @Override
        public void setTitle(CharSequence title) {
            CameraListTitleView.this.setTitle(title);
        }

        @Override
        public void setOnSearchClickedListener(View.OnClickListener listener) {
            CameraListTitleView.this.setOnSearchClickedListener(listener);
        }
    }
}
