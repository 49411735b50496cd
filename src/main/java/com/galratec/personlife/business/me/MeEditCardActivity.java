/*
 * Lets the user edit their business card and send it to the server. The screen is filled from a
 * CardRes.DataBean passed in the launching intent and from the logged-in user's phone number. The
 * user can replace the head image, add up to 20 personal-style photos, pick a work start date and
 * set three visibility switches. Pressing "完成" runs saveInfo, which posts everything as one
 * InfoCodeReq. Each image pick goes through the TakePhoto library. Before the picker opens, the
 * IS_HEAD_RESULT preference is set so that takeSuccess knows whether the result is a head image or
 * a batch of style photos. Lifecycle and permission callbacks are forwarded to the same TakePhoto
 * instance.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.DisplayUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.HeadImageRequestHelp;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.baodan.BaodanImagesUploadHelp;
import com.galratec.personlife.business.clientoperate.biz.BaoDanImageEntry;
import com.galratec.personlife.business.clientoperate.biz.HeadImageRes;
import com.galratec.personlife.dialog.DateSelectDialog;
import com.galratec.personlife.dialog.DialogMediaBottom;
import com.galratec.personlife.dialog.OnDialogSelectedListener;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.OnImageUploadListener;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.utils.SharedPreferenceUtils;
import com.galratec.personlife.widget.CircleImageView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 我的 -编辑名片
 */

