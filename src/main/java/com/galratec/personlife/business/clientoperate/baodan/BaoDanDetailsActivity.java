/*
 * Shows one policy record handed in through the intent, fetches its full details from the server,
 * and lets the user edit and resubmit them. onCreate keeps the record in mDesData. initData
 * attaches a read-only BaoDanLayoutFragment and calls requestBaoDanDes, whose reply toBaoDanEntry
 * converts and pushes into the fragment. The edit checkbox in the menu first unlocks the fragment,
 * then submits through OnSubmit, toBaoDanEditReq and requestEditBaodan, which close the page with
 * RESULT_OK on success. Photos picked or captured through the bottom dialog arrive in takeSuccess,
 * are uploaded, and are handed to the fragment.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.DisplayUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanDesReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanDesRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanEditReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanEditRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanImageEntry;
import com.galratec.personlife.business.clientoperate.biz.BaoDanLayoutEntry;
import com.galratec.personlife.business.clientoperate.biz.BaoDanRes;
import com.galratec.personlife.business.clientoperate.biz.Liability;
import com.galratec.personlife.dialog.DialogMediaBottom;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.OnImageUploadListener;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.three.TakePhotoToolbarActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 保单明细activity
 */

public class BaoDanDetailsActivity extends TakePhotoToolbarActivity implements OnBaoDanLayoutListener {


    /**
     * Intent extra key carrying the BaoDanRes.DataListBean.AssetListBean to show. Without it no
     * details are requested and no edit menu appears.
     */
    public static final String KEY_DES_DATA = "KEY_DES_DATA";

