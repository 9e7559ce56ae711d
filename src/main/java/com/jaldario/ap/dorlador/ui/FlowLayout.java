/*
 * Lays out one tile per camera in a custom ViewGroup. addCameras builds a FlowCell for each camera
 * from its stream size, then either takes a cached arrangement or computes one with arrangeCells,
 * and adds one SurfaceView per cell in cell order. arrangeCells gives every cell in a column the
 * same height and lets each cell's width follow its aspect, so a column acts as a strip of
 * side-by-side tiles. onMeasure and onLayout then stack these strips downward, reading child i's
 * position data from cells.get(i). The focus methods move selectedCell through the (column, row)
 * grid that arrangeCells numbers.
 */
package com.jaldario.ap.dorlador.ui;



import core.CameraController;

import discovery.AppComponents;
import core.CameraListFragment2;
import discovery.ErrorLogger;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera2.CameraProfile;
import app.camera2.CameraRegistry;

import dorlador.internal.CameraCallbacks;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import widget.FlowCell;
import app.camera3.SpanLayoutParams;

import app.player.PlayerCallback;
import app.player.PreviewRenderer;
import app.player.StreamPlayer;
import app.player.PreviewSurfaceView;

public class FlowLayout extends ViewGroup {

    /**
     * Index of the cell whose column and topOffset seed the measure and layout passes.
     */
    public static final int ORIGIN = 0;
    /**
     * Layout area in pixels, copied from the measured size each time addCameras runs.
     */
    public int containerWidth;
    public int containerHeight;

    /**
     * Cells in the same order as the child views; starts as a LinkedList and becomes an ArrayList
     * when a cached layout is used. It is a raw type, so every loop casts it.
     */
    public AbstractList cells;

    /**
     * Tile that holds keyboard focus; null until a getter or focus method picks the cell at column
     * 0, row 0.
     */
    public FlowCell selectedCell = null;

