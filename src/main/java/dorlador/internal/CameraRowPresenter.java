/*
 * Presents each row as a one-row HorizontalGridView inside an inflated container and forwards item
 * selection to the holder's CameraManager. h builds the container and loads three padding sizes
 * into static fields shared by every instance. l builds an X0_2 layout config once, reuses it for
 * all later rows, and then wires the adapter, zoom holder and listeners, while m and q attach and
 * detach the row's item adapter. Selection and expansion changes run updatePadding and
 * dispatchCurrentSelection, and p pushes the current overlay color onto every child view.
 */
package dorlador.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.E0_2;
import androidx.leanback.widget.G0_2;
import androidx.leanback.widget.H0_2;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.W0_2;
import androidx.leanback.widget.X0_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.k0_2;
import androidx.leanback.widget.l0_2;
import androidx.leanback.widget.w0_2;
import androidx.recyclerview.widget.t0_2;

import app.camera.CameraManager;
import core.CameraController;
import discovery.ErrorLogger;
import display.DeviceSettings;
import app.focus.SettingsHolder;
import styles.ThemeAttrs;

import java.util.HashMap;

public final class CameraRowPresenter extends H0_2 {
    /**
     * Static, so these are loaded by the first h call and then shared by every presenter in the
     * process.
     */
    public static int sGridPaddingTop;
    public static int sSelectedPaddingBottom;
    public static int sUnselectedPaddingBottom;
    public X0_2 layoutConfig;
    public androidx.leanback.widget.g0_2 focusHighlight;
    public final int numRows = 1;
    public boolean focusDimmerEnabled = true;
    /**
     * -1 marks the length as not yet read; h replaces it from the row theme on first use.
     */
    public int fadingEdgeLength = -1;
    public boolean bottomPaddingEnabled = true;
    public final boolean forceLegacyLayout = true;
    public final HashMap cache = new HashMap();
    public final int zoomIndex = 2;
    /**
     * Stays 0 when the constructor's lookup fails, in which case l falls back to another dimension
     * for the config's f.
     */
    public int itemSpacing;

    public CameraRowPresenter(Context context) {
        try {
            itemSpacing = context.getResources().getDimensionPixelSize(2131099733);
            focusDimmerEnabled = true;
            bottomPaddingEnabled = true;
        } catch (Exception e) {
            ErrorLogger.getInstance().logError("rlistpres", e);
        }
    }

