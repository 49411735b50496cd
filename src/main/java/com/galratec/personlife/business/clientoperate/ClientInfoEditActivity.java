/*
 * Lets the user edit an existing client's profile and submit it to the server. The form is filled
 * from the client detail passed in the launching Intent. It also fetches the full list of client
 * tags, and a chosen photo is uploaded as the new head image. Bottom-sheet dialogs and pickers
 * write their choice straight into the form's TextViews, and those texts also decide which spouse
 * and child rows are visible. On submit, checkText copies and validates the form into string
 * fields, and getAddClientInfo maps those strings through the Dic lookup tables into a ClientReq.
 * The activity finishes once the server replies with a status.
 */
package com.galratec.personlife.business.clientoperate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.date.DateConfig;
import com.selvenor.infoshield.AsteriskTransformationMethod;
import com.selvenor.infoshield.IdCardCharSequence;
import com.selvenor.infoshield.PhoneCharSequence;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.DisplayUtil;
import com.selvenor.utils.IDCardCheck;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.SimpleDefaultDialog;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.HeadImageRequestHelp;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.TextWatcherImpl;
import com.galratec.personlife.business.clientoperate.biz.ClientDetailRes;
import com.galratec.personlife.business.clientoperate.biz.ClientEditRes;
import com.galratec.personlife.business.clientoperate.biz.ClientMarkRes;
import com.galratec.personlife.business.clientoperate.biz.ClientReq;
import com.galratec.personlife.business.clientoperate.biz.HeadImageRes;
import com.galratec.personlife.business.clientoperate.filter.IntegerInputFilter;
import com.galratec.personlife.business.clientoperate.filter.NameLengthFilter;
import com.galratec.personlife.dialog.DateSelectDialog;
import com.galratec.personlife.dialog.DialogMediaBottom;
import com.galratec.personlife.dialog.IDCardDialog;
import com.galratec.personlife.dialog.IDTypeSelectDialog;
import com.galratec.personlife.dialog.MarkDialogBottom;
import com.galratec.personlife.dialog.OnDialogSelectedListener;
import com.galratec.personlife.dialog.SimpleDialogBottom;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.utils.AgeUtils;
import com.galratec.personlife.utils.PhoneFormatCheckUtils;
import com.galratec.personlife.widget.CircleImageView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Acts as the listener for its own clicks, the date and ID-type pickers (through
 * onDialogPickerSelected), TakePhoto results and permission checks, and head-image upload
 * callbacks. This means every dialog and helper reports back into this one instance and its shared
 * fields.
 */
