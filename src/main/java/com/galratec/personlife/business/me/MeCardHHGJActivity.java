/*
 * Shows a fixed four-paragraph introduction of a life insurance group as grey 16sp text in one
 * TextView under a toolbar titled "辉煌国寿". The base activity's hooks fill the screen: onCreateView
 * supplies the layout, initView binds mContentTv and initData sets its text. initData dereferences
 * mContentTv, so it needs initView to have run first.
 */
package com.galratec.personlife.business.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

public class MeCardHHGJActivity extends ToolBarActivity {

    public static final String KEY_DATA = "ACTIVITY_DATA";

    private TextView mContentTv;

    private MeHelpListRes.Item mItem;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // parent is passed only so the layout root's params resolve; attachToRoot is false, so the
        // view is not added to parent here but returned to the base class.
        View view = getLayoutInflater().inflate(R.layout.activity_me_help_des_layout, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("辉煌国寿");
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
        //每个段落前空两格
        //详情
        StringBuilder sb = new StringBuilder();
        // A leading tab indents each paragraph and a trailing newline ends it, so the four
        // paragraphs become one string for a single TextView.
        sb.append("\t" + "中国人寿保险（集团）公司属国家大型金融保险企业。2016年，集团公司合并营业收入达6963亿元，实现高位上的稳定增长；合并保费收入5605亿元，增速创8年来新高；合并总资产达到3.35万亿元。\n")
                .append("\t" + "中国人寿保险（集团）公司已连续15年入选《财富》全球500强企业，排名由2003年的290位跃升为2017年的51位；连续10年入选世界品牌500强，2017年品牌价值达人民币2871.56亿元；所属中国人寿保险股份有限公司继2003年12月在纽约、香港两地同步上市之后，又于2007年1月回归境内A股市场，成为全球第一家在纽约、香港和上海三地上市的保险公司。\n")
                .append("\t" + "中国人寿保险（集团）公司的前身是诞生于1949年的原中国人民保险公司，1996年分设为中保人寿保险有限公司，1999年更名为中国人寿保险公司。2003年，经国务院和中国保险监督管理委员会批准，原中国人寿保险公司进行重组改制，变更为中国人寿保险（集团）公司，并独家发起设立中国人寿保险股份有限公司。目前，集团公司下设中国人寿保险股份有限公司、中国人寿资产管理有限公司、中国人寿财产保险股份有限公司、中国人寿养老保险股份有限公司、中国人寿电子商务有限公司、中国人寿保险（海外）股份有限公司、国寿投资控股有限公司以及保险职业学院等多家公司和机构。2016年，中国人寿入主广发银行，开启保险、投资、银行三大板块协同发展新格局。\n")
                .append("\t" + "中国人寿秉持“成己为人 成人达己”的企业文化核心理念，努力推进“创新驱动 综合经营 国际一流”发展战略，增强发展动力、扩大经营布局、服务国家大局，加快转型升级、提质增效，以“建设国际一流金融保险集团”为企业愿景，薪火相传，砥砺奋进。\n");

        mContentTv.setTextColor(getResources().getColor(R.color.c_999999));
        // Sized in sp, so the text follows the user's system font scale.
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        mContentTv.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 缩进文本
     *
     * @param srcTxt txt
     * @return 缩进后的txt
     */
    private SpannableStringBuilder indent(String srcTxt) {
        // The two-character prefix only reserves width. Its glyphs are made invisible just below,
        // so the text looks indented by about two characters.
        SpannableStringBuilder span = new SpannableStringBuilder("缩进" + srcTxt);
        // The span covers indices 0 to 2, exactly the prefix, and is inclusive at its start, so
        // text inserted at index 0 would also turn transparent.
        span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
