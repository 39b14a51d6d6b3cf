package com.seldedex.enginee.component.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldedex.util.utils.AppContextHolder;
import com.seldedex.util.utils.ThreadUtils;

import engine.core.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Image Text item adapter. <br />
 * Note: the image is hidden when the item has neither a bitmap nor a resource id.
 */
public class ImageTextAdapter extends BaseAdapter {

    private List<ListItem> items = new ArrayList<>();

    /**
     * The list is stored by reference, not copied, and every element must be a ListItem. The
     * list is swapped and the refresh done on the UI thread, through runOnUiThread.
     */
    public void setItems(List items) {
        ThreadUtils.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageTextAdapter.this.items = items;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(AppContextHolder.getContext())
                    .inflate(R.layout.l_image_text_selector, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.image = view.findViewById(R.id.image);
            viewHolder.title = view.findViewById(R.id.image_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ListItem item = (ListItem) getItem(i);
        // Reset to visible first, because a recycled row may have been hidden by an earlier item
        // that had no image.
        viewHolder.image.setVisibility(View.VISIBLE);
        // A bitmap takes precedence over the resource id when both are set.
        if (item.getImage() != null){
            viewHolder.image.setImageBitmap(item.getImage());
        }else if (item.getImageResId() > 0){
            viewHolder.image.setImageResource(item.getImageResId());
        }else{
            viewHolder.image.setVisibility(View.GONE);
        }
        viewHolder.title.setText(item.getTitle());
        return view;
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
