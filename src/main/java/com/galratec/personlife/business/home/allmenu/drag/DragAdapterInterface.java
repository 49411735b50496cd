/*
 * Declares one hook that moves an item from one list position to another.
 */
package com.galratec.personlife.business.home.allmenu.drag;

public interface DragAdapterInterface {
    public void reOrder(int fromPosition, int toPosition);
}
