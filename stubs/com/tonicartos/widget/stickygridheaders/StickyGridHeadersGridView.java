// Stand-in for StickyGridHeaders' StickyGridHeadersGridView (com.tonicartos, not served by Maven
// Central): a plain GridView that starts a new row with a header view wherever the header id of a
// StickyGridHeadersSimpleAdapter changes. Item clicks report the adapter's own positions; headers
// and the blank cells that fill their rows are not clickable. The header does not stay pinned.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickyGridHeadersGridView extends GridView {

    private HeadersAdapter headersAdapter;
    /** Set from XML while GridView's constructor runs, so it has no initialiser. */
    private int requestedColumns;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headersAdapter != null) {
            headersAdapter.release();
            headersAdapter = null;
        }
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            headersAdapter = new HeadersAdapter((StickyGridHeadersSimpleAdapter) adapter);
            super.setAdapter(headersAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int itemPosition = headersAdapter == null ? position : headersAdapter.toItemPosition(position);
                // Clicks on header and filler cells are dropped in this stub, whereas the library
                // passes header clicks to an OnHeaderClickListener.
                if (itemPosition >= 0) {
                    listener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        requestedColumns = numColumns;
        if (headersAdapter != null) {
            headersAdapter.observer.onChanged();
        }
    }

    int columns() {
        int columns = requestedColumns > 0 ? requestedColumns : getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /**
     * A blank cell as tall as the cell before it in its row: GridView places the next row below the
     * last cell of a row.
     */
    private static class RowFiller extends View {
        RowFiller(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent == null ? -1 : parent.indexOfChild(this);
            int height = index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0;
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
        }
    }

    /** Grid cells: the wrapped adapter's items, with a header row before each group. */
    private class HeadersAdapter extends BaseAdapter {
        private static final int HEADER = -1;
        private static final int FILLER = -2;

        private final StickyGridHeadersSimpleAdapter delegate;
        /** For each cell: the delegate's item position, or HEADER/FILLER; then the group's first item. */
        private final List<int[]> cells = new ArrayList<>();
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        HeadersAdapter(StickyGridHeadersSimpleAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(observer);
            rebuild();
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        private void rebuild() {
            cells.clear();
            int columns = columns();
            int count = delegate.getCount();
            for (int i = 0; i < count; i++) {
                if (i == 0 || delegate.getHeaderId(i) != delegate.getHeaderId(i - 1)) {
                    fillRow(columns, i);
                    // In this stub a header fills only the first cell of its row and invisible
                    // fillers take the rest, unlike the library, where a header spans the grid's
                    // full width.
                    cells.add(new int[]{HEADER, i});
                    fillRow(columns, i);
                }
                cells.add(new int[]{i, i});
            }
        }

        private void fillRow(int columns, int position) {
            while (cells.size() % columns != 0) {
                cells.add(new int[]{FILLER, position});
            }
        }

        int toItemPosition(int cell) {
            if (cell < 0 || cell >= cells.size()) {
                return -1;
            }
            int item = cells.get(cell)[0];
            return item >= 0 ? item : -1;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int item = toItemPosition(position);
            return item >= 0 ? delegate.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = toItemPosition(position);
            return item >= 0 ? delegate.getItemId(item) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = toItemPosition(position);
            return item >= 0 && delegate.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] cell = cells.get(position);
            if (cell[0] == HEADER) {
                return delegate.getViewTypeCount();
            }
            if (cell[0] == FILLER) {
                return delegate.getViewTypeCount() + 1;
            }
            return delegate.getItemViewType(cell[0]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            if (cell[0] == HEADER) {
                return delegate.getHeaderView(cell[1], convertView, parent);
            }
            if (cell[0] == FILLER) {
                if (convertView == null) {
                    convertView = new RowFiller(parent.getContext());
                }
                return convertView;
            }
            return delegate.getView(cell[0], convertView, parent);
        }
    }
}