    /**
     * With a view, the listener is called only when the holder's j flag is set and selected is
     * true, and it receives the child holder's c and d; with no view, a selected call passes two
     * nulls in their place. Nothing is reported when the holder has no CameraManager.
     */
    public static void dispatchSelection(k0_2 rowHolder, View view, boolean selected) {
        if (view != null) {
            if (rowHolder.j) {
                HorizontalGridView gridView = rowHolder.X;
                androidx.leanback.widget.e0_2 vh = (androidx.leanback.widget.e0_2) gridView.getChildViewHolder(view);
                if (selected) {
                    CameraManager manager = rowHolder.M;
                    if (manager != null) {
                        manager.onItemSelected(vh.c, vh.d, rowHolder, rowHolder.f);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (selected) {
            CameraManager manager = rowHolder.M;
            if (manager != null) {
                manager.onItemSelected(null, null, rowHolder, rowHolder.f);
            }
        }
    }

    /**
     * Acts only when both the holder's o and j flags are set; a selected position with no bound
     * view holder is passed on as a null view.
     */
    public static void dispatchCurrentSelection(k0_2 rowHolder) {
        if (rowHolder.o && rowHolder.j) {
            HorizontalGridView grid = rowHolder.X;
            t0_2 vh = (androidx.leanback.widget.e0_2) grid.findViewHolderForPosition(grid.getSelectedPosition());
            dispatchSelection(rowHolder, vh == null ? null : vh.itemView, false);
        }
    }

    @Override
    public final G0_2 h(ViewGroup parent) {
        Context context = parent.getContext();
        // 0 serves as the not-loaded mark for all three sizes, which are read together.
        if (sGridPaddingTop == 0) {
            sGridPaddingTop = context.getResources().getDimensionPixelSize(2131099864);
            sSelectedPaddingBottom = context.getResources().getDimensionPixelSize(2131099840);
            sUnselectedPaddingBottom = context.getResources().getDimensionPixelSize(2131099839);
        }
        Context ctx2 = parent.getContext();
        l0_2 rowContainer = new l0_2(ctx2, null, 0);
        LayoutInflater.from(ctx2).inflate(2131493021, rowContainer);
        rowContainer.b = (HorizontalGridView) rowContainer.findViewById(2131297045);
        rowContainer.b.setHasFixedSize(false);
        rowContainer.setOrientation(1);
        rowContainer.setDescendantFocusability(262144);
        HorizontalGridView gridView = rowContainer.getGridView();
        // Read once per presenter from attribute index 5 of ThemeAttrs.rowTheme; the TypedArray is
        // recycled right after.
        if (this.fadingEdgeLength < 0) {
            TypedArray ta = gridView.getContext().obtainStyledAttributes(ThemeAttrs.rowTheme);
            this.fadingEdgeLength = (int) ta.getDimension(5, 0.0f);
            ta.recycle();
        }
        gridView.setFadingLeftEdgeLength(this.fadingEdgeLength);
        return new k0_2(rowContainer, rowContainer.getGridView());
    }

    @Override
    public final void i(G0_2 rvh, boolean view) {
        k0_2 rowHolder = (k0_2) rvh;
        HorizontalGridView gridView = rowHolder.X;
        androidx.leanback.widget.e0_2 vh = (androidx.leanback.widget.e0_2) gridView.findViewHolderForPosition(gridView.getSelectedPosition());
        if (vh == null) {
            super.i(rvh, view);
            return;
        }
        if (view) {
            CameraManager manager = rvh.M;
            if (manager != null) {
                manager.onItemSelected(vh.c, vh.d, rowHolder, rowHolder.f);
            }
        }
    }

    @Override
    public final void j(G0_2 rowViewHolder, boolean after) {
        k0_2 rowHolder = (k0_2) rowViewHolder;
        // A true flag turns off both scrolling and child layout animation; false turns them back
        // on.
        rowHolder.X.setScrollEnabled(!after);
        rowHolder.X.setAnimateChildLayout(!after);
    }

    @Override
    public final void l(G0_2 vh) {
        super.l(vh);
        k0_2 rowHolder = (k0_2) vh;
        Context context = vh.b.getContext();
        X0_2 cfg = this.layoutConfig;
        if (cfg == null) {
            // Built once and shared by every row of this presenter.
            boolean fadeEnabled = this.c;
            boolean focusDimmerEnabled = this.focusDimmerEnabled;
            // Device settings are read only while the config is being built, so later changes to
            // paddingDisabled or hardwareAccelOn do not reach a presenter that has already built
            // it.
            boolean bottomPadding = !DeviceSettings.get(context).paddingDisabled && this.bottomPaddingEnabled;
            boolean hardwareAccelOn = DeviceSettings.get(context).hardwareAccelOn;
            // Used only in mode 3: with itemSpacing 10 it becomes 15.0 and goes into c.h.
            float f = this.itemSpacing * 1.5f;
            X0_2 c = new X0_2();
            c.a = 1;
            c.b = fadeEnabled;
            c.c = bottomPadding;
            c.d = focusDimmerEnabled;
            // Bottom padding uses itemSpacing, or a resource dimension when itemSpacing is 0.
            if (c.c) {
                int i = this.itemSpacing;
                if (i == 0) {
                    c.f = context.getResources().getDimensionPixelSize(2131100028);
                } else {
                    c.f = i;
                }
            }
            // Mode choice: dimmer off gives 1, dimmer on without hardware acceleration gives 3,
            // and dimmer on with it gives 2. Because forceLegacyLayout is true, c.e in modes 1 and
            // 3 equals c.b whatever the SDK level, while mode 2 sets it to true.
            if (c.d) {
                if (!hardwareAccelOn) {
                    c.a = 3;
                    c.h = f;
                    c.g = 0.0f;
                    c.e = (Build.VERSION.SDK_INT < 23 || this.forceLegacyLayout) && c.b;
                } else {
                    c.a = 2;
                    c.e = true;
                }
            } else {
                c.a = 1;
                c.e = (Build.VERSION.SDK_INT < 23 || this.forceLegacyLayout) && c.b;
            }
            this.layoutConfig = c;
            // focusHighlight stays null unless c.e is set, and the adapter below receives it
            // either way.
            if (c.e) {
                this.focusHighlight = new androidx.leanback.widget.g0_2(c);
            }
        }
        i0_2 adapter = new i0_2(this, rowHolder);
        rowHolder.Y = adapter;
        adapter.b = this.focusHighlight;
        if (this.layoutConfig.a == 2) {
            rowHolder.X.setLayoutMode(1);
        }
        androidx.leanback.widget.f0_2 itemBridgeAdapter = rowHolder.Y;
        int i2 = this.zoomIndex;
        // zoomIndex is fixed at 2, so this installs a SettingsHolder with scaleIndex 2; 0 would
        // clear the holder, 1 to 4 are accepted, and any other value throws.
        if (i2 == 0) {
            itemBridgeAdapter.d = null;
        } else {
            SettingsHolder zoom = new SettingsHolder(0, 0);
            if (i2 == 0 || i2 == 1 || i2 == 2 || i2 == 3 || i2 == 4) {
                zoom.scaleIndex = i2;
                itemBridgeAdapter.d = zoom;
            } else {
                throw new IllegalArgumentException("Unhandled zoom index");
            }
        }
        rowHolder.X.setFocusDrawingOrderEnabled(this.layoutConfig.a != 3);
        rowHolder.X.setOnChildSelectedListener(new androidx.leanback.widget.G_2(2, this, rowHolder));
        rowHolder.X.setOnUnhandledKeyListener(new CameraController(rowHolder, 15));
        rowHolder.X.setNumRows(this.numRows);
    }

    @Override
    public final void m(G0_2 rowViewHolder, Object item) {
        super.m(rowViewHolder, item);
        k0_2 rowHolder = (k0_2) rowViewHolder;
        androidx.leanback.widget.h0_2 rowItem = (androidx.leanback.widget.h0_2) item;
        androidx.leanback.widget.f0_2 itemBridgeAdapter = rowHolder.Y;
        // The item's b is handed to the adapter before the adapter is set on the grid, and the
        // item's a supplies the content description, or null when absent.
        itemBridgeAdapter.f(rowItem.b);
        i0_2 adapter = rowHolder.Y;
        HorizontalGridView gridView = rowHolder.X;
        gridView.setAdapter(adapter);
        androidx.leanback.widget.U_2 obj = rowItem.a;
        gridView.setContentDescription(obj != null ? obj.a : null);
    }

    @Override
    public final void n(G0_2 rowViewHolder, boolean view) {
        super.n(rowViewHolder, view);
        k0_2 rowHolder = (k0_2) rowViewHolder;
        // n and o do the same work: they recompute the grid padding for the new state and then
        // report the current selection.
        updatePadding(rowHolder);
        dispatchCurrentSelection(rowHolder);
    }

    @Override
    public final void o(G0_2 rowViewHolder, boolean view) {
        super.o(rowViewHolder, view);
        k0_2 rowHolder = (k0_2) rowViewHolder;
        updatePadding(rowHolder);
        dispatchCurrentSelection(rowHolder);
    }

    @Override
    public final void p(G0_2 rowViewHolder) {
        super.p(rowViewHolder);
        k0_2 rowHolder = (k0_2) rowViewHolder;
        ViewGroup gridView = rowHolder.X;
        int childCount = gridView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            applyOverlayColor(rowHolder, gridView.getChildAt(i));
        }
    }

    @Override
    public final void q(G0_2 vh) {
        k0_2 rowHolder = (k0_2) vh;
        // The grid drops the adapter before the adapter's data is cleared and before the base
        // class unbinds.
        rowHolder.X.setAdapter(null);
        rowHolder.Y.f(null);
        super.q(vh);
    }

    @Override
    public final void r(G0_2 rowViewHolder, boolean view) {
        super.r(rowViewHolder, view);
        k0_2 rowHolder = (k0_2) rowViewHolder;
        rowHolder.X.setChildrenVisibility(view ? 0 : 4);
    }

    public final void applyOverlayColor(k0_2 rowHolder, View view) {
        X0_2 cfg = this.layoutConfig;
        // Does nothing until l has built the config, and also when the config's b flag is false.
        if (cfg == null || !cfg.b) {
            return;
        }
        int color = ((Paint) rowHolder.L.c).getColor();
        // With c.e set, each child must be a W0_2, since the view is cast to it; otherwise the
        // static X0_2.a applies the color.
        if (this.layoutConfig.e) {
            ((W0_2) view).setOverlayColor(color);
            return;
        }
        X0_2.a(color, view);
    }

    public final void updatePadding(k0_2 rowHolder) {
        int paddingTop = 0;
        int paddingBottom;
        // Two layouts: when the holder's o flag is set, the top padding is a target size minus
        // what the root view already contributes; otherwise it comes from sGridPaddingTop and the
        // holder's k0.
        if (rowHolder.o) {
            w0_2 vh = rowHolder.d;
            if (vh != null) {
                View rootView = vh.b;
                E0_2 dataHolder = this.b;
                if (dataHolder != null) {
                    paddingTop = rootView.getPaddingBottom();
                    // The paint of this.b is matched to the TextView's size and typeface before
                    // its descent is added, so the measurement uses the font actually shown.
                    if (rootView instanceof TextView) {
                        TextView textView = (TextView) rootView;
                        Paint paint = dataHolder.c;
                        if (paint.getTextSize() != textView.getTextSize()) {
                            paint.setTextSize(textView.getTextSize());
                        }
                        if (paint.getTypeface() != textView.getTypeface()) {
                            paint.setTypeface(textView.getTypeface());
                        }
                        paddingTop += (int) paint.descent();
                    }
                } else {
                    paddingTop = rootView.getPaddingBottom();
                }
            }
            // Example: with j set, sSelectedPaddingBottom 20, root bottom padding 4 and descent 6
            // give a top padding of 20 - 10 = 10.
            paddingTop = (rowHolder.j ? sSelectedPaddingBottom : rowHolder.Z) - paddingTop;
            paddingBottom = sUnselectedPaddingBottom;
        } else {
            boolean selected = rowHolder.j;
            int extra = rowHolder.k0;
            // Example: sGridPaddingTop 24 and k0 8 give top 16 and bottom 24 when j is set; when
            // it is not, top stays 0 and bottom is 8.
            if (selected) {
                paddingBottom = sGridPaddingTop;
                paddingTop = paddingBottom - extra;
            } else {
                paddingBottom = extra;
            }
        }
        HorizontalGridView gridView = rowHolder.X;
        int paddingStart = rowHolder.q0;
        int paddingEnd = rowHolder.r0;
        gridView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }
}
