/*
 * Form screen that creates a new client record. It inflates the client edit layout, hides the
 * avatar and tag rows, may prefill fields from a scanned AddClientReq, and later submits a fresh
 * AddClientReq built from the form. Sex, marital status and children are picked in a bottom sheet,
 * while the birthday and ID type come back from dialog fragments through onDialogPickerSelected,
 * keyed by the ids 1 and 2 given to newInstance. After every bottom-sheet pick, showFamilyRows
 * shows or hides the spouse and child rows. Pressing the next button runs checkText; only when it
 * passes does addClient map display texts to codes via Dic, post the request and finish on status
 * "0".
 */
package com.galratec.personlife.business.clientoperate;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.IDCardCheck;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.SimpleDefaultDialog;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.biz.AddClientReq;
import com.galratec.personlife.business.clientoperate.biz.AddClientRes;
import com.galratec.personlife.business.clientoperate.filter.IntegerInputFilter;
import com.galratec.personlife.business.clientoperate.filter.NameLengthFilter;
import com.galratec.personlife.dialog.DateSelectDialog;
import com.galratec.personlife.dialog.IDCardDialog;
import com.galratec.personlife.dialog.IDTypeSelectDialog;
import com.galratec.personlife.dialog.OnDialogSelectedListener;
import com.galratec.personlife.dialog.SimpleDialogBottom;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.utils.AgeUtils;
import com.galratec.personlife.utils.PhoneFormatCheckUtils;

import io.reactivex.Observable;

import java.util.GregorianCalendar;

import retrofit2.Retrofit;

/**
 * 手工录入客户。扫描驾驶证、身份证后带着 Serializable 的 "AddClientReq"（姓名、性别、地址、证件类型、证件号、生日）
 * 进入时先预填表单。提交走 postAddClientInfo，成功后返回 RESULT_OK。
 * 表单用编辑客户的布局，头像和标签在新增时不显示。
 */
public class ShouGongLuRuActivity extends ToolBarActivity implements OnDialogSelectedListener {

    private EditText et_name;
    private TextView tv_sex;
    private TextView tv_age;
    private TextView tv_age_danwei;
    private TextView tv_add_client_date;
    private EditText et_add_client_phone;
    private EditText et_add_client_nianxin;
    private TextView tv_add_client_certificate_type;
    private EditText et_add_client_certificate_number;
    private EditText et_add_client_address;
    private TextView tv_hunyin;
    private EditText et_add_client_spouse_name;
    private EditText et_add_client_spouse_age;
    private TextView tv_zinv;
    private EditText et_add_client_child_name;
    private EditText et_add_client_child_age;
    /**
     * Rows whose visibility showFamilyRows sets from the current marital and children texts.
     */
    private LinearLayout ll_add_client_spouse_name, ll_add_client_spouse_age, ll_add_client_child_name, ll_add_client_child_age;
    private LinearLayout ll_sex, ll_add_client_date, ll_add_client_certificate_type, ll_hunyin, ll_zinv;
    private Button btn_client_xiayibu;
    /**
     * Each initBottomDailog call replaces this field; the item and cancel listeners dismiss
     * whatever it refers to at click time, which is the sheet opened last.
     */
    private SimpleDialogBottom bottomDialog;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the inflated root is
        // returned for the caller to place.
        return LayoutInflater.from(this).inflate(R.layout.activity_client_info_edit, parent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("手工录入");
    }