    private BaoDanLayoutFragment mBaoDanLayoutFragment;
    private BaodanImagesUploadHelp mBaodanImagesUploadHelp;
    private DialogMediaBottom mediaBaodanDialog;
    /**
     * Record from the intent that supplies the asset id and class for both requests and the policy
     * holder id for edits. It is null when the extra is missing or of another type.
     */
    private BaoDanRes.DataListBean.AssetListBean mDesData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extra is read before super.onCreate, so mDesData is already set while the base
        // class's creation code runs.
        Serializable serializableExtra = getIntent().getSerializableExtra(KEY_DES_DATA);
        if (serializableExtra != null && serializableExtra instanceof BaoDanRes.DataListBean.AssetListBean) {
            mDesData = (BaoDanRes.DataListBean.AssetListBean) serializableExtra;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup mFrameContainer) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_baodan_parent_layout, mFrameContainer, false);
        return mRootView;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

        // Used by takeSuccess to upload picked or captured images.
        mBaodanImagesUploadHelp = new BaodanImagesUploadHelp(this);

        // The fragment is looked up by its class-name tag first, so one restored by the
        // FragmentManager is reused rather than duplicated. Only a newly created one starts with
        // info editing, image editing and the submit button all turned off.
        Fragment baoFragment = getSupportFragmentManager().findFragmentByTag(BaoDanLayoutFragment.class.getSimpleName());
        if (null == baoFragment) {

            BaoDanLayoutEntry baoDanLayoutEntry = new BaoDanLayoutEntry();
            baoDanLayoutEntry.setBaodanInfoEditAble(false);
            baoDanLayoutEntry.setImgEditable(false);
            baoDanLayoutEntry.setSubmitButtonVisible(false);
            baoFragment = BaoDanLayoutFragment.newInstance(baoDanLayoutEntry);
        }

        mBaoDanLayoutFragment = (BaoDanLayoutFragment) baoFragment;

        // replace runs even for a reused fragment, so the fragment is always bound to
        // fragment_content under the same tag that the lookup above uses.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_content, baoFragment, BaoDanLayoutFragment.class.getSimpleName())
                .commit();

        // Details are requested only after mBaoDanLayoutFragment is assigned, because the reply
        // handler and toBaoDanEntry both read it.
        requestBaoDanDes();
    }

    @Override
    protected void setActivityTitle(TextView tvTitle) {
        tvTitle.setText("保单详情");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Without a record there is nothing to edit, so the default menu is kept and the edit
        // checkbox is never shown.
        if (mDesData == null) return super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.activity_baodan_editable, menu);
        MenuItem baodaoEditableView = menu.findItem(R.id.baodao_editable_view);

        View actionView = baodaoEditableView.getActionView();
        final CheckBox editCbx = (CheckBox) actionView.findViewById(R.id.editable_cbx);
        editCbx.setText("编辑");
        // The checkbox text drives the state, not isChecked: "编辑" means read-only and "保存" means
        // editing.
        editCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (mBaoDanLayoutFragment == null) return;
                // In editing mode a click submits. ChinaLife records submit at once. Other records
                // submit only when checkEmptyPass succeeds; when it fails, control falls through
                // below, which keeps the text "保存" and re-applies the editable state so the user
                // can fill the gaps.
                if ("保存".equals(editCbx.getText().toString())) {

                    if (isChinaLife()) {

                        OnSubmit(mBaoDanLayoutFragment.getBaoDanLayoutEntry());
                        // After a submit the text stays "保存", so each later click submits again
                        // until a successful save closes the page.
                        return;

                    } else {

                        if (mBaoDanLayoutFragment.checkEmptyPass()) {

                            OnSubmit(mBaoDanLayoutFragment.getBaoDanLayoutEntry());
                            return;
                        }
                    }
                }

                // This runs on the first click or after a failed check and switches to save mode.
                // ChinaLife passes false as the first OnEditableChanged flag, while other asset
                // classes pass true for all three.
                editCbx.setText("保存");
                if (isChinaLife()) {

                    mBaoDanLayoutFragment.OnEditableChanged(false, true, true);

                } else {

                    mBaoDanLayoutFragment.OnEditableChanged(true, true, true);
                }
            }
        });

        return true;
    }

    /**
     * 是否国寿
     *
     * @return
     */
    private boolean isChinaLife() {

        // Null-safe: with no record, or with any asset class other than exactly "ChinaLife", the
        // result is false.
        return mDesData == null ? false : "ChinaLife".equals(mDesData.getAssetClass());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_finished:

                startActivity(BaoDanClearActivity.class);
                break;

        }
    }

    @Override
    public void OnSubmit(BaoDanLayoutEntry entry) {

        // A null entry is dropped silently. Otherwise the entry is converted and sent as an edit
        // request.
        if (entry == null) return;

        BaoDanEditReq baoDanEditReq = toBaoDanEditReq(entry);

        requestEditBaodan(baoDanEditReq);
    }

    @Override
    public void OnClickPickPhoto(Object view) {


        // The dialog opens only when the fragment's checkChooseImg allows another image.
        if (mBaoDanLayoutFragment.checkChooseImg()) {

            initMediaBaodanDailog();
        }

    }

    private void initMediaBaodanDailog() {
        mediaBaodanDialog = new DialogMediaBottom(this) {
            @Override
            protected void onCreate() {

                ll_xiangce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The album picker is limited to the number of images the fragment still
                        // accepts, read at the moment the option is tapped.
                        int canChooseImgCount = mBaoDanLayoutFragment.getCanChooseImgCount();

                        //设置压缩配置类
                        CompressConfig compressConfig = CompressConfig.ofDefaultConfig();
                        // Compression is capped at a maximum size of 30 * 1024 = 30720.
                        compressConfig.setMaxSize(30 * 1024);
                        getTakePhoto().onEnableCompress(compressConfig, false);
                        getTakePhoto().onPickMultiple(canChooseImgCount);
                        mediaBaodanDialog.dismiss();
                    }
                });

                ll_paizhao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Every capture is written to the same file, image/baodanImage.jpg under
                        // the app directory, so each photo overwrites the previous one. Missing
                        // parent directories are created first.
                        File dir = new File(AppUtil.getInstance().getAppDir(getContext()), "/image/baodanImage.jpg");
                        if (!dir.getParentFile().exists()) {
                            dir.getParentFile().mkdirs();
                        }
                        Uri parse = Uri.fromFile(dir);
                        getTakePhoto().onPickFromCaptureWithCrop(parse, getCropOptions());

                        mediaBaodanDialog.dismiss();
                    }
                });

            }
        };

        mediaBaodanDialog.show();
    }


    private CropOptions getCropOptions() {

        // Both aspect values come from the same conversion of 80, so the crop is always square
        // whatever the screen density. setWithOwnCrop(true) selects the library's own crop screen.
        int height = DisplayUtil.getInstance().px2dip(this, 80);
        int width = DisplayUtil.getInstance().px2dip(this, 80);
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public void takeSuccess(TResult result) {

        // Each picked or captured image becomes an entry with an empty code and its local original
        // path. The helper uploads the whole batch, and on success the returned entries go to
        // refreshPhotoLayout with true.
        List<BaoDanImageEntry> baoDanImageEntries1 = new ArrayList<>();

        ArrayList<TImage> images = result.getImages();
        for (TImage image : images) {

            String originalPath = image.getOriginalPath();

            BaoDanImageEntry baoDanImageEntry = new BaoDanImageEntry("", originalPath);
            baoDanImageEntries1.add(baoDanImageEntry);
        }

        mBaodanImagesUploadHelp.uploadImages(baoDanImageEntries1, new OnImageUploadListener<List<BaoDanImageEntry>>() {
            @Override
            public void OnImageUploadSucceed(@NonNull List<BaoDanImageEntry> imageRes) {

                mBaoDanLayoutFragment.refreshPhotoLayout(imageRes, true);
            }

            @Override
            public void OnImageUploadFail(@NonNull String msg) {

                // An upload failure only shows a toast and leaves the fragment's images untouched.
                Toast.makeText(BaoDanDetailsActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
        });

    }


    // --------------------------------------------网络请求 ------------------------------------------

    private void requestBaoDanDes() {

        // Without a record no request is sent and the layout stays empty.
        if (mDesData == null) return;
        final BaoDanDesReq baoDanDesReq = new BaoDanDesReq();
        baoDanDesReq.setAssetClass(mDesData.getAssetClass());
        baoDanDesReq.setAssetId(mDesData.getId());

        String url = DNSUtil.getDNS(DNSUtil.ServerType.caisheng);
        BaseHttpManager<BaoDanDesRes> httpManager = new BaseHttpManager<BaoDanDesRes>(url) {
            @Override
            public Observable<BaoDanDesRes> OncreateObservable(Retrofit retrofit) {

                Observable<BaoDanDesRes> baoDanDescription = retrofit.create(IClientBiz.class).getBaoDanDes(baoDanDesReq);

                return baoDanDescription;
            }
        };

        httpManager.sendRequest(new SimpleObserver<BaoDanDesRes>(this) {
            @Override
            public void onNext(BaoDanDesRes baoDanDesRes) {
                // Success requires a non-null reply, a status of exactly "0" and non-null data.
                // Anything else calls onFailure(0, null) directly, which shows a toast and closes
                // the page because there are no details to display.
                if (baoDanDesRes == null
                        || baoDanDesRes.getStatus() == null
                        || !"0".equals(baoDanDesRes.getStatus())
                        || baoDanDesRes.getData() == null) {

                    onFailure(0, null);

                } else {

                    BaoDanDesRes.DataEntity data = baoDanDesRes.getData();
                    BaoDanLayoutEntry baoDanLayoutEntry = toBaoDanEntry(data);

                    // refreshLayout and onDataChanged both receive the same entry built by
                    // toBaoDanEntry.
                    if (mBaoDanLayoutFragment != null) {

                        mBaoDanLayoutFragment.refreshLayout(baoDanLayoutEntry);
                        mBaoDanLayoutFragment.onDataChanged(baoDanLayoutEntry);
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {

                Toast.makeText(BaoDanDetailsActivity.this, "获取保单详情失败", Toast.LENGTH_SHORT).show();
                IntentUtil.finishActivity(BaoDanDetailsActivity.this);
            }
        });


    }

    /**
     * 保单编辑接口
     */
    private void requestEditBaodan(final BaoDanEditReq baoDanEditReq) {

        String url = DNSUtil.getDNS(DNSUtil.ServerType.caisheng);
        BaseHttpManager<BaoDanEditRes> httpManager = new BaseHttpManager<BaoDanEditRes>(url) {
            @Override
            public Observable<BaoDanEditRes> OncreateObservable(Retrofit retrofit) {

                Observable<BaoDanEditRes> baoDanEditResObservable = retrofit.create(IClientBiz.class).editBaodan(baoDanEditReq);

                return baoDanEditResObservable;
            }
        };

        httpManager.sendRequest(new SimpleObserver<BaoDanEditRes>(this) {
            @Override
            public void onNext(BaoDanEditRes res) {

                // A null reply or status goes to onFailure, which only shows a toast. Unlike a
                // failed details load, the page stays open.
                if (res == null || res.getStatus() == null) {

                    onFailure(0, null);
                    return;
                }

                // A non-"0" status is logged and shows the "保存失败" toast. The page stays open for
                // another attempt.
                if (!"0".equals(res.getStatus())) {

                    LogUtil.e("编辑保单失败：" + (res.getMessage() == null ? "" : res.getMessage()));
                    Toast.makeText(BaoDanDetailsActivity.this, "保存失败", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(BaoDanDetailsActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the caller the record was saved before the page closes.
                    setResult(RESULT_OK);
                    IntentUtil.finishActivity(BaoDanDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {

                Toast.makeText(BaoDanDetailsActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // ---------------------------- 数据类型转换 ......................................

    private BaoDanLayoutEntry toBaoDanEntry(BaoDanDesRes.DataEntity entity) {

        // Returns null for null data. When the fragment exists, its current entry becomes the
        // base, so the fresh object is used only without a fragment, and fields not set below keep
        // their current values.
        if (entity == null) return null;

        BaoDanLayoutEntry baoDanLayoutEntry = new BaoDanLayoutEntry();

        if (mBaoDanLayoutFragment != null) {

            // fragment 页面编辑后，确保编辑页面数据能回显
            baoDanLayoutEntry = mBaoDanLayoutFragment.getBaoDanLayoutEntry();
        }


        // liabilitys
        ArrayList<Liability> liabilities1 = new ArrayList<>();
        // Each server liability becomes an entry flagged true, with its coverage turned into text
        // by String.valueOf. With none, a single placeholder flagged false with empty name and
        // coverage is added so the list is never empty. Images get no such placeholder and may be
        // empty.
        List<BaoDanDesRes.DataEntity.AssetLiabilitysEntity> assetLiabilitys = entity.getAssetLiabilitys();
        if (assetLiabilitys != null && !assetLiabilitys.isEmpty()) {

            for (BaoDanDesRes.DataEntity.AssetLiabilitysEntity assetLiabilitysEntity : assetLiabilitys) {

                Liability liability = new Liability(true, assetLiabilitysEntity.getLiability(), String.valueOf(assetLiabilitysEntity.getLiabilityCoverage()));
                liabilities1.add(liability);
            }
        }
        if (liabilities1.isEmpty()) liabilities1.add(new Liability(false, "", ""));

        baoDanLayoutEntry.setLiabilities(liabilities1);

        // imgUrl's
        ArrayList<BaoDanImageEntry> baoDanImageEntries = new ArrayList<>();
        List<BaoDanDesRes.DataEntity.AssetImgsEntity> assetImgs = entity.getAssetImgs();
        if (assetImgs != null && !assetImgs.isEmpty()) {

            for (BaoDanDesRes.DataEntity.AssetImgsEntity assetImgsEntity : assetImgs) {

                BaoDanImageEntry baoDanImageEntry = new BaoDanImageEntry(assetImgsEntity.getImgCode(), assetImgsEntity.getImgUrl());
                baoDanImageEntries.add(baoDanImageEntry);
            }
        }
        baoDanLayoutEntry.setDanImageEntries(baoDanImageEntries);

        baoDanLayoutEntry.setInsured(entity.getInsured());
        baoDanLayoutEntry.setStartDt(entity.getStartDt());
        baoDanLayoutEntry.setInsurancePeriod(entity.getInsurancePeriod());
        baoDanLayoutEntry.setNextPayDate(entity.getNextPayDate());
        baoDanLayoutEntry.setPayMent(entity.getPayMent());
        baoDanLayoutEntry.setAssetName(entity.getAssetName());
        baoDanLayoutEntry.setAssetNum(entity.getAssetNum());
        baoDanLayoutEntry.setCompany(entity.getCompany());
        baoDanLayoutEntry.setCsrName(entity.getCsrName());

        // Info editing is always switched off here, so a reload returns the info fields to
        // read-only.
        baoDanLayoutEntry.setBaodanInfoEditAble(false);
        baoDanLayoutEntry.setPremiumYear(String.valueOf(entity.getPremiumYear()));
        baoDanLayoutEntry.setStatus(entity.getStatus());

        return baoDanLayoutEntry;
    }

    private BaoDanEditReq toBaoDanEditReq(BaoDanLayoutEntry baoDanLayoutEntry) {

        // The fragment's toJsonLiabilitys serializes the liabilities, and toBase64Images
        // serializes the images. The agent id comes from the logged-in user's username, and asset
        // class and asset id come from mDesData rather than the edited entry. The remaining fields
        // are copied from the entry.
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();

        String _liabilitys = mBaoDanLayoutFragment.toJsonLiabilitys(baoDanLayoutEntry.getLiabilities());
        String _imagesJson = mBaoDanLayoutFragment.toBase64Images(baoDanLayoutEntry.getDanImageEntries());

        BaoDanEditReq baoDanEditReq = new BaoDanEditReq();

        baoDanEditReq.setLiabilitys(_liabilitys);
        baoDanEditReq.setImages(_imagesJson);


        baoDanEditReq.setPremiumYear(baoDanLayoutEntry.getPremiumYear());
        baoDanEditReq.setAssetName(baoDanLayoutEntry.getAssetName());
        baoDanEditReq.setCompany(baoDanLayoutEntry.getCompany());
        baoDanEditReq.setAgentId(userInfo.getUsername());
        baoDanEditReq.setAssetNum(baoDanLayoutEntry.getAssetNum());
        // The policy holder id from the intent record is sent as the csr id. Only the csr name
        // follows the edited entry.
        baoDanEditReq.setCsrId(mDesData.getPolicyHolderId());
        baoDanEditReq.setCsrName(baoDanLayoutEntry.getCsrName());

        baoDanEditReq.setInsurancePeriod(baoDanLayoutEntry.getInsurancePeriod());
        baoDanEditReq.setInsured(baoDanLayoutEntry.getInsured());
        baoDanEditReq.setNextPayDate(baoDanLayoutEntry.getNextPayDate());
        baoDanEditReq.setPayMent(baoDanLayoutEntry.getPayMent());
        baoDanEditReq.setStartDt(baoDanLayoutEntry.getStartDt());

        baoDanEditReq.setStatus(baoDanLayoutEntry.getStatus());
        baoDanEditReq.setAssetClass(mDesData.getAssetClass());
        baoDanEditReq.setAssetId(mDesData.getId());

        return baoDanEditReq;
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
