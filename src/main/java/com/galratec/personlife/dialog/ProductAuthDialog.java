/*
 * Shows a read-only notice dialog with a fixed icon and the product-authorisation hint text from
 * string resources; it holds no state and takes no input.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;

public class ProductAuthDialog extends BaseFragmentDialog {

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_only_read_layout, container, false);
        TextView dialogTitle = (TextView) view.findViewById(R.id.simple_default_dialog_title);
        ImageView iconIV = (ImageView) view.findViewById(R.id.simple_default_dialog_icon);
        iconIV.setImageResource(R.drawable.setting_exit_dialog_icon);
        dialogTitle.setText(getString(R.string.finance_product_auth_dialog_hint));
        // Unlike the photo preview, a tap outside closes this dialog.
        setCanceledOnTouchOutside(true);
        return view;
    }
}
