/*
 * A plain BaseAdapter listing AMap PoiItem search results. It inflates adapter_map_list once per
 * row view and reuses that view through a ViewHolder stored as the view's tag.
 */
package com.tormetor.pbtc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.tormetor.pbtc.R;

import java.util.List;

public class PoiListAdapter extends BaseAdapter {
    /**
     * The caller's list reference is kept, so changes to it appear after notifyDataSetChanged;
     * getCount throws if it is null.
     */
    private List<PoiItem> list;
    private Context ctx;

    public PoiListAdapter(Context context,List<PoiItem> data) {
        this.ctx = context;
        this.list = data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no recycled row is available, so one is inflated and its two text
        // views are cached; otherwise the cached holder is read back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(ctx, R.layout.adapter_map_list,null);
            holder.poititle= view.findViewById(R.id.poititle);
            holder.poiaddress= view.findViewById(R.id.poiaddress);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }

        PoiItem item = list.get(i);

        holder.poititle.setText(item.getTitle());
        // The address is province, city, AdName and snippet joined with no separators.
        holder.poiaddress.setText(item.getProvinceName()+item.getCityName()+item.getAdName()+item.getSnippet());

        return view;
    }
    private class ViewHolder {
        TextView poititle,poiaddress;

    }
}
