/*
 * Shows the details of one issued order. setActivityTitle reads the list item passed under
 * KEY_DATA. initData then requests that item's details by id and turns the returned data into sort
 * items for the layout. request reads mItem, so the extra must have been read first; if it is
 * missing or of another type, mItem stays null.
 */
package com.galratec.personlife.business.me;

import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 出单详情页面
 */
public class MeSendOrderDesActivity extends SimpleDetailsActivity<MeChudandesRes.Item> {

    /**
     * Callers put a MeChudanlistRes.Item under this key to say which order to show.
     */
    public static final String KEY_DATA = "DATA";
    private MeChudanlistRes.Item mItem;

    @Override
    public AdapterItemHelper<MeChudandesRes.Item> onCreateAdapterItemHelper() {
        return new AdapterItemHelper<>(new MeChudandesRes.Item());
    }

    @Override
    protected void setActivityTitle(TextView titleView) {

        titleView.setText("出单详情");

        // The extra is accepted only if it is a MeChudanlistRes.Item; any other value leaves mItem
        // unchanged.
        Serializable serializable = getIntent().getSerializableExtra(KEY_DATA);
        if (serializable != null && serializable instanceof MeChudanlistRes.Item) {
            mItem = (MeChudanlistRes.Item) serializable;
        }
    }

    @Override
    protected void initData() {
        // The base setup runs before the request is sent.
        super.initData();
        request();
    }

    private void request() {
        final MeChudandesReq req = new MeChudandesReq();
        // This requires mItem to be set. A null mItem throws here, before any network call.
        req.setId(mItem.getId());

        BaseHttpManager<MeChudandesRes> httpManager = new BaseHttpManager<MeChudandesRes>(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen2)) {
            @Override
            public Observable<MeChudandesRes> OncreateObservable(Retrofit retrofit) {
                // Sends the id-only request to the queryAsset endpoint on the ChangWen2 server.
                return retrofit.create(IMe.class).queryAsset(req);
            }
        };
        httpManager.sendRequest(new SimpleObserver<MeChudandesRes>(this) {
            @Override
            public void onNext(@NonNull MeChudandesRes meChudandesRes) {
                MeChudandesRes.Item data = meChudandesRes.getData();

                // A response that carries no data still counts as a failure for the user and gets
                // the same toast as a network error.
                if (data == null) {
                    Toast.makeText(MeSendOrderDesActivity.this, "获取详情信息失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The detail object is flattened into name and value pairs, and these replace
                    // the layout's contents.
                    List<SortItem> sortItems = buildSortItems(data);
                    refreshLayoutData(sortItems);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The server message is only logged. A null message falls back to the fixed text,
                // and the user always sees the fixed toast.
                LogUtil.e(msg == null ? "获取详情信息失败" : msg);
                Toast.makeText(MeSendOrderDesActivity.this, "获取详情信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
