/*
 * Checks that numeric resource ids written out as literals still resolve to resources of the kind
 * each call needs: formatted strings, a drawable, a view id equal to its R constant, a dimension,
 * a fraction, a color, a transition, and a layout with a grid child. It also checks that one id
 * lies in the app's own resource package. Each lookup throws or fails its assertion if an id moved
 * or changed type.
 */
package com.jaldario.ap.dorlador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.transition.TransitionInflater;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.leanback.widget.HorizontalGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    // The numeric ids that the code names resolve to resources of the type their use needs.
    @Test
    public void numericIdsResolveToTheirResources() {
        // The lookups below that pass ctx.getTheme(), and the inflation, resolve against the theme
        // given here by its id.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), 2131952232);
        Resources res = ctx.getResources();
        assertEquals("Open http://localhost:5566 in a web browser", ctx.getString(2131886615, "http://localhost:5566"));
        assertEquals("5 GB", ctx.getString(2131886451, 5));
        assertNotNull(res.getDrawable(2131165442, ctx.getTheme()));
        assertEquals(R.id.video_view, 2131297133);
        assertTrue(res.getDimensionPixelSize(2131099864) > 0);
        // With base and parent base both 1, getFraction returns the stored fraction itself, so
        // this asserts that it exceeds 100%.
        assertTrue(res.getFraction(2131230724, 1, 1) > 1f);
        // There is no assertion: the call throws Resources.NotFoundException if the id has no
        // color, which fails the test.
        res.getColor(2131034430, ctx.getTheme());
        assertNotNull(TransitionInflater.from(ctx).inflateTransition(2132082702));
        FrameLayout row = new FrameLayout(ctx);
        // Inflating into row attaches the layout, so the following findViewById searches the
        // inflated tree.
        LayoutInflater.from(ctx).inflate(2131493021, row);
        assertTrue(row.findViewById(2131297045) instanceof HorizontalGridView);
        assertEquals("com.jaldario.ap.dorlador", res.getResourcePackageName(2131165332));
    }
}
