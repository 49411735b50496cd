/*
 * Shows the help screen: a four-column grid of help categories above an expandable list in which
 * each entry's title row opens to a single content row. initData creates the lists and adapters
 * and starts two requests. The help list request fills dataList, stores every entry for search,
 * fills the category titles and shows the first category. doTask reports a task completion for the
 * logged-in user and only logs the result. Tapping a category swaps the expandable list to that
 * category's entries through setDate, while four other rows open web pages or the search screen.
 */
package com.galratec.personlife.business.me.help;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.me.domain.SignInReq;
import com.galratec.personlife.business.me.domain.SignInRes;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.web.MeHelpWebViewActivity;
import com.galratec.personlife.web.MeOnlineServiceWebViewActivity;
import com.galratec.personlife.widget.expandableadapter.adapter.BaseExpandableAdapter;
import com.galratec.personlife.widget.expandableadapter.viewholder.AbstractAdapterItem;
import com.galratec.personlife.widget.expandableadapter.viewholder.AbstractExpandableAdapterItem;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 帮助页面
 */
@SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
public class MyHelpActivity extends ToolBarActivity {
    // Root inflated in onCreateView; initView looks up every child view in it, so onCreateView
    // must run before initView.
    private View mViewRoot;

    private LinearLayout ll_dhkf;
    private LinearLayout ll_zxkf;
    private LinearLayout ll_xszn;
    private LinearLayout ll_sms;
    private TextView tv_help_search; //点击跳转到搜索
    private RecyclerView mRecycleView;
    private RecyclerView mRecycleViewTitle;
    private BaseExpandableAdapter mBaseExpandableAdapter;
    private MyHelpTitleItemAdapter myHelpTitleItemAdapter;
    // The same list object is passed to mBaseExpandableAdapter's constructor and later to its
    // updateData; setDate refills it with Company entries, one per help item.
    private List data;
    // Category names in the same order as dataList, so one grid position indexes both lists.
    private List<String> titleData;
    // Categories from the server, each holding its own help entries; the response handler appends
    // to it and nothing here clears it.
    private List<MeHelpListRes2.DataListBean> dataList;


