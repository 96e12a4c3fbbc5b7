/*
 * Binds a sectioned list of apps, with header rows showing a heading and item rows showing an
 * app's name, icon and check state, and filters that list by name. A search keeps every header and
 * the apps whose names contain the query, and publishing swaps that result in as the adapter data.
 * Taps on the selected view of a row are reported as child clicks.
 */
package com.jalbelio.lamp.ui.mode.adapter;

import android.widget.Filter;
import android.widget.Filterable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.AppSectionBean;
import com.jalbelio.lamp.image.GlideUtils;

import java.util.LinkedList;
import java.util.List;

public class EditAdppAdapter extends BaseSectionQuickAdapter<AppSectionBean, BaseViewHolder> implements Filterable {
    public EditAdppAdapter(int layoutResId, int sectionHeadResId, List<AppSectionBean> data) {
        super(sectionHeadResId, data);
        setNormalLayout(layoutResId);
        addChildClickViewIds(R.id.selected);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AppSectionBean item) {
        if (!item.isHeader()) {
            // An empty or missing name shows the placeholder text instead.
            baseViewHolder.setText(R.id.name, ObjectUtils.isEmpty(item.getApp().getName()) ? "暂无" : item.getApp().getName());
            // The marker's selected state mirrors the app's check flag, so rebinding a row after
            // that flag changes redraws it.
            baseViewHolder.getView(R.id.selected).setSelected(item.getApp().isCheck());
            GlideUtils.loadDrawable(baseViewHolder.getView(R.id.icon), item.getApp().getIcon());
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder baseViewHolder, AppSectionBean item) {
        baseViewHolder.setText(R.id.text, item.getHead());
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                LinkedList<AppSectionBean> searchResults = new LinkedList<>();
                String charSearch = charSequence.toString();
                for (AppSectionBean item : getData()) {
                    if (item.isHeader()) {
                        searchResults.add(item);
                    } else {
                        // Matching is a case-sensitive substring test on the app name, while
                        // headers are kept whatever the query.
                        if (item.getApp().getName().contains(charSearch)) {
                            searchResults.add(item);
                        }
                    }
                }
                // With two section headers and no matching app the result holds two rows and is
                // emptied, so the list goes blank; three rows or more are kept as they are.
                if (searchResults.size() <= 2) {
                    searchResults.clear();
                }
                FilterResults results = new FilterResults();
                results.values = searchResults;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // The result replaces the adapter data; EditAppActivity puts the full list back
                // before each search.
                setNewData((LinkedList<AppSectionBean>) filterResults.values);
                notifyDataSetChanged();
            }
        };
    }
}
