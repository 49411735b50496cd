/*
 * Callbacks a layout fires: a submit carrying its data, and photo-pick clicks.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import com.galratec.personlife.business.clientoperate.biz.BaoDanLayoutEntry;

public interface OnBaoDanLayoutListener {
    void OnSubmit(BaoDanLayoutEntry data);

    void OnClickPickPhoto(Object o);
}
