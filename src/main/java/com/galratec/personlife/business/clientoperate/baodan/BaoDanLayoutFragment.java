/*
 * Shows and edits a single insurance policy record held in one BaoDanLayoutEntry: its basic
 * fields, a list of liabilities with coverage amounts, and up to nine images. The entry comes in
 * through the argument bundle. Text watchers, pop-ups and date dialogs write every edit straight
 * back into that same entry. OnEditableChanged and the refresh methods push the entry and its
 * three edit flags back out to the views. On submit, checkEmptyPass validates the entry and the
 * live object is passed to the hosting activity through OnBaoDanLayoutListener. The two Base64
 * helpers turn liability or image lists into pretty-printed Gson JSON wrapped in Base64.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.date.DateConfig;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.DisplayUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galratec.personlife.R;
import com.galratec.personlife.business.account.TextWatcherImpl;
import com.galratec.personlife.business.clientoperate.biz.BaoDanImageEntry;
import com.galratec.personlife.business.clientoperate.biz.BaoDanLayoutEntry;
import com.galratec.personlife.business.clientoperate.biz.Liability;
import com.galratec.personlife.dialog.DateSelectDialog;
import com.galratec.personlife.dialog.OnDialogSelectedListener;
import com.galratec.personlife.popwindow.BaoDanCompanyPop;
import com.galratec.personlife.popwindow.BaoDanJiaoFeiQiXianPop;
import com.galratec.personlife.popwindow.BaoDanPop;
import com.galratec.personlife.popwindow.BaoDanXZPop;
import com.galratec.personlife.popwindow.PopItem;
import com.galratec.personlife.widget.OnlyScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class BaoDanLayoutFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the serializable entry and onCreate reads it back.
     */
    public static final String KEY_LAYOUT_DATA = "KEY_LAYOUT_DATA";

    private OnlyScrollView mOnlyScrollview;

    private Button btn_finished; //提交
    private TextView addOrRemoveBtn;//添加或减少保险负责
    private LinearLayout mLiabilityView;
    private TextView mCompanyTv;
    private TextView mInsuredNameTv;
    private EditText mInsuredNoBtnEt;
    private ImageView mChooseImgBtnIv;
    private TextView mInsuredEffectiveDateBtnTv;
    private TextView mNextDateBtnTv;
    private TextView mSafeguardLimitDateBtnTv;//保障期限
    private TextView mPayLimitDateBtnTv;//缴费期限
    private EditText mPayOfYearEt;
    private EditText mTouBaoRenBtnEt;
    private EditText mBeiBaoRenBtnEt;
    private TextView mBaoDanStatusIv;//保单状态
    private RecyclerView mPhotosRecycleView;
    private View mPreImageBtn;
    private View mNextImageBtn;

    /**
     * Shared picker settings reused by every date dialog opened from onClick; initData creates it
     * with an upper year limit.
     */
    private DateConfig mDateConfig;
    /**
     * Request codes passed to DateSelectDialog.newInstance; the selection callbacks here ignore
     * the returned requestCode and rely on a separate listener per dialog.
     */
    private static final int DATE_SHENG_XIAO = 11;
    private static final int DATE_JIAO_FEI = 12;
    private static final int DATE_BAO_ZHANG_QI_XIAN = 13;
    private static final int DATE_XIA_CI_JIAO_FEI = 14;

    /**
     * The single live record that the views and listeners read and write; onDataChanged and the
     * photo refresh may replace it or its lists.
     */
    private BaoDanLayoutEntry mBaoDanLayoutEntry;
    private BaoDanLayoutEntry mBaoDanLayoutEntryCopy;
    private BaoDanImageAdapter mImageAdapter;

    /**
     * One liability-choice pop-up shared by all liability rows; each row click installs its own
     * result listener on it before showing it.
     */
    private BaoDanXZPop pop;

    /**
     * Built with pretty printing in onCreate, so the JSON from the Base64 helpers spans several
     * lines before encoding.
     */
    private Gson mGson;

    @Override
    public void onAttach(Context context) {
        // On newer platform levels both onAttach overloads can run; each one only stores the
        // activity as the listener when it implements OnBaoDanLayoutListener, so running both is
        // harmless.
        super.onAttach(context);
        Activity activity=getActivity();
        if(activity instanceof OnBaoDanLayoutListener){
            this.mLayoutListener= (OnBaoDanLayoutListener) activity;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Deprecated overload kept so that older platform levels, which only call this form, still
        // pick up the listener.
        super.onAttach(activity);
        if(activity instanceof OnBaoDanLayoutListener){
            this.mLayoutListener= (OnBaoDanLayoutListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener stops a click that arrives after detach from reaching an activity
        // that is going away.
        mLayoutListener=null;
    }

    /**
     * A null entry gives an empty bundle, and onCreate then builds a blank entry; the arguments
     * are always set, which onCreate depends on when it reads them without a null check.
     */
    public static BaoDanLayoutFragment newInstance(@Nullable BaoDanLayoutEntry baoDanLayoutEntry) {
        Bundle args=new Bundle();
        if(baoDanLayoutEntry!=null) {
            args.putSerializable(KEY_LAYOUT_DATA, baoDanLayoutEntry);
        }
        BaoDanLayoutFragment fragment=new BaoDanLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GsonBuilder gsonBuilder=new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        mGson=gsonBuilder.create();
        // Expects the fragment to have been built by newInstance, because getArguments() is
        // dereferenced directly; the instanceof test also rejects a missing value.
        Serializable serializable=getArguments().getSerializable(KEY_LAYOUT_DATA);
        if(serializable!=null&&serializable instanceof BaoDanLayoutEntry){
            mBaoDanLayoutEntry = (BaoDanLayoutEntry) serializable;
        }else{
            // A blank entry gets empty image and liability lists so later code can call isEmpty
            // and add on them without null checks.
            mBaoDanLayoutEntry=new BaoDanLayoutEntry();
            mBaoDanLayoutEntry.setDanImageEntries(new ArrayList<BaoDanImageEntry>());
            mBaoDanLayoutEntry.setLiabilities(new ArrayList<Liability>());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be an OnlyScrollView, since OnEditableChanged toggles its edit mode
        // through this reference.
        mOnlyScrollview= (OnlyScrollView) LayoutInflater.from(getActivity()).inflate(R.layout.activity_baodan_add,container,false);
        return mOnlyScrollview;
    }

    @Override
    protected void initView(View view) {
        btn_finished=(Button) view.findViewById(R.id.btn_finished);
        mLiabilityView = (LinearLayout) view.findViewById(R.id.liability_view);
        mCompanyTv = (TextView) view.findViewById(R.id.baodan_company_tv);
        mInsuredNameTv = (TextView) view.findViewById(R.id.baodan_insured_name_tv);
        mInsuredNoBtnEt = (EditText) view.findViewById(R.id.baodan_id_btn_tv);
        mInsuredEffectiveDateBtnTv = (TextView) view.findViewById(R.id.baodan_effective_date);
        mPayLimitDateBtnTv = (TextView) view.findViewById(R.id.pay_limit_date_btn_tv);
        mSafeguardLimitDateBtnTv = (TextView) view.findViewById(R.id.safeguard_limit_date_btn_tv);
        mTouBaoRenBtnEt = (EditText) view.findViewById(R.id.toubao_ren_btn_tv);
        mBeiBaoRenBtnEt = (EditText) view.findViewById(R.id.bei_bao_ren_btn_tv);
        mPayOfYearEt = (EditText) view.findViewById(R.id.pay_of_year_et);
        mNextDateBtnTv = (TextView) view.findViewById(R.id.next_date_btn_tv);
        mPhotosRecycleView = (RecyclerView) view.findViewById(R.id.me_edit_card_photos_recycleview);
        mChooseImgBtnIv = (ImageView) view.findViewById(R.id.choose_img_btn_iv);
        mBaoDanStatusIv = (TextView) view.findViewById(R.id.baodan_status_tv);
        mPreImageBtn = view.findViewById(R.id.me_edit_card_pre_btn);
        mNextImageBtn = view.findViewById(R.id.me_edit_card_next_btn);
    }

    @Override
    protected void setListener() {
        // Every click target shares this fragment's onClick, which dispatches on view id.
        btn_finished.setOnClickListener(this);
        mCompanyTv.setOnClickListener(this);
        mInsuredEffectiveDateBtnTv.setOnClickListener(this);
        mPayLimitDateBtnTv.setOnClickListener(this);
        mSafeguardLimitDateBtnTv.setOnClickListener(this);
        mChooseImgBtnIv.setOnClickListener(this);
        mPreImageBtn.setOnClickListener(this);
        mNextImageBtn.setOnClickListener(this);
        mNextDateBtnTv.setOnClickListener(this);

        // Each field watcher copies the text into the matching entry field. The equals check skips
        // the setter when the value is unchanged, which happens when refreshSimpleLayout echoes
        // the entry back. A null field becomes "" after the first refresh, because "" never equals
        // null.
        mInsuredNameTv.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str=s.toString();
                if(!str.equals(mBaoDanLayoutEntry.getAssetName())) {
                    mBaoDanLayoutEntry.setAssetName(str);
                }
            }
        });

        // The yearly premium is stored as the raw text typed, with no numeric parsing.
        mPayOfYearEt.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str=s.toString();
                if(!str.equals(mBaoDanLayoutEntry.getPremiumYear())) {
                    mBaoDanLayoutEntry.setPremiumYear(str);
                }
            }
        });

        mInsuredNoBtnEt.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str=s.toString();
                if(!str.equals(mBaoDanLayoutEntry.getAssetNum())){
                    mBaoDanLayoutEntry.setAssetNum(str);
                }
            }
        });

        mTouBaoRenBtnEt.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str=s.toString();
                if(!str.equals(mBaoDanLayoutEntry.getCsrName())){
                    mBaoDanLayoutEntry.setCsrName(str);
                }
            }
        });

        mBeiBaoRenBtnEt.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str=s.toString();
                if(!str.equals(mBaoDanLayoutEntry.getInsured())){
                    mBaoDanLayoutEntry.setInsured(str);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Uses the views bound in initView, so it must run after them; it also prepares the entry
        // lists before the first render.
        mDateConfig=new DateConfig();//生效公用参数
        mDateConfig.setMaxYear(2099);//稍大年份即可
        pop=new BaoDanXZPop(getActivity(),null);
        mImageAdapter=new BaoDanImageAdapter();
        // An entry passed in may carry null lists; they are replaced here so the adapter and the
        // liability renderer always get a list.
        if(mBaoDanLayoutEntry.getDanImageEntries()==null){
            mBaoDanLayoutEntry.setDanImageEntries(new ArrayList<BaoDanImageEntry>());
        }

        if(!mBaoDanLayoutEntry.getDanImageEntries().isEmpty()){
            mImageAdapter.setList(mBaoDanLayoutEntry.getDanImageEntries());
        }
        mPhotosRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Adds a 20-pixel left gap before each image except the first, so the leftmost image sits
        // flush with the list edge.
        mPhotosRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position=parent.getChildAdapterPosition(view);
                if(position!=0) {
                    outRect.left = 20;
                }
            }
        });
        mPhotosRecycleView.setAdapter(mImageAdapter);
        if(mBaoDanLayoutEntry.getLiabilities()==null){
            mBaoDanLayoutEntry.setLiabilities(new ArrayList<Liability>());
        }

        // Guarantees at least one liability row, so the renderer always has a row carrying the add
        // button; the seed row is created with a false first argument while rows added later use
        // true.
        if (mBaoDanLayoutEntry.getLiabilities().isEmpty()) {
            mBaoDanLayoutEntry.getLiabilities().add(new Liability(false, "", ""));
        }
        // Applies the entry's stored edit flags, and that call ends in a full refreshLayout, so
        // this is where the views first show the entry's data.
        OnEditableChanged(mBaoDanLayoutEntry.isBaodanInfoEditAble(),mBaoDanLayoutEntry.isImgEditable(),mBaoDanLayoutEntry.isBaoeZeRenEditAble());
    }



    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.baodan_company_tv://选择保险公司
                // The company pop is anchored to the clicked view and sized to three quarters of
                // the screen width, for example 810 pixels on a 1080-pixel-wide screen.
                BaoDanCompanyPop pop2=new BaoDanCompanyPop(getActivity(),(TextView)v);
                int winSize=DisplayUtil.getInstance().getWidth(getActivity());
                pop2.setWidth(winSize*3/4);
                pop2.setOnPopWindowListener(new BaoDanPop.OnPopWindowListener() {
                    @Override
                    public void OnPopWindowResult(PopItem data) {
                        ((TextView)v).setText(data.name);
                        // The choice is written both to the label and to the entry, since the
                        // label has no watcher to copy it.
                        mBaoDanLayoutEntry.setCompany(data.name);
                    }
                });
                pop2.showAsDropDown(v);
                break;
            case R.id.choose_img_btn_iv://选择图片
                // Image picking is left to the host activity; nothing happens when no listener is
                // attached.
                if(mLayoutListener!=null){
                    mLayoutListener.OnClickPickPhoto(null);
                }
                break;
            case R.id.baodan_effective_date://生效日期
            {
                // Dates are stored as the same formatted text shown in the label, for example
                // 2024年03月05日, not as a calendar value.
                DateSelectDialog dialog = DateSelectDialog.newInstance(DATE_SHENG_XIAO, mDateConfig);
                dialog.setOnDialogSelectedListener(new OnDialogSelectedListener() {
                    @Override
                    public void onDialogPickerSelected(int requestCode, Object gc) {
                        String dateStr = DateUtil.toString((GregorianCalendar) gc, "yyyy年MM月dd日");
                        ((TextView) v).setText(dateStr);
                        mBaoDanLayoutEntry.setStartDt(dateStr);
                    }
                });
                dialog.show(getActivity().getFragmentManager(), "DateSelectDialog");
            }
            break;
            case R.id.pay_limit_date_btn_tv://缴费期限
            {
                // Payment term comes from a fixed-choice pop-up rather than a date dialog, and its
                // display name is stored as is.
                BaoDanJiaoFeiQiXianPop pop3=new BaoDanJiaoFeiQiXianPop(getActivity(),(TextView)v);
                pop3.setOnPopWindowListener(new BaoDanPop.OnPopWindowListener() {
                    @Override
                    public void OnPopWindowResult(PopItem data) {
                        ((TextView)v).setText(data.name);
                        mBaoDanLayoutEntry.setPayMent(data.name);
                    }
                });
                pop3.showAsDropDown(v);
            }
            break;
            case R.id.safeguard_limit_date_btn_tv://保障期限
            {
                DateSelectDialog dialogqx = DateSelectDialog.newInstance(DATE_JIAO_FEI, mDateConfig);
                dialogqx.setOnDialogSelectedListener(new OnDialogSelectedListener() {
                    @Override
                    public void onDialogPickerSelected(int requestCode, Object gc) {
                        String dateStr = DateUtil.toString((GregorianCalendar) gc, "yyyy年MM月dd日");
                        ((TextView) v).setText(dateStr);
                        mBaoDanLayoutEntry.setInsurancePeriod(dateStr);
                    }
                });
                dialogqx.show(getActivity().getFragmentManager(), "DateSelectDialogqx");
            }
            break;
            case R.id.me_edit_card_pre_btn://前一张
                // Scrolls the image strip by one image side width, so each tap moves it roughly
                // one image left or right; the position is not clamped at either end.
                mPhotosRecycleView.scrollBy(-mImageAdapter.getImageSide(),0);
                break;
            case R.id.me_edit_card_next_btn://下一张
                mPhotosRecycleView.scrollBy(mImageAdapter.getImageSide(),0);
                break;
            case R.id.next_date_btn_tv://下次缴费日期
            {
                // Each dialog tag differs so that dialogs opened from different fields are
                // registered under distinct names with the fragment manager.
                DateSelectDialog dialogNext = DateSelectDialog.newInstance(DATE_JIAO_FEI, mDateConfig);
                dialogNext.setOnDialogSelectedListener(new OnDialogSelectedListener() {
                    @Override
                    public void onDialogPickerSelected(int requestCode, Object gc) {
                        String dateStr = DateUtil.toString((GregorianCalendar) gc, "yyyy年MM月dd日");
                        ((TextView) v).setText(dateStr);
                        mBaoDanLayoutEntry.setNextPayDate(dateStr);
                    }
                });
                dialogNext.show(getActivity().getFragmentManager(), "DateSelectDialogNext");
            }
            break;
            case R.id.btn_finished://提交
                // OnSubmit receives the live entry object itself, so later edits in this fragment
                // remain visible to whoever holds it.
                if (checkEmptyPass()) {
                    if(mLayoutListener!=null){
                        mLayoutListener.OnSubmit(mBaoDanLayoutEntry);
                    }
                }
                break;
        }
    }

    /**
     * Stores the three flags on the entry before refreshing, because refreshLiabilityLayout reads
     * the liability flag from the entry rather than from the arguments. The first flag drives the
     * whole scroll view, the second only the add-image button, and the third the liability rows.
     */
    public void OnEditableChanged(boolean baodanInfoEditAble,boolean imgEditAble,boolean baoeZeRenEditAble){
        mOnlyScrollview.setEditAble(baodanInfoEditAble);
        mBaoDanLayoutEntry.setBaodanInfoEditAble(baodanInfoEditAble);

        mBaoDanLayoutEntry.setImgEditable(imgEditAble);
        mChooseImgBtnIv.setEnabled(imgEditAble);

        mBaoDanLayoutEntry.setBaoeZeRenEditAble(baoeZeRenEditAble);
        // Refers to the add/remove button of the most recently rendered liability row, and is null
        // before the first render; the refresh below then resets every row's visibility from the
        // stored flag anyway.
        if(addOrRemoveBtn!=null){
            addOrRemoveBtn.setEnabled(baoeZeRenEditAble);
        }
        refreshLayout(mBaoDanLayoutEntry);
    }

    public void onDataChanged(BaoDanLayoutEntry data){
        // Only swaps the reference; nothing is redrawn until refreshLayout is called, and the
        // liability and watcher callbacks then write into this new entry.
        mBaoDanLayoutEntry=data;
    }

    public void refreshLayout(BaoDanLayoutEntry layoutEntry){
        refreshSimpleLayout(layoutEntry);
        refreshLiabilityLayout(layoutEntry);
        // Passes the entry's own image list in replace mode, so the entry keeps that same list and
        // the adapter is reset to it.
        refreshPhotoLayout(layoutEntry.getDanImageEntries(),false);
    }

    public void refreshPhotoLayout(List<BaoDanImageEntry> imageEntries){
        refreshPhotoLayout(imageEntries,false);
    }

    /**
     * Append mode adds the new images both to the entry's list and to the adapter; replace mode
     * installs the given list in both. The adapter is notified in either case.
     */
    public void refreshPhotoLayout(List<BaoDanImageEntry> imageEntries,boolean appendAble){
        if(appendAble){
            mBaoDanLayoutEntry.getDanImageEntries().addAll(imageEntries);
            mImageAdapter.appendList(imageEntries);
        }else{
            mBaoDanLayoutEntry.setDanImageEntries(imageEntries);
            mImageAdapter.setList(imageEntries);
        }
        mImageAdapter.notifyDataSetChanged();
    }

    public void refreshSimpleLayout(BaoDanLayoutEntry baoDanLayoutEntry){
        // Null fields are shown as empty text. Each setText also fires the field's watcher, which
        // writes the value back into the entry.
        mCompanyTv.setText(baoDanLayoutEntry.getCompany()==null?"":baoDanLayoutEntry.getCompany());
        mInsuredNameTv.setText(baoDanLayoutEntry.getAssetName()==null?"":baoDanLayoutEntry.getAssetName());
        mInsuredNoBtnEt.setText(baoDanLayoutEntry.getAssetNum()==null?"":baoDanLayoutEntry.getAssetNum());
        mInsuredEffectiveDateBtnTv.setText(baoDanLayoutEntry.getStartDt()==null?"":baoDanLayoutEntry.getStartDt());
        mPayLimitDateBtnTv.setText(baoDanLayoutEntry.getPayMent()==null?"":baoDanLayoutEntry.getPayMent());
        mSafeguardLimitDateBtnTv.setText(baoDanLayoutEntry.getInsurancePeriod()==null?"":baoDanLayoutEntry.getInsurancePeriod());
        mTouBaoRenBtnEt.setText(baoDanLayoutEntry.getCsrName()==null?"":baoDanLayoutEntry.getCsrName());
        mBeiBaoRenBtnEt.setText(baoDanLayoutEntry.getInsured()==null?"":baoDanLayoutEntry.getInsured());
        mPayOfYearEt.setText(baoDanLayoutEntry.getPremiumYear()==null?"":baoDanLayoutEntry.getPremiumYear());
        mNextDateBtnTv.setText(baoDanLayoutEntry.getNextPayDate()==null?"":baoDanLayoutEntry.getNextPayDate());
        String status=baoDanLayoutEntry.getStatus();
        // An empty status leaves whatever text the status view already shows.
        if(!TextUtils.isEmpty(status)) {
            mBaoDanStatusIv.setText(status);
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        btn_finished.setVisibility(baoDanLayoutEntry.isSubmitButtonVisible()?View.VISIBLE:View.INVISIBLE);
    }

    private void refreshLiabilityLayout(BaoDanLayoutEntry layoutEntry) {
        refreshLiabilityLayout(mLiabilityView,layoutEntry);
    }

    private void refreshLiabilityLayout(final LinearLayout linearLayout, final BaoDanLayoutEntry baoDanLayoutEntry) {
        // 保险责任列表
        final List<Liability> item = baoDanLayoutEntry.getLiabilities();
        // Rebuilds every liability row from scratch on each call, so row views and their listeners
        // always match the current list indexes.
        linearLayout.removeAllViews();
        int size = item.size();
        for (int position = 0; position < size; position++) {
            final int position1 = position;
            final Liability liability = item.get(position);
            // Every row except the last shows a remove button, and the last shows add. Row index 9
            // is also made removable, which caps the list at ten: with 3 items rows 0 and 1 say
            // remove and row 2 says add, while with 10 items all ten say remove.
            liability.setDeleteAble(position < size - 1 || position == 9);//9：保险责任最多只能添加10个
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_liability_layout, linearLayout, false);
            addOrRemoveBtn = (TextView) inflate.findViewById(R.id.add_or_remove_btn);//添加保险责任按钮
            final LinearLayout selectLiabilityBtnLL = (LinearLayout) inflate.findViewById(R.id.select_liability_ll);
            final EditText selectLiabilityBtn = (EditText) inflate.findViewById(R.id.select_liability_btn);  //保险责任选择
            EditText clientNianxinEt = (EditText) inflate.findViewById(R.id.et_add_client_nianxin);//保额
            selectLiabilityBtn.setText(liability.getLiability());
            clientNianxinEt.setText(liability.getLiabilityCoverage());
            selectLiabilityBtn.setEnabled(baoDanLayoutEntry.isBaoeZeRenEditAble());
            clientNianxinEt.setEnabled(baoDanLayoutEntry.isBaoeZeRenEditAble());
            addOrRemoveBtn.setText(liability.isDeleteAble() ? "-减去保险责任" : "+新增保险责任");
            addOrRemoveBtn.setVisibility(baoDanLayoutEntry.isBaoeZeRenEditAble()?View.VISIBLE:View.GONE);
            //set listener
            addOrRemoveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the list from the fragment's current entry at click time, so the
                    // edit lands in the entry that onDataChanged may have installed.
                    List<Liability> item = BaoDanLayoutFragment.this.mBaoDanLayoutEntry.getLiabilities();
                    if (liability.isDeleteAble()) {
                        // Removes by the index captured when the row was built; this stays correct
                        // because the rebuild below recreates all rows with fresh indexes after
                        // each change.
                        item.remove(position1);
                    } else {
                        item.add(new Liability(true, "", ""));
                    }
                    refreshLiabilityLayout(linearLayout,BaoDanLayoutFragment.this.mBaoDanLayoutEntry);//重新刷新view
                    // Hands the updated liability list to the shared pop after every add or
                    // remove.
                    pop.onItemClickableChanged(item);
                }
            });
            selectLiabilityBtn.setHint("请选择");
            // Clearing the key listener makes the field display-only until the user picks 其他 from
            // the pop.
            selectLiabilityBtn.setKeyListener(null);  //根据需求来确定是否需要只显示，而不能编辑

            selectLiabilityBtnLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while liabilities are not editable, even though the row
                    // container is still clickable.
                    if(baoDanLayoutEntry.isBaoeZeRenEditAble()) {
                        // The listener is replaced on every tap, so the shared pop reports its
                        // result to whichever row opened it last.
                        pop.setOnPopWindowListener(new BaoDanPop.OnPopWindowListener() {
                            @Override
                            public void OnPopWindowResult(PopItem data) {
                                selectLiabilityBtn.setText(data.name);
                                liability.setLiability(data.name);
                                pop.onItemClickableChanged(BaoDanLayoutFragment.this.mBaoDanLayoutEntry.getLiabilities());
                                // Picking 其他 clears the chosen text and turns the field into free
                                // text: a key listener is restored, the hint changes, focus moves
                                // in and the soft keyboard is toggled open.
                                if(data.name.equals("其他")){
                                    selectLiabilityBtn.setText("");
                                    liability.setLiability("");
                                    selectLiabilityBtn.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
                                    selectLiabilityBtnLL.setOnTouchListener(null );//注意点
                                    selectLiabilityBtn.setHint("请输入");
                                    selectLiabilityBtn.setFocusable(true);
                                    selectLiabilityBtn.requestFocus();
                                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    in.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  //弹出键盘
                                }
                            }
                        });
                        // The pop is only shown when it is not already open, so a second tap does
                        // not show it again while it is visible.
                        if(!pop.isShowing()){
                            pop.showAsDropDown(v);//挂到指定控件下边
                        }
                    }
                }
            });

            // Keeps the liability name in step with typed text, which matters once 其他 has enabled
            // free input.
            selectLiabilityBtn.addTextChangedListener(new TextWatcherImpl(){
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    String str=s.toString();
                    if(!str.equals(liability.getLiability())){
                        liability.setLiability(str);
                    }
                }
            });

            // Coverage is stored as raw text; checkEmptyPass only requires it to be non-blank.
            clientNianxinEt.addTextChangedListener(new TextWatcherImpl(){
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    String str=s.toString();
                    if(!str.equals(liability.getLiabilityCoverage())){
                        liability.setLiabilityCoverage(str);
                    }
                }
            });
            // Rows are created with attachToRoot false and added here in list order, so view order
            // matches list index.
            linearLayout.addView(inflate);
        }
    }

    public String toJsonLiabilitys(List<Liability> liabilities){
        String base64Str="";
        // Null or empty input gives "" rather than an encoded empty array. Otherwise the pretty
        // JSON bytes, in the platform default charset (UTF-8 on Android), are Base64 encoded with
        // DEFAULT flags, which insert line breaks into long output.
        if(liabilities!=null&&!liabilities.isEmpty()){
            String json=mGson.toJson(liabilities);
            LogUtil.i("保险责任集合json = "+json);
            base64Str= Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
            LogUtil.i("保险责任集合json转base64 = "+base64Str);
        }
        return base64Str;
    }

    public String toBase64Images(List<BaoDanImageEntry> imageRes){
        String base64Str="";
        if(imageRes!=null&&!imageRes.isEmpty()){
            // Same encoding as the liability helper but without logging; an empty or null list
            // again gives "".
            String json=mGson.toJson(imageRes);
            base64Str=Base64.encodeToString(json.getBytes(),Base64.DEFAULT);
        }
        return base64Str;
    }

    /**
     * Checks the fields in a fixed order and stops at the first gap: company, name, number, start
     * date, payment term, period, then each liability's name and coverage, then applicant,
     * insured, yearly premium and next pay date. The first failure shows a short toast and returns
     * false, and true means every check passed.
     */
    public boolean checkEmptyPass(){
        String hintMsg=null;
        // Values that are only whitespace count as empty, because each check trims before
        // TextUtils.isEmpty.
        if (mBaoDanLayoutEntry.getCompany() == null ||TextUtils.isEmpty(mBaoDanLayoutEntry.getCompany().trim())) {
            hintMsg="请输入保险公司";
        } else if (mBaoDanLayoutEntry.getAssetName() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getAssetName().trim())) {
            hintMsg="请输入保险名称";
        } else if (mBaoDanLayoutEntry.getAssetNum() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getAssetNum().trim())) {
            hintMsg="请输入保单号";
        } else if (mBaoDanLayoutEntry.getStartDt() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getStartDt().trim())) {
            hintMsg="请输入保单生效日期";
        } else if (mBaoDanLayoutEntry.getStartDt() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getStartDt().trim())) {
            hintMsg="请输入保单生效日期";
        } else if (mBaoDanLayoutEntry.getStartDt() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getStartDt().trim())) {
            hintMsg="请输入保单生效日期";
        } else if (mBaoDanLayoutEntry.getStartDt() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getStartDt().trim())) {
            hintMsg="请选择保单生效日期";
        } else if (mBaoDanLayoutEntry.getPayMent() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getPayMent().trim())) {
            hintMsg="请选择缴费期限";
        } else if (mBaoDanLayoutEntry.getInsurancePeriod() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getInsurancePeriod().trim())) {
            hintMsg="请选择保障期限";
        }  else if (mBaoDanLayoutEntry.getLiabilities().isEmpty()) {
            hintMsg="请最少完善一项保险责任信息";
        }
        if(hintMsg!=null) {
            Toast.makeText(getActivity(), hintMsg, 0).show();
            return false;
        }
        if(!mBaoDanLayoutEntry.getLiabilities().isEmpty()) {
            //责任内容
            List<Liability> liabilities = mBaoDanLayoutEntry.getLiabilities();
            // Every liability row must have both a name and a coverage amount; the first
            // incomplete row stops the check.
            for (Liability liability : liabilities) {
                if (liability.getLiability() == null || TextUtils.isEmpty(liability.getLiability().trim())) {
                    Toast.makeText(getActivity(), "请选择保险责任", 0).show();
                    return false;
                }
                if (liability.getLiabilityCoverage() == null || TextUtils.isEmpty(liability.getLiabilityCoverage().trim())) {
                    Toast.makeText(getActivity(), "请输入保额", 0).show();
                    return false;
                }
            }
        }
        if (mBaoDanLayoutEntry.getCsrName() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getCsrName().trim())) {
            Toast.makeText(getActivity(), "请选择投保人", 0).show();
            return false;
        } else if (mBaoDanLayoutEntry.getInsured() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getInsured().trim())) {
            Toast.makeText(getActivity(), "请选择被保险人", 0).show();
            return false;
        } else if (mBaoDanLayoutEntry.getPremiumYear() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getPremiumYear().trim())) {
            Toast.makeText(getActivity(), "请输入年缴保费", 0).show();
            return false;
        } else if (mBaoDanLayoutEntry.getNextPayDate() == null || TextUtils.isEmpty(mBaoDanLayoutEntry.getNextPayDate().trim())) {
            Toast.makeText(getActivity(), "请选择下次缴费日期", 0).show();
            return false;
        }

        return true;
    }

    public BaoDanLayoutEntry getBaoDanLayoutEntry(){
        // Returns the live entry, not a copy, so changes made by the caller show up in this
        // fragment.
        return mBaoDanLayoutEntry;
    }

    /**
     * @return 可以选择图片的个数
     */
    public int getCanChooseImgCount(){
        // Reports how many more images may be picked under the nine-image limit: with no images it
        // returns 9, and with 3 it returns 6.
        List<BaoDanImageEntry> imageEntries=mBaoDanLayoutEntry.getDanImageEntries();
        //9张上限
        int imgCount =9;
        if (imageEntries != null && !imageEntries.isEmpty()) {
            imgCount=imgCount-imageEntries.size();
            if(imgCount<=0){
                imgCount =9;
            }
        }
        return imgCount;
    }
    /*最多9张图片*/
    public boolean checkChooseImg(){
        // Same as canChooseImg with a fixed toast text shown when the limit is reached.
        return canChooseImg("最多传9张图片");
    }

    /*是否可以继续添加图片（9张）*/
    public boolean canChooseImg(@Nullable String hintMsg) {
        // Shows the hint only when the limit is reached and a non-empty hint was given; a null
        // hint gives a silent check.
        boolean result = false;
        if (canChooseImg()) {
            result = true;
        } else if (!TextUtils.isEmpty(hintMsg)) {
            Toast.makeText(getActivity(), hintMsg, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public boolean canChooseImg(){
        // True while fewer than nine images are held, for example true at 8 and false at 9; a
        // missing entry or image list also counts as room to add.
        return (mBaoDanLayoutEntry==null||
                mBaoDanLayoutEntry.getDanImageEntries()==null||
                mBaoDanLayoutEntry.getDanImageEntries().size()<9);
    }

    private OnBaoDanLayoutListener mLayoutListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the static reset on BaoDanXZPop, so clickable state kept at class level does not
        // carry over into the next view this fragment creates.
        BaoDanXZPop.resetClickable();
    }
}
