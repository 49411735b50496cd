/*
 * Contract each filterable row implements: true when it matches the typed text.
 */
package com.galratec.personlife.business.clientoperate.search.fakesearchview;

public interface SearchItem {
    boolean match(final CharSequence filter);
}
