/*
 * Shows the signed-in user's name, phone and a QR code for a share link. The link is a server base
 * plus the user's head_url path, followed by "?param=" and a Base64 JSON block of user fields. The
 * QR bitmap is made only after the image view's first layout, so it matches the view's real pixel
 * size. With no stored user, or an empty head_url, no QR code is drawn.
 */
package com.galratec.personlife.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.utils.GsonUtil;
import com.example.hello.CreateQRImageTest1;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.me.HeadUrlParam;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.utils.base64.Base64;
import com.galratec.personlife.widget.CircleImageView;

public class MeShareDialog extends BaseFragmentDialog {

    private ImageView mesharedialogqriv;
    private TextView mesharedialogphonetv;
    private TextView mesharedialognametv;
    private CircleImageView mesharedialogheadiv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the card closes it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.me_share_dialog, container, false);

        mesharedialogqriv = (ImageView) v.findViewById(R.id.me_share_dialog_qr_iv);
        mesharedialogphonetv = (TextView) v.findViewById(R.id.me_share_dialog_phone_tv);
        mesharedialognametv = (TextView) v.findViewById(R.id.me_share_dialog_name_tv);
        mesharedialogheadiv = (CircleImageView) v.findViewById(R.id.me_share_dialog_head_iv);
        initData();
        return v;
    }

    private void initData() {
        LoginRes.DataBean bean = UserUtil.getInstance().getUserInfo();
        // The labels are filled on their own so a user without a head_url still sees their name
        // and phone.
        if (bean != null) {
            mesharedialognametv.setText(bean.getTruename());
            mesharedialogphonetv.setText(bean.getTelphone());
        }
        if (bean != null && !TextUtils.isEmpty(bean.getHead_url())) {
            String mWebUrl = DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui) + bean.getHead_url() + "?param=";
            HeadUrlParam param = new HeadUrlParam();
            // The fields are username as pcard, dlfs as channel, truename and telphone. They are
            // turned into JSON by GsonUtil and then Base64-encoded, so the result can follow
            // "?param=" as a single value.
            param.setPcard(bean.getUsername());
            param.setChannel(bean.getDlfs());
            param.setTruename(bean.getTruename());
            param.setTelphone(bean.getTelphone());
            String p = GsonUtil.getInstance().bean2Json(param);
            p = Base64.encode(p);
            final String url = mWebUrl + p;
            // Before layout, getWidth() and getHeight() return 0, so generating the code straight
            // away would ask for a zero-sized bitmap.
            mesharedialogqriv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //首次布局完成后按控件尺寸生成二维码
                    mesharedialogqriv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Removing the listener first makes the code run once, at the first layout.
                    // Later layouts do not rebuild the bitmap. A 600 by 600 view, for example,
                    // asks for a 600 by 600 QR image.
                    CreateQRImageTest1 qrImageTest1 = new CreateQRImageTest1();
                    Bitmap bitmap = qrImageTest1.createQRImage(url, mesharedialogqriv.getWidth(), mesharedialogqriv
                            .getHeight());
                    mesharedialogqriv.setImageBitmap(bitmap);
                }
            });

        }
    }
}