public class ClientInfoEditActivity extends ToolBarActivity implements OnDialogSelectedListener, TakePhoto.TakeResultListener, InvokeListener, HeadImageRequestHelp.OnHeadImageRequestListener {

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // Inflated without attaching to parent; the ToolBarActivity base receives the returned
        // view and decides where it is placed.
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_client_info_edit, parent, false);

        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("编辑客户信息");
    }

    @Override
    protected void initView() {
        civ_touxiang = findViewByID(R.id.civ_touxiang);
        rl_touxiang = findViewByID(R.id.rl_touxiang);
        tv_age = findViewByID(R.id.tv_age);
        tv_age_danwei = findViewByID(R.id.tv_age_danwei);
        civ_touxiang = findViewByID(R.id.civ_touxiang);
        et_name = findViewByID(R.id.et_name);
        // Caps the name field at 20 by way of NameLengthFilter; how it counts length is defined in
        // that filter.
        NameLengthFilter filter = new NameLengthFilter(20, this);
        InputFilter[] filters = {filter};
        et_name.setFilters(filters);
        tv_sex = findViewByID(R.id.tv_sex);
        ll_add_client_date = findViewByID(R.id.ll_add_client_date);
        tv_add_client_date = findViewByID(R.id.tv_add_client_date);
        et_add_client_phone = findViewByID(R.id.et_add_client_phone);
        et_add_client_nianxin = findViewByID(R.id.et_add_client_nianxin);
        ll_add_client_certificate_type = findViewByID(R.id.ll_add_client_certificate_type);
        tv_add_client_certificate_type = findViewByID(R.id.tv_add_client_certificate_type);
        et_add_client_certificate_number = findViewByID(R.id.et_add_client_certificate_number);
        et_add_client_address = findViewByID(R.id.et_add_client_address);
        ll_hunyin = findViewByID(R.id.ll_hunyin);
        tv_hunyin = findViewByID(R.id.tv_hunyin);
        et_add_client_spouse_name = findViewByID(R.id.et_add_client_spouse_name);
        et_add_client_spouse_age = findViewByID(R.id.et_add_client_spouse_age);
        // Spouse age input goes through IntegerInputFilter with 99 as its bound; the child age
        // filter below uses 40.
        InputFilter[] filters3 = {new IntegerInputFilter(et_add_client_spouse_age, 99)};
        et_add_client_spouse_age.setFilters(filters3);
        ll_zinv = findViewByID(R.id.ll_zinv);
        tv_zinv = findViewByID(R.id.tv_zinv);
        et_add_client_child_name = findViewByID(R.id.et_add_client_child_name);
        et_add_client_child_age = findViewByID(R.id.et_add_client_child_age);
        InputFilter[] filter22 = {new IntegerInputFilter(et_add_client_child_age, 40)};
        et_add_client_child_age.setFilters(filter22);
        ll_add_client_biaoqian = findViewByID(R.id.ll_add_client_biaoqian);
        rv_client_mark = findViewByID(R.id.rv_client_mark);
        // Lays the selected-tag icons out in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_client_mark.setLayoutManager(layoutManager);
        ll_add_client_child_name = findViewByID(R.id.ll_add_client_child_name);
        ll_add_client_child_age = findViewByID(R.id.ll_add_client_child_age);
        ll_add_client_spouse_name = findViewByID(R.id.ll_add_client_spouse_name);
        ll_add_client_spouse_age = findViewByID(R.id.ll_add_client_spouse_age);
        btn_client_xiayibu = findViewByID(R.id.btn_client_xiayibu);
        ll_sex = findViewByID(R.id.ll_sex);
    }

    @Override
    protected void initData() {
        // The display adapter is attached before any data exists, so the tag row starts empty and
        // is filled later by initData or by the tag dialog's OK button.
        showMarkAdapter = new ShowMarkAdapter();
        rv_client_mark.setAdapter(showMarkAdapter);
        // Starts the asynchronous download of all available tags. Its result lands in
        // markBeanList, resList and adapter, which the tag dialog needs before it can list
        // anything.
        getClientMark();
        // The client detail arrives serialized under the key "mDatas". With no extras or a null
        // bean the form stays blank, and custId, csrSrc and headPortrait stay null.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mDatas = (ClientDetailRes.DataBean) bd.getSerializable("mDatas");
            if (mDatas != null) {
                // The remote image is loaded only when a head portrait code exists. The default
                // head drawable is shown while loading and on error.
                if (!TextUtils.isEmpty(mDatas.getHeadPortrait())) {
                    Picasso.with(this).load(mDatas.getHeadPortraitUrl()).
                            error(R.drawable.default_icon_head).placeholder(R.drawable.default_icon_head)
                            .into(civ_touxiang);
                }
                et_name.setText(mDatas.getName());
                // Sex and certificate type are stored as codes on the bean, and the reverse Dic
                // maps turn them into the display text the pickers use.
                tv_sex.setText(Dic.RedicCustSex.get(mDatas.getSex()));
                tv_add_client_date.setText(mDatas.getBirthdayStr());
                et_add_client_address.setText(mDatas.getAddress());
                et_add_client_nianxin.setText(mDatas.getAnnuaIncome() + "");
                tv_add_client_certificate_type.setText(Dic.dicCertificateType.get(mDatas.getIdType()));
                String idCode = mDatas.getIdCode();
                // The ID number is masked with asterisks by IdCardCharSequence. The real value
                // stays in the field's text, so checkText still reads the unmasked number.
                AsteriskTransformationMethod asteriskTransformationMethod = new AsteriskTransformationMethod(new IdCardCharSequence());
                et_add_client_certificate_number.setTransformationMethod(asteriskTransformationMethod);
                et_add_client_certificate_number.setText(idCode);
                // The phone number is masked only when the logged-in user's getDlfs() value is "4"
                // or "5". Otherwise it is shown in plain text.
                if ("4".equals(UserUtil.getInstance().getUserInfo().getDlfs())||"5".equals(UserUtil.getInstance().getUserInfo().getDlfs())){
                    AsteriskTransformationMethod asteriskTransformationMethod2 = new AsteriskTransformationMethod(new PhoneCharSequence());
                    et_add_client_phone.setTransformationMethod(asteriskTransformationMethod2);
                }
                et_add_client_phone.setText(mDatas.getMobile());
                // The marriage flag must parse as an integer whenever it is non-empty, or parseInt
                // throws. Flags 10 and 30 hide the spouse rows, flags 20 and 40 show and fill
                // them, and any other value leaves visibility as the layout set it. The display
                // name is set in every case.
                if (!TextUtils.isEmpty(mDatas.getMarriageFlag())) {

                    if (Integer.parseInt(mDatas.getMarriageFlag()) == 10 || Integer.parseInt(mDatas.getMarriageFlag()) == 30) {
                        ll_add_client_spouse_name.setVisibility(View.GONE);
                        ll_add_client_spouse_age.setVisibility(View.GONE);
                    } else if (Integer.parseInt(mDatas.getMarriageFlag()) == 20 || Integer.parseInt(mDatas.getMarriageFlag()) == 40) {
                        ll_add_client_spouse_name.setVisibility(View.VISIBLE);
                        ll_add_client_spouse_age.setVisibility(View.VISIBLE);
                        et_add_client_spouse_name.setText(mDatas.getSpouseName());
                        et_add_client_spouse_age.setText(mDatas.getSpouseAge());
                    }
                    tv_hunyin.setText(mDatas.getMarriageName());
                }
                // tv_age is shown only when the bean carries an age. Otherwise it keeps its layout
                // state, which the marriage dialog later checks against "-".
                if (!TextUtils.isEmpty(mDatas.getAge())) {
                    tv_age.setVisibility(View.VISIBLE);
                    tv_age.setText(mDatas.getAge());
                }
                if (!TextUtils.isEmpty(mDatas.getChildrenFlag())) { //0：无子女，1有子女
                    // The flag may come as a code ("1"/"0") or as the display text itself. Codes
                    // are mapped to 有/无. Any other text is shown as-is, and only the exact text 无
                    // hides the child rows.
                    if ("1".equals(mDatas.getChildrenFlag()) || "0".equals(mDatas.getChildrenFlag())) {
                        if (Integer.parseInt(mDatas.getChildrenFlag()) == 1) {
                            tv_zinv.setText("有");
                            ll_add_client_child_name.setVisibility(View.VISIBLE);
                            ll_add_client_child_age.setVisibility(View.VISIBLE);
                            et_add_client_child_name.setText(mDatas.getChildrenName());
                            et_add_client_child_age.setText(mDatas.getChildrenAge());
                        } else {
                            tv_zinv.setText("无");
                            ll_add_client_child_name.setVisibility(View.GONE);
                            ll_add_client_child_age.setVisibility(View.GONE);
                        }
                    } else {
                        if ("无".equals(mDatas.getChildrenFlag())) {
                            ll_add_client_child_name.setVisibility(View.GONE);
                            ll_add_client_child_age.setVisibility(View.GONE);
                        } else {
                            ll_add_client_child_name.setVisibility(View.VISIBLE);
                            ll_add_client_child_age.setVisibility(View.VISIBLE);
                        }
                        tv_zinv.setText(mDatas.getChildrenFlag());
                    }
                }
                // mark holds tag ids joined by underscores. It is sent back unchanged unless the
                // tag dialog's OK rebuilds it.
                mark = mDatas.getMark();
                List<Integer> resList = new ArrayList<>();
                List<ClientMarkRes.CustomerMarkBean> markNameList = new ArrayList<>();
                if (!TextUtils.isEmpty(mark)) {
                    // For example, "3_7" splits into "3" and "7". Each is parsed as an integer,
                    // mapped through Dic.cusMark to a tag name, and that name is mapped through
                    // Dic.clientMark to an icon resource. A non-numeric piece throws.
                    String[] nums = mark.split("_");
                    for (int i = 0; i < nums.length; i++) {
                        ClientMarkRes.CustomerMarkBean bean = new ClientMarkRes.CustomerMarkBean();
                        bean.setMName(Dic.cusMark.get(Integer.parseInt(nums[i])));
                        markNameList.add(bean);
                        resList.add(Dic.clientMark.get(bean.getMName()));
                    }
                    // This early return would leave custId, csrSrc and headPortrait unset, which
                    // getAddClientInfo depends on.
                    if (resList.size() == 0)
                        return;
                    showMarkAdapter.setResList(resList);
                    showMarkAdapter.setList(markNameList);
                    showMarkAdapter.notifyDataSetChanged();
                }
                // These three values are not edited in the form but are echoed into the save
                // request. csrSrc also decides where the activity navigates after a successful
                // save.
                custId = mDatas.getCsrId();
                csrSrc = mDatas.getCsrSrc();
                headPortrait = mDatas.getHeadPortrait();
            }
        }
    }

    @Override
    protected void setListener() {
        // All row clicks are sent to onClick below through this activity's View.OnClickListener.
        ll_add_client_certificate_type.setOnClickListener(this);
        ll_add_client_date.setOnClickListener(this);
        ll_hunyin.setOnClickListener(this);
        ll_zinv.setOnClickListener(this);
        ll_add_client_biaoqian.setOnClickListener(this);
        btn_client_xiayibu.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        rl_touxiang.setOnClickListener(this);
        // The first edit of the masked ID number wipes the whole field and removes the mask. The
        // listener then removes itself, so later typing is kept and shown in plain text.
        et_add_client_certificate_number.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Java groups && before ||, so any deletion (before > 0) triggers the wipe, and
                // insertions trigger it only when the text is non-empty.
                if (before > 0 || count > 0 && !TextUtils.isEmpty(s)) {
                    et_add_client_certificate_number.removeTextChangedListener(this);
                    et_add_client_certificate_number.setText("");
                    et_add_client_certificate_number.setTransformationMethod(null);
                }
            }
        });
        // The wipe-on-edit watcher for the phone is added only if the phone field already holds
        // text at the moment this runs. An empty phone field gets no watcher.
        if (!TextUtils.isEmpty(et_add_client_phone.getText().toString())) {
            et_add_client_phone.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (before > 0 || count > 0 && !TextUtils.isEmpty(s)) {
                        et_add_client_phone.removeTextChangedListener(this);
                        et_add_client_phone.setText("");
                        et_add_client_phone.setTransformationMethod(null);
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Ids not listed fall through silently.
        switch (view.getId()) {
            case R.id.btn_client_xiayibu:
                // Sends the submit event to analytics before validation, so the event is recorded
                // even when checkText rejects the form.
                UserEventStatisticsManager.getInstance().sendClientAction("提交", new String[]{"quanbu", "kehuxinxi", "tijao"});
                LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-编辑客户信息界面-五级栏目-提交");
                // Submission happens only when checkText returns true. checkText also fills the
                // string fields that getAddClientInfo reads.
                if (!checkText()) {
                    return;
                } else {
                    getAddClientInfo();
                }
                break;
            case R.id.ll_add_client_biaoqian:
                initMarkDailog();
                break;
            case R.id.ll_add_client_certificate_type:
                // Picker id 2 comes back to onDialogPickerSelected and sets the certificate type
                // text.
                IDTypeSelectDialog idDialog = IDTypeSelectDialog.newInstance(2);
                idDialog.show(getFragmentManager(), "");
                break;
            case R.id.ll_add_client_date:
                // The calendar starts at the current date unless the bean has a birthday string in
                // "yyyy-MM-dd" form.
                DateConfig config = new DateConfig();
                GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
                if (mDatas != null) {
                    String b = mDatas.getBirthdayStr();
                    if (!TextUtils.isEmpty(b)) {
                        // For example, "1990-05-20" sets year 1990, month index 4 (Calendar months
                        // start at 0) and day 20. The bean's original birthday is used here, not
                        // the text currently shown.
                        String[] bArry = b.split("-");
                        calendar.set(Calendar.YEAR, Integer.parseInt(bArry[0]));
                        calendar.set(Calendar.MONTH, Integer.parseInt(bArry[1]) - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(bArry[2]));
                    }
                }
                config.setToday(calendar);
                // Picker id 1 routes the result to the date branch of onDialogPickerSelected.
                DateSelectDialog dialog = DateSelectDialog.newInstance(1, config);
                dialog.show(getFragmentManager(), DateSelectDialog.class.getSimpleName());
                break;
            case R.id.ll_hunyin:
                // Five options make the five-argument overload show every row. Its row handlers
                // toggle the spouse rows by comparing tv_hunyin with 未婚 and 已婚.
                initBottomDailog("未婚", "已婚", "离异", "丧偶", "未知", tv_hunyin);
                break;
            case R.id.ll_sex:
                // The three-argument overload builds a separate, simpler dialog with no visibility
                // side effects.
                initBottomDailog("男", "女", "未知", tv_sex);
                break;
            case R.id.ll_zinv:
                // Empty third and fourth strings choose the two-option branch of the five-argument
                // dialog. That branch toggles the child rows instead.
                initBottomDailog("有", "无", "", "", "", tv_zinv);
                break;
            case R.id.rl_touxiang:
                initMediaDailog();
                break;
        }
    }

    /**
     * Builds a fresh bottom sheet on each call. Options are written into the target TextView tv.
     * Which extra rows react depends on whether str3 and str4 are both empty (two-option mode) or
     * not (five-option mode).
     */
    private void initBottomDailog(final String str1, final String str2, final String str3,
                                  final String str4, final String str5, final TextView tv) {
        bottomDialog = new SimpleDialogBottom(this) {
            @Override
            protected void onCreate() {
                bottom_dailog_content1.setText(str1);
                bottom_dailog_content2.setText(str2);
                // Two-option mode hides rows three to five. It is meant for the children choice,
                // since its handlers check tv_zinv.
                if (TextUtils.isEmpty(str3) && TextUtils.isEmpty(str4)) {
                    bottom_dailog_content3.setVisibility(View.GONE);
                    bottom_dailog_content4.setVisibility(View.GONE);
                    bottom_dailog_content5.setVisibility(View.GONE);
                    bottom_dailog_content1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv.setText(str1);
                            // tv has just been set, so for the children dialog this reads the new
                            // choice. Picking 有 shows the child rows.
                            if (tv_zinv.getText().toString().equals("有")) {
                                ll_add_client_child_name.setVisibility(View.VISIBLE);
                                ll_add_client_child_age.setVisibility(View.VISIBLE);
                            }
                            bottomDialog.dismiss();

                        }
                    });
                    bottom_dailog_content2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv.setText(str2);
                            // Picking 无 hides the child name and age rows. Their typed contents
                            // stay in the EditTexts, but getAddClientInfo ignores them unless zinv
                            // is 有.
                            if (tv_zinv.getText().toString().equals("无")) {
                                ll_add_client_child_age.setVisibility(View.GONE);
                                ll_add_client_child_name.setVisibility(View.GONE);
                            }
                            bottomDialog.dismiss();
                        }
                    });
                    btnBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                        }
                    });
                } else {
                    // Five-option mode, used for marriage. Option 1 hides the spouse rows when the
                    // new text is 未婚, and option 5 only sets the text.
                    bottom_dailog_content3.setVisibility(View.VISIBLE);
                    bottom_dailog_content4.setVisibility(View.VISIBLE);
                    bottom_dailog_content5.setVisibility(View.VISIBLE);
                    bottom_dailog_content3.setText(str3);
                    bottom_dailog_content4.setText(str4);
                    bottom_dailog_content5.setText(str5);

                    bottom_dailog_content1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv.setText(str1);
                            // Only 未婚 hides the spouse rows. Choosing 未知 through option 5 leaves
                            // them as they were.
                            if (tv_hunyin.getText().toString().equals("未婚")) {
                                ll_add_client_spouse_name.setVisibility(View.GONE);
                                ll_add_client_spouse_age.setVisibility(View.GONE);
                            }
                            bottomDialog.dismiss();
                        }
                    });
                    btnBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                        }
                    });
                    // The fifth option is always clickable, even when the age check below disables
                    // options two to four.
                    bottom_dailog_content5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv.setText(str5);
                            bottomDialog.dismiss();
                        }
                    });
                    // When the age is known and below 18, options two to four are greyed out and
                    // their click listeners are cleared. Only the first and fifth options remain.
                    // The text must be "-" or parse as an integer, otherwise parseInt throws.
                    String ageStr = tv_age.getText().toString().trim();
                    if (!"-".equals(ageStr) && Integer.parseInt(tv_age.getText().toString().trim()) < 18) {
                        bottom_dailog_content2.setTextColor(getResources().getColor(R.color.c_666666));
                        bottom_dailog_content3.setTextColor(getResources().getColor(R.color.c_666666));
                        bottom_dailog_content4.setTextColor(getResources().getColor(R.color.c_666666));
                        bottom_dailog_content2.setOnClickListener(null);
                        bottom_dailog_content3.setOnClickListener(null);
                        bottom_dailog_content4.setOnClickListener(null);
                    } else {
                        // At 18 or over, or with age "-", options three and four only set the
                        // text.
                        bottom_dailog_content3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv.setText(str3);
                                bottomDialog.dismiss();
                            }
                        });
                        bottom_dailog_content4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv.setText(str4);
                                bottomDialog.dismiss();
                            }
                        });
                        bottom_dailog_content2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv.setText(str2);
                                // Only 已婚 reveals the spouse rows here. The spouse values are sent
                                // only for 已婚 or 丧偶, as decided in getAddClientInfo.
                                if (tv_hunyin.getText().toString().equals("已婚")) {
                                    ll_add_client_spouse_name.setVisibility(View.VISIBLE);
                                    ll_add_client_spouse_age.setVisibility(View.VISIBLE);
                                }
                                bottomDialog.dismiss();
                            }
                        });
                    }
                }
            }
        };
        bottomDialog.show();
    }

    /**
     * Three-option variant used for sex. Each option writes its text into tv and closes the
     * dialog, and rows four and five are hidden.
     */
    private void initBottomDailog(final String str1, final String str2, final String str3, final TextView tv) {
        sexDialog = new SimpleDialogBottom(this) {
            @Override
            protected void onCreate() {
                bottom_dailog_content1.setText(str1);
                bottom_dailog_content2.setText(str2);
                bottom_dailog_content3.setText(str3);
                bottom_dailog_content4.setVisibility(View.GONE);
                bottom_dailog_content5.setVisibility(View.GONE);

                bottom_dailog_content1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setText(str1);
                        sexDialog.dismiss();

                    }
                });
                bottom_dailog_content2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setText(str2);
                        sexDialog.dismiss();
                    }
                });
                bottom_dailog_content3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setText(str3);
                        sexDialog.dismiss();
                    }
                });
                btnBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexDialog.dismiss();
                    }
                });
            }
        };
        sexDialog.show();
    }

    /**
     * Kept in a field because the anonymous click handlers created inside onCreate need a
     * reference to dismiss their own dialog.
     */
    private SimpleDialogBottom bottomDialog;

    private SimpleDialogBottom sexDialog;

    /**
     * Camera/gallery chooser. It is rebuilt on every click of the head-image row.
     */
    private DialogMediaBottom mediaDialog;

    /**
     * Tag picker. Its list comes from the shared adapter filled by getClientMark.
     */
    private MarkDialogBottom markDialog;

    private EditText et_name;

    private CircleImageView civ_touxiang;

    private TextView tv_sex;

    private TextView tv_add_client_date;

    private EditText et_add_client_phone;

    private EditText et_add_client_nianxin;

    private TextView tv_add_client_certificate_type;

    /**
     * Declared as TextView because it only needs text and transformation calls.
     */
    private TextView et_add_client_certificate_number;

    private EditText et_add_client_address;

    private TextView tv_hunyin;

    private LinearLayout ll_add_client_child_name;

    private LinearLayout ll_add_client_child_age;

    private EditText et_add_client_child_name;

    private EditText et_add_client_child_age;

    private LinearLayout ll_add_client_spouse_name;

    private EditText et_add_client_spouse_name;

    private LinearLayout ll_add_client_spouse_age;

    private EditText et_add_client_spouse_age;

    private Button btn_client_xiayibu;

    private TextView tv_zinv;

    private RelativeLayout rl_touxiang;

    private LinearLayout ll_add_client_biaoqian;

    private LinearLayout ll_zinv;

    private LinearLayout ll_hunyin;

    private LinearLayout ll_sex;

    private LinearLayout ll_add_client_date;

    private LinearLayout ll_add_client_certificate_type;

    private TextView tv_age;

    private TextView tv_age_danwei;

    /**
     * Handles the head-image upload and reports back through OnHeadImageRequestSucceed or
     * OnHeadImageRequestFail.
     */
    private HeadImageRequestHelp mHeadImageRequestHelp = new HeadImageRequestHelp(this);

    /**
     * Client detail received from the launching Intent. It is null when no extras were passed.
     */
    ClientDetailRes.DataBean mDatas;

    /**
     * Snapshot of the form written by checkText and read by getAddClientInfo. The values are only
     * current right after a successful checkText.
     */
    private String name;
    private String sex;
    private String hunyin;
    private String date;
    private String moblie;

    private String annuaIncome;
    private String certificate_type;
    private String certificate_number;
    private String spouse_name;
    private String spouse_age;
    private String address;
    private String zinv;
    private String child_name;
    private String child_age;

    /**
     * Client id echoed into the save request from the loaded detail.
     */
    String custId;

    private String mHeadImageCode;

    /**
     * Image URL returned by the latest successful head-image upload. It stays null until then and
     * is sent as an empty string.
     */
    private String mImageurl;

    private TakePhoto mTakePhoto;

    /**
     * Source code of the client. The value "30" sends the user to MainActivity after saving.
     */
    String csrSrc;

    /**
     * Head-image code. It starts as the loaded client's value and is replaced by the upload
     * response.
     */
    String headPortrait;

    /**
     * All tags from the server, each with a select flag toggled inside the dialog.
     */
    List<ClientMarkRes.CustomerMarkBean> markBeanList;
    /**
     * Underscore-joined tag ids sent with the request.
     */
    private String mark = "";
    private ClientEditAdapter adapter;
    /**
     * Icon resources index-aligned with markBeanList, so resList.get(i) is the icon for
     * markBeanList.get(i).
     */
    private List<Integer> resList;
    private RecyclerView rv_client_mark;
    private ShowMarkAdapter showMarkAdapter;
    /**
     * What the horizontal tag row shows after the user confirms the dialog. Both lists are cleared
     * each time the dialog is built.
     */
    private List<ClientMarkRes.CustomerMarkBean> showMarkList = new ArrayList<>();
    private List<Integer> showMarkResList = new ArrayList<>();

    /**
     * Set by checkText from the certificate type text. It is left unchanged when that text is
     * empty.
     */
    private boolean isIdCard = false;

    /**
     * Fetches all tags, resets every select flag to false and builds the icon list in the same
     * order. The dialog adapter is created only after this succeeds, so opening the tag dialog
     * earlier gives it a null adapter.
     */
    public void getClientMark() {
        HttpManager<ClientMarkRes> manager = new HttpManager<ClientMarkRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<ClientMarkRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postClientMark();
            }
        };
        manager.sendRequest(new SimpleObserver<ClientMarkRes>(this) {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull ClientMarkRes clientMarkRes) {
                markBeanList = clientMarkRes.getCustomerMark();
                if (markBeanList != null) {
                    resList = new ArrayList<>(markBeanList.size());
                    for (int i = 0; i < markBeanList.size(); i++) {
                        // Starting every tag unselected means the dialog does not pre-check the
                        // client's current tags.
                        markBeanList.get(i).setSelect(false);
                        resList.add(Dic.clientMark.get(markBeanList.get(i).getMName()));
                    }
                    adapter = new ClientEditAdapter(resList);
                    adapter.setList(markBeanList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * On OK, the selected tags become both the shown tag row and the new mark string. On cancel,
     * every selection is cleared and mark is left unchanged.
     */
    private void initMarkDailog() {
        markDialog = new MarkDialogBottom(this) {
            @Override
            protected void onCreate() {
                // The display lists are cleared on build, not on OK. Opening and confirming again
                // therefore starts the shown tags from empty.
                showMarkList.clear();
                showMarkResList.clear();
                mRecyclerView.setAdapter(adapter);
                tv_mark_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {  //选择标签-取消
                        // The null check sits in the loop condition so cancelling before the tag
                        // list has loaded just closes the dialog.
                        for (int i = 0; markBeanList != null && i < markBeanList.size(); i++) {
                            markBeanList.get(i).setSelect(false);
                        }
                        markDialog.dismiss();
                    }
                });
                tv_mark_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //选择标签-确定
                        if (markBeanList == null) {
                            markDialog.dismiss();
                            return;
                        }
                        StringBuilder builder = new StringBuilder();
                        // Walks tags in server order and picks the checked ones. This relies on
                        // resList having the same order and size as markBeanList.
                        for (int i = 0; i < markBeanList.size(); i++) {   //遍历有无被选中的item
                            ClientMarkRes.CustomerMarkBean markBean = markBeanList.get(i);
                            if (markBean.isSelect()) {
                                builder.append(markBean.getMId()).append("_");   //上传的标签id
                                showMarkList.add(markBean);
                                // Each icon is added only once, even if two selected tags map to
                                // the same resource.
                                if (!showMarkResList.contains(resList.get(i)))   //显示的标签
                                    showMarkResList.add(resList.get(i));
                            }
                        }
                        showMarkAdapter.setList(showMarkList);
                        showMarkAdapter.setResList(showMarkResList);
                        showMarkAdapter.notifyDataSetChanged();
                        // For example, ids 3 and 7 build "3_7_", and dropping the last character
                        // gives "3_7". With nothing selected, mark becomes empty.
                        mark = builder.toString();
                        if (mark.length() > 0) {
                            mark = mark.substring(0, mark.length() - 1);
                        }
                        markDialog.dismiss();
                    }
                });
            }
        };
        markDialog.show();
    }

    /**
     * Receives results from both pickers, identified by the ids they were created with: 1 for the
     * date and 2 for the certificate type.
     */
    @Override
    public void onDialogPickerSelected(int id, Object obj) {
        switch (id) {
            case 1:
                // The picker returns a GregorianCalendar, formatted as "yyyy-MM-dd" so it matches
                // the ID-card birthday comparison in checkText.
                String date = DateUtil.toString((GregorianCalendar) obj, "yyyy-MM-dd");
                // The age and unit labels are refreshed only for a non-empty date, but the date
                // text is set in every case.
                if (!date.equals("")) {
                    tv_age.setVisibility(View.VISIBLE);
                    tv_age_danwei.setVisibility(View.VISIBLE);
                    int age = AgeUtils.getAgeFromBirthTime(date);
                    tv_age.setText(age + "");
                }
                tv_add_client_date.setText(date);
                break;
            // The chosen type text is stored as-is and later mapped to a code through
            // Dic.dicCertificate.
            case 2:
                tv_add_client_certificate_type.setText((String) obj);
                break;
        }
    }

    /**
     * Holds a TakePhoto call that is waiting for permission, so onRequestPermissionsResult can
     * resume it.
     */
    private InvokeParam invokeParam;

    /**
     * Builds the request from the fields checkText filled. Display texts are turned into codes
     * through the Dic maps before sending. Must only run after checkText returned true, or the
     * fields may be stale or null.
     */
    public void getAddClientInfo() {
        final ClientReq req = new ClientReq();
        req.setBoundCode(UserUtil.getInstance().getUserInfo().getUsername());
        req.setBirthday(date);
        req.setIdType(Dic.dicCertificate.get(certificate_type));
        req.setIdCode(certificate_number);
        req.setMarriageFlag(Dic.dicCustMarital.get(hunyin));
        req.setCsrId(custId);
        req.setCsrSrc(csrSrc);
        req.setBoundCode(UserUtil.getInstance().getUserInfo().getUsername());
        req.setName(name);
        req.setSex(Dic.dicCustSex.get(sex));
        // A null image URL or code is sent as an empty string, not as null.
        req.setHeadPortraitUrl(mImageurl == null ? "" : mImageurl);
        req.setHeadPortrait(headPortrait == null ? "" : headPortrait);
        req.setAddress(address);
        req.setAnnuaIncome(annuaIncome);
        req.setMobile(moblie);
        req.setMark(mark);

        // Spouse fields are attached only for 已婚 or 丧偶. For other states the request leaves them
        // unset even if text was typed.
        if ("已婚".equals(hunyin) || "丧偶".equals(hunyin)) {
            req.setSpouseName(spouse_name);
            req.setSpouseAge(spouse_age);
        }
        // The children flag is sent as "1" or "0". Any choice other than exactly 有, including
        // empty, counts as "0" and drops the child fields.
        if ("有".equals(zinv)) {
            req.setChildrenFlag("1");
            req.setChildrenName(child_name);
            req.setChildrenAge(child_age);
        } else {
            req.setChildrenFlag("0");
        }
        // Posts the edit to the LinXia server through the same HttpManager pattern that
        // getClientMark uses.
        HttpManager<ClientEditRes> manager = new HttpManager<ClientEditRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {

            @Override
            public Observable<ClientEditRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postCustomerEdit(req);
            }
        };
        manager.sendRequest(new SimpleObserver<ClientEditRes>(this) {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull ClientEditRes res) {
                // A null status does nothing, so the activity stays open. A non-null status must
                // parse as an integer, and 0 means success.
                if (res.getStatus() != null) {
                    if (Integer.parseInt(res.getStatus()) == 0) {
                        // On success with source "30", the user is sent to MainActivity. Otherwise
                        // RESULT_OK tells the caller to refresh.
                        if ("30".equals(csrSrc)) {
                            toMainActivity();
                        } else {
                            setResult(RESULT_OK);
                        }
                        Toast.makeText(ClientInfoEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ClientInfoEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();

                    }
                    // The activity finishes after either outcome. For source "30", toMainActivity
                    // has already finished it.
                    IntentUtil.finishActivity(ClientInfoEditActivity.this);
                }
            }
        });
    }

    /**
     * Validates in order and stops at the first failure with a toast, returning false. Name and
     * phone are required, the phone must pass PhoneFormatCheckUtils, and an ID-card number must
     * pass IDCardCheck and agree with the birthday. Only when all checks pass are the remaining
     * fields copied.
     */
    public boolean checkText() {
        name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Sex is read but not checked, so an empty choice passes.
        sex = tv_sex.getText().toString().trim();

        moblie = et_add_client_phone.getText().toString().trim();
        if (TextUtils.isEmpty(moblie)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(moblie)) {
            Toast.makeText(this, "手机号输入不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        annuaIncome = et_add_client_nianxin.getText().toString().trim();
        address = et_add_client_address.getText().toString().trim();
        certificate_type = tv_add_client_certificate_type.getText().toString().trim();
        // An empty type leaves isIdCard as it was from the previous call.
        if (!TextUtils.isEmpty(certificate_type)) {
            if ("身份证".equals(certificate_type)) {
                isIdCard = true;
            } else {
                isIdCard = false;
            }
        }
        certificate_number = et_add_client_certificate_number.getText().toString().trim();
        // Empty numbers are allowed. Only non-empty ID-card numbers are checksum-verified.
        if (isIdCard && !TextUtils.isEmpty(certificate_number)) {
            if (!IDCardCheck.Verify(certificate_number)) {
                Toast.makeText(this, "身份证号码输入不正确", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        date = tv_add_client_date.getText().toString().trim();
        // When the birthday in the ID card differs from the picked date, a dialog offers to
        // replace it, and submission stops. Accepting rewrites the date and age but does not
        // resubmit, so the user must press submit again.
        if (isIdCard && !TextUtils.isEmpty(certificate_number) && !TextUtils.isEmpty(date)) {
            final String idCardb = IDCardCheck.getBirthdayByIdCard(certificate_number, "yyyy-MM-dd");
            if (!idCardb.equals(date)) {
                final SimpleDefaultDialog simpleDefaultDialog = new IDCardDialog();
                simpleDefaultDialog.setPositiveClickListener(new SimpleDefaultDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_add_client_date.setText(idCardb);
                        int age = AgeUtils.getAgeFromBirthTime(idCardb);
                        tv_age.setText(age + "");
                        simpleDefaultDialog.dismiss();
                    }
                });
                simpleDefaultDialog.show(getFragmentManager(), simpleDefaultDialog.getClass().getSimpleName());
                // Returning false here leaves hunyin, zinv and the spouse and child fields holding
                // their previous values.
                return false;
            }
        }
        hunyin = tv_hunyin.getText().toString().trim();
        spouse_name = et_add_client_spouse_name.getText().toString().trim();
        spouse_age = et_add_client_spouse_age.getText().toString().trim();
        zinv = tv_zinv.getText().toString().trim();
        child_name = et_add_client_child_name.getText().toString().trim();
        child_age = et_add_client_child_age.getText().toString().trim();

        return true;
    }

    /**
     * Both the gallery and camera paths crop into the same fixed file. TakePhoto reports back
     * through takeSuccess or takeFail.
     */
    private void initMediaDailog() {
        mediaDialog = new DialogMediaBottom(this) {
            @Override
            protected void onCreate() {

                // The image always goes to image/headPortrait.jpg under the app directory,
                // overwriting any earlier pick. The parent folder is created on first use.
                File file = new File(AppUtil.getInstance().getAppDir(getContext()), "/image/headPortrait.jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                final Uri imageUri = Uri.fromFile(file);
                ll_xiangce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // getTakePhoto wraps the call with the permission proxy, so a missing
                        // permission pauses it in invoke instead of failing.
                        getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
                        mediaDialog.dismiss();
                    }
                });
                ll_paizhao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());

                        mediaDialog.dismiss();
                    }
                });
            }
        };
        mediaDialog.show();
    }

    /**
     * Width and height are derived from the same 80 through the same conversion, so the crop
     * aspect is always 1:1 whatever the screen density.
     */
    private CropOptions getCropOptions() {
        int height = 80;
        int width = 80;

        height = DisplayUtil.getInstance().px2dip(this, height);
        width = DisplayUtil.getInstance().px2dip(this, width);

        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        // Uses TakePhoto's own crop screen rather than an external cropping app.
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * Lazily creates a single TakePhoto, wrapped by TakePhotoInvocationHandler so each call is
     * first checked through invoke. Results come back to this activity as the TakeResultListener.
     */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    /**
     * Stores the uploaded image's code and URL for the save request. The picture is shown only
     * when a URL was returned; otherwise the response is logged.
     */
    @Override
    public void OnHeadImageRequestSucceed(@io.reactivex.annotations.NonNull HeadImageRes headImageRes) {
        headPortrait = headImageRes.getImagecode();
        mImageurl = headImageRes.getImageurl();
        if (!TextUtils.isEmpty(mImageurl)) {
            Picasso.with(this).load(mImageurl).into(civ_touxiang);
        } else {
            LogUtil.e("服务器端返回的图片url为null->" + headImageRes.toString());
        }
    }

    /**
     * Upload errors are shown as a short toast, and the previous head image and code are kept.
     */
    @Override
    public void OnHeadImageRequestFail(@io.reactivex.annotations.NonNull String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the upload with the original file path of the taken or picked image.
     */
    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getOriginalPath();
        LogUtil.i("takeSuccess：" + path);
        mHeadImageRequestHelp.postHeadImage(path);
    }

    /**
     * Failed or cancelled captures are ignored, and the current head image stays unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Checks permission for the TakePhoto method about to run. WAIT means a request is pending, so
     * the call is saved for onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * TakePhoto gets the saved state before super.onCreate runs, and getTakePhoto creates the
     * instance here on first use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 在 activity 的生命周期调用
         */
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Lets TakePhoto store its in-progress state, such as the pending image, before the activity
     * state is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        /**
         * 在 activity 的生命周期调用
         */
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Enables the base class's slide-back gesture for this screen.
     */
    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Camera, gallery and crop results come back here and are routed to TakePhoto, which then
     * calls takeSuccess, takeFail or takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 在 activity 的生命周期调用
         */
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resumes or drops the call saved in invoke depending on the permission grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults
        );
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Returns to an existing MainActivity instead of stacking a new one, then closes this screen.
     */
    public void toMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes the screens above MainActivity and reuses the existing
        // instance if it is already in the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Passes 2 under MainActivity.ToTag; what MainActivity does with that value is decided
        // there.
        intent.putExtra(MainActivity.ToTag, 2);
        IntentUtil.startActivity(this, intent);
        IntentUtil.finishActivity(this);
    }
}
