/*
 * Adapts a list of ListItem rows to a list view that shows only each item's title, reusing
 * recycled row views.
 */
package com.seldedex.enginee.component.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldedex.util.utils.AppContextHolder;
import com.seldedex.util.utils.ThreadUtils;

import engine.core.base.R;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before setItems has run.
     */
    private List<ListItem> items = new ArrayList<>();

    /**
     * The list is stored by reference, not copied. It is swapped and the refresh done on the
     * UI thread, through runOnUiThread.
     */
    public void setItems(List items) {
        ThreadUtils.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextAdapter.this.items = items;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as its id, so ids stay stable only while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in; its TextView is cached in
        // the view tag, so later calls skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(AppContextHolder.getContext())
                    .inflate(R.layout.l_text, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.title = view.findViewById(R.id.title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each element must be a ListItem, because setItems accepts a raw List and the cast
        // happens here.
        ListItem item = (ListItem) getItem(i);
        viewHolder.title.setText(item.getTitle());
        return view;
    }

    static class ViewHolder {
        TextView title;
    }
}
