/*
 * Edits an existing visit record on the same layout as the add form. The record arrives as a
 * serialized extra and prefills name, purpose, form, remarks and time. Without it, every field
 * starts empty except the time, which is the current moment. Taps on the option rows open bottom
 * dialogs or the date dialog through the shared onClick. A client picker can be started for a
 * result when the "visbale" extra is true. Submitting checks form and purpose, builds a request
 * carrying the record id, posts it as an edit, and on result 1 sets code 10 and may close the
 * screen.
 */
package com.galratec.personlife.business.clientoperate.baifang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.utils.DateUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.biz.BaiFangReq;
import com.galratec.personlife.business.clientoperate.biz.BaiFangRes;
import com.galratec.personlife.business.home.baifang.ChooseOneClientActivity;
import com.galratec.personlife.dialog.DateSelectDialog;
import com.galratec.personlife.dialog.DialogBaiFangFormBottom;
import com.galratec.personlife.dialog.DialogBaiFangMiDiBottom;
import com.galratec.personlife.dialog.OnDialogSelectedListener;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import java.util.GregorianCalendar;

import retrofit2.Retrofit;

/**
 * 拜访记录-编辑
 */

public class BaiFangRecordEditActivity extends ToolBarActivity implements OnDialogSelectedListener {
    @Override
    public boolean isActivitySlideBack() {
        return true;
    }


