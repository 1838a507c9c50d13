/*
 * An ArrayList that reports mutations to one ChangeListener, which PagedDataSource uses to refresh
 * its attached adapter. The overridden add, addAll, set and remove calls notify after the change.
 * Inherited mutators that are not overridden, such as retainAll, change the list without
 * notifying. removeAll is rejected with an exception.
 */
package com.prirovik.musicvideo.paging;

import java.util.ArrayList;
import java.util.Collection;

class ObservableList<T> extends ArrayList<T> {
    private ChangeListener listener;

    ObservableList(ChangeListener listener) {
        super();

        this.listener = listener;
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);

        notifyChanged();
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        // Notifies and returns true even when the collection is empty and nothing was added.
        super.addAll(index, collection);

        notifyChanged();

        return true;
    }

    @Override
    public void clear() {
        int oldCount = size();

        super.clear();

        // Clearing an already empty list sends no notification, because the size is unchanged.
        if (oldCount != size()) {
            notifyChanged();
        }
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);

        notifyChanged();

        return removed;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        throw new RuntimeException("Not Supported");
    }

    @Override
    public T set(int index, T object) {
        T previous = super.set(index, object);

        notifyChanged();

        return previous;
    }

    @Override
    public boolean add(T object) {
        super.add(object);

        notifyChanged();

        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {

        super.addAll(collection);

        notifyChanged();

        return true;
    }

    @Override
    public boolean remove(Object object) {
        boolean result = super.remove(object);

        // Notifies only when an element equal to the argument was actually found and removed.
        if (result) {
            notifyChanged();
        }

        return result;
    }

    interface ChangeListener {
        void onChanged();
    }
}
