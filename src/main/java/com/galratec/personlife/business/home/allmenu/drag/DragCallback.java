/*
 * Declares paired notifications for when a drag starts and ends, each carrying an item position.
 */
package com.galratec.personlife.business.home.allmenu.drag;

public interface DragCallback {

    public void startDrag(int position);

    public void endDrag(int position);
}
