/*
 * Lets the user set a gesture password by drawing the same pattern twice. The first pattern of at
 * least five points is kept in temp as its list string. The second must produce the same string;
 * on a match it is saved to shared preferences under GestureActivity's file and key, and the
 * screen closes. A mismatch or a too-short second drawing clears temp, so the user starts again
 * from the first drawing.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseActivity;
import com.selvenor.widget.GestureLockView;
import com.galratec.personlife.R;
import com.galratec.personlife.business.account.GestureActivity;
import com.galratec.personlife.utils.SharedPreferenceUtils;

import java.util.List;

/**
 * Description: setting the gesture password
 */

public class GestureSetActivity extends BaseActivity {

    private ImageView iv_close;
    private TextView tv_setting;
    private GestureLockView glv_gesture;

    /**
     * Empty means no first pattern has been accepted yet; otherwise it holds List.toString of the
     * points, such as [1, 2, 3, 5, 9].
     */
    String temp = "";
    int time = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_login_gesture_set, null, false));

        initView();
        setListener();
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    private void initView() {
        iv_close = findViewByID(R.id.iv_close);
        tv_setting = findViewByID(R.id.tv_setting);
        glv_gesture = findViewByID(R.id.glv_gesture);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GestureSetActivity.this.finish();
            }
        });
    }

    private void setListener() {
        glv_gesture.setOnGestureLockListener(new GestureLockView.OnGestureLockListener() {
            @Override
            public void OnResult(GestureLockView view, @Nullable List<Integer> pswd, boolean finished) {
                // Only a finished drawing is handled; callbacks with finished false are ignored.
                if (finished) {
                    // A null list or fewer than five points is rejected. Before a first pattern
                    // exists this only asks for more points; after one it also discards the first
                    // pattern.
                    if (pswd == null || pswd.size() < 5) {
                        if (TextUtils.isEmpty(temp)) {
                            tv_setting.setText("至少设置5个点");
                            tv_setting.setTextColor(getResources().getColor(R.color.c_333333));
                        } else {//说明已经输入过一次了 ,清空第一次输入的值 重新设置
                            temp = "";
                            tv_setting.setText("与第一次设置的手势密码不一致，\n请重新设置");
                            tv_setting.setTextColor(getResources().getColor(R.color.c_AE3B3B));
                        }
                        view.displayError();
                        return;
                    }
                    if (temp.equals("")) {
                        // Kept as a string so the second drawing can be compared with equals;
                        // point order matters, so [1, 2, 3, 4, 5] and [5, 4, 3, 2, 1] do not
                        // match.
                        temp = pswd.toString();
                        view.clear();
                        tv_setting.setText("请再次设置手势密码");
                        tv_setting.setTextColor(getResources().getColor(R.color.c_333333));
                    } else {
                        StringBuilder curGpsWd = new StringBuilder();
                        if (temp.equals(pswd.toString())) { //如果两次手势相同
                            Toast.makeText(GestureSetActivity.this, "手势密码修改成功", Toast.LENGTH_SHORT).show();
                            tv_setting.setTextColor(getResources().getColor(R.color.c_333333));

                            // The saved value is that same list string, so code reading
                            // GESTURE_PASSWD must compare against this format.
                            SharedPreferenceUtils.put(GestureActivity.FILENAME, GestureSetActivity.this, GestureActivity.GESTURE_PASSWD, temp);

                            finish();
                        } else {
                            temp = "";
                            tv_setting.setText("与第一次设置的手势密码不一致，\n请重新设置");
                            tv_setting.setTextColor(getResources().getColor(R.color.c_AE3B3B));

                            view.displayError();
                        }

                    }
                }
            }
        });
    }
}
