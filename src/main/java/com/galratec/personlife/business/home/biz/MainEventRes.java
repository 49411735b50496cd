/*
 * Adds nothing to FinanBannerRes; it gives the event reply its own type.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.business.finance.FinanBannerRes;

public class MainEventRes extends FinanBannerRes {

}
