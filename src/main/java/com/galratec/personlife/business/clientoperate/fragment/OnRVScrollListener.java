/*
 * Receives AllFragment's estimated vertical list scroll offset on each scroll.
 */
package com.galratec.personlife.business.clientoperate.fragment;

public interface OnRVScrollListener {
    void onRVScrollY(int scrollY);
}
