/*
 * Lets the user type a new group name and create the group on the server. A text watcher caps the
 * name at 20 weight units, counting ASCII-range characters as 1 and others as 2. Submit rejects an
 * empty or non-matching name before sending. A successful reply with a message closes the screen
 * with RESULT_OK.
 */
package com.galratec.personlife.business.clientoperate.fragment.group;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.TextWatcherImpl;
import com.galratec.personlife.business.clientoperate.biz.GroupListReq;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.toast.CreateFailToast;
import com.galratec.personlife.utils.StringUtil;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class CreateGroupActivity extends ToolBarActivity {

    private TextView submit_btn;
    private EditText et_group_name;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.activity_create_group, parent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("创建群组");
    }

    @Override
    protected void initView() {
        submit_btn = (TextView) findViewByID(R.id.submit_btn);
        et_group_name = (EditText) findViewByID(R.id.et_group_name);
        et_group_name.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                Editable editable = et_group_name.getText();
                // Weights are counted on the trimmed text, so leading and trailing spaces cost
                // nothing. When truncation happens, the kept prefix is taken from the trimmed
                // text.
                String tem = editable.toString().trim();
                int selEndIndex = Selection.getSelectionEnd(editable);
                int mTextMaxlenght = 0;
                int len = tem.length();
                for (int i = 0; i < len; i++) {
                    char contents = tem.charAt(i);
                    // Characters from 0x20 to 0x7a count as 1 unit; everything else, such as
                    // Chinese characters, counts as 2.
                    if (contents >= 0x20 && contents <= 0x7a) {
                        mTextMaxlenght++;// 英文字符
                    } else {
                        mTextMaxlenght += 2;// 中文字符或其他
                    }

                    // Example: ten Chinese characters reach exactly 20, which is allowed. An
                    // eleventh makes 22 at index 10, so only the first ten are kept.
                    if (mTextMaxlenght > 20) {
                        String newStr = tem.substring(0, i);
                        // setText fires this watcher again. The shortened text stays within 20
                        // units, so the second pass ends without another change.
                        et_group_name.setText(newStr);
                        editable = et_group_name.getText();
                        int newLen = editable.length();
                        // The cursor is clamped to the shortened length so that setSelection never
                        // gets an index past the end.
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        Selection.setSelection(editable, selEndIndex);
                        break;
                    }
                }

            }
        });
    }

    @Override
    protected void setListener() {
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = et_group_name.getText().toString();
                // The check runs on the untrimmed text, so a name of only spaces is not empty here
                // and goes on to StringUtil.matchStr.
                if (TextUtils.isEmpty(groupName)) {
                    Toast.makeText(CreateGroupActivity.this, "请输入群组名称", Toast.LENGTH_SHORT).show();
                } else if (!StringUtil.matchStr(groupName)) {//输入非法合法性验证
                    CreateFailToast.showToast(CreateGroupActivity.this);
                } else {
                    addGroup(groupName);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    public void addGroup(String GroupName) {
        final GroupListReq req = new GroupListReq();
        req.setGroupName(GroupName);

        // Creation goes to the ZhangQing server entry, unlike the client-list request, which uses
        // LinXia.
        HttpManager<BaseRes> manager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).addGroup(req);
            }
        };

        manager.sendRequest(new BaseObserver<BaseRes>(this) {
            @Override
            public void onSucceed(BaseRes groupRes) {
                // The screen closes with RESULT_OK only when the reply carries a non-empty
                // message. Otherwise it stays open with no feedback.
                if (!TextUtils.isEmpty(groupRes.getMessage())) {
                    Toast.makeText(CreateGroupActivity.this, groupRes.getMessage(), Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
