/*
 * Lists the signed-in agent's clients with an index bar and floating section headers, lets the
 * user pick one, and returns the pick through setResult. Boolean intent extras set the mode:
 * sxdx/sxdxdd return the csrId, rEjt/rEbb narrow the list by filterData and demand a selection,
 * zhjr returns a web URL built from the client's details, and otherwise the name and csrId come
 * back. initData and pull-to-refresh both call getCustomerList, which caches the server list,
 * filters it when needed and hands it to the adapter, index bar and decoration. The OK button
 * reads the selection from the isSelect flags the adapter sets on those beans.
 */
package com.galratec.personlife.business.home.baifang;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.baifang.BaiFangRecordAddActivity;
import com.galratec.personlife.business.clientoperate.biz.ClientAllReq;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import android.support.v7.widget.DividerItemDecoration;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.web.FinanWebViewActivity;
import com.galratec.personlife.web.InterrupWebViewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class ChooseOneClientActivity extends ToolBarActivity {

  protected Button btn_one_ok;
  private XRecyclerView mRv;
  private LinearLayoutManager mManager;
  private TextView mTvSideBarHint;
  private IndexBar mIndexBar;//indexBar
  /**
   * 相当于header
   */
  private SuspensionDecoration mDecoration;
  /**
   * 数据源
   */
  private List<ClientAllRes.DataListBean> mDatas = new ArrayList<>();
  private ChooseOneAdapter mAdapter;

  @Override
  protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
    View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_one_client, parent, false);
    return mRootView;
  }

  @Override
  protected void setActivityTitle(TextView titleView) {
    titleView.setText("选择客户");
  }

  private static final String INDEX_STRING_TOP = "↑";

  /**
   * Read once in initView. Missing extras default to false, which leads onClick to its last branch
   * (name and csrId).
   */
  private boolean isZhjr, isSxdx, isSxdxdd, isREJT, isREBB;

  @Override
  protected void initView() {
    isZhjr = getIntent().getBooleanExtra("zhjr", false);
    isSxdx = getIntent().getBooleanExtra("sxdx", false);
    isSxdxdd = getIntent().getBooleanExtra("sxdxdd", false);
    isREJT = getIntent().getBooleanExtra("rEjt", false);
    isREBB = getIntent().getBooleanExtra("rEbb", false);
    btn_one_ok = (Button) findViewByID(R.id.btn_one_ok);
    mRv = (XRecyclerView) findViewByID(R.id.rv);
    mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
    mAdapter = new ChooseOneAdapter(this, mDatas);
    mRv.setAdapter(mAdapter);
    mDecoration = new SuspensionDecoration(this, mDatas);
    //XRecyclerView 自带一个刷新头部
    mDecoration.setHeaderViewCount(1);
    mRv.addItemDecoration(mDecoration);
    // The 1 is DividerItemDecoration.VERTICAL, so a divider is drawn between stacked rows.
    mRv.addItemDecoration(new DividerItemDecoration(this, 1));
    //indexBar初始化
    mTvSideBarHint = (TextView) findViewByID(R.id.tvSideBarHint);//HintTextView
    mIndexBar = (IndexBar) findViewByID(R.id.indexBar);//IndexBar
    mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
        .setNeedRealIndex(true)//设置需要真实的索引
        .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

    //icon处理
    drawable_yes = getResources().getDrawable(R.drawable.login_check_yes);
    drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
    drawable_no = getResources().getDrawable(R.drawable.login_check_no);
    drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
  }

  @Override
  protected void setListener() {
    btn_one_ok.setOnClickListener(this);//回传数据
    // With load-more off, only pull-to-refresh reloads, and it fetches the whole list again.
    mRv.setLoadingMoreEnabled(false);//隐藏加载更多
    mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        getCustomerList();
      }

      @Override
      public void onLoadMore() {

      }
    });
  }

  @Override
  protected void initData() {
    getCustomerList();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_one_ok://回传
        // The first selected bean wins. If none is selected, csrId stays empty and RESULT_OK is
        // still returned.
        if (isSxdx || isSxdxdd) {
          String csrId = "";
          if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
              if (mDatas.get(i).isSelect() == true) {
                csrId = mDatas.get(i).getCsrId();
                break;
              }
            }
          }
          Intent intent = new Intent(this, FinanWebViewActivity.class);
          intent.putExtra("csrId", csrId);
          setResult(RESULT_OK, intent);
          finish();
        } else if (isREJT || isREBB) {
          String csrId = "";
          String userId = "";
          boolean isSelect = false;
          if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
              if (mDatas.get(i).isSelect() == true) {
                isSelect = true;
                csrId = mDatas.get(i).getCsrId();
                userId = mDatas.get(i).getUserId();
                break;
              }
            }
          }
          // The break leaves the switch without finishing, so the screen stays open until a client
          // is picked.
          if (!isSelect) {
            Toast.makeText(this, "请选择客户", Toast.LENGTH_SHORT).show();
            break;
          }
          Intent intent = new Intent(this, FinanWebViewActivity.class);
          intent.putExtra("csrId", csrId);
          intent.putExtra("userId", userId);
          setResult(RESULT_OK, intent);
          finish();
        } else {
          String name = "", csrId = "", url = "";
          if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
              if (mDatas.get(i).isSelect() == true) {
                name = mDatas.get(i).getName();
                csrId = mDatas.get(i).getCsrId();
                // In zhjr mode each value goes through encodeParam; for example a name "A B"
                // becomes "A%20B". The income and marriage parameters are sent empty.
                if (isZhjr) {
                  String uName = "";
                  if (!TextUtils.isEmpty(name)) {
                    try {
                      uName = new String(name.getBytes(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                      e.printStackTrace();
                    }
                  }
                  String sex = "";
                  if (!TextUtils.isEmpty(mDatas.get(i).getSex())) {
                    try {
                      sex = new String(mDatas.get(i).getSex().getBytes(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                      e.printStackTrace();
                    }
                  }
                  String params = "&name=" + encodeParam(uName) + "&sex=" + encodeParam(sex)
                      + "&age=" + encodeParam(mDatas.get(i).getAge())
                      + "&income=" + ""
                      + "&marriage=" + ""
                      + "&telphone=" + encodeParam(mDatas.get(i).getMobile())
                      + "&type=select";
                  // params starts with "&", so it joins straight after the channel value. pcard
                  // and channel come from the signed-in user's username and dlfs.
                  url = DNSUtil.getDNS(DNSUtil.ServerType.LinXia)
                      + "user/financial/www/index.html?pcard="
                      + UserUtil.getInstance().getUserInfo().getUsername()
                      + "&channel=" + UserUtil.getInstance().getUserInfo().getDlfs()
                      + params;
                }
                break;
              }
            }
          }
          Intent intent;
          // The class set on these intents starts nothing. setResult only hands the extras back to
          // the caller's onActivityResult.
          if (isZhjr) {
            intent = new Intent(this, InterrupWebViewActivity.class);
            intent.putExtra("url", url);
          } else {
            intent = new Intent(this, BaiFangRecordAddActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("csrId", csrId);
          }
          setResult(RESULT_OK, intent);
          finish();
        }
        break;
      default:
        break;
    }
  }


  /**
   * 客户列表
   */
  public void getCustomerList() {
    final ClientAllReq req = new ClientAllReq();
    req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
    // dlfs values "1" to "5" each pick the matching Dic.clientSysSrc entry, and any other value
    // leaves sysSrc unset.
    if ("1".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
      req.setSysSrc(Dic.clientSysSrc.get("1"));
    } else if ("2".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
      req.setSysSrc(Dic.clientSysSrc.get("2"));
    } else if ("3".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
      req.setSysSrc(Dic.clientSysSrc.get("3"));
    } else if ("4".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
      req.setSysSrc(Dic.clientSysSrc.get("4"));
    } else if ("5".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
      req.setSysSrc(Dic.clientSysSrc.get("5"));
    }
    req.setCsrName("");
    HttpManager<ClientAllRes> manager = new HttpManager<ClientAllRes>(
        DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
      @Override
      public Observable<ClientAllRes> OncreateObservable(Retrofit retrofit) {
        return retrofit.create(IClientBiz.class).postCustomerList(req);
      }
    };

    SimpleObserver<ClientAllRes> observer = new SimpleObserver<ClientAllRes>(this) {
      @Override
      public void onFailure(int code, String message) {
        // The refresh header is stopped on failure as well as on success, or the pull-to-refresh
        // spinner would keep running.
        super.onFailure(code, message);
        mRv.refreshComplete();
      }

      @Override
      public void onNext(@NonNull ClientAllRes value) {
        mRv.refreshComplete();
        // If the server's list is null, the field becomes null while the adapter keeps its old
        // list. onClick's null checks then skip the selection search, so no client is found.
        mDatas = value.getDataList();
        if (mDatas != null) {
          // Saved before filtering, so CLIENT_LIST always holds the full server list, even in
          // rEjt/rEbb mode.
          MyApplcation.getContext().saveObject((Serializable) mDatas, "CLIENT_LIST");
          //设置数据
          if (isREJT || isREBB) {
            mDatas = filterData(mDatas);
          }
          // The adapter, index bar and decoration all get the same list, so index letters and
          // section headers line up with the rows.
          mAdapter.setDatas(mDatas);
          mAdapter.notifyDataSetChanged();
          mIndexBar.setmSourceDatas(mDatas)//设置数据
              .invalidate();
          mDecoration.setmDatas(mDatas);
        }
      }
    };
    manager.sendRequest(observer);
  }

  @Override
  public boolean isActivitySlideBack() {
    return true;
  }

  /**
   * String.valueOf turns null into the text "null". For example "a b+c" encodes to "a+b%2Bc", then
   * becomes "a%20b%2Bc"; a literal "+" is already %2B, so the replace only touches spaces.
   */
  private static String encodeParam(Object value) {
    String text = String.valueOf(value);
    try {
      // A space becomes %20, as a browser would send it, not the form encoding's "+".
      return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      return text;
    }
  }

  protected Drawable drawable_yes;
  protected Drawable drawable_no;

  /**
   * Builds a new list and leaves the input unchanged. A client is kept only when productIds is
   * non-empty, isRegist is "1", and productIds contains "011" in rEjt mode or "1016" in rEbb mode.
   * contains matches substrings, so for example "2011" passes the "011" test.
   */
  private List<ClientAllRes.DataListBean> filterData(List<ClientAllRes.DataListBean> data) {
    List<ClientAllRes.DataListBean> filterList = new ArrayList<>();
    for (ClientAllRes.DataListBean datum : data) {
      if (TextUtils.isEmpty(datum.getProductIds())) {
        continue;
      }
      if (!"1".equals(datum.getIsRegist())) {
        continue;
      }
      if (isREJT && datum.getProductIds().contains("011")) {
        filterList.add(datum);
        continue;
      }
      // Checked after the rEjt test, and each test ends with continue, so a client matching both
      // is added once.
      if (isREBB && datum.getProductIds().contains("1016")) {
        LogUtil.e("name == > " + datum.getName());
        filterList.add(datum);
        continue;
      }
    }
    return filterList;
  }

}
