package com.galratec.personlife.dialog;

/**
 * Callback through which a dialog passes back a result code and an untyped data object.
 */
public interface OnDialogSelectedListener
{
    void onDialogPickerSelected(int resultCode, Object data);
}