public class MeEditCardActivity extends ToolBarActivity implements OnDialogSelectedListener, BaseRecycleAdapter.OnItemClickListener<BaoDanImageEntry>,
        TakePhoto.TakeResultListener, InvokeListener,HeadImageRequestHelp.OnHeadImageRequestListener {
    /**
     * Intent extra key under which the caller passes the CardRes.DataBean that onCreateView reads
     * as a Serializable.
     */
    public static final String KEY_USER_INFO = "KEY_USER_INFO";
    private View mRootView;

    private EditText mPersonIntroduce;
    private CircleImageView civ_head;
    private TextView mSelectDateTv;
    private RecyclerView mPhotosView;
    private View mTakePhotoBtn;
    private View mPreBtn;
    private View mNextBtn;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private EditText mJobLevelTv;
    private MeEditCardPhotoAdapter mPhotoAdapter;

    /**
     * Card data from the intent. It may be null, so every use is guarded, and without it the form
     * starts empty apart from the phone number.
     */
    private CardRes.DataBean mUserInfo;
    private TakePhoto mTakePhoto;
    private InvokeParam invokeParam;
    private BaodanImagesUploadHelp mBaodanImagesUploadHelp;
    /**
     * Server code of a newly uploaded head image. It stays null until OnHeadImageRequestSucceed
     * sets it, and saveInfo falls back to the card's existing head code when it is empty.
     */
    private String mHeadImageCode;
    private RelativeLayout rl_head;
    /**
     * Created at field initialisation with this activity as its listener, so upload results come
     * back through OnHeadImageRequestSucceed and OnHeadImageRequestFail.
     */
    private HeadImageRequestHelp mHeadImageRequestHelp = new HeadImageRequestHelp(this);
    private DialogMediaBottom mediaDialog;
    private DialogMediaBottom mediaStyleDialog;

    // 开关
    private SwitchCompat isshow_workstart;
    private SwitchCompat isshow_custnums;
    private SwitchCompat isshow_polinums;
    public static final String ME_FILE_NAME = "ME_FILE_NAME";
    /**
     * The trailing space is part of the key. The switch listeners use these constants to reach
     * the same entries, and values stored earlier sit under the spaced key.
     */
    public static final String ISSHOW_WORKSTART = "isshow_workstart ";
    public static final String ISSHOW_CUSTNUMS = "isshow_custnums ";
    public static final String ISSHOW_POLINUMS = "isshow_polinums ";
    /**
     * Preference key for a boolean that records whether the picker now open is for the head image
     * (true) or for style photos (false). It is written before each picker opens and reset to
     * false on back and slide-back.
     */
    public static final String IS_HEAD_RESULT = "IS_HEAD_RESULT";
    private boolean is_head_result;
    private String perstyle_url;// 个人风格


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved bundle before super.onCreate runs, so its state from before the
        // activity was recreated is back in place before the base class sets up the screen.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker and cropper return through activity results, so TakePhoto must see every
        // result; it then calls takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant result into a TakePhoto permission type, and handlePermissionsResult
        // resumes the call that invoke() held back as invokeParam.
        PermissionManager.TPermissionType type =
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {

        mRootView = getLayoutInflater()
                .inflate(R.layout.activity_me_edit_card_layout, parent, false);
        // 获取intent传递过来的数据
        mUserInfo = (CardRes.DataBean) getIntent().getSerializableExtra(KEY_USER_INFO);

        return mRootView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_right_textview, menu);
        MenuItem item = menu.findItem(R.id.meun_common_textview);
        TextView actionView = (TextView) item.getActionView();
        actionView.setText("完成");
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text action in the toolbar menu is the only trigger for saving the card.
                saveInfo();
            }
        });
        return true;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("编辑名片");
    }

    @Override
    protected void initView() {
        mPersonIntroduce = (EditText) mRootView.findViewById(R.id.me_edit_card_des_ed);
        civ_head = (CircleImageView) mRootView.findViewById(R.id.me_edit_card_head_iv);
        mSelectDateTv = (TextView) mRootView.findViewById(R.id.me_edit_card_select_date_btn);
        mPhotosView = (RecyclerView) mRootView.findViewById(R.id.me_edit_card_photos_recycleview);
        mTakePhotoBtn = mRootView.findViewById(R.id.me_edit_card_take_photo_btn);
        mPreBtn = mRootView.findViewById(R.id.me_edit_card_pre_btn);
        mNextBtn = mRootView.findViewById(R.id.me_edit_card_next_btn);
        mNameTv = (TextView) mRootView.findViewById(R.id.me_edit_card_name_tv);
        mPhoneTv = (TextView) mRootView.findViewById(R.id.me_edit_card_phone_ed);
        mJobLevelTv = (EditText) mRootView.findViewById(R.id.me_edit_card_tx_ed);
        rl_head = (RelativeLayout) mRootView.findViewById(R.id.rl_head);
        // 从业开始时间
        isshow_workstart = (SwitchCompat) mRootView.findViewById(R.id.me_edit_card_age_limit_switch_btn);
        isshow_custnums = (SwitchCompat) mRootView.findViewById(R.id.me_edit_card_client_swith_btn);
        isshow_polinums = (SwitchCompat) mRootView.findViewById(R.id.me_edit_card_order_swith_btn);
        // Each switch is set from the card's string flag: exactly "0" turns it off, and any other
        // value, including null, turns it on.
        if (mUserInfo != null) {
            if ("0".equals(mUserInfo.getIsshow_workstart())) {
                isshow_workstart.setChecked(false);
            } else {
                isshow_workstart.setChecked(true);
            }
            // 显示客户人数开关
            if ("0".equals(mUserInfo.getIsshow_custnums())) {
                isshow_custnums.setChecked(false);
            } else {
                isshow_custnums.setChecked(true);
            }
            // 显示保单人数
            if ("0".equals(mUserInfo.getIsshow_polinums())) {
                isshow_polinums.setChecked(false);
            } else {
                isshow_polinums.setChecked(true);
            }
        }
    }

    @Override
    protected void setListener() {
        mSelectDateTv.setOnClickListener(this);
        mTakePhotoBtn.setOnClickListener(this);
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        rl_head.setOnClickListener(this);

        // Every switch change sends a statistics event and at once writes "1" or "0" to the
        // ME_FILE_NAME preferences. This is separate from the request, which reads the switches'
        // checked state again when saveInfo runs.
        isshow_workstart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // 用户点击-从业开始时间-事件统计
                UserEventStatisticsManager.getInstance().sendMeAction("从业开始时间",
                        new String[]{"chakanmingpian", "fenxiang", "congyekaishishijian"});
                LogUtil.i("埋点统计=>我的-查看名片界面-分享-四级栏目-从业开始时间");
                if (b) {
                    // 打开
                    SharedPreferenceUtils.put(ME_FILE_NAME, MeEditCardActivity.this, ISSHOW_WORKSTART, "1");
                } else {
                    // 关闭
                    SharedPreferenceUtils.put(ME_FILE_NAME, MeEditCardActivity.this, ISSHOW_WORKSTART, "0");
                }
            }
        });
        isshow_custnums.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // 用户点击-显示客户人数-事件统计
                UserEventStatisticsManager.getInstance().sendMeAction("显示客户人数",
                        new String[]{"chakanmingpian", "fenxiang", "xskehurenshu"});
                LogUtil.i("埋点统计=>我的-查看名片界面-分享-四级栏目-显示客户人数");
                if (b) {
                    // 打开
                    SharedPreferenceUtils.put(ME_FILE_NAME, MeEditCardActivity.this, ISSHOW_CUSTNUMS, "1");
                } else {
                    // 关闭
                    SharedPreferenceUtils.put(ME_FILE_NAME, MeEditCardActivity.this, ISSHOW_CUSTNUMS, "0");
                }
            }
        });

        isshow_polinums.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // 用户点击-显示保单数-事件统计
                UserEventStatisticsManager.getInstance().sendMeAction("显示保单数",
                        new String[]{"chakanmingpian", "fenxiang", "xsbaodanshu"});
                LogUtil.i("埋点统计=>我的-查看名片界面-分享-四级栏目-显示保单数");
                if (b) {
                    // 打开
                    SharedPreferenceUtils.put(ME_FILE_NAME, MeEditCardActivity.this, ISSHOW_POLINUMS, "1");
                } else {
                    // 关闭
                    SharedPreferenceUtils.put(ME_FILE_NAME, MeEditCardActivity.this, ISSHOW_POLINUMS, "0");
                }
            }
        });
    }

    @Override
    protected void initData() {
        mBaodanImagesUploadHelp = new BaodanImagesUploadHelp(this);
        LoginRes.DataBean dataBean = UserUtil.getInstance().getUserInfo();
        // Shows phoneNumber, or getTelphone when phoneNumber is empty. saveInfo later sends
        // whatever text ends up in this view.
        if (TextUtils.isEmpty(dataBean.getPhoneNumber())) {
            mPhoneTv.setText(dataBean.getTelphone());
        } else {
            mPhoneTv.setText(dataBean.getPhoneNumber());
        }


        if (mUserInfo != null) {
            mNameTv.setText(mUserInfo.getTruename());
            mJobLevelTv.setText(mUserInfo.getTitle_name());
            if (!TextUtils.isEmpty(mUserInfo.getHead_url())) {
                // Loads the head image only when a URL exists. The default head drawable is shown
                // while loading and on error.
                Picasso.with(this)
                        .load(mUserInfo.getHead_url())
                        .placeholder(R.drawable.default_icon_head)
                        .error(R.drawable.default_icon_head)
                        .into(civ_head);
            }

            mPersonIntroduce.setText(mUserInfo.getSelf_introduction());
            mSelectDateTv.setText(mUserInfo.getWorkstart_string());
        }
        //设置adapter
        int side = (int) getResources().getDimension(R.dimen.dimen_124px);
        mPhotoAdapter = new MeEditCardPhotoAdapter(side, side);
        mPhotoAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        mPhotosView.setLayoutManager(layoutManager);
        // Adds a 20-pixel left gap to every item except adapter position 0, so thumbnails are
        // spaced apart with no gap before the first one.
        mPhotosView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = 20;
                }
            }
        });

        mPhotosView.setAdapter(mPhotoAdapter);
        // Style images can only come from the card data, so they are loaded only when it exists.
        if (mUserInfo != null) {
            initPerStyle();
        }
    }

    /**
     * Copies each server style image (URL and code) into imageSize and shows that list in the
     * adapter. Because new uploads are appended to the same list, saveInfo later sends old and new
     * codes together. A null or empty list leaves the adapter untouched.
     */
    public void initPerStyle() {
        List<CardRes.DataBean.ImgStyleListBean> imgStyleList = mUserInfo.getImgStyleList();
        if (imgStyleList != null && imgStyleList.size() > 0) {
            for (int i = 0; i < imgStyleList.size(); i++) {
                BaoDanImageEntry imageEntry = new BaoDanImageEntry();
                imageEntry.setImgUrl(imgStyleList.get(i).getImgUrl());
                imageEntry.setImgCode(imgStyleList.get(i).getImgCode());
                imageSize.add(imageEntry);
            }
            mPhotoAdapter.setList(imageSize);
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            // 下一页
            case R.id.me_edit_card_next_btn:
                //得到展示的最后一条position
                LinearLayoutManager manager = (LinearLayoutManager) mPhotosView.getLayoutManager();
                // Scrolls one item past the last visible one. For example, with 5 items and item 2
                // last visible, it scrolls to 3. When the last item is already visible, it shows a
                // toast instead.
                int position1 = manager.findLastVisibleItemPosition();
                //得到RecyclerView中所有的条目数
                int itemCount = manager.getItemCount();
                if (position1 == itemCount - 1) {
                    Toast.makeText(this, "到底了", Toast.LENGTH_SHORT).show();
                } else {
                    position1++;
                    mPhotosView.scrollToPosition(position1);
                }
                break;
            // 上一页
            case R.id.me_edit_card_pre_btn:
                LinearLayoutManager lm = (LinearLayoutManager) mPhotosView.getLayoutManager();
                // Mirrors the next button: it scrolls to one before the first visible item, or
                // shows a toast when item 0 is visible.
                int position = lm.findFirstVisibleItemPosition();
                if (position == 0) {
                    Toast.makeText(this, "到头了", Toast.LENGTH_SHORT).show();
                } else {
                    position--;
                    mPhotosView.scrollToPosition(position);
                }
                break;
            // 选择日期
            case R.id.me_edit_card_select_date_btn:
                // The chosen date comes back through onDialogPickerSelected.
                DateSelectDialog dialog = DateSelectDialog.newInstance(12);
                dialog.show(getFragmentManager(), DateSelectDialog.class.getSimpleName());
                break;
            // 添加图片-- 个人风格
            case R.id.me_edit_card_take_photo_btn:
                // Marks the coming pick as style photos before the picker opens, so takeSuccess
                // sends the result to the batch upload. The 20-image check then stops the dialog
                // from opening once the list is full.
                SharedPreferenceUtils.put(ME_FILE_NAME, this, IS_HEAD_RESULT, false);
                if (imageSize.size() >= 20) {
                    Toast.makeText(this, "最多传20张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                initMediaStyleDailog();
                break;
            // 上传头像
            case R.id.rl_head:
                // Marks the coming pick as a head image, so takeSuccess uploads only the first
                // image through HeadImageRequestHelp.
                SharedPreferenceUtils.put(ME_FILE_NAME, this, IS_HEAD_RESULT, true);
                initMediaDailog();
                break;
            default:
                break;

        }
    }


    /**
     * The style images shown in the strip, both those loaded from the card and those uploaded in
     * this session. It feeds the adapter, the 20-image limit and the comma-joined codes in
     * saveInfo.
     */
    List<BaoDanImageEntry> imageSize = new ArrayList<>();

    /**
     * Gives how many more style images the gallery may return, out of 20. For example, 5 existing
     * entries leave 15, and an empty list gives the full 20.
     */
    public int getCanChooseImgCount() {
        int imageCount = 20;
        if (imageSize != null && !imageSize.isEmpty()) {
            imageCount = 20 - imageSize.size();
            if (imageCount <= 0) {
                imageCount = 20;
            }
        }
        return imageCount;
    }

    /**
     * 监听时间选择器
     */
    @Override
    public void onDialogPickerSelected(int id, Object obj) {
        // The picker result is cast to GregorianCalendar and shown as yyyy-MM-dd. saveInfo sends
        // that text as the work start date.
        String date = DateUtil.toString((GregorianCalendar) obj, "yyyy-MM-dd");
        mSelectDateTv.setText(date);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder, BaoDanImageEntry itemData) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Created once and wrapped by TakePhotoInvocationHandler with this activity as InvokeListener,
     * so each TakePhoto call first goes through invoke() for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Reads the flag that onClick stored before the picker opened, to decide how to handle the
        // result.
        is_head_result = (boolean) SharedPreferenceUtils.get(MeEditCardActivity.ME_FILE_NAME, this, IS_HEAD_RESULT, false);
        if (is_head_result) {
            // Only the single image's original path is used for the head. The server's code and
            // URL come back in OnHeadImageRequestSucceed.
            String path = result.getImage().getOriginalPath();
            LogUtil.i("takeSuccess：" + path);
            mHeadImageRequestHelp.postHeadImage(path);
        } else {
            List<BaoDanImageEntry> imageList = new ArrayList<>();
            ArrayList<TImage> images = result.getImages();
            for (TImage image : images) {
                String path = image.getOriginalPath();
                // Each picked file becomes an entry with an empty code and its local path. The
                // upload helper returns the entries that are added to the list.
                BaoDanImageEntry entry = new BaoDanImageEntry("", path);
                imageList.add(entry);
            }

            mBaodanImagesUploadHelp.uploadImages(imageList, new OnImageUploadListener<List<BaoDanImageEntry>>() {
                @Override
                public void OnImageUploadSucceed(@NonNull List<BaoDanImageEntry> imageRes) {

                    // Uploaded entries are appended to the shared list and the adapter is
                    // refreshed, so the strip and the next saveInfo both include them.
                    imageSize.addAll(imageRes);
                    if (imageRes != null && !imageRes.isEmpty()) {
                        StringBuilder imgCodes = new StringBuilder();
                        for (BaoDanImageEntry code : imageRes) {
                            imgCodes.append(code.getImgCode()).append(",");
                        }
                        mPhotoAdapter.setList(imageSize);
                        mPhotoAdapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void OnImageUploadFail(@NonNull String msg) {
                    Toast.makeText(MeEditCardActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {

        // Checks the permissions needed by the TakePhoto method being called. On WAIT the call is
        // stored, so onRequestPermissionsResult can resume it once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 选择类型的dialog
     */
    private void initMediaStyleDailog() {

        mediaStyleDialog = new DialogMediaBottom(this) {
            @Override
            protected void onCreate() {
                ll_xiangce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Gallery picks are compressed to at most 1 * 1024 * 1024 bytes (1048576)
                        // and limited to the number of remaining slots from getCanChooseImgCount.
                        CompressConfig config = CompressConfig.ofDefaultConfig();
                        config.setMaxSize(1 * 1024 * 1024);
                        getTakePhoto().onEnableCompress(config, false);
                        getTakePhoto().onPickMultiple(getCanChooseImgCount());
                        mediaStyleDialog.dismiss();
                    }
                });

                ll_paizhao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Camera shots are written to one fixed file under the app directory and
                        // then cropped. The parent directory is created first because the capture
                        // needs somewhere to write.
                        File file = new File(AppUtil.getInstance().getAppDir(getContext()),
                                "/image/PersonalStyleImg.jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
                        mediaStyleDialog.dismiss();
                    }
                });


            }
        };
        mediaStyleDialog.show();
    }

    /**
     * 选择类型的dialog
     */
    private void initMediaDailog() {

        mediaDialog = new DialogMediaBottom(this) {
            @Override
            protected void onCreate() {
                // The head dialog builds one target file and shares it between both options, so a
                // gallery crop and a camera crop both end up in headPortrait.jpg.
                File file = new File(AppUtil.getInstance().getAppDir(getContext()),
                        "/image/headPortrait.jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                final Uri imageUri = Uri.fromFile(file);
                ll_xiangce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 1、去相册选择单张图片 2、剪切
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


    private CropOptions getCropOptions() {
        // Width and height come from the same call with 80, so the aspect ratio is always 1:1.
        // setWithOwnCrop(true) uses TakePhoto's own cropper.
        int height = DisplayUtil.getInstance().px2dip(this, 80);
        int width = DisplayUtil.getInstance().px2dip(this, 80);
        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public void OnHeadImageRequestSucceed(HeadImageRes headImageRes) {
        // The code is kept for saveInfo. The new URL is only used to show the image and is not
        // sent.
        mHeadImageCode = headImageRes.getImagecode();
        String imageurl = headImageRes.getImageurl();
        if (!TextUtils.isEmpty(imageurl)) {
            Picasso.with(this)
                    .load(imageurl)
                    .into(civ_head);
        } else {
            LogUtil.e("服务器端返回的图片url为null->" + headImageRes.toString());
        }
    }

    @Override
    public void OnHeadImageRequestFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 上传保存的数据
     */
    public void saveInfo() {
        // Builds the request only when a logged-in user exists. Without one, pressing the button
        // does nothing.
        InfoCodeReq req = new InfoCodeReq();
        LoginRes.DataBean bean = UserUtil.getInstance().getUserInfo();
        if (bean != null) {
            req.setUserid(bean.getUsername());
            req.setChannel(bean.getDlfs());
            // 用户头像的code
            List<CardRes.DataBean.ImgHeadListBean> imgHeadListBeanList = mUserInfo != null ? mUserInfo.getImgHeadList() : null;
            // 如果没有选择用户头像，则用原头像的code，都没有则传空字符串
            if (TextUtils.isEmpty(mHeadImageCode) && imgHeadListBeanList != null && imgHeadListBeanList.size() > 0) {
                mHeadImageCode = imgHeadListBeanList.get(0).getImgCode();
            }
            req.setHead_url(TextUtils.isEmpty(mHeadImageCode) ? "" : mHeadImageCode);
            // 保险代理人等级
            req.setTitle_name(mJobLevelTv.getText().toString());
            // 手机号
            String phone = mPhoneTv.getText().toString();
            req.setTelphone(TextUtils.isEmpty(phone) ? "" : phone);
            // 从业时间
            req.setWorkstart_date(mSelectDateTv.getText().toString());
            // 是否显示从业日期
            String isshow_workstart1 = isshow_workstart.isChecked() ? "1" : "0";
            req.setIsshow_workstart(isshow_workstart1);
            // 是否显示客户
            String isshow_custnums1 = isshow_custnums.isChecked() ? "1" : "0";
            req.setIsshow_custnums(isshow_custnums1);
            // 是否显示保单数
            String isshow_polinums1 = isshow_polinums.isChecked() ? "1" : "0";
            req.setIsshow_polinums(isshow_polinums1);
            // 个人简介
            req.setSelf_introduction(mPersonIntroduce.getText().toString());
            // 个人风格
            StringBuilder builder = new StringBuilder();
            // 需要上传的个人风格的 code list 集合（一个code由","分割）
            if (imageSize != null && imageSize.size() > 0) {
                for (BaoDanImageEntry styleBean : imageSize) {
                    builder.append(styleBean.getImgCode()).append(",");
                }
                String imgCodes = builder.toString();
                // Joins the codes with a comma after each and drops the last character. For
                // example, codes A and B become "A,B," and then "A,B".
                perstyle_url = imgCodes.substring(0, imgCodes.length() - 1);
            }

            req.setPerstyle_url(perstyle_url);
            // The request goes to the server chosen by DNSUtil for this server type, and the
            // anonymous subclass provides the IMe saveInfo call through Retrofit.
            HttpManager<BaseRes> manager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {
                @Override
                public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {

                    return retrofit.create(IMe.class).saveInfo(req);
                }
            };
            manager.sendRequest(new BaseObserver<BaseRes>(this) {
                @Override
                public void onSucceed(BaseRes groupRes) {
                    // On success the activity is closed first and the server message, if any, is
                    // shown as a toast.
                    IntentUtil.finishActivity(MeEditCardActivity.this);
                    if (!TextUtils.isEmpty(groupRes.getMessage()))
                        Toast.makeText(MeEditCardActivity.this, groupRes.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int code, String message) {
                    // Keeps the base observer's failure handling and adds a toast with the message
                    // when one is present.
                    super.onFailure(code, message);
                    if (!TextUtils.isEmpty(message))
                        Toast.makeText(MeEditCardActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // Clears the head flag on leaving, so the next style pick does not start with a head flag
        // left over from this screen.
        SharedPreferenceUtils.put(MeEditCardActivity.ME_FILE_NAME, this, IS_HEAD_RESULT, false);
        super.onBackPressed();
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        SharedPreferenceUtils.put(MeEditCardActivity.ME_FILE_NAME, this, IS_HEAD_RESULT, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the field from preferences each time the screen returns. takeSuccess reads the
        // preference again itself before using it.
        is_head_result = (boolean) SharedPreferenceUtils.get(MeEditCardActivity.ME_FILE_NAME, this, IS_HEAD_RESULT, false);
    }
}
