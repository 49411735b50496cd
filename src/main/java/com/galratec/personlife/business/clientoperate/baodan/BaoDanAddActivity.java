/*
 * Screen for adding a new policy for one client: it hosts BaoDanLayoutFragment as an editable form
 * and serves as its OnBaoDanLayoutListener. The client id arrives as the KEY_CLIENT_ID extra in
 * onCreate, and initData builds both the form and the image upload helper. Photo picking runs from
 * OnClickPickPhoto through a bottom dialog to the TakePhoto library, whose takeSuccess result is
 * uploaded and handed back to the fragment. OnSubmit turns the fragment's form entry into a
 * BaoDanAddReq and posts it, and the screen finishes only when the server answers status "0".
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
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
import com.galratec.personlife.business.clientoperate.biz.BaoDanAddReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanImageEntry;
import com.galratec.personlife.business.clientoperate.biz.BaoDanLayoutEntry;
import com.galratec.personlife.business.clientoperate.biz.BaoDanRes;
import com.galratec.personlife.dialog.DialogMediaBottom;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.OnImageUploadListener;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.three.TakePhotoToolbarActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class BaoDanAddActivity extends TakePhotoToolbarActivity implements OnBaoDanLayoutListener {

    /**
     * Intent extra key the caller sets to the client's id; that id is sent as csrId when the
     * policy is submitted.
     */
    public static final String KEY_CLIENT_ID = "KEY_CLIENT_ID";

    private BaoDanLayoutFragment mBaoDanLayoutFragment;
    private BaodanImagesUploadHelp mBaodanImagesUploadHelp;
    private DialogMediaBottom mediaBaodanDialog;
    private String mClientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // Read before super.onCreate, so the id is already set if anything the base onCreate
       // triggers needs it; without the extra it stays null.
       mClientId = getIntent().getStringExtra(KEY_CLIENT_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_baodan_parent_layout, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("添加保单");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The helper and fragment are created here and used later by takeSuccess, OnClickPickPhoto
        // and toBaoDanAddReq, so those callbacks depend on initData having run.
        mBaodanImagesUploadHelp = new BaodanImagesUploadHelp(this);
        // All edit flags are true and the submit button is visible, so the whole form can be
        // edited; status starts as 正常有效, one of the two values listed in toBaoDanAddReq.
        BaoDanLayoutEntry baoDanLayoutEntry = new BaoDanLayoutEntry();
        baoDanLayoutEntry.setBaodanInfoEditAble(true);
        baoDanLayoutEntry.setImgEditable(true);
        baoDanLayoutEntry.setSubmitButtonVisible(true);
        baoDanLayoutEntry.setBaoeZeRenEditAble(true);
        baoDanLayoutEntry.setStatus("正常有效");
        mBaoDanLayoutFragment = BaoDanLayoutFragment.newInstance(baoDanLayoutEntry);
        // replace swaps out whatever is in fragment_content, and commit runs the transaction
        // asynchronously, so the fragment's views exist only after it has been applied.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, mBaoDanLayoutFragment, "BaoDanLayoutFragment").commit();
    }

    /**
     * Posts the request to the LinXia server. A non-null response with status "0" shows 添加成功 and
     * finishes the activity. Any other status shows 添加失败 and logs the server message, or an empty
     * string when it is null. A null response or null status shows the same failure toast without
     * logging anything, and transport failures go through onFailure.
     */
    public void queryBaoDanAdd(BaoDanAddReq req) {
        BaseHttpManager<BaoDanRes> baoDanAddHttpManager = new BaseHttpManager<BaoDanRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BaoDanRes> OncreateObservable(Retrofit retrofit) {
                return  retrofit.create(IClientBiz.class).queryBaoDanAdd(req);
            }
        };
        baoDanAddHttpManager.sendRequest(new SimpleObserver<BaoDanRes>(this) {
            @Override
            public void onNext(BaoDanRes baoDanRes) {
                if (baoDanRes != null && baoDanRes.getStatus() != null) {
                    final String status = baoDanRes.getStatus();
                    if ("0".equals(status)) {
                        Toast.makeText(BaoDanAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        IntentUtil.finishActivity(BaoDanAddActivity.this);
                    } else {
                        Toast.makeText(BaoDanAddActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                        LogUtil.e("保单添加："+(baoDanRes.getMessage() == null ? "" : baoDanRes.getMessage()));
                    }
                } else {
                    Toast.makeText(BaoDanAddActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The base observer's handling runs first, then this screen adds its own failure
                // toast.
                super.onFailure(code, message);
                Toast.makeText(BaoDanAddActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        //图片路径 转 BaoDanImageEntry
        List<BaoDanImageEntry> baoDanImageEntryList = new ArrayList<>();
        // Each picked image becomes one BaoDanImageEntry with an empty first value and the image's
        // original path, in the order the picker returned them.
        ArrayList<TImage> imgs = result.getImages();
        for (TImage img : imgs) {
            String path = img.getOriginalPath();
            BaoDanImageEntry entry = new BaoDanImageEntry("", path);
            baoDanImageEntryList.add(entry);
        }
        //上传图片后 更新到布局中去
        mBaodanImagesUploadHelp.uploadImages(baoDanImageEntryList, new OnImageUploadListener<List<BaoDanImageEntry>>() {
            @Override
            public void OnImageUploadSucceed(@NonNull List<BaoDanImageEntry> imageRes) {
                mBaoDanLayoutFragment.refreshPhotoLayout(imageRes,true);
            }

            @Override
            public void OnImageUploadFail(@NonNull String msg) {
                Toast.makeText(BaoDanAddActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void OnSubmit(BaoDanLayoutEntry baoDanLayoutEntry) {
        // The statistics event is sent before the request is built, so it is recorded whether or
        // not the submission later succeeds.
        UserEventStatisticsManager.getInstance().sendClientAction("完成", new String[]{"quanbu", "kehuxinxi", "baodanzhengli", "wanchen"});
        LogUtil.i("埋点统计=>客户经营-全部-客户信息-保单整理-保单添加-六级栏目-完成");

        BaoDanAddReq baoDanAddReq = toBaoDanAddReq(baoDanLayoutEntry);
        queryBaoDanAdd(baoDanAddReq);
    }

    @Override
    public void OnClickPickPhoto(Object obj) {
        // The dialog opens only when the fragment's checkChooseImg returns true; otherwise the tap
        // does nothing here.
        boolean checkChooseImg = mBaoDanLayoutFragment.checkChooseImg();
        if (checkChooseImg) {
            initMediaBaodanDailog();
        }
    }

    private void initMediaBaodanDailog() {
        // ll_xiangce and ll_paizhao are views of DialogMediaBottom. Each handler starts a
        // TakePhoto action and dismisses the dialog, and the picked result later arrives in
        // takeSuccess.
        mediaBaodanDialog = new DialogMediaBottom(this) {
            @Override
            protected void onCreate() {
                ll_xiangce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The multi-pick limit comes from the fragment, so the gallery offers at
                        // most as many images as the form still accepts.
                        int countCanChoose = mBaoDanLayoutFragment.getCanChooseImgCount();
                        //压缩设置 压缩后期望的大小
                        getTakePhoto().onEnableCompress(CompressConfig.ofDefaultConfig().setMaxSize(30 * 1024), false);
                        getTakePhoto().onPickMultiple(countCanChoose);
                        mediaBaodanDialog.dismiss();
                    }
                });
                ll_paizhao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every camera capture writes to the same baodanImage.jpg under the app
                        // directory, overwriting the previous one. The image folder is created
                        // first if it does not exist yet.
                        File file = new File(AppUtil.getInstance().getAppDir(getContext()), "/image/baodanImage.jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
                        mediaBaodanDialog.dismiss();
                    }
                });
            }

        };
        mediaBaodanDialog.show();
    }


    //剪切图片宽高比
    private CropOptions getCropOptions() {
        // Both values come from the same px2dip(this, 80) call, so the aspect is 1:1 and the crop
        // is square on any screen density.
        int height = DisplayUtil.getInstance().px2dip(this, 80);
        int width = DisplayUtil.getInstance().px2dip(this, 80);
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        // The crop is done by TakePhoto's own crop screen rather than a separate crop app.
        builder.setWithOwnCrop(true);
        CropOptions cropOptions = builder.create();
        return cropOptions;
    }

    /**
     * 根据表单数据 转化为 BaoDanAddReq
     *
     * @param baoDanLayoutEntry
     * @return
     */
    private BaoDanAddReq toBaoDanAddReq(BaoDanLayoutEntry baoDanLayoutEntry) {
        // Relies on a logged-in user, whose username is sent as the agent id.
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();

        // The fragment encodes the liabilities into a JSON string and the images into a Base64
        // string before they go into the request.
        String liabilitys = mBaoDanLayoutFragment.toJsonLiabilitys(baoDanLayoutEntry.getLiabilities());
        String base64Images = mBaoDanLayoutFragment.toBase64Images(baoDanLayoutEntry.getDanImageEntries());

        BaoDanAddReq baoDanAddReq = new BaoDanAddReq();
        baoDanAddReq.setLiabilitys(liabilitys);
        baoDanAddReq.setImages(base64Images);

        baoDanAddReq.setPremiumYear(baoDanLayoutEntry.getPremiumYear());
        baoDanAddReq.setAssetName(baoDanLayoutEntry.getAssetName());//资产名
        baoDanAddReq.setCompany(baoDanLayoutEntry.getCompany());//保险公司
        baoDanAddReq.setAgentId(userInfo.getUsername());//:客户经理员工号；
        baoDanAddReq.setAssetNum(baoDanLayoutEntry.getAssetNum());//资产编号
        // The client id comes from the launching intent, not from the form.
        baoDanAddReq.setCsrId(mClientId);//:客戶id；
        baoDanAddReq.setCsrName(baoDanLayoutEntry.getCsrName());
        baoDanAddReq.setInsurancePeriod(baoDanLayoutEntry.getInsurancePeriod());//:保险期限
        baoDanAddReq.setInsured(baoDanLayoutEntry.getInsured());
        baoDanAddReq.setNextPayDate(baoDanLayoutEntry.getNextPayDate());//:下次缴费时间；
        baoDanAddReq.setPayMent(baoDanLayoutEntry.getPayMent());//:交费期限
        baoDanAddReq.setStartDt(baoDanLayoutEntry.getStartDt());//:保险开始日期
        baoDanAddReq.setStatus(baoDanLayoutEntry.getStatus());//正常有效/失效；

        return baoDanAddReq;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
