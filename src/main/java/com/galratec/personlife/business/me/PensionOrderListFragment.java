/*
 * Raw-typed concrete OrderListFragment, so newInstance can instantiate it by reflection.
 */
package com.galratec.personlife.business.me;

public class PensionOrderListFragment extends OrderListFragment{
    @Override
    protected void onHttpRequest() {

    }

}