    @Override
    protected void initView() {
        // GONE rather than INVISIBLE, so these rows take no space in the form.
        findViewByID(R.id.rl_touxiang).setVisibility(View.GONE);
        findViewByID(R.id.ll_add_client_biaoqian).setVisibility(View.GONE);
        et_name = findViewByID(R.id.et_name);
        // setFilters replaces the whole filter array, so any filters declared in the layout are
        // dropped in favour of NameLengthFilter with 20.
        et_name.setFilters(new InputFilter[]{new NameLengthFilter(20, this)});
        ll_sex = findViewByID(R.id.ll_sex);
        tv_sex = findViewByID(R.id.tv_sex);
        tv_age = findViewByID(R.id.tv_age);
        tv_age_danwei = findViewByID(R.id.tv_age_danwei);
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
        ll_add_client_spouse_name = findViewByID(R.id.ll_add_client_spouse_name);
        ll_add_client_spouse_age = findViewByID(R.id.ll_add_client_spouse_age);
        et_add_client_spouse_name = findViewByID(R.id.et_add_client_spouse_name);
        et_add_client_spouse_age = findViewByID(R.id.et_add_client_spouse_age);
        // IntegerInputFilter receives the field itself and 99 here, and 40 for the child age field
        // below.
        et_add_client_spouse_age.setFilters(new InputFilter[]{new IntegerInputFilter(et_add_client_spouse_age, 99)});
        ll_zinv = findViewByID(R.id.ll_zinv);
        tv_zinv = findViewByID(R.id.tv_zinv);
        ll_add_client_child_name = findViewByID(R.id.ll_add_client_child_name);
        ll_add_client_child_age = findViewByID(R.id.ll_add_client_child_age);
        et_add_client_child_name = findViewByID(R.id.et_add_client_child_name);
        et_add_client_child_age = findViewByID(R.id.et_add_client_child_age);
        et_add_client_child_age.setFilters(new InputFilter[]{new IntegerInputFilter(et_add_client_child_age, 40)});
        btn_client_xiayibu = findViewByID(R.id.btn_client_xiayibu);
    }

    @Override
    protected void setListener() {
        // The onClick method below is the single handler for these five rows and the submit
        // button, dispatching on the view id.
        ll_sex.setOnClickListener(this);
        ll_add_client_date.setOnClickListener(this);
        ll_add_client_certificate_type.setOnClickListener(this);
        ll_hunyin.setOnClickListener(this);
        ll_zinv.setOnClickListener(this);
        btn_client_xiayibu.setOnClickListener(this);
    }

    /**
     * 扫描得到的信息预填到表单，由用户确认或修改后再提交
     */
    @Override
    protected void initData() {
        // getSerializableExtra returns null when the screen is opened without this extra, which
        // leaves the whole form empty.
        AddClientReq scan = (AddClientReq) getIntent().getSerializableExtra("AddClientReq");
        if (scan != null) {
            LogUtil.i("扫描结果::" + scan.getName());
            et_name.setText(scan.getName());
            // Scanned sex and ID type are display texts, so they go straight into the TextViews;
            // addClient maps them to codes through Dic only at submit.
            tv_sex.setText(scan.getSex());
            et_add_client_address.setText(scan.getAddress());
            tv_add_client_certificate_type.setText(scan.getIdType());
            et_add_client_certificate_number.setText(scan.getIdCode());
            // Goes through setBirthday so a well-formed scanned date also fills in the age.
            setBirthday(scan.getBirthday());
        }
    }