    private LinearLayout ll_kehu;
    private LinearLayout ll_baifang_time;
    private LinearLayout ll_baifang_form;
    private LinearLayout ll_baifang_mudi;
    private TextView tv_baifang_time;
    private EditText et_baifang_beizhu;
    private TextView tv_baifang_form;
    private TextView tv_baifang_mudi;
    private Button btn_baifang_tijiao;
    private DialogBaiFangFormBottom dailog;//沟通形式弹出框
    private DialogBaiFangMiDiBottom dailogMidi;//拜访目的弹出框
    private TextView tv_baifang_name;
    /**
     * Record being edited, read from the "BaiFangRes.DataBean" extra. It is null when the extra is
     * absent, which leaves the prefilled fields empty and makes editById send an empty name and
     * record id.
     */
    private BaiFangRes.DataBean item;
    private ImageView tv_baifang_right;
    /**
     * Set by the picker reply, but editById replaces it with the record's own customer id whenever
     * a record is present.
     */
    String customId;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // Reuses the add screen's layout, so both activities look up the same view ids.
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_client_baifang_add, parent,false);//绑定视图层
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("编辑拜访记录");
    }

    @Override
    protected void initView() {
        // The cast throws ClassCastException if the extra holds some other Serializable type.
        item = (BaiFangRes.DataBean )getIntent().getSerializableExtra("BaiFangRes.DataBean");
        tv_baifang_name = findViewByID(R.id.tv_baifang_name);//接收界面传来的姓名
        ll_baifang_time = findViewByID(R.id.ll_baifang_time);//时间
        ll_baifang_form = findViewByID(R.id.ll_baifang_form);//沟通形式
        ll_baifang_mudi = findViewByID(R.id.ll_baifang_mudi);//拜访目的
        tv_baifang_form = findViewByID(R.id.tv_baifang_form);//沟通
        tv_baifang_mudi = findViewByID(R.id.tv_baifang_mudi);//拜访目的
        tv_baifang_time = findViewByID(R.id.tv_baifang_time);//日期
        et_baifang_beizhu = findViewByID(R.id.et_baifang_beizhu);//备注
        btn_baifang_tijiao = findViewByID(R.id.btn_baifang_tijiao);//提交
        // Name, purpose, form and remarks are copied from the record here; its time is set in
        // initData.
        if (item != null) {
            tv_baifang_name.setText(item.getCustomername());
            tv_baifang_mudi.setText(item.getVisitpurpose());
            tv_baifang_form.setText(item.getVisitform());
            et_baifang_beizhu.setText(item.getRemarks());
        }
        ll_kehu = findViewByID(R.id.ll_kehu);//客户选择框
        tv_baifang_right = findViewByID(R.id.tv_baifang_right);//右箭头
        //根据传入参数决定客户是否可选
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing key reads as false, which hides the arrow and leaves the client row
            // without a click listener.
            boolean visbale = b.getBoolean("visbale");
            if (visbale) {
                tv_baifang_right.setVisibility(View.VISIBLE);
                ll_kehu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply goes to onActivityResult, which accepts any request code with
                        // RESULT_OK.
                        Intent intent = new Intent(BaiFangRecordEditActivity.this , ChooseOneClientActivity.class);
                        intent.putExtra("All","all");
                        startActivityForResult(intent,1);
                    }
                });
            } else {
                tv_baifang_right.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListener() {
        // Each of these views routes its tap to onClick, which branches on the view id.
        ll_baifang_form.setOnClickListener(this);
        ll_baifang_mudi.setOnClickListener(this);
        ll_baifang_time.setOnClickListener(this);
        btn_baifang_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();//创建日期变量
        // The time starts at the record's own time, or at the current moment without a record: a
        // 19-character string, from the four-digit year down to seconds.
        tv_baifang_time.setText(item != null ? item.getVisittime_str() : DateUtil.toString(calendar,"yyyy-MM-dd HH:mm:ss"));//转换格式设置日期datetextview

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_baifang_tijiao:
                editById();
                break;
            case R.id.ll_baifang_form:
                initDialogForm();
                break;
            case R.id.ll_baifang_mudi:
                initDialogMuDi();
                break;
            case  R.id.ll_baifang_time:
                // The chosen moment comes back through onDialogPickerSelected, which replaces the
                // time text.
                DateSelectDialog dialog = DateSelectDialog.newInstance(1);
                dialog.show(getFragmentManager(), DateSelectDialog.class.getSimpleName());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing. An OK reply sets the shown name and customId, even
        // when an extra is missing.
        if (resultCode == RESULT_OK) {
            tv_baifang_name.setText(data.getStringExtra("name"));
            customId = data.getStringExtra("csrId");
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 沟通形式弹出框（拜访记录-编辑）
     */
    public void initDialogForm() {
        // A new dialog is built and stored on every tap. Its listeners dismiss through the field,
        // so they act on the latest instance. Each of the three buttons writes its fixed label
        // into the form text.
        dailog = new DialogBaiFangFormBottom(this) {
            @Override
            protected void onCreate() {
                rg_baifang_form.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                        switch (i) {
                            case R.id.btn_baifang_miantan:

                                tv_baifang_form.setText("面谈");
                                dailog.dismiss();
                                break;
                            case R.id.btn_baifang_tel:

                                tv_baifang_form.setText("电话");
                                dailog.dismiss();
                                break;
                            case R.id.btn_baifang_weixin:

                                tv_baifang_form.setText("微信");
                                dailog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Dismisses only, and the current form text is not cleared.
                tv_baifang_form_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dailog.dismiss();

                    }
                });

            }
        };
        dailog.show();
    }

    /**
     * 拜访目的弹出框（拜访记录-编辑）
     */
    public void initDialogMuDi() {
        // Four purpose buttons, each writing its fixed label and closing the dialog. Any other
        // checked id is ignored and the dialog stays open.
        dailogMidi = new DialogBaiFangMiDiBottom(this) {

            @Override
            protected void onCreate() {
                rg_baifang_mudi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                        switch (i) {
                            case R.id.btn_baifang_baodan:

                                tv_baifang_mudi.setText("业务");
                                dailogMidi.dismiss();
                                break;
                            case R.id.btn_baifang_jieshao:

                                tv_baifang_mudi.setText("售后服务");
                                dailogMidi.dismiss();
                                break;
                            case R.id.btn_baifang_4:

                                tv_baifang_mudi.setText("说明会");
                                dailogMidi.dismiss();
                                break;
                            case R.id.btn_baifang_songli:

                                tv_baifang_mudi.setText("增员");
                                dailogMidi.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Dismisses only, and the purpose text on screen is kept.
                tv_baifang_mudi_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dailogMidi.dismiss();
                    }
                });


            }
        };
        dailogMidi.show();

    }

    /**
     * The id is ignored, and a non-GregorianCalendar obj throws ClassCastException on the cast.
     */
    @Override
    public void onDialogPickerSelected(int id, Object obj) {
        String s = DateUtil.toString((GregorianCalendar) obj, "yyyy-MM-dd HH:mm:ss");
        tv_baifang_time.setText(s);
    }

    /**
     * Checks form, then purpose, each after trimming. The first empty one shows a toast and stops.
     * The name is not checked here, and time and remarks go out as they are, possibly empty.
     */
    public void editById() {
        String time = tv_baifang_time.getText().toString().trim();
            String form = tv_baifang_form.getText().toString().trim();
            if (TextUtils.isEmpty(form)) {
                Toast.makeText(this, "拜访形式不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String mudi = tv_baifang_mudi.getText().toString().trim();
                if (TextUtils.isEmpty(mudi)) {
                    Toast.makeText(this, "拜访目的不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    String beizhu = et_baifang_beizhu.getText().toString().trim();
                    // Without a record, name and record id stay empty strings and customId keeps
                    // whatever the picker set, possibly null. With a record, all three come from
                    // it, so a client picked on this screen changes the shown name but not the
                    // values sent.
                    String name = "";
                    String visitRecord_id = "";
                    if (item != null) {
                        name = item.getCustomername();
                        customId = item.getCustomerid();
                        visitRecord_id = item.getVisitRecord_id();
                    }
                    final BaiFangReq req = new BaiFangReq(customId , name , time , form  , mudi , beizhu);
                    // The record id is set after construction, and with no record it is the empty
                    // string.
                    req.setVisitRecord_id(visitRecord_id);
                    // req is final so this anonymous factory can capture it. The factory builds
                    // the edit call from the Retrofit instance it is given.
                    HttpManager<BaiFangRes> manager = new HttpManager<BaiFangRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
                        @Override
                        public Observable<BaiFangRes> OncreateObservable(Retrofit retrofit) {
                            return retrofit.create(IClientBiz.class).editRecord(req);
                        }
                    };
                    manager.sendRequest(new BaseObserver<BaiFangRes>(this) {
                        @Override
                        public void onSucceed(BaiFangRes msgRes) {
                            // A non-integer result makes parseInt throw. Result code 10 is set
                            // only for result 1, and the screen closes only for result 1 with a
                            // message present.
                            if (msgRes.getResult()!= null) {
                                // For example, "1" sets code 10 and, with a message, shows a toast
                                // and then finishes. "2" with a message only shows the toast.
                                if (Integer.parseInt(msgRes.getResult()) == 1) {
                                    setResult(10);
                                }
                                if (msgRes.getMessage() != null) {
                                    Toast.makeText(BaiFangRecordEditActivity.this, msgRes.getMessage(), Toast.LENGTH_SHORT).show();
                                    if (Integer.parseInt(msgRes.getResult()) == 1) {
                                        finish();
                                    }
                                }    }
                        }

                    });

                }
        }
    }


}
