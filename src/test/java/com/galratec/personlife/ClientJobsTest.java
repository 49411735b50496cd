package com.galratec.personlife;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.clientoperate.ClientFocusUseActivity;
import com.galratec.personlife.business.clientoperate.ClientInfoActivity;
import com.galratec.personlife.business.clientoperate.ClientInfoEditActivity;
import com.galratec.personlife.business.clientoperate.ShouGongLuRuActivity;
import com.galratec.personlife.business.clientoperate.baodan.BaodanActivity;
import com.galratec.personlife.business.clientoperate.baifang.BaiFangRecordActivity;
import com.galratec.personlife.business.clientoperate.clientStatistics.MyClientActivity;
import com.galratec.personlife.business.clientoperate.clientStatistics.MySalesClientActivity;
import com.galratec.personlife.business.clientoperate.fragment.group.CreateGroupActivity;
import com.galratec.personlife.business.clientoperate.fragment.group.ZhunClientActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHeKaActivity;
import com.galratec.personlife.business.clientoperate.search.ClientSearchActivity;
import com.galratec.personlife.launch.LaunchActivity;
import com.google.gson.JsonObject;
import com.selvenor.base.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The client-area jobs: the client list, adding by hand, from the contacts and from a scanned card, search,
 * detail, edit, statistics, registration, focus lists and groups, each from the launcher through the app's screens and
 * the stand-in server; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClientJobsTest extends AppTestBase {

    /**
     * Agent 10000001's focus clients as they stand above the alphabetical list. The three names
     * appear again in PLAIN, so that agent's list has 3 + 5 = 8 name rows.
     */
    private static final List<String> FOCUS = Arrays.asList("王芳", "张强", "赵磊");
    /**
     * The same agent's five clients in the order the A-Z list sorts them by pinyin: chen, liu,
     * wang, zhang, zhao.
     */
    private static final List<String> PLAIN = Arrays.asList("陈静", "刘洋", "王芳", "张强", "赵磊");

    /**
     * Runs before every test. It resets a static flag and the activity list, because statics keep
     * their values from one test to the next while the server and its Store stay up for the whole
     * class.
     */
    @Before
    public void freshStart() throws ReflectiveOperationException {
        // The flag is set false here so that no test starts with it left true by an earlier one.
        LaunchActivity.isShowDailog = false;
        // AppManager's activity list is private and static, so reflection is the only way in. It
        // is emptied so that no activity from an earlier test is still listed in it.
        Field stack = AppManager.class.getDeclaredField("sActivityStack");
        stack.setAccessible(true);
        ((List<?>) stack.get(null)).clear();
        // what the tests change is read again from the data files
        Field f = Store.class.getDeclaredField("tables");
        f.setAccessible(true);
        Map<?, ?> tables = (Map<?, ?>) f.get(server.store());
        // Locks on the Store, as agent() in the base class does, so the map is not changed while a
        // server thread reads it.
        synchronized (server.store()) {
            // Only these five tables are dropped. Others, such as agents and taskCatalog, keep
            // whatever earlier tests left in them.
            for (String t : new String[]{"clients", "clientGroups", "clientGroupMembers", "headImages", "policies"}) {
                tables.remove(t);
            }
        }
    }

    /** Job 1: focus clients pinned above the A-Z list; a pull and a sync show what the server holds now. */
    @Test
    public void job1_browseRefreshAndSync() {
        // The agent's password is paired with the code. toClients adds the company 寿险 and ends on
        // the client tab.
        AppDriver app = toClients("10000001", "life123");
        // texts() lays the list out at full height first, so rows below the visible screen are
        // counted too.
        List<String> names = texts(app, "rv", "tv_client_name");
        assertEquals(FOCUS, names.subList(0, 3));
        // The plain section starts at index 3, right after the three focus rows.
        assertEquals(PLAIN, names.subList(3, names.size()));
        // One label for each focus row, in the same order as FOCUS.
        assertEquals(Arrays.asList("生日提醒", "续费提醒", "续保提醒"), texts(app, "rv", "tv_foucus_str"));
        // The app's cached CLIENT_LIST holds the five clients, not the eight rows on screen.
        assertEquals(5, ((List<?>) MyApplcation.getContext().readObject("CLIENT_LIST")).size());

        // The new client goes straight into the Store, behind the app's back, so only a reload can
        // bring it onto the screen.
        server.store().table("clients").add(record("10000001", "白雪", "13912345678"));
        // Scrolling the list up pulls it to refresh.
        app.scroll("rv", "up");
        // 白雪 (bai) sorts before 陈静 (chen), so it becomes the first plain row, index 3.
        assertEquals("白雪", texts(app, "rv", "tv_client_name").get(3));
        assertEquals(6, ((List<?>) MyApplcation.getContext().readObject("CLIENT_LIST")).size());
        // This second client is added without a pull, so it shows up only through the sync from
        // the right-hand menu.
        server.store().table("clients").add(record("10000001", "安然", "13912345679"));
        app.tap("tv_common_right").tap("同步");
        assertTrue(app.events().contains("toast: 同步成功"));
        // 安然 (an) now sorts before 白雪, and the two take indexes 3 and 4.
        assertEquals(Arrays.asList("安然", "白雪"), texts(app, "rv", "tv_client_name").subList(3, 5));
        assertEquals(7, ((List<?>) MyApplcation.getContext().readObject("CLIENT_LIST")).size());
    }

    /** Job 2: a client entered by hand is saved with its codes and shown in the list; an empty name is refused. */
    @Test
    public void job2_addByHand() {
        AppDriver app = toClients("10000002", "life456");
        // The count is taken before anything is added, so a refused save can be shown to leave the
        // table as it was.
        int before = server.store().table("clients").size();
        app.tap("tv_common_right").tap("手工录入");
        assertOn(app, ShouGongLuRuActivity.class);
        // A phone number but no name: the next-step button must refuse the form.
        app.type("et_add_client_phone", "13711112222").tap("btn_client_xiayibu");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().table("clients").size());

        // The names a tap goes by (男, 已婚, 身份证) are the texts of the options in the pickers that
        // each row opens.
        app.type("et_name", "周明").tap("ll_sex").tap("男").tap("ll_hunyin").tap("已婚");
        app.type("et_add_client_spouse_name", "林娜").type("et_add_client_spouse_age", "45");
        app.tap("ll_add_client_certificate_type");
        // dialog_ok_btn confirms the certificate-type pick before the number is typed.
        app.tap("身份证").tap("dialog_ok_btn").type("et_add_client_certificate_number", "310115198803150010");
        app.tap("btn_client_xiayibu");
        assertOn(app, MainActivity.class);
        assertTrue(texts(app, "rv", "tv_client_name").contains("周明"));
        JsonObject c = clientByName("周明");
        assertEquals("10000002", text(c, "agentId"));
        // The choices are stored as codes: 男 is "1", 已婚 is marriageFlag "20" and 身份证 is idType
        // "1". The mobile is the number that was typed at the first, refused, try.
        assertEquals(Arrays.asList("1", "20", "林娜", "45", "1", "13711112222"), Arrays.asList(text(c, "sex"),
                text(c, "marriageFlag"), text(c, "spouseName"), text(c, "spouseAge"), text(c, "idType"), text(c, "mobile")));
    }

    /** Job 3: the phone's contacts become clients; numbers already known and contacts without a number are skipped. */
    @Test
    public void job3_importContacts() {
        AppDriver app = toClients("10000001", "life123");
        int before = server.store().table("clients").size();
        // The 导入 entry of the right-hand menu reads the phone's contacts.
        app.tap("tv_common_right").tap("导入");
        assertEquals("13900001111", text(clientByName("老王"), "mobile"));
        assertEquals("13600001234", text(clientByName("小李"), "mobile"));
        // Exactly two clients are added. 物业 is expected neither in the table nor in the list.
        assertEquals(before + 2, server.store().table("clients").size());
        List<String> names = texts(app, "rv", "tv_client_name");
        assertTrue(names.toString(), names.contains("老王") && names.contains("小李") && !names.contains("物业"));

        // Both imported numbers are now known, so the table size must stay at before + 2.
        app.tap("tv_common_right").tap("导入");
        assertEquals("a second import adds no one", before + 2, server.store().table("clients").size());
    }

    /** Job 4: a scanned driving licence and ID card prefill the new client; a misread ID number is refused. */
    @Test
    public void job4_scanCards() throws IOException {
        AppDriver app = toClients("10000002", "life456");
        // ll_jsz opens the driving-licence scan; DRphoto_btn leads to picking a picture.
        app.tap("tv_common_right").tap("扫一扫").tap("ll_jsz").tap("DRphoto_btn");
        // card() writes key=value lines that stand in for the photographed card.
        app.pick(card("name=钱进\nsex=男\nbirth=1988-03-15\naddress=上海市浦东新区世纪大道100号\nid=310115198803150010\n"));
        assertOn(app, ShouGongLuRuActivity.class);
        // After a licence scan the certificate type reads 其他, though the ID number is still filled
        // in.
        assertEquals(Arrays.asList("钱进", "男", "1988-03-15", "其他", "310115198803150010"),
                Arrays.asList(text(app, "et_name"), text(app, "tv_sex"), text(app, "tv_add_client_date"),
                        text(app, "tv_add_client_certificate_type"), text(app, "et_add_client_certificate_number")));
        app.type("et_add_client_phone", "13722223333").tap("btn_client_xiayibu");
        assertOn(app, MainActivity.class);
        JsonObject c = clientByName("钱进");
        // On the server the licence scan's certificate type is stored as idType "13", while 身份证 is
        // stored as "1" at the last step of this test.
        assertEquals(Arrays.asList("13", "1988-03-15", "上海市浦东新区世纪大道100号"),
                Arrays.asList(text(c, "idType"), text(c, "birthdayStr"), text(c, "address")));

        app.tap("tv_common_right").tap("扫一扫").tap("ll_idcard").tap("IDphoto_btn");
        app.pick(card("name=孙敏\nsex=女\nbirth=1992-07-08\naddress=广州市天河区体育西路1号\nid=440106199207080026\n"));
        app.type("et_add_client_phone", "13722224444").tap("btn_client_xiayibu");
        // The scanned ID number is refused at save time.
        assertEquals("身份证号码输入不正确", ShadowToast.getTextOfLatestToast());
        // The same number with a different last digit is accepted, and the client is saved as an
        // ID-card holder.
        app.type("et_add_client_certificate_number", "440106199207080025").tap("btn_client_xiayibu");
        assertEquals("1", text(clientByName("孙敏"), "idType"));
    }

    /** Job 5: search the loaded clients by name, pinyin and number, and by voice; a hit opens the client. */
    @Test
    public void job5_search() {
        AppDriver app = toClients("10000001", "life123");
        app.tap("ll_search");
        assertOn(app, ClientSearchActivity.class);
        // Search lists the five clients once each, with no focus duplicates.
        assertEquals(5, texts(app, "lv_client_search", "tv_client_name").size());
        app.type("fake_search_text", "王");
        assertEquals(Collections.singletonList("王芳"), texts(app, "lv_client_search", "tv_client_name"));
        // A pinyin fragment finds a client by the reading of the name.
        app.type("fake_search_text", "zhao");
        assertEquals(Collections.singletonList("赵磊"), texts(app, "lv_client_search", "tv_client_name"));
        // A fragment of a mobile number matches 张强 alone among the five.
        app.type("fake_search_text", "1390011");
        assertEquals(Collections.singletonList("张强"), texts(app, "lv_client_search", "tv_client_name"));
        app.tap("张强");
        assertOn(app, ClientInfoActivity.class);
        // 张强's csrId 900002 is the value job9_focusIcons also expects.
        assertEquals("900002", app.activity().getIntent().getStringExtra("CsrId"));

        // hold presses the voice button, says the text and lets go. The recognised text must land
        // in the search field and filter the list.
        app.back().tap("iv_search_but").hold("iv_voice", "刘洋");
        assertEquals("刘洋", text(app, "fake_search_text"));
        assertEquals(Collections.singletonList("刘洋"), texts(app, "lv_client_search", "tv_client_name"));
    }

    /** Job 6: the detail, a call and a text, the partner-app states, and the screens it leads to. */
    @Test
    public void job6_detail() {
        AppDriver app = toClients("10000001", "life123");
        // Row 0 of rv is the first focus row, 王芳.
        app.item("rv", 0);
        assertOn(app, ClientInfoActivity.class);
        assertEquals(Arrays.asList("王芳", "女", "41岁", "13900007919"), Arrays.asList(text(app, "tv_client_info_name"),
                text(app, "tv_client_info_sex"), text(app, "tv_client_info_age"), text(app, "tv_client_info_phone")));
        // The client's tags are shown as chips in rv_info_mark.
        assertEquals(Arrays.asList("三口", "有车"), texts(app, "rv_info_mark", "tv_youche"));
        assertEquals(3, texts(app, "rv_dt", "tv_msg_clientstate_content").size());

        app.tap("iv_phone").tap("iv_msg");
        // The call intent is second to last because the text intent was sent after it.
        Intent call = app.outside.get(app.outside.size() - 2);
        assertEquals("tel:13900007919", call.getData().toString());
        assertEquals("smsto:13900007919", app.outside.get(app.outside.size() - 1).getData().toString());
        app.tap("iv_igou");
        // iv_igou gives a toast that the binding is already done.
        assertEquals("已完成绑定，请及时关注客户动态信息", ShadowToast.getTextOfLatestToast());
        app.tap("iv_iche");
        // iv_iche opens a screen with a WeChat share button instead of a toast.
        assertTrue(app.screen().contains("#wechat_share_btn"));
        app.back().tap("ll_baifang");
        assertOn(app, BaiFangRecordActivity.class);
        // 王芳's csrId 900001 is handed to the visit-record screen as customId.
        assertEquals("900001", app.activity().getIntent().getStringExtra("customId"));
        app.back().tap("ll_fshk");
        assertOn(app, ClientHeKaActivity.class);
        assertEquals("王芳", app.activity().getIntent().getStringExtra("client_name"));
    }

    /** Job 7: edit a client with a new head photo; the detail shows the change once, the server keeps it. */
    @Test
    public void job7_edit() throws IOException {
        AppDriver app = toClients("10000001", "life123");
        // rl_to_info opens the edit screen from the detail.
        app.item("rv", 0).tap("rl_to_info");
        assertOn(app, ClientInfoEditActivity.class);
        TextView id = (TextView) app.find("et_add_client_certificate_number");
        // shown() applies the view's transformation, so only the ID number's ends are visible
        // while the view still holds the full number.
        assertEquals("1101**********0020", shown(id));
        app.type("et_add_client_spouse_age", "150");
        // The input filter rejects 150, so the field stays empty.
        assertEquals("the age filter refuses 150", "", text(app, "et_add_client_spouse_age"));
        app.type("et_add_client_spouse_age", "38");
        ((EditText) app.find("et_add_client_spouse_age")).getText().replace(0, 2, "41");   // typed over the old age
        // The new address is checked on the detail screen after saving.
        app.type("et_add_client_address", "北京市朝阳区建国路99号");
        // 房贷 replaces the tags: the detail then lists only it.
        app.tap("ll_add_client_biaoqian").tap("房贷").tap("tv_mark_ok");
        // The head photo is picked from the album, using a PNG that png() writes.
        app.tap("rl_touxiang").tap("ll_xiangce").pick(png());
        app.tap("btn_client_xiayibu");

        assertOn(app, ClientInfoActivity.class);
        assertEquals("北京市朝阳区建国路99号", text(app, "tv_client_info_address"));
        assertEquals(Collections.singletonList("房贷"), texts(app, "rv_info_mark", "tv_youche"));
        // Three dynamics before and after the save: the edit must not add the existing ones again.
        assertEquals("no repeated dynamics", 3, texts(app, "rv_dt", "tv_msg_clientstate_content").size());
        JsonObject c = client("900001");
        // 41 comes from the overwrite above, 6 is how the 房贷 tag is stored, and 20 shows that the
        // marital state was kept unchanged.
        assertEquals(Arrays.asList("41", "6", "20"), Arrays.asList(text(c, "spouseAge"), text(c, "mark"), text(c, "marriageFlag")));
        // The client's head-portrait code and URL must equal those of the first record in
        // headImages.
        JsonObject image = server.store().table("headImages").get(0);
        assertEquals(text(image, "imagecode"), text(c, "headPortrait"));
        assertEquals(text(image, "imageurl"), text(c, "headPortraitUrl"));
    }

    /** Job 7: a telesales agent sees the phone masked and gets no call or text buttons. */
    @Test
    public void job7_telesalesMasked() {
        // A client is added for the telesales agent before login, so the first load already has
        // it.
        server.store().table("clients").add(record("40000001", "马丽", "13955556666"));
        // The third argument picks the telesales company instead of the default 寿险.
        AppDriver app = toClients("40000001", "tele123", "寿险电销");
        app.tap("马丽");
        // The masked form keeps the first 3 and last 4 digits of 13955556666.
        assertEquals("139****6666", shown((TextView) app.find("tv_client_info_phone")));
        // Telesales agents get no call button on the detail.
        assertFalse(app.screen().contains("#iv_phone"));
        app.tap("rl_to_info");
        // The phone stays masked on the edit screen as well.
        assertEquals("139****6666", shown((TextView) app.find("et_add_client_phone")));
    }

    /** Job 8: the statistics count the stored clients and policies; the rows list the clients behind them. */
    @Test
    public void job8_statistics() {
        // A policy whose productType is "40" is added for client 900004 before login, so the
        // statistics include it.
        JsonObject policy = new JsonObject();
        policy.addProperty("csrId", "900004");
        policy.addProperty("productType", "40");
        server.store().table("policies").add(policy);
        AppDriver app = toClients("10000001", "life123");
        app.tap("ll_client_khtj");
        // Rows of the statistics screen in order; index 3 is 意外险, which the item tap below opens.
        assertEquals(Arrays.asList("我的客户", "车险", "健康险", "意外险", "投资理财", "分红险"),
                texts(app, "RecyclerView", "tv_state_title"));
        // One client count per row, in the same order as the titles above.
        assertEquals(Arrays.asList("5", "2", "1", "3", "2", "1"), texts(app, "RecyclerView", "tv_client_num"));
        // "12" is the policy count on the first row, 我的客户.
        assertEquals("12", texts(app, "RecyclerView", "tv_baodan_num").get(0));

        app.item("RecyclerView", 0);
        assertOn(app, MyClientActivity.class);
        assertEquals(Arrays.asList("5", "3", "1", "1", "2"), texts(app, "XRecyclerView", "tv_baodan_num"));
        // Row 3 is 意外险 (我的客户 0, 车险 1, 健康险 2, 意外险 3), which opens the sales-client list.
        app.back().item("RecyclerView", 3);
        assertOn(app, MySalesClientActivity.class);
        assertEquals("意外险客户", text(app, "toolbar_title_tv"));
        // On this screen the client names sit in views with the id tv_state_title.
        assertEquals(Arrays.asList("王芳", "刘洋", "陈静"), texts(app, "XRecyclerView", "tv_state_title"));
    }

    /** Job 9: register a client from its row, also after an import moved the rows; the button then stays off. */
    @Test
    public void job9_register() {
        // Agent 10000002 has no focus rows, so after the import rv shows only these four names.
        AppDriver app = toClients("10000002", "life456");
        app.tap("tv_common_right").tap("导入");
        assertEquals(Arrays.asList("老王", "孙丽", "王芳", "小李"), texts(app, "rv", "tv_client_name"));
        // With no index, tap acts on the first matching button, in 老王's row.
        app.tap("tv_client_register");
        assertEquals("老王 has no ID", "信息不全或者修改信息", ShadowToast.getTextOfLatestToast());
        // Index 1 is the second register button, in 孙丽's row.
        app.tap("tv_client_register", 1);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(client("900006"), "isRegist"));
        // rowView(…, 1) is the second adapter row, after the header. Its button must be disabled
        // once that client is registered.
        assertFalse(rowView(app, "rv", 1).findViewById(R.id.tv_client_register).isEnabled());
    }

    /** Job 9: the birthday icon offers a card for that client, the renewal icon opens that client's policies. */
    @Test
    public void job9_focusIcons() {
        AppDriver app = toClients("10000001", "life123");
        // The first iv_foucus_img is the icon on 王芳's row, which carries the birthday label. 贺卡 is
        // the option it offers.
        app.tap("iv_foucus_img").tap("贺卡");
        assertOn(app, ClientHeKaActivity.class);
        assertEquals("王芳", app.activity().getIntent().getStringExtra("client_name"));
        app.back();
        // Row 1 is 张强, with the 续费提醒 label. A tap by id would hit 王芳's icon first, so this click
        // goes straight to the second row's view.
        rowView(app, "rv", 1).findViewById(R.id.iv_foucus_img).performClick();
        // A click made outside AppDriver needs settle() before the new screen can be checked.
        app.settle();
        assertOn(app, BaodanActivity.class);
        // The policy screen receives the client's csrId and name as extras.
        assertEquals(Arrays.asList("900002", "张强"), Arrays.asList(app.activity().getIntent().getStringExtra("csrId"),
                app.activity().getIntent().getStringExtra("name")));
    }

    /** Job 9: the voice assistant opens the birthday, renewal-of-payment and renewal focus lists. */
    @Test
    public void job9_focusListsByVoice() {
        AppDriver app = toClients("10000001", "life123");
        String assistant = "";
        // The assistant's task name is read from the server's taskCatalog under task code 110, so
        // the test does not hard-code the name.
        for (JsonObject t : server.store().table("taskCatalog")) {
            if ("110".equals(text(t, "taskCode"))) {
                assistant = text(t, "taskName");
            }
        }
        // The assistant is reached from the 我的 tab through the task list.
        app.tap("rb_main_me").tap("我的任务").tap(assistant);
        // Each entry holds the phrase to say, the title of the screen it opens, and the single
        // client expected there. The three clients match the focus labels: birthday 王芳, renewal of
        // payment 张强, renewal 赵磊.
        String[][] lists = {{"打开生日查询", "生日查询", "王芳"}, {"打开续费客户", "续费客户", "张强"}, {"打开续保客户", "续保客户", "赵磊"}};
        for (String[] l : lists) {
            app.hold("robot_main_microphone_btn", l[0]);
            assertOn(app, ClientFocusUseActivity.class);
            assertEquals(l[1], text(app, "toolbar_title_tv"));
            assertEquals(Collections.singletonList(l[2]), texts(app, "XRecyclerView", "tv_client_name"));
            app.back();
        }
    }

    /** Job 10: create, rename and delete a group; the server keeps the agent's groups. */
    @Test
    public void job10_groups() {
        AppDriver app = toClients("10000001", "life123");
        app.tap("iv_group");
        // The agent's three stored groups, in the order the server returns them.
        assertEquals(Arrays.asList("准客户", "已签单客户", "老同学"), texts(app, "rv_group", "tv_group"));
        app.tap("btn_add_group");
        assertOn(app, CreateGroupActivity.class);
        // Submitting goes back to the main screen, with the new group appended last.
        app.type("et_group_name", "高端客户").tap("submit_btn");
        assertOn(app, MainActivity.class);
        assertEquals(Arrays.asList("准客户", "已签单客户", "老同学", "高端客户"), texts(app, "rv_group", "tv_group"));

        // tv_common_right switches the group list into edit mode; the first pencil icon renames
        // one group through a dialog.
        app.tap("tv_common_right").tap("iv_editer").type("et_group_name", "大学同学").tap("simple_default_dialog_ok_btn");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // In edit mode the first circle selects a group, and btn_add_group then deletes the
        // selection after confirmation.
        app.tap("tv_common_right").tap("tv_circle").tap("btn_add_group").tap("simple_default_dialog_ok_btn");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("准客户", "已签单客户", "高端客户"), texts(app, "rv_group", "tv_group"));
        // Group "3" is 老同学, the third group, whose members must leave the member table together
        // with it.
        assertTrue(server.store().table("clientGroupMembers").stream().noneMatch(m -> "3".equals(text(m, "groupId"))));
    }

    /** Job 10: add a member to a group, remove one, and text the members picked. */
    @Test
    public void job10_members() {
        AppDriver app = toClients("10000001", "life123");
        // Row 0 of rv_group is 准客户, stored as group "1".
        app.tap("iv_group").item("rv_group", 0);
        assertOn(app, ZhunClientActivity.class);
        assertEquals(Collections.singletonList("陈静"), texts(app, "rv_zhunclient", "tv_client_name"));
        // The first check box picks 刘洋, and the confirm button adds him to the group.
        app.tap("btn_add_client").tap("iv_check").tap("btn_baifang_all_ok");
        assertEquals(Arrays.asList("陈静", "刘洋"), texts(app, "rv_zhunclient", "tv_client_name"));

        // In edit mode a member is picked by name, and btn_del removes it after 确认.
        app.tap("tv_common_right").tap("陈静").tap("btn_del").tap("确认");
        assertEquals(Collections.singletonList("刘洋"), texts(app, "rv_zhunclient", "tv_client_name"));
        // Only 刘洋, client 900003, is left in group 1 on the server.
        assertEquals(Collections.singletonList("900003"), members("1"));

        // In group-text mode the same delete button sends an SMS to the picked members.
        app.tap("btn_qunfa_msg").tap("刘洋").tap("btn_del").tap("确认");
        // Each number in the smsto URI is followed by a semicolon, one picked member giving one
        // trailing ";".
        assertEquals("smsto:13900182137;", app.outside.get(app.outside.size() - 1).getData().toString());
    }

    // ---- rules, branches and refusals ----

    /** Names weigh 1 a letter and 2 a Chinese character, 20 at most: the client name and the group name. */
    @Test
    public void nameWeightLimit() {
        AppDriver app = toClients("10000002", "life456");
        // Weights: 10 letters are 10, and 五 makes 10 + 5×2 = 20. 六 would bring the total to 22, so
        // the name is cut and a toast explains the limit.
        app.tap("tv_common_right").tap("手工录入").type("et_name", "abcdefghij一二三四五六");
        assertEquals("abcdefghij一二三四五", text(app, "et_name"));
        assertEquals("姓名最多10个汉字或20个字母", ShadowToast.getTextOfLatestToast());
        // Ten Chinese characters weigh exactly 20 and are kept whole.
        app.type("et_name", "一二三四五六七八九十");
        assertEquals("一二三四五六七八九十", text(app, "et_name"));

        // The group name follows the same rule: abc is 3 and 八 brings it to 3 + 8×2 = 19. 九 would
        // make 21, so the name stops at 八.
        app.back().tap("iv_group").tap("btn_add_group").type("et_group_name", "abc一二三四五六七八九十");
        assertEquals("abc一二三四五六七八", text(app, "et_group_name"));
    }

    /** A group name is unique for the agent: creating or renaming to a taken name is refused and nothing changes. */
    @Test
    public void groupNameRefusals() {
        AppDriver app = toClients("10000001", "life123");
        // An empty name is refused before any request.
        app.tap("iv_group").tap("btn_add_group").tap("submit_btn");
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
        // 老同学 already exists for this agent, so creation is refused and the create screen stays
        // open.
        app.type("et_group_name", "老同学").tap("submit_btn");
        assertEquals("群组名称已存在", ShadowToast.getTextOfLatestToast());
        assertOn(app, CreateGroupActivity.class);
        // A rename to the taken name 准客户 must be refused in the same way.
        app.back().tap("tv_common_right").tap("iv_editer").type("et_group_name", "准客户").tap("simple_default_dialog_ok_btn");
        assertEquals("群组名称已存在", ShadowToast.getTextOfLatestToast());
        // Still three groups, and the third keeps its old name.
        assertEquals(3, server.store().table("clientGroups").size());
        assertEquals("老同学", text(server.store().table("clientGroups").get(2), "groupName"));
    }

    /** Adding refuses a number the agent already has; registering needs a phone, an ID type and a valid number. */
    @Test
    public void addAndRegisterRefusals() {
        // 王芳 is given an ID code before login, so her row reaches the number check when
        // registering.
        client("900001").addProperty("idCode", "110101198506120021");
        AppDriver app = toClients("10000001", "life123");
        int before = server.store().table("clients").size();
        // 13900007919 is 王芳's mobile, so a new client with it must be refused.
        app.tap("tv_common_right").tap("手工录入").type("et_name", "王芳二").type("et_add_client_phone", "13900007919");
        app.tap("btn_client_xiayibu");
        assertEquals("该手机号的客户已存在", ShadowToast.getTextOfLatestToast());
        assertOn(app, ShouGongLuRuActivity.class);
        assertEquals(before, server.store().table("clients").size());

        // The first enabled register button is in 陈静's row, as the assertion message says, and she
        // has no ID.
        app.back().tap("tv_client_register");
        assertEquals("陈静 has no ID", "信息不全或者修改信息", ShadowToast.getTextOfLatestToast());
        // Adapter row 5 (focus rows 0-2, then 陈静 3, 刘洋 4, 王芳 5) is 王芳's plain row, whose ID code
        // must fail the check.
        rowView(app, "rv", 5).findViewById(R.id.tv_client_register).performClick();
        app.settle();
        assertEquals("身份证号验证失败", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the server's isRegist at "0".
        assertEquals("0", text(client("900001"), "isRegist"));
    }

    /** The spouse rows follow the marital state kept: shown and kept for the widowed, hidden for the divorced. */
    @Test
    public void maritalStateAndSpouse() {
        AppDriver app = toClients("10000001", "life123");
        // Saving as widowed stores marriageFlag "40" and keeps the spouse name 李强.
        app.item("rv", 0).tap("rl_to_info").tap("ll_hunyin").tap("丧偶").tap("btn_client_xiayibu");
        assertEquals(Arrays.asList("40", "李强"), Arrays.asList(text(client("900001"), "marriageFlag"), text(client("900001"), "spouseName")));
        app.tap("rl_to_info");
        assertEquals(Arrays.asList("丧偶", "李强"), Arrays.asList(text(app, "tv_hunyin"), text(app, "et_add_client_spouse_name")));

        // Divorced is stored as "30", and the edit screen then hides the spouse name row.
        app.tap("ll_hunyin").tap("离异").tap("btn_client_xiayibu").tap("rl_to_info");
        assertEquals("30", text(client("900001"), "marriageFlag"));
        assertEquals("离异", text(app, "tv_hunyin"));
        assertFalse(app.screen().contains("#et_add_client_spouse_name"));

        client("900001").addProperty("birthdayStr", "");    // no birthday: the age reads "-", all states can be chosen
        // Two backs return to the list, so the detail and edit screens are opened again and read
        // the birthday-less record.
        app.back().back().item("rv", 0).tap("rl_to_info").tap("ll_hunyin").tap("已婚");
        assertEquals("已婚", text(app, "tv_hunyin"));
        assertTrue(app.screen().contains("#et_add_client_spouse_name"));
    }

    /** Group texts go to 30 members at most: the 31st pick is refused. */
    @Test
    public void groupTextAtMost30() {
        // Holding the Store's lock keeps the server from reading these tables while 31 clients and
        // their memberships are added.
        synchronized (server.store()) {
            for (int i = 0; i < 31; i++) {
                // The mobiles run from 13700000000 to 13700000030, one for each i.
                JsonObject c = record("10000001", "成员" + i, String.format("1370000%04d", i));
                server.store().table("clients").add(c);
                JsonObject m = new JsonObject();
                m.addProperty("rId", String.valueOf(500 + i));
                m.addProperty("groupId", "3");
                // The member points to the new client's csrId, which record() took from the Store.
                m.addProperty("memberId", text(c, "csrId"));
                server.store().table("clientGroupMembers").add(m);
            }
        }
        AppDriver app = toClients("10000001", "life123");
        // Row 2 of rv_group is 老同学, group "3", which now holds the 31 new members; btn_qunfa_msg
        // enters pick mode.
        app.tap("iv_group").item("rv_group", 2).tap("btn_qunfa_msg");
        // 32 clicks, on rows 0 to 31 of the member list: one more than the 31st pick, which should
        // already be refused.
        for (int i = 0; i < 32; i++) {
            rowView(app, "rv_zhunclient", i).performClick();
            app.settle();
        }
        assertEquals("最多可以选30个客户群发短信", ShadowToast.getTextOfLatestToast());
        app.tap("btn_del").tap("确认");
        // The recipients are the part of the smsto URI after the scheme.
        String to = app.outside.get(app.outside.size() - 1).getData().getSchemeSpecificPart();
        // String.split drops the trailing empty piece after the last ";", so 30 numbers give a
        // length of 30.
        assertEquals(30, to.split(";").length);
    }

    // ---- the way there and what the screen shows ----

    private static AppDriver toClients(String code, String password) {
        // The company defaults to 寿险.
        return toClients(code, password, "寿险");
    }

    /** Logs in (skipping the binding when asked), sets the gesture and opens the client tab. */
    private static AppDriver toClients(String code, String password, String company) {
        // toMain ends on the main screen with its start pop-ups closed; rb_main_client is the
        // client tab.
        return toMain(company, code, password).tap("rb_main_client");
    }

    /** A text file standing for a photo of a card (the OCR stand-in reads its key=value lines). */
    private static File card(String fields) throws IOException {
        // A temporary file, so that the file picker can be handed a real path.
        File f = File.createTempFile("card", ".txt");
        Files.write(f.toPath(), fields.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /**
     * A small 16×16 PNG, to pick as a head photo.
     */
    private static File png() throws IOException {
        File f = File.createTempFile("head", ".png");
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFF8000);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Returns a new client record without adding it; callers put it into the clients table
     * themselves. It is always female (sex "2"), has csrSrc "1", and is not registered.
     */
    private static JsonObject record(String agent, String name, String mobile) {
        JsonObject c = new JsonObject();
        // The id comes from the Store, so it does not clash with the ids already held.
        c.addProperty("csrId", server.store().newId());
        c.addProperty("agentId", agent);
        c.addProperty("csrSrc", "1");
        c.addProperty("name", name);
        c.addProperty("sex", "2");
        c.addProperty("mobile", mobile);
        c.addProperty("isRegist", "0");
        return c;
    }

    /** What a text view shows on the screen (after a masking transformation). */
    private static String shown(TextView v) {
        // Returns the text as the view draws it. If there is no transformation, that is the raw
        // text; if there is one, it is the masked form, such as 139****6666 for a full number.
        return v.getTransformationMethod() == null ? v.getText().toString()
                : v.getTransformationMethod().getTransformation(v.getText(), v).toString();
    }

    /**
     * Returns the memberIds of one group in table order, or an empty list if the group has none.
     */
    private static List<String> members(String groupId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : server.store().table("clientGroupMembers")) {
            if (groupId.equals(text(m, "groupId"))) {
                ids.add(text(m, "memberId"));
            }
        }
        return ids;
    }

    /**
     * A linear search by csrId. If no client matches, it fails the test with an AssertionError
     * instead of returning null.
     */
    private static JsonObject client(String csrId) {
        for (JsonObject c : server.store().table("clients")) {
            if (csrId.equals(text(c, "csrId"))) {
                return c;
            }
        }
        throw new AssertionError("no client " + csrId);
    }

    /**
     * Returns the first client with that name in table order. Tests rely on the names they use
     * being unique.
     */
    private static JsonObject clientByName(String name) {
        for (JsonObject c : server.store().table("clients")) {
            if (name.equals(text(c, "name"))) {
                return c;
            }
        }
        throw new AssertionError("no client " + name);
    }

    /**
     * Returns "" for a missing field or a JSON null, so assertions compare strings instead of
     * throwing. A number is read as its string form.
     */
    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

}
