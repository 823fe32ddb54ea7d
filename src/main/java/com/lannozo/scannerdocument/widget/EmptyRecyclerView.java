/*
 * A RecyclerView that swaps itself for a separate empty view when its adapter has no items. It
 * registers an observer on the current adapter, and every data change, adapter change or
 * empty-view change rechecks the item count.
 */
package com.lannozo.scannerdocument.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    /**
     * Full changes, range changes, inserts and removals all trigger a recheck.
     */
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };
    /**
     * Optional. While it is null, the list's own visibility is never changed.
     */
    private View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching from the previous adapter stops its later changes from toggling this view.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        // Rechecks at once, because a newly set adapter may already be empty before any change
        // event arrives.
        checkIfEmpty();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        checkIfEmpty();
    }

    void checkIfEmpty() {
        // Works only once both the adapter and the empty view are set. Both setters call this
        // method, so they may be called in either order.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            // Exactly one of the two is visible. With 0 items the empty view is VISIBLE and the
            // list is GONE; with 3 items it is the reverse.
            setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }
    }
}
