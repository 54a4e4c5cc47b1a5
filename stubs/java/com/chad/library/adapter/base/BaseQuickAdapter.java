// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter):
// a RecyclerView adapter over a list, one layout per row, filled by convert(), with item and
// item-child click listeners and an optional entry animation.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected int mLayoutResId;
    /** The caller's own list: additions show through it. */
    protected List<T> mData;
    private OnItemClickListener itemClick;
    private OnItemChildClickListener childClick;
    /** 0 none; 1 alpha, 2 scale, 3 from the bottom, 4 from the left, 5 from the right. */
    private int animation;
    private int lastAnimated = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row holder is always a plain BaseViewHolder cast to K in this stub, unlike the
        // library, which builds the subclass's own holder type.
        final K holder = (K) new BaseViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClick != null && position != RecyclerView.NO_POSITION) itemClick.onItemClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
        if (animation != 0 && position > lastAnimated) {
            lastAnimated = position;
            View v = holder.itemView;
            ObjectAnimator a;
            switch (animation) {
                case 1: a = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f); break;
                case 2: a = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("scaleX", .5f, 1f), PropertyValuesHolder.ofFloat("scaleY", .5f, 1f)); break;
                // The row slides up from a quarter of the screen height in this stub, while the
                // library's bottom slide starts from the row's own measured height.
                case 3: a = ObjectAnimator.ofFloat(v, "translationY", v.getResources().getDisplayMetrics().heightPixels / 4f, 0f); break;
                case 4: a = ObjectAnimator.ofFloat(v, "translationX", -v.getResources().getDisplayMetrics().widthPixels, 0f); break;
                default: a = ObjectAnimator.ofFloat(v, "translationX", v.getResources().getDisplayMetrics().widthPixels, 0f);
            }
            a.setDuration(300).start();
        }
    }

    @Override
    public int getItemCount() {
        // Only data rows are counted in this stub, unlike the library, which also counts header,
        // footer, empty and load-more rows.
        return mData.size();
    }

    void onChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (childClick != null && position != RecyclerView.NO_POSITION) childClick.onItemChildClick(this, view, position);
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        lastAnimated = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /** Rows load in one go (no load-more footer is set up), so there is nothing to end or complete. */
    public void loadMoreEnd() {
    }

    public void loadMoreComplete() {
    }

    public void openLoadAnimation(int animationType) {
        animation = animationType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClick = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClick = listener;
    }
}
