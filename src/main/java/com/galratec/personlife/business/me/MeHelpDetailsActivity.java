/*
 * Shows one help topic: the title comes from the Item passed in the intent, and the body is
 * fetched from the server by the item's help id. setActivityTitle stores mItem, which
 * requestHelpDes later reads, so the activity must be started with an Item under KEY_DATA. The
 * returned content is shown with an invisible leading prefix that acts as a first-line indent.
 */
package com.galratec.personlife.business.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;

import retrofit2.Retrofit;

public class MeHelpDetailsActivity extends ToolBarActivity {
    /**
     * Must match the key MeHelpActivity uses when it puts the item extra.
     */
    public static final String KEY_DATA = "ACTIVITY_DATA";
    private TextView mContentTv;
    private MeHelpListRes.Item mItem;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_me_help_des_layout, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        Serializable dataTmp = getIntent().getSerializableExtra(KEY_DATA);
        // When the extra is missing or of another type, mItem stays null and the title stays
        // empty.
        if (dataTmp != null && dataTmp instanceof MeHelpListRes.Item) {
            mItem = (MeHelpListRes.Item) dataTmp;
            titleView.setText(mItem.getHelpName());
        }
    }

    @Override
    protected void initView() {
        mContentTv = (TextView) findViewById(R.id.me_help_content_tv);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        requestHelpDes();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 请求对应的帮助内容
     */
    private void requestHelpDes() {
        // The request body carries only the help id of the item received through the intent.
        HelpDetailsReq helpDetailsReq = new HelpDetailsReq();
        helpDetailsReq.setHelpId(mItem.getHelpId());

        BaseHttpManager<HelpDetailsRes> httpManager = new BaseHttpManager<HelpDetailsRes>(DNSUtil.getDNS(DNSUtil.ServerType.liuxin)) {
            @Override
            public Observable<HelpDetailsRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).findHelpById(helpDetailsReq);
            }
        };

        httpManager.sendRequest(new SimpleObserver<HelpDetailsRes>(this) {
            @Override
            public void onNext(@NonNull HelpDetailsRes helpDetailsRes) {
                HelpDetailsRes.Data data = helpDetailsRes.getData();
                // A response without data leaves the content view as it was.
                if (data != null) {
                    String content = data.getHelpContent();
                    // A null body is shown as an empty string, without the indent prefix.
                    mContentTv.setText(content == null ? "" : indent(content));
                }
            }
        });
    }

    /**
     * 前面加缩进
     */
    private SpannableStringBuilder indent(String srcTxt) {

        // The prefix takes up space like real text but is made invisible below; for content "abc"
        // the builder holds the prefix followed by "abc", and only the prefix is colored.
        String indentSpace = "缩进";
        SpannableStringBuilder builder = new SpannableStringBuilder(indentSpace + srcTxt);
        // INCLUSIVE_EXCLUSIVE extends the transparent span to text inserted at its start but not
        // at its end, so the content itself stays visible.
        builder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, indentSpace.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
