/*
 * Puts header views in whole rows above a grid's items by wrapping the grid's adapter.
 * addHeaderView puts each header in a full-width frame kept in headers. HeaderAdapter counts
 * headers.size() * columns() header cells before the items and shifts every later position onto
 * the wrapped adapter. In a header row, the first cell returns the frame and the others return
 * invisible fillers as tall as the header. Adding or removing a header tells the grid's observers
 * through the wrapper.
 */
package com.prirovik.musicvideo.widgets;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView with header views above its items. Each header fills a whole row, so the positions
 * that click listeners get count numColumns cells per header before the first item.
 */
public class HeaderGridView extends GridView {

    /**
     * Holds the wrapping frames, not the caller's views, in row order.
     */
    private final ArrayList<View> headers = new ArrayList<>();
    /**
     * Stays null until setAdapter gets a non-null adapter; headers added before then are only
     * stored and show up once the wrapper reads the list.
     */
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view is put in a full-width frame, so its layout params become FrameLayout params.
     */
    public void addHeaderView(View view) {
        FrameLayout row = new FullWidthLayout(getContext());
        row.addView(view);
        headers.add(row);
        // Notifying lets the grid ask for the count again, so the new header row gets laid out.
        if (headerAdapter != null) {
            headerAdapter.notifyChanged();
        }
    }

    public boolean removeHeaderView(View view) {
        for (int i = 0; i < headers.size(); i++) {
            ViewGroup row = (ViewGroup) headers.get(i);
            // The frame's first child is compared by identity, and only the first match is
            // removed; an unknown view returns false.
            if (row.getChildAt(0) == view) {
                row.removeView(view);
                headers.remove(i);
                if (headerAdapter != null) {
                    headerAdapter.notifyChanged();
                }
                return true;
            }
        }
        return false;
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerAdapter != null) {
            // Unregistering the old wrapper's observer stops the previous adapter from forwarding
            // changes to the grid.
            headerAdapter.release();
        }
        // A null adapter leaves the grid with no adapter, but the stored headers remain for the
        // next adapter.
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    int columns() {
        int columns = getNumColumns();
        // Before the grid works out its columns, it can report less than 1; using 1 keeps the
        // header arithmetic and the % and / by columns from breaking.
        return columns > 0 ? columns : 1;
    }

    /** Measures at the grid's inner width instead of one column's. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's inner width, for example 1080 minus 16 px of padding on each side, gives
            // 1048.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            // Before the grid has been measured this is 0 or less, and the spec from the parent is
            // kept.
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private static class HeaderFiller extends View {
        private final View header;

        HeaderFiller(Context context, View header) {
            super(context);
            this.header = header;
            // Invisible, so it takes up its cell but draws nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes its height from the header's measured height, so the filler makes the row
            // match the header.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    /** Header rows (the header cell, then empty cells to the row's end), then the items. */
    private class HeaderAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        private final DataSetObservable observable = new DataSetObservable();
        /**
         * Forwards changes in the wrapped adapter to the observers the grid registered on this
         * wrapper.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                observable.notifyInvalidated();
            }
        };

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        void notifyChanged() {
            observable.notifyChanged();
        }

        private int headerCells() {
            // For example, 2 headers in 3 columns take positions 0 to 5, so the item at position 6
            // is item 0.
            return headers.size() * columns();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int item = position - headerCells();
            // Header cells have no item and give null.
            return item >= 0 ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = position - headerCells();
            return item >= 0 ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false whenever there are headers, because filler cells are disabled, so the
            // grid has to ask isEnabled for each position.
            return headers.isEmpty() && adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int item = position - headerCells();
            // A header cell is clickable; its empty neighbours are not.
            return item >= 0 ? adapter.isEnabled(item) : position % columns() == 0;
        }

        @Override
        public int getViewTypeCount() {
            // One more type than the wrapped adapter declares, to leave room for the header cells.
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - headerCells();
            // ITEM_VIEW_TYPE_IGNORE keeps header frames and fillers from being recycled, so they
            // never come back as convertView for the wrapped adapter.
            return item >= 0 ? adapter.getItemViewType(item) : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = position - headerCells();
            if (item >= 0) {
                return adapter.getView(item, convertView, parent);
            }
            // The position divided by the columns gives the header row; for example, position 4
            // with 3 columns is row 1, and 4 % 3 = 1 makes it a filler.
            View header = headers.get(position / columns());
            if (position % columns() == 0) {
                return header;
            }
            // An empty cell as tall as the header: GridView places the next row below a row's last cell.
            return new HeaderFiller(parent.getContext(), header);
        }

        @Override
        public boolean isEmpty() {
            // The grid counts as empty only when there are no items and no headers.
            return adapter.isEmpty() && headers.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