    // View type keys returned by getItemViewType and read back by getItemView: 1 for a title row,
    // 2 for its content row.
    private final int ITEM_TYPE_COMPANY = 1;
    private final int ITEM_TYPE_DEPARTMENT = 2;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mViewRoot = getLayoutInflater().inflate(R.layout.activity_my_help_layout, parent, false);
        return mViewRoot;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("帮助");
    }

    @Override
    protected void initView() {
        ll_dhkf = mViewRoot.findViewById(R.id.ll_dhkf);
        ll_zxkf = mViewRoot.findViewById(R.id.ll_zxkf);
        ll_xszn = mViewRoot.findViewById(R.id.ll_xszn);
        ll_sms = mViewRoot.findViewById(R.id.ll_sms);
        tv_help_search = mViewRoot.findViewById(R.id.tv_help_search);
        mRecycleView = mViewRoot.findViewById(R.id.rv_list);
        mRecycleViewTitle = mViewRoot.findViewById(R.id.rv_list_title);

    }

    @Override
    protected void setListener() {

        ll_xszn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHelpActivity.this, MeHelpWebViewActivity.class);
                intent.putExtra("key_activity_toolbar", true);
                intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                intent.putExtra("key_share_setting", false);

                String title = "新手指南";
                intent.putExtra("key_activity_title", title);
                // The page URL is the address DNSUtil gives for the LinXia server type, followed
                // by a fixed path.
                String url = DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + "user/public/index.html";
                intent.putExtra("key_http_url", url);
                IntentUtil.startActivity(MyHelpActivity.this, intent);

            }
        });

        ll_zxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHelpActivity.this, MeOnlineServiceWebViewActivity.class);
                intent.putExtra("key_activity_toolbar", true);

                intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                intent.putExtra("key_share_setting", false);


                String title = "在线客服";
                intent.putExtra("key_activity_title", title);
                // Unlike the other pages, this URL is a fixed string and is not built from
                // DNSUtil.
                String url = "http://chat.example/chat/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&enterurl=demo&live800_ud_from=demo&configID=11";
                intent.putExtra("key_http_url", url);
                IntentUtil.startActivity(MyHelpActivity.this, intent);

            }
        });
        ll_sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHelpActivity.this, GstInstructionsWebView.class);
                // Only the toolbar flag is passed here, with no title or share extras.
                intent.putExtra("key_activity_toolbar", false);

                String url = DNSUtil.getDNS(DNSUtil.ServerType.ServerOne) + "sys/instructions.do";
                intent.putExtra("key_http_url", url);
                IntentUtil.startActivity(MyHelpActivity.this, intent);
            }
        });

        tv_help_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHelpActivity.this, MeHelpSearchActivity.class);
                IntentUtil.startActivity(MyHelpActivity.this, intent);
            }
        });

        // myHelpTitleItemAdapter is created in initData, so initData must have run before
        // setListener or this call throws a NullPointerException.
        myHelpTitleItemAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, String itemData) {
                // Marks the tapped category, then shows its entries; position indexes dataList
                // because setTitleData builds the titles from dataList in the same order, e.g.
                // tapping the third cell shows the entries of dataList.get(2).
                myHelpTitleItemAdapter.setSelectPosition(position);
                setDate(dataList.get(position).getHelpList());
            }
        });

    }

    @Override
    protected void initData() {
        data = new ArrayList();
        titleData = new ArrayList<>();
        dataList = new ArrayList<>();
        myHelpTitleItemAdapter = new MyHelpTitleItemAdapter();

        // Anonymous adapter that maps each Company to a title row and each Department to a content
        // row, with the same type logic as MyHelpSearchAdapter.
        mBaseExpandableAdapter = new BaseExpandableAdapter(data) {
            @NonNull
            @Override
            public AbstractAdapterItem<Object> getItemView(Object type) {
                AbstractExpandableAdapterItem abstractAdapterItem = null;
                // The boxed value comes from getItemViewType below.
                int itemType = (int) type;
                switch (itemType) {
                    case ITEM_TYPE_COMPANY:
                        abstractAdapterItem = new CompanyItem();
                        break;
                    case ITEM_TYPE_DEPARTMENT:
                        abstractAdapterItem = new DepartmentItem();
                        break;
                    default:
                        break;
                }

                return abstractAdapterItem;
            }

            @Override
            public Object getItemViewType(Object t) {
                // -1 marks any object that is neither a Company nor a Department.
                int type = -1;
                if (t instanceof Company) {
                    type = ITEM_TYPE_COMPANY;
                } else if (t instanceof Department) {
                    type = ITEM_TYPE_DEPARTMENT;
                }
                return type;
            }
        };

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Category names are laid out four per row, e.g. seven categories fill two rows, with
        // three cells in the second.
        mRecycleViewTitle.setLayoutManager(new GridLayoutManager(this, 4));

        // Only the first row gets this top gap; every other row keeps the offsets the superclass
        // set.
        final int top = (int) getResources().getDimension(R.dimen.dimen_4px);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = top;
                }
            }
        });
        mRecycleView.setAdapter(mBaseExpandableAdapter);
        mRecycleViewTitle.setAdapter(myHelpTitleItemAdapter);

        // Both requests start only after the adapters and lists exist, because the help list
        // callback writes into them.
        requestHelpList();
        doTask();
    }

    // Reports one beginner task, with big code 1 and task code 107, to the LinXia server; nothing
    // is sent when no user info is stored, and the reply is only logged.
    private void doTask() {                                                     //完成新手一级任务
        final SignInReq req = new SignInReq();
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            req.setStaffName(userInfo.getTruename());
            req.setStaffTele(userInfo.getTelphone());
            req.setTaskBigCode("1");
            req.setTaskCode("107");
            req.setTaskName("使用一次帮助");
            // Name and phone are sent twice, as staff fields and as user fields, and userId takes
            // the username.
            req.setUserName(userInfo.getTruename());
            req.setPhone(userInfo.getTelphone());
            req.setUserId(userInfo.getUsername());


            final BaseHttpManager<SignInRes> manager = new BaseHttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
                @Override
                public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                    return retrofit.create(IMe.class).requestNovice(req);
                }
            };



            manager.sendRequest(new SimpleObserver<SignInRes>(this) {
                @Override
                public void onNext(SignInRes signInRes) {
                    if (signInRes != null) {
                        LogUtil.i("result ----> " + signInRes.getResult());
                    }
                }
            });
        }
    }

    /**
     * 请求帮助列表
     */
    private void requestHelpList() {
        // The help list comes from the liuxin server type, not the LinXia type used by doTask.
        final BaseHttpManager<MeHelpListRes2> manager = new BaseHttpManager<MeHelpListRes2>(DNSUtil.getDNS(DNSUtil.ServerType.liuxin)) {
            @Override
            public Observable<MeHelpListRes2> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).findHelpList();
            }
        };

        manager.sendRequest(new SimpleObserver<MeHelpListRes2>(this) {
            @Override
            public void onNext(MeHelpListRes2 meHelpListRes2) {
                final List<MeHelpListRes2.DataListBean> list = meHelpListRes2.getDataList();
                // An absent or empty list leaves the screen empty: nothing is saved, no titles are
                // shown and no entries are listed.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Appended rather than replaced, so a second response would add its categories
                // after the first's.
                dataList.addAll(list);
                saveData();

                if (setTitleData()) {
                    // The first category is shown by default before any tap.
                    setDate(dataList.get(0).getHelpList());
                }
            }
        });
    }

    // Flattens the entries of every category into one list and stores it under the key
    // search_help, e.g. categories with 3 and 2 entries store 5 entries in category order.
    private void saveData() {
        List<MeHelpListRes2.DataListBean.HelpListBean> data = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getHelpList().size(); j++) {
                data.add(dataList.get(i).getHelpList().get(j));
            }
        }

        // The cast holds because ArrayList implements Serializable; the entries themselves must
        // also be Serializable for the save to succeed.
        MyApplcation.getContext().saveObject((Serializable) data, "search_help");
    }

    // Appends each category name to titleData and shows the names in the grid; it returns false
    // when there are no names, so the caller skips showing entries.
    private boolean setTitleData() {
        for (MeHelpListRes2.DataListBean dataListBean : dataList) {
            titleData.add(dataListBean.getHelpTypeName());
        }

        boolean dateHad = true;
        if (!titleData.isEmpty()) {
            myHelpTitleItemAdapter.setList(titleData);
            myHelpTitleItemAdapter.notifyDataSetChanged();
        } else {
            dateHad = false;
        }
        return dateHad;
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    // Rebuilds the expandable list from one category's entries. An empty list clears the adapter
    // by passing null; otherwise data is emptied and refilled with one Company per entry, e.g. 4
    // entries give 4 title rows, each opening to one content row.
    public void setDate(List<MeHelpListRes2.DataListBean.HelpListBean> list) {
        if (list.isEmpty()) {
            mBaseExpandableAdapter.updateData(null);
        } else {

            if (!data.isEmpty()) {
                data.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                data.add(createCompany(list.get(i).getHelpName(), list.get(i).getHelpContent()));
            }
            mBaseExpandableAdapter.updateData(data);
        }

    }

    // Wraps one help entry as a Company whose title is the entry name and whose only Department
    // holds the entry content, so expanding the title reveals that content.
    private Company createCompany(String name, String content) {
        Company firstCompany = new Company();
        firstCompany.title = name;

        List<Department> departments = new ArrayList<>();
        Department department = new Department();
        department.content = content;

        departments.add(department);
        firstCompany.mDepartments = departments;

        return firstCompany;
    }
}