    /**
     * 生日为 yyyy-MM-dd 时同时算出年龄
     */
    private void setBirthday(String date) {
        // The text is always set, even for null or another format; only an exact yyyy-MM-dd shape
        // also shows the age.
        tv_add_client_date.setText(date);
        // The pattern checks digit counts only, so a value such as 2020-13-45 still passes and
        // reaches AgeUtils.
        if (date != null && date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            tv_age.setVisibility(View.VISIBLE);
            tv_age_danwei.setVisibility(View.VISIBLE);
            tv_age.setText(AgeUtils.getAgeFromBirthTime(date) + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sex:
                // Three choices fill sheet rows 1 to 3; rows 4 and 5 are hidden by the loop in
                // initBottomDailog.
                initBottomDailog(tv_sex, "男", "女", "未知");
                break;
            case R.id.ll_add_client_date:
                // Id 1 comes back in onDialogPickerSelected, which expects a GregorianCalendar for
                // it.
                DateSelectDialog dialog = DateSelectDialog.newInstance(1);
                dialog.show(getFragmentManager(), DateSelectDialog.class.getSimpleName());
                break;
            case R.id.ll_add_client_certificate_type:
                // Id 2 comes back in onDialogPickerSelected as the chosen ID type text.
                IDTypeSelectDialog idDialog = IDTypeSelectDialog.newInstance(2);
                idDialog.show(getFragmentManager(), "");
                break;
            case R.id.ll_hunyin:
                // Five choices fill every row the sheet has.
                initBottomDailog(tv_hunyin, "未婚", "已婚", "离异", "丧偶", "未知");
                break;
            case R.id.ll_zinv:
                initBottomDailog(tv_zinv, "有", "无");
                break;
            case R.id.btn_client_xiayibu:
                // addClient runs only when checkText returns true, which also requires a filled
                // birthday to match the ID number.
                if (checkText()) {
                    addClient();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 底部选择框，选中的文字写入 tv。配偶一栏只在已婚、丧偶时显示，子女一栏只在有子女时显示。
     */
    private void initBottomDailog(final TextView tv, final String... items) {
        bottomDialog = new SimpleDialogBottom(this) {
            @Override
            protected void onCreate() {
                // The sheet has five rows: items past the fifth are ignored, and rows without an
                // item are hidden, so with 有 and 无 rows 3 to 5 are GONE.
                TextView[] contents = {bottom_dailog_content1, bottom_dailog_content2, bottom_dailog_content3,
                        bottom_dailog_content4, bottom_dailog_content5};
                for (int i = 0; i < contents.length; i++) {
                    if (i >= items.length) {
                        contents[i].setVisibility(View.GONE);
                        continue;
                    }
                    // Copied into a final local so each listener captures its own item; the loop
                    // index cannot be captured by the anonymous class.
                    final String item = items[i];
                    contents[i].setVisibility(View.VISIBLE);
                    contents[i].setText(item);
                    contents[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv.setText(item);
                            // Runs after every pick, sex included, so the family rows always
                            // follow the current marital and children texts.
                            showFamilyRows();
                            bottomDialog.dismiss();
                        }
                    });
                }
                // The cancel button only closes the sheet; the target TextView keeps its earlier
                // text.
                btnBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
            }
        };
        bottomDialog.show();
    }

    private void showFamilyRows() {
        String hunyin = tv_hunyin.getText().toString();
        // Spouse rows appear only for 已婚 or 丧偶; 未婚, 离异, 未知 and an empty field hide them.
        int spouse = "已婚".equals(hunyin) || "丧偶".equals(hunyin) ? View.VISIBLE : View.GONE;
        ll_add_client_spouse_name.setVisibility(spouse);
        ll_add_client_spouse_age.setVisibility(spouse);
        // Child rows appear only for 有; 无 or an empty field hides them.
        int child = "有".equals(tv_zinv.getText().toString()) ? View.VISIBLE : View.GONE;
        ll_add_client_child_name.setVisibility(child);
        ll_add_client_child_age.setVisibility(child);
    }

    @Override
    public void onDialogPickerSelected(int id, Object obj) {
        switch (id) {
            case 1:
                // Formatted as yyyy-MM-dd, the shape setBirthday matches, so a picked date always
                // fills in the age.
                setBirthday(DateUtil.toString((GregorianCalendar) obj, "yyyy-MM-dd"));
                break;
            case 2:
                // Any id other than 1 or 2 is ignored, and a value of another type here would
                // throw ClassCastException.
                tv_add_client_certificate_type.setText((String) obj);
                break;
        }
    }

    /**
     * 姓名、手机号必填；证件类型为身份证时校验号码，且号码中的生日与所填生日不同时提示改用证件上的生日。
     */
    private boolean checkText() {
        // Checks run in order and return at the first failure, so each press shows at most one
        // toast.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String mobile = et_add_client_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(mobile)) {
            Toast.makeText(this, "手机号输入不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        String idCode = et_add_client_certificate_number.getText().toString().trim();
        // ID checks run only when the type text is exactly 身份证 and a number is entered; other
        // types or an empty number skip them.
        boolean isIdCard = "身份证".equals(tv_add_client_certificate_type.getText().toString().trim());
        if (isIdCard && !TextUtils.isEmpty(idCode)) {
            if (!IDCardCheck.Verify(idCode)) {
                Toast.makeText(this, "身份证号码输入不正确", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Requested as yyyy-MM-dd, the shape onDialogPickerSelected writes, so the two strings
            // can be compared with equals.
            final String idCardb = IDCardCheck.getBirthdayByIdCard(idCode, "yyyy-MM-dd");
            String date = tv_add_client_date.getText().toString().trim();
            // An empty birthday skips the comparison; for example, an ID birthday of 1990-01-02
            // against a typed 1990-01-03 opens the dialog.
            if (!TextUtils.isEmpty(date) && !idCardb.equals(date)) {
                final SimpleDefaultDialog simpleDefaultDialog = new IDCardDialog();
                simpleDefaultDialog.setPositiveClickListener(new SimpleDefaultDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming only replaces the birthday; submission needs another press,
                        // since this check already returned false.
                        setBirthday(idCardb);
                        simpleDefaultDialog.dismiss();
                    }
                });
                simpleDefaultDialog.show(getFragmentManager(), simpleDefaultDialog.getClass().getSimpleName());
                // Returning false stops this submit whether or not the user then accepts the ID
                // birthday.
                return false;
            }
        }
        return true;
    }

    /**
     * 性别、证件类型、婚姻状况按 Dic 转成代码后提交
     */
    private void addClient() {
        final AddClientReq req = new AddClientReq();
        // agentId and sysSrc come from the stored login user: username is used directly, and dlfs
        // is translated through Dic.clientSysSrc.
        req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        req.setSysSrc(Dic.clientSysSrc.get(UserUtil.getInstance().getUserInfo().getDlfs()));
        req.setName(et_name.getText().toString().trim());
        // Sex, ID type and marital status are sent as Dic codes, not the texts shown on screen.
        req.setSex(Dic.dicCustSex.get(tv_sex.getText().toString().trim()));
        req.setBirthday(tv_add_client_date.getText().toString().trim());
        req.setMobile(et_add_client_phone.getText().toString().trim());
        req.setAnnuaIncome(et_add_client_nianxin.getText().toString().trim());
        req.setIdType(Dic.dicCertificate.get(tv_add_client_certificate_type.getText().toString().trim()));
        req.setIdCode(et_add_client_certificate_number.getText().toString().trim());
        req.setAddress(et_add_client_address.getText().toString().trim());
        String hunyin = tv_hunyin.getText().toString().trim();
        req.setMarriageFlag(Dic.dicCustMarital.get(hunyin));
        // Spouse fields are copied only for the same two statuses that show the spouse rows, so
        // text left in a hidden spouse row is not sent.
        if ("已婚".equals(hunyin) || "丧偶".equals(hunyin)) {
            req.setSpouseName(et_add_client_spouse_name.getText().toString().trim());
            req.setSpouseAge(et_add_client_spouse_age.getText().toString().trim());
        }
        // childrenFlag is always set, "1" together with name and age, otherwise "0" without them.
        if ("有".equals(tv_zinv.getText().toString().trim())) {
            req.setChildrenFlag("1");
            req.setChildrenName(et_add_client_child_name.getText().toString().trim());
            req.setChildrenAge(et_add_client_child_age.getText().toString().trim());
        } else {
            req.setChildrenFlag("0");
        }
        // HttpManager gets the server address DNSUtil returns for LinXia; OncreateObservable
        // supplies the Retrofit call to postAddClientInfo with the request built above.
        HttpManager<AddClientRes> manager = new HttpManager<AddClientRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<AddClientRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postAddClientInfo(req);
            }
        };
        manager.sendRequest(new SimpleObserver<AddClientRes>(this) {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull AddClientRes res) {
                // Only status "0" counts as saved; any other status shows the server message, or
                // 保存失败 when it is empty, and keeps the form open for another try.
                if ("0".equals(res.getStatus())) {
                    Toast.makeText(ShouGongLuRuActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // setResult must come before finish so the result is delivered to the calling
                    // screen.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ShouGongLuRuActivity.this, TextUtils.isEmpty(res.getMessage()) ? "保存失败" : res.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
