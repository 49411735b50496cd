/*
 * Robolectric tests that drive the app through its policy and visit-record screens by tapping,
 * typing, swiping and scrolling on view names or visible text. After each step they check the
 * latest toast, the activity on top and the records in the server store's tables. Every test logs
 * in through the base class's launch path, and client() continues to the clients tab, a client row
 * and one entry on that client's page. The private helpers at the end collect views by resource id
 * name and look up policies and visits by number, agent and customer, or remarks. freshStart
 * resets two statics first, so a test does not inherit what an earlier test left in them.
 */
package com.galratec.personlife;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galratec.personlife.business.clientoperate.baifang.BaiFangRecordActivity;
import com.galratec.personlife.business.clientoperate.baifang.BaiFangRecordAddActivity;
import com.galratec.personlife.business.clientoperate.baodan.BaoDanAddActivity;
import com.galratec.personlife.business.clientoperate.baodan.BaoDanClearActivity;
import com.galratec.personlife.business.clientoperate.baodan.BaoDanDetailsActivity;
import com.galratec.personlife.business.clientoperate.baodan.BaoDanQueryActivity;
import com.galratec.personlife.business.clientoperate.baodan.BaodanActivity;
import com.galratec.personlife.launch.LaunchActivity;
import com.galratec.personlife.popwindow.BaoDanXZPop;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The policy and visit-record jobs, each from the launcher through the app's screens and the stand-in
 * server; then the rules they rest on: the pickers, the paging of visits, what a 国寿 policy may edit, refusals.
 * Agent 10000001 has the client 王芳 (3 policies, 12 visits), 10000002 has 孙丽 (2 policies, 12 visits).
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyJobsTest extends AppTestBase {

    /**
     * Gives photo() a new folder for each test, which JUnit deletes afterwards, so the fixed name
     * policy.png never meets a file left from an earlier test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void freshStart() {
        // a new process: statics as the app starts them
        LaunchActivity.isShowDailog = false;
        // Without this reset, a flag or picker state set by one test would carry over to the next
        // test run in the same JVM.
        BaoDanXZPop.resetClickable();
    }

    /** Job 1: a client's policies, one tab per type. */
    @Test
    public void job1_policiesByType() {
        // The agent code and password decide which client exists, and client() stops on the policy
        // list reached from that client's page.
        AppDriver app = client("10000001", "life123", "王芳", "ll_baodan");
        assertOn(app, BaodanActivity.class);
        String all = app.screen();
        // The quotes make each tab label match only as a whole text in the screen dump, not as
        // part of some longer string.
        assertTrue(all, all.contains("\"全部\"") && all.contains("\"国寿保单\"") && all.contains("\"其它保单\""));
        assertTrue(all, all.contains("国寿福终身寿险") && all.contains("国寿少儿国寿福") && all.contains("平安e生保"));
        // Each left swipe moves the pager one tab: all, then the first insurer's tab, then other
        // insurers'. The negative checks prove that the tab filters its rows.
        String chinaLife = app.swipe("viewpager", "left").screen();
        assertTrue(chinaLife, chinaLife.contains("国寿少儿国寿福") && !chinaLife.contains("平安e生保"));
        String other = app.swipe("viewpager", "left").screen();
        assertTrue(other, other.contains("平安e生保") && !other.contains("国寿福终身寿险"));
    }

    /** Job 2: a missing field is named, then a policy with its pickers and a photo is added and listed. */
    @Test
    public void job2_addPolicy() throws IOException {
        AppDriver app = client("10000001", "life123", "王芳", "ll_baodan").tap("添加");
        // Finishing the empty form names the insurer first, so the insurer is the first field that
        // validation checks.
        app.tap("btn_finished");
        assertEquals("请输入保险公司", ShadowToast.getTextOfLatestToast());
        fillPolicy(app, "泰康e顺重疾险", "TK2024001");
        // Opens the photo chooser, takes the album entry and hands back the generated PNG as the
        // picked image.
        app.tap("choose_img_btn_iv").tap("ll_xiangce").pick(photo());
        app.tap("btn_finished");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertOn(app, BaodanActivity.class);
        assertTrue(app.screen().contains("泰康e顺重疾险"));

        // Checks the stored record directly: it belongs to customer 900001 and holds the picked
        // pay term, the one liability and the one image sent with the form.
        JsonObject p = policy("TK2024001");
        assertEquals("900001", p.get("csrId").getAsString());
        assertEquals("泰康保险", p.get("company").getAsString());
        assertEquals("10年", p.get("payMent").getAsString());
        assertEquals("重疾", p.getAsJsonArray("assetLiabilitys").get(0).getAsJsonObject().get("liability").getAsString());
        assertEquals(1, p.getAsJsonArray("assetImgs").size());
    }

    /** Job 3: another insurer's policy: an emptied name is refused, then a changed name and liability are saved. */
    @Test
    public void job3_editPolicy() {
        AppDriver app = client("10000001", "life123", "王芳", "ll_baodan");
        // Two left swipes reach the third tab, whose first row is policy PA2019000188, the record
        // checked at the end.
        app.swipe("viewpager", "left").swipe("viewpager", "left").tap("btn_check_details");
        assertOn(app, BaoDanDetailsActivity.class);
        // Saving with an emptied name gives the name-specific toast and leaves the details page
        // open for the retry.
        app.tap("编辑").type("baodan_insured_name_tv", "").tap("保存");
        assertEquals("请输入保险名称", ShadowToast.getTextOfLatestToast());
        // After the picker's 'other' entry, the liability button takes typed text, so a custom
        // liability and a coverage of 20000 are entered.
        app.type("baodan_insured_name_tv", "平安e生保升级版").tap("select_liability_ll").tap("其他")
                .type("select_liability_btn", "住院").type("et_add_client_nianxin", "20000").tap("保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertOn(app, BaodanActivity.class);

        JsonObject p = policy("PA2019000188");
        assertEquals("平安e生保升级版", p.get("assetName").getAsString());
        JsonObject l = p.getAsJsonArray("assetLiabilitys").get(0).getAsJsonObject();
        assertEquals("住院", l.get("liability").getAsString());
        assertEquals(20000, l.get("liabilityCoverage").getAsInt());
    }

    /** Job 4: the summary table adds up the client's policies by liability. */
    @Test
    public void job4_summary() {
        // This agent's client holds two policies, and the collating button opens the totals by
        // liability.
        AppDriver app = client("10000002", "life456", "孙丽", "ll_baodan").tap("btn_baodan_collating");
        assertOn(app, BaoDanClearActivity.class);
        List<View> names = all(app, "tv_xianzhong");
        List<View> sums = all(app, "tv_baoe");
        StringBuilder table = new StringBuilder();
        // Names and sums are paired by index, which relies on both id searches walking the view
        // tree in the same order.
        for (int i = 0; i < names.size(); i++) {
            table.append(((TextView) names.get(i)).getText()).append('=').append(((TextView) sums.get(i)).getText()).append(' ');
        }
        // All six liability names appear, zeros included; only accident and critical illness carry
        // sums for this client.
        assertEquals("身故=0 财产=0 教育=0 意外=500000 重疾=200000 养老=0 ", table.toString());
    }

    /** Job 5: search by the insured's name from the all-apps menu, then open the policy found. */
    @Test
    public void job5_search() {
        // The search is reached from the main screen's all-apps menu, not from a client page.
        AppDriver app = login("10000001", "life123").tap("全部").tap("保单查询");
        assertOn(app, BaoDanQueryActivity.class);
        // Picks the insured-name search type, confirms the dialog, types the name and searches.
        app.tap("select_btn_iv").tap("被保险人姓名").tap("dialog_ok_btn").type("query_msg_et", "李小雨").tap("query_btn_tv");
        String s = app.screen();
        assertTrue(s, s.contains("国寿少儿国寿福") && !s.contains("国寿福终身寿险"));
        app.tap("btn_check_details");
        assertOn(app, BaoDanDetailsActivity.class);
        assertTrue(app.screen().contains("\"李小雨\""));
    }

    /** Job 6: a client's visits, newest first; a row swiped open and deleted. */
    @Test
    public void job6_visitsAndDelete() {
        AppDriver app = client("10000001", "life123", "王芳", "ll_baifang");
        assertOn(app, BaiFangRecordActivity.class);
        // find returns the first row, which is the newest visit because the list is sorted newest
        // first.
        String first = ((TextView) app.find("tv_baifang_time")).getText().toString();
        int before = visits("10000001", "900001").size();
        // The left swipe opens the first row's swipe layout and reveals its delete button.
        app.swipe("sl", "left").tap("tv_delete");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Exactly one record left the store, and no remaining record has the first row's time, so
        // the deleted record was that row.
        assertEquals(before - 1, visits("10000001", "900001").size());
        for (JsonObject v : visits("10000001", "900001")) {
            assertFalse(first.equals(v.get("visittime_str").getAsString()));
        }
        assertFalse(app.screen().contains(first));
    }

    /** Job 7: form and purpose are required; a new visit with its time and remarks is saved and listed. */
    @Test
    public void job7_addVisit() {
        AppDriver app = client("10000001", "life123", "王芳", "ll_baifang").tap("新增");
        assertOn(app, BaiFangRecordAddActivity.class);
        // Validation runs in order, form before purpose, and each tap reports only the first
        // missing field.
        app.tap("btn_baifang_tijiao");
        assertEquals("拜访形式不能为空", ShadowToast.getTextOfLatestToast());
        app.tap("ll_baifang_form").tap("电话").tap("btn_baifang_tijiao");
        assertEquals("拜访目的不能为空", ShadowToast.getTextOfLatestToast());
        // The date dialog is confirmed without changes, so the saved time ends in midnight, as
        // checked below.
        app.tap("ll_baifang_mudi").tap("售后服务").tap("ll_baifang_time").tap("dialog_data_ok_btn")
                .type("et_baifang_beizhu", "电话回访理赔进度").tap("btn_baifang_tijiao");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertOn(app, BaiFangRecordActivity.class);
        assertTrue(app.screen().contains("电话回访理赔进度"));

        JsonObject v = visitWith("电话回访理赔进度");
        assertEquals("900001", v.get("customerid").getAsString());
        assertEquals("电话", v.get("visitform").getAsString());
        assertEquals("售后服务", v.get("visitpurpose").getAsString());
        assertTrue(v.get("visittime_str").getAsString().endsWith(" 00:00:00"));
    }

    /** Job 8: a visit opened from its row, its purpose and remarks changed. */
    @Test
    public void job8_editVisit() {
        // The time is read before editing so the save can be shown to keep it.
        String time = visitWith("赠送意外险一份").get("visittime_str").getAsString();
        // Tapping the remarks text opens that row in the add screen, titled as an edit.
        AppDriver app = client("10000001", "life123", "王芳", "ll_baifang").tap("赠送意外险一份");
        assertTrue(app.screen().contains("编辑拜访记录"));
        app.tap("ll_baifang_mudi").tap("说明会").type("et_baifang_beizhu", "邀请参加下周说明会").tap("btn_baifang_tijiao");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertOn(app, BaiFangRecordActivity.class);
        assertTrue(app.screen().contains("邀请参加下周说明会"));
        // The old remarks no longer exist, so the edit changed the existing record instead of
        // adding a second one.
        assertNull(visitWith("赠送意外险一份"));
        assertEquals("说明会", visitWith("邀请参加下周说明会").get("visitpurpose").getAsString());
        assertEquals("an untouched date keeps the visit's time", time, visitWith("邀请参加下周说明会").get("visittime_str").getAsString());
    }

    // ---- rules, branches, refusals ----

    /** The pickers: insurer and pay term write their row; a liability chosen once can't be chosen again; 10 at most. */
    @Test
    public void policyPickers() {
        AppDriver app = client("10000001", "life123", "王芳", "ll_baodan").tap("添加");
        app.tap("baodan_company_tv").tap("新华保险").tap("pay_limit_date_btn_tv").tap("20年");
        String s = app.screen();
        assertTrue(s, s.contains("\"新华保险\"") && s.contains("\"20年\""));

        // The add button on the first liability row creates a second row, which is then opened
        // below.
        app.tap("select_liability_ll").tap("重疾").tap("add_or_remove_btn");
        List<View> rows = all(app, "select_liability_ll");
        // Clicked directly because a tap by id would reach the first row; settle lets the popup
        // appear.
        rows.get(1).performClick();
        app.settle();
        app.tap("重疾");
        // Tapping the liability already chosen leaves the popup open instead of filling the row.
        assertTrue("a chosen liability stays greyed and the picker open", app.screen().contains("popup BaoDanXZPop"));
        app.tap("意外");
        s = app.screen();
        assertTrue(s, s.contains("\"重疾\"") && s.contains("\"意外\""));

        // Two rows exist, so eight more adds reach ten, after which the add button is no longer
        // visible.
        for (int i = 0; i < 8; i++) {
            app.tap("+新增保险责任");
        }
        s = app.screen();
        assertEquals(10, all(app, "select_liability_ll").size());
        assertFalse("no add button past 10 liabilities", s.contains("+新增保险责任"));
    }

    /** Server refusals: a policy number the agent already has (the form stays), a policy gone (its page closes). */
    @Test
    public void policy_serverRefusals() {
        AppDriver app = client("10000001", "life123", "王芳", "ll_baodan").tap("添加");
        // The table size before adding shows that the refused duplicate stored nothing.
        int before = server.store().table("policies").size();
        // PA2019000188 already belongs to this agent, so the add is refused and the form stays
        // open.
        fillPolicy(app, "平安重复单", "PA2019000188");
        app.tap("btn_finished");
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        assertOn(app, BaoDanAddActivity.class);
        assertEquals(before, server.store().table("policies").size());

        app.back();
        List<JsonObject> policies = server.store().table("policies");
        // Back on the list, the first row's policy is taken out of the table list so the details
        // request finds nothing.
        JsonObject gone = policy("2016110100012345");
        // The index is kept so that finally puts the record back in its old place, whatever the
        // assertions do.
        int at = policies.indexOf(gone);
        policies.remove(at);
        try {
            app.tap("btn_check_details");
            assertEquals("获取保单详情失败", ShadowToast.getTextOfLatestToast());
            assertOn(app, BaodanActivity.class);
        } finally {
            policies.add(at, gone);
        }
    }

    /**
     * A 国寿 policy in edit mode: its policy fields take no finger (the insurer picker stays shut); its liabilities
     * and photos change, and the server keeps the policy fields.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void chinaLifePolicy_onlyLiabilitiesAndPhotos() throws IOException {
        // The test runs on a 2000dp-high screen, and the first row of the list opens policy
        // 2016110100012345 in edit mode.
        AppDriver app = client("10000001", "life123", "王芳", "ll_baodan").tap("btn_check_details").tap("编辑");
        app.tap("baodan_company_tv");
        // No popup of any kind appears, so the insurer field ignores the tap.
        assertFalse(app.screen().contains("popup"));
        app.tap("add_or_remove_btn");
        // This time the camera entry is used instead of the album, and the same generated file
        // comes back.
        app.tap("choose_img_btn_iv").tap("ll_paizhao").pick(photo());
        app.tap("保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        JsonObject p = policy("2016110100012345");
        // The name is unchanged, while the liabilities and images stored are those left by the
        // edit.
        assertEquals("国寿福终身寿险", p.get("assetName").getAsString());
        assertEquals(1, p.getAsJsonArray("assetLiabilitys").size());
        assertEquals("重疾", p.getAsJsonArray("assetLiabilitys").get(0).getAsJsonObject().get("liability").getAsString());
        assertEquals(1, p.getAsJsonArray("assetImgs").size());
    }

    /** The search names a missing type or value, and says when nothing is found. */
    @Test
    public void search_refusals() {
        AppDriver app = login("10000001", "life123").tap("全部").tap("保单查询");
        // Refusals follow the order of inputs: search type first, then text, then no match.
        app.tap("query_btn_tv");
        assertEquals("请选择查询类型", ShadowToast.getTextOfLatestToast());
        app.tap("select_btn_iv").tap("投保人姓名").tap("dialog_ok_btn").tap("query_btn_tv");
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        app.type("query_msg_et", "NOPE").tap("query_btn_tv");
        assertEquals("未查询到保单", ShadowToast.getTextOfLatestToast());
        // The query field is still on screen, so a search that finds nothing keeps the user on the
        // search page.
        assertTrue(app.screen().contains("#query_msg_et"));
    }

    /** Visits come 10 a page: scrolling loads the rest, the empty page after keeps them; coming back reloads page 1. */
    @Test
    public void visits_paging() {
        AppDriver app = client("10000002", "life456", "孙丽", "ll_baifang");
        // This client has 12 visits, so the first page shows 10 of them.
        assertEquals(10, visitRows(app));
        // Two down scrolls reach the list end and load page 2 with the last 2 records.
        app.scroll("XRecyclerView", "down").scroll("XRecyclerView", "down");
        assertEquals(12, visitRows(app));
        // More scrolls fetch an empty page, which adds no rows and shows the no-more text.
        app.scroll("XRecyclerView", "down").scroll("XRecyclerView", "down");
        assertEquals(12, visitRows(app));
        String s = app.screen();
        assertTrue(s, s.contains("2024-01-02 09:00:00") && s.contains("没有更多了"));

        // Opening a visit and going back reloads page 1 only, dropping the two rows loaded later.
        app.tap("2024-01-02 09:00:00").back();
        assertOn(app, BaiFangRecordActivity.class);
        assertEquals(10, visitRows(app));
    }

    // ---- the way there ----

    private static AppDriver login(String code, String password) {
        // Every job enters through the life-insurance choice on the base class's launch path.
        return toMain("寿险", code, password);
    }

    /** The client tab, the client's page, then one of its entries (ll_baodan 保单整理, ll_baifang 拜访记录). */
    private static AppDriver client(String code, String password, String name, String entry) {
        // The client name is tapped by its visible text in the client list.
        return login(code, password).tap("rb_main_client").tap(name).tap(entry);
    }

    private static void fillPolicy(AppDriver app, String name, String number) {
        // Fills every field of the add form, accepting each date dialog's default and using one
        // liability with a coverage of 300000.
        app.tap("baodan_company_tv").tap("泰康保险").type("baodan_insured_name_tv", name).type("baodan_id_btn_tv", number)
                .tap("baodan_effective_date").tap("dialog_data_ok_btn").tap("pay_limit_date_btn_tv").tap("10年")
                .tap("safeguard_limit_date_btn_tv").tap("dialog_data_ok_btn")
                .tap("select_liability_ll").tap("重疾").type("et_add_client_nianxin", "300000")
                .type("toubao_ren_btn_tv", "王芳").type("bei_bao_ren_btn_tv", "王芳").type("pay_of_year_et", "3600")
                .tap("next_date_btn_tv").tap("dialog_data_ok_btn");
    }

    private File photo() throws IOException {
        File f = tmp.newFile("policy.png");
        // Writes a 40x30 all-black RGB image as a real PNG file, not an empty one.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    private static List<View> all(AppDriver app, String idName) {
        List<View> out = new ArrayList<>();
        // Starts from the top view, so only the screen currently on top is searched.
        View root = app.top();
        // The id is looked up by name in the app's package at run time, because the test holds
        // only the names.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // Only visible views are kept, so hidden rows and a hidden add button are left out of the
        // counts.
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) {
            out.add(v);
        }
        // Depth-first with the parent before its children, so the results follow layout order.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The records the visit list holds (its rows without the refresh header and the load-more footer). */
    private static int visitRows(AppDriver app) {
        XRecyclerView list = (XRecyclerView) app.find("XRecyclerView");
        RecyclerView.Adapter<?> a = list.getAdapter();
        // Subtracts the header views and one load-more footer from the wrapped count; for example,
        // a count of 12 with one header gives 10.
        return a.getItemCount() - list.getHeadersCount() - 1;
    }

    private static JsonObject policy(String assetNum) {
        // A linear search by policy number; an unknown number fails the test at once instead of
        // returning null.
        for (JsonObject p : server.store().table("policies")) {
            if (assetNum.equals(p.get("assetNum").getAsString())) {
                return p;
            }
        }
        throw new AssertionError("no policy " + assetNum);
    }

    private static List<JsonObject> visits(String agent, String csrId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : server.store().table("visitRecords")) {
            // Both the agent code and the customer id must match, so another agent's visits to the
            // same customer id are not counted.
            if (agent.equals(v.get("pcard").getAsString()) && csrId.equals(v.get("customerid").getAsString())) {
                out.add(v);
            }
        }
        return out;
    }

    private static JsonObject visitWith(String remarks) {
        // Returns the first record with these exact remarks, or null, which job8 uses to prove
        // that the old remarks are gone.
        for (JsonObject v : server.store().table("visitRecords")) {
            if (remarks.equals(v.get("remarks").getAsString())) {
                return v;
            }
        }
        return null;
    }

}
