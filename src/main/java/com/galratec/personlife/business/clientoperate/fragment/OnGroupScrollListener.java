/*
 * Receives the group list's vertical scroll offset, set through ClientFragmentManager.
 */
package com.galratec.personlife.business.clientoperate.fragment;

public interface OnGroupScrollListener {
    void onGroupListScrollY(int scrollY);
}
