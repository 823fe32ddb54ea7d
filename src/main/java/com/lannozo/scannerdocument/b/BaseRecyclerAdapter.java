/*
 * Generic RecyclerView adapter that holds the item list and passes each holder its item and
 * position on bind. Subclasses inflate rows through createItemView and define holders whose
 * annotated views are bound in the base holder constructor.
 */
package com.lannozo.scannerdocument.b;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder, ITEM> extends RecyclerView.Adapter<VH> {

    protected BaseRecyclerAdapter() {
    }

    private List<ITEM> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ITEM getItem(int position) {
        // A position at or past the end gives null instead of an exception.
        if (position < items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    protected View createItemView(ViewGroup parent, int layoutResId) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position), position);
    }

    public static abstract class BaseViewHolder<VALUE> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding here fills a subclass holder's @BindView fields before the rest of its
            // constructor runs.
            ButterKnife.bind(this, itemView);
        }

        public abstract void bind(VALUE val, int position);
    }

    public ITEM removeItem(int position) {
        ITEM item = this.items.remove(position);
        // Only the removed row is notified, so later rows shift up without a full rebind.
        notifyItemRemoved(position);
        return item;
    }

    public void setItems(ArrayList<ITEM> list) {
        // The caller's list object itself is kept, and removeItem later changes it in place; null
        // becomes an empty list, so getItemCount returns 0.
        this.items = list != null ? list : new ArrayList<ITEM>();
        notifyDataSetChanged();
    }
}
