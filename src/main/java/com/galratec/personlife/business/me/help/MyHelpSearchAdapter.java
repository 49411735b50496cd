/*
 * Shows help search results as expandable rows, each entry's name opening to its content, using
 * the same two view types as the help screen. Its Filter rebuilds the row list from the
 * shallowCopy source on every query: an empty query yields every entry, and any other query keeps
 * the entries whose match method accepts it. publishResults passes the new list to updateData, so
 * each result replaces what was shown before.
 */
package com.galratec.personlife.business.me.help;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Filter;

import com.galratec.personlife.widget.expandableadapter.adapter.BaseExpandableAdapter;
import com.galratec.personlife.widget.expandableadapter.viewholder.AbstractAdapterItem;
import com.galratec.personlife.widget.expandableadapter.viewholder.AbstractExpandableAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 问题搜索结果的适配器
 */
public class MyHelpSearchAdapter extends BaseExpandableAdapter {
    private final int ITEM_TYPE_COMPANY = 1;
    private final int ITEM_TYPE_DEPARTMENT = 2;


    /**
     * Held by reference and read on every filter pass, so changes made later to the passed list
     * show up in later searches.
     */
    private List<MeHelpListRes2.DataListBean.HelpListBean> shallowCopy;   // 搜索数据源
    /**
     * Created once in the constructor and returned by getFilter, so all queries share one Filter.
     */
    private final Filter filter;


    protected MyHelpSearchAdapter(List data, List<MeHelpListRes2.DataListBean.HelpListBean> shallowCopy) {
        super(data);
        this.shallowCopy = shallowCopy;
        filter = new FakeSearchFilter();

    }

    @NonNull
    @Override
    public AbstractAdapterItem<Object> getItemView(Object type) {
        AbstractExpandableAdapterItem abstractAdapterItem = null;
        int itemType = (int) type;
        switch (itemType) {
            case ITEM_TYPE_COMPANY:
                abstractAdapterItem = new CompanyItem();
                break;
            case ITEM_TYPE_DEPARTMENT:
                abstractAdapterItem = new DepartmentItem();
                break;
            default:
                break;
        }

        return abstractAdapterItem;
    }

    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItemViewType(Object t) {
        // -1 for any object that is neither a Company nor a Department.
        int type = -1;
        if (t instanceof Company) {
            type = ITEM_TYPE_COMPANY;
        } else if (t instanceof Department) {
            type = ITEM_TYPE_DEPARTMENT;
        }
        return type;
    }

    /**
     * Android's Filter runs performFiltering off the main thread and publishResults on it, so only
     * publishResults touches the adapter.
     */
    class FakeSearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            // A null or empty query lists every entry in source order, e.g. 5 source entries give
            // 5 rows.
            if (TextUtils.isEmpty(constraint)) {

                List values = new ArrayList();

                for (int i = 0; i < shallowCopy.size(); i++) {
                    values.add(createCompany(shallowCopy.get(i).getHelpName(), shallowCopy.get(i).getHelpContent()));
                }
                filterResults.values = values;
                filterResults.count = values.size();
            } else {
                List values = new ArrayList();
                for (MeHelpListRes2.DataListBean.HelpListBean item : shallowCopy) {
                    // Whether an entry matches is decided by HelpListBean.match, not here.
                    if (item.match(constraint)) {
                        values.add(createCompany(item.getHelpName(), item.getHelpContent()));
                    }
                }

                filterResults.count = values.size();
                filterResults.values = values;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            updateData((List) results.values);
        }
    }

    /**
     * Same wrapping as in MyHelpActivity: one title row per entry, with a single content row under
     * it.
     */
    private Company createCompany(String name, String content) {
        Company firstCompany = new Company();
        firstCompany.title = name;

        List<Department> departments = new ArrayList<>();
        Department department = new Department();
        department.content = content;

        departments.add(department);
        firstCompany.mDepartments = departments;

        return firstCompany;
    }
}