    // Constructor for Android XML layout
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cells = new LinkedList<>();

    }

    /**
     * Tries one to four columns, packing cells greedily and scoring each count, then sizes cells
     * for the winner. It then balances, renumbers columns and rows, rounds sizes to even numbers
     * and sets the offsets that centre the result. Example, 1920x1080 with two 16:9 cells (aspect
     * 1.778): one column scores 2 + 3.556 * 2.0 = 9.11 and two columns score 4 + 3.556 * 2 =
     * 11.11. One column wins with height 2.0, so each cell becomes 540 high and 960 wide.
     */
    public static void arrangeCells(int containerWidth, int containerHeight, AbstractList cells){
        // Null or empty input returns before any cell is touched.
        if (null == cells || cells.isEmpty()) return;

        // Greedy packing depends on this order, since each cell goes to whichever column is
        // shortest when it is reached.
        Collections.sort(cells, new CameraListFragment2(11));

        float containerAspect = (float) containerWidth / containerHeight;

        float bestHeight = Float.MAX_VALUE;
        int bestColumnCount = 0;
        float bestColumnHeight = 0;

        // numColumns runs from 1 to 4 and each count stores its choice at index numColumns - 1, so
        // columnAssignments needs at least four slots; addCameras allocates five.
        for (int numColumns = 1; numColumns < 5; numColumns++) {

            float[] columnHeights = new float[numColumns];

            for (FlowCell cell : (AbstractList<FlowCell>) cells) {

                // Picks the column with the smallest summed aspect; the strict comparison sends
                // ties to the lowest index.
                float shortestColumnHeight = Float.MAX_VALUE;
                int shortestColumn = 0;
                for (int col = 0; col < numColumns; col++) {
                    if (columnHeights[col] < shortestColumnHeight) {
                        shortestColumnHeight = columnHeights[col];
                        shortestColumn = col;
                    }
                }

                cell.columnAssignments[numColumns - 1] = shortestColumn;
                columnHeights[shortestColumn] += cell.aspect;
            }

            // Summed aspect per column, the same totals built in columnHeights, read back from the
            // stored assignments.
            float[] columnWidths = new float[numColumns];
            for (FlowCell cell : (AbstractList<FlowCell>) cells) {
                columnWidths[cell.columnAssignments[numColumns - 1]] += cell.aspect;
            }

            // Total width, in units of one cell height, that numColumns strips would span if they
            // filled the container exactly.
            float scaledColumnHeight = containerAspect * numColumns;
            float maxColumnWidth = 0;
            for (int col = 0; col < numColumns; col++) {
                if (columnWidths[col] > maxColumnWidth) {
                    maxColumnWidth = columnWidths[col];
                }
            }

            float containerScaledWidth;
            float columnHeight;


            // When the widest strip is wider than that, width limits the fit and the stack grows
            // taller than numColumns to keep the container aspect; otherwise height limits it and
            // the stack is exactly numColumns high.
            if (maxColumnWidth > scaledColumnHeight) {
                containerScaledWidth = maxColumnWidth;
                columnHeight = containerScaledWidth / containerAspect;
            } else {
                containerScaledWidth = scaledColumnHeight;
                columnHeight = numColumns;
            }

            // score of this column count: spacing plus scaled area
            float scaledWidth = (2 * numColumns) + containerScaledWidth * columnHeight;

            // Lower scores win; the strict comparison keeps the smaller column count on a tie.
            if (scaledWidth < bestHeight) {
                bestHeight = scaledWidth;
                bestColumnCount = numColumns;
                bestColumnHeight = columnHeight;
            }
        }

        // Pixels per unit of height for the winning count; every cell gets this value floored as
        // its height, and its aspect times this value as its width.
        float applicationScale = containerHeight / bestColumnHeight;

        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
            cell.height = Math.round((float) Math.floor(applicationScale));
            cell.width = Math.round((float) Math.floor(cell.aspect * applicationScale));
            // Commits the assignment made for the winning count.
            cell.column = cell.columnAssignments[bestColumnCount - 1];
        }

        // Each pass grows at most one column and later passes see the updated sizes, so leftover
        // height is handed out in up to three steps.
        balanceColumns(containerWidth, containerHeight, cells, bestColumnCount);
        balanceColumns(containerWidth, containerHeight, cells, bestColumnCount);
        balanceColumns(containerWidth, containerHeight, cells, bestColumnCount);

        int[] widths = new int[bestColumnCount];
        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
            widths[cell.column] += cell.width;
        }

        // Pairs of (old column index, total width), sorted so that each pair's position becomes
        // that column's new index.
        Pair[] colWidths = new Pair[bestColumnCount];

        for (int col = 0; col < bestColumnCount; col++) {
            colWidths[col] = new Pair(col, widths[col]);
        }

        Arrays.sort(colWidths, new CameraListFragment2(12));

        // Rewrites each cell's column to its position in the sorted pairs; the rows and offsets
        // below use these new indexes.
        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
            for (int col = 0; col < bestColumnCount; col++) {
                if (cell.column == (int) (colWidths[col].first)) {
                    cell.column = col;
                    break;
                }
            }
        }

        // This order becomes the child order, because addCameras adds one view per cell in list
        // order.
        Collections.sort(cells, new CameraListFragment2(13));

        // number the cells within each column
        int lastColumn = 0;
        int row = 0;
        // Row restarts at 0 whenever a cell's column differs from the previous cell's, so rows are
        // per-column indexes only if the sort above leaves each column's cells adjacent.
        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
            if (lastColumn != cell.column) {
                lastColumn = cell.column;
                row = 0;
            }

            cell.row = row;
            row ++;
        }

        // round sizes down to even values
        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
            // Integer division drops an odd pixel, so 961 becomes 960 while 960 stays.
            cell.width = cell.width / 2 * 2;
            cell.height = cell.height / 2 * 2;
        }


        // Leftover height is split evenly above the stack: with 540 pixels left, topOffset is 270.
        int remSpace = remainingSpace(containerHeight, bestColumnCount, cells);
        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
            // Only column 0 cells get this value, and onMeasure and onLayout read it from the
            // first cell only.
            if (cell.column == 0) {
                cell.topOffset = remSpace / 2;
            }
        }

        int[] colCellCount = new int[bestColumnCount];

        int[] columnWidthsFinal = new int[bestColumnCount];
        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
            columnWidthsFinal[cell.column] += cell.width;
            colCellCount[cell.column] += 1;
        }

        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
            if (cell.row == 0) {
                // The first cell of each column is pushed right by half the unused width, centring
                // that column's run of tiles.
                cell.leftOffset = (containerWidth - columnWidthsFinal[cell.column]) / 2;
            }
        }

     }


    // grows the narrowest column into the remaining height
    public static void balanceColumns(int containerWidth, int containerHeight, AbstractList cells, int columnCount) {
        int rem = remainingSpace(containerHeight, columnCount, cells);
        // Nothing happens unless more than 2 pixels of height are left.
        if (rem > 2) {
            int[] widths = new int[columnCount];
            for (FlowCell cell : (AbstractList<FlowCell>) cells) {
                widths[cell.column] += cell.width;
            }

            // Find min width
            int min = Integer.MAX_VALUE;
            int minC = 0;
            for (int i = 0; i < columnCount; i++) {
                int w = widths[i];
                if (min > w) {
                    min = w;
                    minC = i;
                }
            }

            // Width the narrowest column lacks; gaps of 2 pixels or less are left alone.
            int dd = containerWidth - min;
            if (dd > 2) {
                float a = 0.0f;
                for (FlowCell cell : (AbstractList<FlowCell>) cells) {
                    if (cell.column == minC) {
                        a += cell.aspect;
                    }
                }
                // Extra height that would bring the column's width up to containerWidth, since
                // each cell widens by its aspect per pixel of height, capped at the remaining
                // height. Example: 400 pixels short with aspects summing to 2.0 gives 200, cut to
                // rem if rem is smaller.
                int ri = Math.round(dd / a);
                if (ri > rem) {
                    ri = rem;
                }

                for (FlowCell cell : (AbstractList<FlowCell>) cells) {
                    if (cell.column == minC) {
                        cell.height += ri;
                        // The compound assignment truncates ri * aspect to an int, so widths can
                        // land a pixel short.
                        cell.width += ri * cell.aspect;
                    }
                }
            }
        }
    }

    // container height left after the column heights
    public static int remainingSpace(int containerHeight, int columnCount, AbstractList cells) {
        int[] heights = new int[columnCount];
        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
                // Each column keeps the height of the last cell met for it; after arrangeCells the
                // cells in one column share a height, so any one of them stands for the column.
                heights[cell.column] = cell.height;
            }
        int rb = 0;
        for (int i = 0; i < columnCount; i++) {
            rb += heights[i];
        }
        // Negative when the summed heights exceed containerHeight, which gives arrangeCells a
        // negative topOffset.
        int rem = containerHeight - rb;
        return rem;
    }

    // key made of the cell count, the container size and the sorted cell names
    public static String layoutKey(int containerWidth, int containerHeight, AbstractList cells) {
        ArrayList<FlowCell> sorted = new ArrayList<>(cells.size());
        sorted.addAll(cells);
        // Sorting a copy leaves the caller's list order untouched.
        Collections.sort(sorted, new CameraListFragment2(7));
        StringBuilder builder = new StringBuilder();
        builder.append(cells.size());
        builder.append("_");
        builder.append(containerWidth);
        builder.append("_");
        builder.append(containerHeight);
        // For two cells in a 1920x1080 area the key begins 2_1920_1080, followed by an underscore
        // and a name for each cell in comparator order.
        for (FlowCell cell : sorted) {
            builder.append("_");
            builder.append(cell.name);
        }
        return builder.toString();
    }


    /**
     * Rebuilds every tile for the given cameras. It reads the measured size, so it must run after
     * a measure pass or the area is zero. Any exception stops it at that point and is reported,
     * leaving whatever tiles were added so far.
     */
    public final void addCameras(Activity host, List cameras) {

        try{
            CameraConfig2 config = CameraController.getInstance().getConfig(host);
            containerWidth = getMeasuredWidth();
            containerHeight = getMeasuredHeight();
            cells.clear();
            removeAllViews();

            for (Camera c : (List<Camera>) cameras) {
                // With more than one camera the multi-view profile sets the size, matching the
                // choice in preparePlayer.
                CameraProfile pr = (cameras.size() > 1) ? c.getMultiViewProfile() : c.getSelectedProfile();

                int w = pr.width;
                int h = pr.height;
                // Renderer cameras narrower than about 1.7:1 are widened to 16:9: 640x480 becomes
                // 853 wide, then 852 after even rounding, for an aspect of 1.775.
                if (w < h * 1.7 && c.config.useRenderer) {
                    w = 16  *  h / 9;
                }
                w = 2 * (w / 2); // ensure even size
                h = 2 * (h / 2);
                FlowCell cell = new FlowCell();
                // Five slots cover the four column counts that arrangeCells tries.
                cell.columnAssignments = new int[5];
                cell.width = w;
                cell.height = h;
                cell.aspect = (float) w / h;
                cell.camera = c;
                cell.name = c.name;
                cells.add(cell);
            }

            // A cached arrangement for this size and cell set replaces the one just built.
            ArrayList<FlowCell> localCells = CameraCallbacks.loadFlowLayoutState(host).findCachedLayout(containerWidth, containerHeight, cells);

            if (localCells != null){
                // The cached cells are copied into a new list, and each cell's camera is resolved
                // again by name from the registry.
                cells = new ArrayList<FlowCell>(localCells);

                for (FlowCell cell : (AbstractList<FlowCell>) cells) {
                    cell.camera = ((CameraRegistry) AppComponents.forContext(getContext()).registry).findByName(cell.name);
                    cell.name = cell.camera.name;
                }
            } else{ // default
                arrangeCells(containerWidth, containerHeight, cells);
            }

            for (FlowCell cell : (AbstractList<FlowCell>) cells) {

                // A lone tile follows the camera's singleViewRenderer flag instead of the global
                // setting.
                boolean useRenderer = config.useRenderer;
                if (cells.size() == 1){
                    useRenderer = cell.camera.config.singleViewRenderer;
                }

                SurfaceView view = !useRenderer
                        ? new SurfaceView(host)
                        : new PreviewSurfaceView(host, new PreviewRenderer());

                view.setZOrderOnTop(false);
                // Focusable, so that focusUp/Down/Left/Right can move the focus to the tile.
                view.setFocusable(true);
                // Tile size comes from the arranged cell; the fixed surface size makes the buffer
                // match it.
                SpanLayoutParams params = new SpanLayoutParams();
                params.height =cell.height;
                params.width = cell.width;
                view.setLayoutParams(params);
                view.getHolder().setFixedSize(cell.width, cell.height);
                // Views are added in cell order, so child i belongs to cells.get(i), which
                // onMeasure and onLayout depend on.
                addView(view);
                cell.view = view;

            }
        }
        catch (Exception e){
            ErrorLogger.instance().report("mcvtv addcameras", e, true);
        }

    }

    public int getContainerHeight(){return containerHeight;}

    public int getContainerWidth(){return containerWidth;}

    public List<FlowCell> getCells(){
        return cells;
    }

    /**
     * Lazily selects column 0, row 0; stays null when no cell has that position.
     */
    public FlowCell getSelectedCell(){
        if (null == selectedCell)
            selectedCell =findCell(0,0);
        return selectedCell;
    }

    /**
     * With no selection, picks column 0, row 0 and returns without requesting focus. Otherwise
     * moves to the previous row in the same column, staying put at the edge, and focuses that
     * tile's view.
     */
    public final FlowCell focusUp(){

        if (null == selectedCell){
            selectedCell =findCell(0,0);
            return selectedCell;
        }
        FlowCell selected = findCell(selectedCell.column, selectedCell.row - 1);
        if (null != selected) {
            selectedCell = selected;
        }
        selectedCell.view.requestFocus();
        return selectedCell;

    }

    /**
     * Same rules as focusUp, toward the next row.
     */
    public final FlowCell focusDown(){
        if (null == selectedCell){
            selectedCell =findCell(0,0);
            return selectedCell;
        }
        FlowCell selected = findCell(selectedCell.column, selectedCell.row + 1);
        if (null != selected)
            selectedCell = selected;

        selectedCell.view.requestFocus();
        return selectedCell;

    }

    /**
     * Same rules, toward the previous column at the same row.
     */
    public final FlowCell focusLeft(){
        if (null == selectedCell){
            selectedCell =findCell(0,0);
            return selectedCell;
        }
        FlowCell selected = findCell(selectedCell.column - 1, selectedCell.row);
        if (null != selected)
            selectedCell = selected;

        selectedCell.view.requestFocus();
        return selectedCell;

    }

    /**
     * Toward the next column at the same row. When the next column is shorter it falls back to
     * that column's row 0, and at the last column the selection stays.
     */
    public final FlowCell focusRight(){
        if (null == selectedCell){
            selectedCell =findCell(0,0);
            return selectedCell;
        }
        FlowCell selected = findCell(selectedCell.column + 1, selectedCell.row);
        if (null != selected){
            selectedCell = selected;
        }else {
            // fall back to the first row of the next column
            selected = findCell(selectedCell.column + 1, 0);
            if (null != selected) {
                selectedCell = selected;
            }
        }

        selectedCell.view.requestFocus();
        return selectedCell;

    }

    /**
     * Linear scan that returns the first match, or null.
     */
    public final FlowCell findCell(int column, int row){
        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
            if (cell.row == row && cell.column == column){
                return cell;
            }
        }
        return null;
    }

    /**
     * Places child i at the position recorded in cells.get(i): the left edge plus its leftOffset,
     * advancing by width plus columnSpan. A change of column starts a new strip lineHeight lower.
     * A failure is reported and the rest of the pass is skipped.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {

        try{

            int count = getChildCount();

            int myLeft = getPaddingLeft();
            int myTop = getPaddingTop();

            int currLeft = myLeft;
            int currTop = myTop;

            if (cells == null || cells.isEmpty())
                return;

            // The whole stack starts lower by the first cell's topOffset, which centres it
            // vertically.
            currTop += ((FlowCell) cells.get(ORIGIN)).topOffset;
            int prevColumn = ((FlowCell) cells.get(ORIGIN)).column;

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    int childw = child.getMeasuredWidth();
                    int childh = child.getMeasuredHeight();
                    SpanLayoutParams lp = (SpanLayoutParams) child.getLayoutParams();

                    // lineHeight is the previous child's height plus rowSpan, or the value left by
                    // onMeasure before any child is placed.
                    if (prevColumn != ((FlowCell) cells.get(i)).column) {
                        currTop += lineHeight;
                        currLeft = getPaddingLeft();
                    }

                    currLeft += ((FlowCell) cells.get(i)).leftOffset;
                    child.layout(currLeft, currTop, currLeft + childw, currTop + childh);

                    prevColumn = ((FlowCell) cells.get(i)).column;

                    currLeft += childw + lp.columnSpan;
                    lineHeight = lp.rowSpan + child.getLayoutParams().height;
                }
            }
        }catch (Exception e){

            ErrorLogger.instance().report("flow layout", e, true);
        }
    }

    /**
     * Height of the last strip, left by onMeasure for onLayout.
     */
    public int lineHeight;
    /**
     * Measures every child and walks the same strip sequence as onLayout to total the height.
     * Width is always the spec size less padding. Height is the walked total when unspecified,
     * that total capped at the available size for AT_MOST, and the available size for EXACTLY.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try{

            int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

            int mCount = getChildCount();

            int mLeft = getPaddingLeft();
            int mTop = getPaddingTop();

            int currentWidth = mLeft;

            int lineHeight = 0;

            int childHeightMeasureSpec;
            // Children are limited to the available height only under AT_MOST; otherwise they
            // measure freely.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            } else {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }

            if (cells != null && !cells.isEmpty()) {

                int prevColumn = ((FlowCell) cells.get(ORIGIN)).column;

                for (int i = 0; i < mCount; i++) {

                    mTop += ((FlowCell) cells.get(ORIGIN)).topOffset;
                    View child = getChildAt(i);
                    if (child.getVisibility() != GONE) {

                        SpanLayoutParams lp = (SpanLayoutParams) child.getLayoutParams();

                        child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);
                        // Horizontal advance uses the tile width from the layout params, not the
                        // measured width.
                        int childw = child.getLayoutParams().width;

                        if (prevColumn != ((FlowCell) cells.get(i)).column) {

                            mTop += lineHeight + ((FlowCell) cells.get(i)).topOffset;
                            currentWidth = mLeft;
                        }
                        mLeft = getPaddingLeft();

                        mLeft += ((FlowCell) cells.get(i)).leftOffset;

                        prevColumn = ((FlowCell) cells.get(i)).column;

                        currentWidth += childw + lp.columnSpan;
                        lineHeight = lp.rowSpan + child.getLayoutParams().height;
                    }
                }
            }

            this.lineHeight = lineHeight;
            int finalHeight;
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                finalHeight = mTop + lineHeight;
            } else if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
                finalHeight = mTop + lineHeight;
                if (finalHeight >= heightSize) {
                    finalHeight = heightSize;
                }
            } else {
                finalHeight = heightSize;
            }

            setMeasuredDimension(widthSize, finalHeight);
        }catch (Exception e){

            ErrorLogger.instance().report("flow measure", e, true);

        }
    }



    /**
     * Only SpanLayoutParams pass checkLayoutParams, matching the casts in onMeasure and onLayout.
     */
    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new SpanLayoutParams();
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof SpanLayoutParams;
    }


    /**
     * Matches by camera name and returns the first matching tile's view, or null when c has no
     * tile.
     */
    public final View findViewFor(Camera c){
        for (FlowCell cell : (AbstractList<FlowCell>) cells) {
            if (c.name.equals(cell.camera.name) )
                return cell.view;
        }
       return null;
    }

    /**
     * A player for camera c on its tile, set up on the profile that sized the tile: the multi-view
     * one when several tiles show (player stand-in). playStream then starts it.
     */
    public final StreamPlayer preparePlayer(Activity host, Camera c, CameraConfig2 config, PlayerCallback callback) {
        CameraProfile profile = cells.size() > 1 ? c.getMultiViewProfile() : c.getSelectedProfile();
        // The cast holds for tiles from addCameras, which creates either a SurfaceView or a
        // PreviewSurfaceView.
        StreamPlayer player = StreamPlayer.create(callback, host, (SurfaceView) findViewFor(c), null, null);
        player.initPlayer(config, 3, false, false, true, profile);
        return player;
    }

}
