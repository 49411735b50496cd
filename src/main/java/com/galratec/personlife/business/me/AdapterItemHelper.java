/*
 * Turns a Serializable object into a list of labelled SortItem rows, using reflection to read each
 * of its own fields marked with @AdapterItem. Each row takes its label and sort key from the
 * annotation and its text from the field value, formatted as money when the annotation asks for
 * it. The rows come back ordered by sort key. The details can be passed per call, or held in the
 * instance for the no-argument buildItems.
 */
package com.galratec.personlife.business.me;

import android.support.annotation.Keep;

import com.selvenor.utils.FormatUtil;
import com.galratec.personlife.annotation.AdapterItem;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 帮助重建 item
 */

public class AdapterItemHelper<T extends Serializable> {


    private T mDetails;

    public AdapterItemHelper() {

    }

    public AdapterItemHelper(T details) {

        this.mDetails = details;
    }

    public T getDetails() {
        return mDetails;
    }

    public void setDetails(T details) {
        this.mDetails = details;
    }

    @Keep
    public List<SortItem> buildItems() {
        // Uses the held details; if none were set, the result is an empty list.
        return buildItems(mDetails);

    }
/**
 * 重建 item
 */
    @Keep
    public List<SortItem> buildItems(T details) {

        List<SortItem> ls = new ArrayList<>();

        if (details != null) {
            // getDeclaredFields covers only fields declared on the runtime class itself, not
            // inherited ones, and returns them in no guaranteed order.
            Field[] fields = details.getClass().getDeclaredFields();
            for (Field field : fields) {
                boolean hasAn = field.isAnnotationPresent(AdapterItem.class);
                if (hasAn) {
                    // Needed so that private fields can be read.
                    field.setAccessible(true);
                    AdapterItem annotation = field.getAnnotation(AdapterItem.class);
                    try {
                        String value = "";
                        Object o = field.get(details);
                        // A null field yields an empty string rather than the text "null".
                        if (o != null) {
                            value =  String.valueOf(o);
                        }
                        String key = annotation.name();
                        int sort = annotation.sortId();
                        boolean isMoneyType = annotation.isMoneyType();
                        if (isMoneyType) {
                            value = FormatUtil.formatMoneyDisRound(value);
                        }
                        SortItem item = new SortItem(key, value, sort);
                        ls.add(item);

                    } catch (IllegalAccessException e) {
                        // A field that cannot be read is left out of the list, and the remaining
                        // fields still produce rows.
                        e.printStackTrace();
                    }
                }
            }

            // Sorts ascending by sortId, so ids 3, 1, 2 give rows in the order 1, 2, 3. The sort
            // is stable, so rows with equal ids keep the order in which their fields were read.
            Collections.sort(ls, new Comparator<SortItem>() {
                @Override
                public int compare(SortItem o1, SortItem o2) {
                    return o1.getSortId() - o2.getSortId();
                }
            });
        }

        return ls;
    }
}
