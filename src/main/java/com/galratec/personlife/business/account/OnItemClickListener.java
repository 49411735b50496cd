/*
 * Callback that reports the position of a tapped item to its listener.
 */
package com.galratec.personlife.business.account;

public interface OnItemClickListener {

    public void onItemClick(int position);

}
