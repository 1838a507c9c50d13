/*
 * Callback for a tap on a RecyclerView item, given the list and the item's position.
 */
package com.quatatro.common;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerItemListener {
  void onItemClick(RecyclerView recyclerView, int position);
}
