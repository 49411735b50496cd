/*
 * Shows a settings screen as one full-screen list of five fixed rows and reacts to taps on them.
 * initData reads the stored fingerprint-login flag, tries to build a FingerprintUtil on API 23 and
 * later, and hands both to SettingAdapter. setListener then routes row taps by each row's
 * targetEvent to a dialog or another activity. The fingerprint row works differently: its toggle
 * icon runs a chain of device checks inside the adapter and reports back through the
 * OnFingerprintSelect callbacks this activity implements. Those callbacks show a prompt dialog and
 * write the flag to shared preferences under the key is_select.
 */
package com.galratec.personlife.business.me;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.base.SimpleDefaultDialog;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.GestureActivity;
import com.galratec.personlife.dialog.ExitDialog;
import com.galratec.personlife.dialog.FingerprintPromptDialog;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.utils.FingerprintUtil;
import com.galratec.personlife.utils.SharedPreferenceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置的activity
 */
public class MeSettingActivity extends ToolBarActivity implements OnFingerprintSelect {

    /**
     * Source-only constants tagging each settings row with the action it triggers;
     * SettingItem.targetEvent holds one of them, and both the click switch and onBindView compare
     * against them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SettingTargerEvent {
        int EXIT = 1;
        int MODIFY_PASSWORD = 2;
        int ABOUT = 3;
        int DOWN_ADDRESS = 4;
        int FINGERPRINT = 5;
    }

    private RecyclerView mRecyclerView;
    private SettingAdapter mAdapter;
    /**
     * Read once in initData; later toggles change the adapter's own copy, not this field.
     */
    private boolean isSelect;//指纹登录是否被选择
    /**
     * Stays null below API 23 or when its constructor throws, and the adapter treats null as no
     * fingerprint support.
     */
    private FingerprintUtil fingerprintUtil;//指纹帮助类

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // The list itself is the whole content view, filling the parent.
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("设置");
    }

    @Override
    protected void initView() {
        mRecyclerView.setBackgroundResource(R.color.c_F4F4F4);
    }

    @Override
    protected void setListener() {
        // mAdapter is created in initData, so that must already have run or this call throws
        // NullPointerException.
        mAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<SettingItem>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, SettingItem itemData) {
                if (null == itemData) {
                    return;
                }
                // EXIT, MODIFY_PASSWORD and ABOUT first send a statistics event with a label and a
                // two-part path and log it, then act. The fingerprint row has no case here because
                // its toggle is handled by a click listener on the icon inside SettingAdapter.
                switch (itemData.targetEvent) {
                    case SettingTargerEvent.EXIT:
                        UserEventStatisticsManager.getInstance().sendMeAction("安全退出", new String[]{"shezhi","anquantuichu"});
                        LogUtil.i("埋点统计=>我的界面-三级栏目-安全退出");
                        // Exit is only offered through a dialog here, with the dialog class's
                        // simple name used as the fragment tag.
                        SimpleDefaultDialog simpleDefaultDialog = new ExitDialog();
                        simpleDefaultDialog.show(getFragmentManager(), simpleDefaultDialog.getClass().getSimpleName());
                        break;
                    case SettingTargerEvent.MODIFY_PASSWORD:
                        UserEventStatisticsManager.getInstance().sendMeAction("更改手势密码",  new String[]{"shezhi","ggshoushimima"});
                        LogUtil.i("埋点统计=>我的界面-三级栏目-更改手势密码");
                        startActivity(GestureSetActivity.class);
                        break;
                    case SettingTargerEvent.ABOUT:
                        UserEventStatisticsManager.getInstance().sendMeAction("关于", new String[]{"shezhi","guanyu"});
                        LogUtil.i("埋点统计=>我的界面-三级栏目-关于");
                        startActivity(AboutActivity.class);
                        break;
                    case SettingTargerEvent.DOWN_ADDRESS:
                        startActivity(DownAddressActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initData() {
        // Defaults to false when the preference has never been written; it is the same file and
        // key that onFingerprintSelect writes.
        isSelect = (boolean) SharedPreferenceUtils.get(GestureActivity.FILENAME, this, "is_select", false);
        // Fingerprint APIs exist only from API 23 (M); on older devices fingerprintUtil stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                fingerprintUtil = new FingerprintUtil(this);
            }catch (Throwable throwable){
                fingerprintUtil = null;
            }
        }
        // The activity passes itself as the OnFingerprintSelect callback.
        mAdapter = new SettingAdapter(this, isSelect, fingerprintUtil);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only if it was created; it is null below API 23 or after a failed construction.
        if (fingerprintUtil != null) {
            fingerprintUtil.onDestroy();
        }
    }

    @Override
    public void onFingerprintSelect(boolean select) {
        // Called by the adapter after it has already flipped its own state. Shows an on or off
        // message and stores the new value so the next initData reads it.
        FingerprintPromptDialog dialog = new FingerprintPromptDialog();
        if (select) {
            dialog.setTitle("指纹登录开启");
        } else {
            dialog.setTitle("指纹登录关闭");
        }
        dialog.show(getFragmentManager(), "FingerprintPromptDialog");
        SharedPreferenceUtils.put(GestureActivity.FILENAME, this, "is_select", select);
    }

    @Override
    public void onFingerprintSupport(int type) {
        // Any failed check turns the stored flag off, but only when it was on at startup. The
        // adapter's icon state is not touched here.
        if (isSelect) {
            SharedPreferenceUtils.put(GestureActivity.FILENAME, this, "is_select", false);
        }
        FingerprintPromptDialog dialog = new FingerprintPromptDialog();
        // Codes come from the adapter's check chain: 1 for no util or no hardware, 2 for a
        // keyguard that is not secure, 3 for no enrolled fingerprints.
        switch (type) {
            case 1:
                dialog.setTitle("该设备不支持指纹登录");
                break;
            case 2:
                dialog.setTitle("该设备未处于安全保护状态");
                break;
            case 3:
                dialog.setTitle("请先前往手机录入指纹，再开启");
                break;
        }
        dialog.show(getFragmentManager(), "FingerprintPromptDialog");
    }


    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Binds the five fixed rows. Only the fingerprint row swaps the arrow for a selectable toggle
     * icon with its own click handling.
     */
    class SettingAdapter extends BaseRecycleAdapter<SettingItem> {

        /**
         * Starts at 0, so the first tap always passes.
         */
        private long lastLongTime;//2秒以内连续点击无效
        private List<SettingItem> mItems = new ArrayList<>();
        private OnFingerprintSelect onFingerprintSelect;
        /**
         * Adapter-side copy of the flag, flipped on each toggle that passes the checks and used
         * for the icon's selected state.
         */
        private boolean isSelect;
        private FingerprintUtil fingerprintUtil;

        public SettingAdapter(OnFingerprintSelect onFingerprintSelect, boolean select, FingerprintUtil fingerprintUtil) {

            this.onFingerprintSelect = onFingerprintSelect;
            isSelect = select;
            this.fingerprintUtil = fingerprintUtil;
            // Rows are shown in the order they are added: exit, gesture password, invite, about,
            // fingerprint. A null describe hides the subtitle.
            SettingItem settingItem1 = new SettingItem(SettingTargerEvent.EXIT, R.drawable.setting_icon_exit, "安全退出", "安全退出国寿通");
            SettingItem settingItem2 = new SettingItem(SettingTargerEvent.MODIFY_PASSWORD, R.drawable.setting_icon_modify_ges_pswd, "更改手势密码", "更改密码");
            SettingItem settingItem4 = new SettingItem(SettingTargerEvent.DOWN_ADDRESS, R.drawable.setting_icon_down_address, "邀请好友", "二维码");
            SettingItem settingItem5 = new SettingItem(SettingTargerEvent.ABOUT, R.drawable.setting_icon_about, "关于", null);
            SettingItem fingerprint = new SettingItem(SettingTargerEvent.FINGERPRINT, R.drawable.setting_icon_fingerprint, "指纹登录", null);
            mItems.add(settingItem1);
            mItems.add(settingItem2);
            mItems.add(settingItem4);
            mItems.add(settingItem5);
            mItems.add(fingerprint);
            setList(mItems);
        }

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, int position) {
            final SettingItem item = getItem(position);
            ImageView settingIconIv = (ImageView) holder.itemView.findViewById(R.id.setting_icon_iv);
            TextView settingTitleTv = (TextView) holder.itemView.findViewById(R.id.setting_title_tv);
            TextView settingSubTitleTv = (TextView) holder.itemView.findViewById(R.id.setting_sub_title_tv);
            ImageView settingArrIv = (ImageView) holder.itemView.findViewById(R.id.iv_arr_right);
            final ImageView settingFingerprintIv = (ImageView) holder.itemView.findViewById(R.id.iv_fingerprint_select);
            settingIconIv.setImageResource(item.iconRes);
            settingTitleTv.setText(item.title);
            // Rows are recycled, so visibility is set in both branches to undo whatever an earlier
            // binding left.
            if (TextUtils.isEmpty(item.describe)) {
                settingSubTitleTv.setVisibility(View.GONE);
            } else {
                settingSubTitleTv.setVisibility(View.VISIBLE);
                settingSubTitleTv.setText(item.describe);
            }
            // For the same recycling reason, the arrow and the fingerprint icon are both set in
            // each branch.
            if (item.targetEvent == SettingTargerEvent.FINGERPRINT) {
                settingArrIv.setVisibility(View.GONE);
                settingFingerprintIv.setVisibility(View.VISIBLE);
                settingFingerprintIv.setSelected(isSelect);
                // A new listener is attached on every bind, replacing the one this view had
                // before.
                settingFingerprintIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: after a tap at t that passes, a tap at t+1500 ms returns early
                        // because 1500 < 2000, while a tap at t+2000 passes. The timestamp is
                        // updated only by taps that get past this line.
                        if (System.currentTimeMillis() - lastLongTime < 2000)
                            return;
                        lastLongTime = System.currentTimeMillis();
                        // Checks run in order and stop at the first failure. A device without the
                        // hardware reports 1 even if its keyguard is also not secure.
                        if (fingerprintUtil == null) {
                            if (null != onFingerprintSelect) {
                                onFingerprintSelect.onFingerprintSupport(1);
                            }
                        } else if (!fingerprintUtil.isHardwareDetected()) {
                            if (null != onFingerprintSelect) {
                                onFingerprintSelect.onFingerprintSupport(1);
                            }
                        } else if (!fingerprintUtil.isKeyguardSecure()) {
                            if (null != onFingerprintSelect) {
                                onFingerprintSelect.onFingerprintSupport(2);
                            }
                        } else if (!fingerprintUtil.isHasEnrolledFingerprints()) {
                            if (null != onFingerprintSelect) {
                                onFingerprintSelect.onFingerprintSupport(3);
                            }
                        } else {
                            // Only when every check passes is the state flipped, the icon updated
                            // at once, and the activity told the new value.
                            isSelect = !isSelect;
                            settingFingerprintIv.setSelected(isSelect);
                            if (null != onFingerprintSelect) {
                                onFingerprintSelect.onFingerprintSelect(isSelect);
                            }
                        }
                    }
                });
            } else {
                settingArrIv.setVisibility(View.VISIBLE);
                settingFingerprintIv.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_setting_item, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }
    }

    /**
     * Holder for one row: icon resource, title, optional subtitle and its SettingTargerEvent
     * value.
     */
    class SettingItem {
        @DrawableRes
        int iconRes;
        String title;
        String describe;
        int targetEvent;

        public SettingItem() {
        }

        public SettingItem(@SettingTargerEvent int targetEvent, @DrawableRes int resId, String title, String describe) {
            this.iconRes = resId;
            this.title = title;
            this.describe = describe;
            this.targetEvent = targetEvent;
        }
    }
}
