package com.prirovik.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A header takes one whole row of the grid: item positions start after it, and the header is laid
 * out as wide as the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderGridViewTest {

    @Test
    public void headerTakesAWholeRowBeforeTheItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderGridView grid = new HeaderGridView(activity);
        grid.setNumColumns(3);
        TextView header = new TextView(activity);
        header.setText("Hot");
        grid.addHeader(header);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c", "d")));
        activity.setContentView(grid);

        assertEquals(1, grid.getHeaderViewCount());
        assertEquals(3 + 4, grid.getAdapter().getCount());
        assertNull(grid.getItemAtPosition(1));
        assertFalse(grid.getAdapter().isEnabled(0));
        assertEquals("a", grid.getItemAtPosition(3));
        assertEquals("d", grid.getItemAtPosition(6));

        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 600);
        View first = grid.getChildAt(0);
        assertSame(header, ((android.view.ViewGroup) first).getChildAt(0));
        assertEquals(300, header.getWidth());
        assertTrue(first.getHeight() > 0);
        assertTrue(grid.getChildAt(3).getTop() >= first.getBottom());

        assertTrue(grid.removeHeader(header));
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("a", grid.getItemAtPosition(0));
    }
}
