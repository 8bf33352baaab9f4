/*
 * Tests the repurchase, electronic-contract and appropriateness menus of a logged-in trade
 * account, each test with its own phone through tradeMenu. open taps a submenu position and
 * returns the rows of the screen it opens; all joins those rows so that field text can be matched
 * across a whole result. The contract test reuses CashBaoTest.sign to open the cash service. It
 * then checks that revoking contracts changes the cash status and the contract lists.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static com.norvabex.dzh.TradeLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.trade.AgreedRepurchaseMenu;
import com.android.dazhihui.trade.AppropriatenessMenu;
import com.android.dazhihui.trade.CustomerInformation;
import com.android.dazhihui.trade.CashBaoMenu;
import com.android.dazhihui.trade.ElectronContractMenu;
import com.android.dazhihui.trade.OfferRepurchaseMenu;
import com.android.dazhihui.trade.RiskInformation;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.f.AgreedRepurchaseQuirys;
import com.android.dazhihui.trade.f.CashBaoHandler;
import com.android.dazhihui.trade.f.CashBaoQuirys;
import com.android.dazhihui.trade.f.ElectronContractQuirys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J27 约定购回和报价回购, J28 电子合同, J29 适当性管理. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends AppTest {
    TradeMenu tradeMenu(String phone) throws Exception {
        // Registers the phone, picks a branch and logs in with 111111, as CashBaoTest.openCashBao
        // does, without opening 现金宝.
        return SecurityTest.logInTo(chooseBranch(register(restart(), server, phone)), "111111");
    }

    /** 点菜单界面的第 position 项, 跟到打开的界面, 等它的行到了 */
    static <T extends Activity> ListView open(Activity menu, int position, Class<T> screen) throws Exception {
        tap((ListView) menu.findViewById(R.id.TradeMenu_ListView), position);
        // Rows come from TradeQueryTest.rows on the opened screen's decor view.
        return TradeQueryTest.rows(follow(menu, screen).getWindow().getDecorView());
    }

    static String all(ListView rows) {
        StringBuilder text = new StringBuilder();
        // Each row is followed by a newline; an empty list gives an empty string.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            text.append(row(rows, i)).append('\n');
        }
        return text.toString();
    }

    @Test
    public void repurchaseQueriesListTheAccountsContracts() throws Exception {
        TradeMenu menu = tradeMenu("13700000061");
        TradeQueryTest.item(menu, "约定购回");
        AgreedRepurchaseMenu agreed = follow(menu, AgreedRepurchaseMenu.class);
        // Positions 0 to 5 of the agreed-repurchase menu are each checked for their own contract
        // or field.
        assertTrue(all(open(agreed, 0, AgreedRepurchaseQuirys.class)).contains("证券名称：浦发银行\n折算率：0.60"));
        assertTrue(all(open(agreed, 1, AgreedRepurchaseQuirys.class)).contains("品种名称：30天约定购回"));
        String pending = all(open(agreed, 2, AgreedRepurchaseQuirys.class));
        // Passing pending as the message shows the whole text when the check fails.
        assertTrue(pending, pending.contains("合约编号：H0001") && pending.contains("购回金额：43219.12"));
        assertTrue(all(open(agreed, 3, AgreedRepurchaseQuirys.class)).contains("合约编号：H0002"));
        assertTrue(all(open(agreed, 4, AgreedRepurchaseQuirys.class)).contains("合约编号：H0003"));
        ListView settled = open(agreed, 5, AgreedRepurchaseQuirys.class);
        assertEquals(1, settled.getAdapter().getCount());
        assertTrue(row(settled, 0).contains("合约编号：H0004"));

        TradeQueryTest.item(menu, "报价回购");
        OfferRepurchaseMenu offer = follow(menu, OfferRepurchaseMenu.class);
        assertTrue(all(open(offer, 0, AgreedRepurchaseQuirys.class)).contains("产品名称：报价回购91天"));
        // This local variable does not hide the method, because Java keeps method and variable
        // names apart, so open(offer, 2, ...) below still calls the helper.
        ListView open = open(offer, 1, AgreedRepurchaseQuirys.class);
        assertEquals(2, open.getAdapter().getCount());
        assertTrue(all(open).contains("金额：50000.00"));
        assertEquals(1, open(offer, 2, AgreedRepurchaseQuirys.class).getAdapter().getCount());
        assertEquals(3, open(offer, 3, AgreedRepurchaseQuirys.class).getAdapter().getCount());
    }

    @Test
    public void contractSignedThroughCashBaoIsListedAndRevoked() throws Exception {
        TradeMenu menu = tradeMenu("13700000062");
        TradeQueryTest.item(menu, "现金宝");
        // The signature agreement is signed first through the cash menu, in the same order
        // signBoth uses.
        CashBaoTest.sign(follow(menu, CashBaoMenu.class), "电子签名约定书", "电子签名约定书签署成功");
        TradeQueryTest.item(menu, "电子合同");
        ElectronContractMenu contracts = follow(menu, ElectronContractMenu.class);
        // Item 0 of the contract menu opens the same signable list as the cash menu, and signing
        // 970001 there opens the service.
        tap((ListView) contracts.findViewById(R.id.TradeMenu_ListView), 0);
        CashBaoTest.sign(follow(contracts, CashBaoQuirys.class), "970001", "现金宝已开通");

        assertTrue(all(open(contracts, 1, ElectronContractQuirys.class)).contains("产品代码：970001\n产品名称：现金宝1号集合资产管理计划\n公司代码：C01\n状态：已签署"));
        ListView signed = open(contracts, 3, ElectronContractQuirys.class);
        // Footer views are subtracted so only contract rows count: three signed, then two after
        // the revoke.
        assertEquals(3, signed.getAdapter().getCount() - signed.getFooterViewsCount());
        tap(signed, 0);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("电子合同已撤销"));
        waitFor(() -> signed.getAdapter().getCount() - signed.getFooterViewsCount() == 2);
        assertTrue(row(signed, 0).contains("AM0001"));
        TradeQueryTest.item(menu, "现金宝");
        CashBaoHandler state = CashBaoTest.item(follow(menu, CashBaoMenu.class), "现金宝状态维护", CashBaoHandler.class);
        // Revoking row 0, the 970001 plan contract, turns the cash status to 已解约.
        waitFor(() -> CashBaoTest.info(state).contains("现金宝状态: 已解约"));
        // 撤掉的 AM0001 在签署列表里, 可以再签
        tap(signed, 0);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The second revoke, of AM0001, drops the list to one row.
        waitFor(() -> signed.getAdapter().getCount() - signed.getFooterViewsCount() == 1);
        tap((ListView) contracts.findViewById(R.id.TradeMenu_ListView), 0);
        CashBaoTest.sign(follow(contracts, CashBaoQuirys.class), "AM0001", "电子合同签署成功");

        // After the revoke, 970001 is listed unsigned again, and item 2 holds its 撤销 record.
        assertTrue(all(open(contracts, 1, ElectronContractQuirys.class)).contains("产品代码：970001\n产品名称：现金宝1号集合资产管理计划\n公司代码：C01\n状态：未签署"));
        assertTrue(all(open(contracts, 2, ElectronContractQuirys.class)).contains("产品代码：970001\n产品名称：现金宝1号集合资产管理计划\n业务：撤销"));
    }

    @Test
    public void riskLevelAndChangedAddressShow() throws Exception {
        TradeMenu menu = tradeMenu("13700000063");
        TradeQueryTest.item(menu, "适当性管理");
        AppropriatenessMenu appropriateness = follow(menu, AppropriatenessMenu.class);
        ListView items = (ListView) appropriateness.findViewById(R.id.TradeMenu_ListView);
        tap(items, 0);
        // Item 0 opens WarnActivity with the risk-assessment notice; item 1 lists the risk level,
        // and item 2 the editable customer data.
        follow(appropriateness, WarnActivity.class);
        assertTrue(showing("风险承受能力测评"));

        String risk = all(open(appropriateness, 1, RiskInformation.class));
        assertTrue(risk, risk.contains("风险等级：3\n风险等级名称：平衡型\n评测到期日：20271231"));

        CustomerInformation info = customer(appropriateness, items);
        assertEquals("北京市朝阳区建国路1号", text(info, R.id.lxdz_et));
        assertEquals("张三", text(info, R.id.khxm_et));
        // The new address is saved and read back from a freshly opened customer screen.
        type(info, R.id.lxdz_et, "北京市海淀区中关村大街5号");
        info.findViewById(R.id.xg_bt).performClick();
        waitFor(() -> showing("客户资料修改成功"));
        assertEquals("北京市海淀区中关村大街5号", text(customer(appropriateness, items), R.id.lxdz_et));
    }

    static CustomerInformation customer(AppropriatenessMenu menu, ListView items) throws Exception {
        tap(items, 2);
        CustomerInformation info = follow(menu, CustomerInformation.class);
        // The fields fill after the screen opens; khh_et turning non-empty marks the load, so
        // callers read saved values.
        waitFor(() -> !text(info, R.id.khh_et).isEmpty());
        return info;
    }

    static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void wrongMobileIsNotSubmitted() throws Exception {
        TradeMenu menu = tradeMenu("13700000064");
        TradeQueryTest.item(menu, "适当性管理");
        AppropriatenessMenu appropriateness = follow(menu, AppropriatenessMenu.class);
        ListView items = (ListView) appropriateness.findViewById(R.id.TradeMenu_ListView);
        CustomerInformation info = customer(appropriateness, items);
        // A seven-digit mobile is refused at once with a toast, and the address typed with it is
        // not saved, as the reopened screen shows.
        type(info, R.id.sjhm_et, "1380000");
        type(info, R.id.lxdz_et, "不该保存的地址");
        info.findViewById(R.id.xg_bt).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请输入正确的手机号码"));
        assertEquals("北京市朝阳区建国路1号", text(customer(appropriateness, items), R.id.lxdz_et));
    }

    @Test
    public void delistingBoardOpensOnlyOnce() throws Exception {
        TradeMenu menu = tradeMenu("13700000065");
        TradeQueryTest.item(menu, "退市整理板开通");
        // The first opening needs the disclosure dialog confirmed. A second 退市整理板 request reports
        // it as already open, while 风险警示板 still starts with its own disclosure.
        waitFor(() -> showing("退市整理期股票风险揭示书"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("退市整理板已开通"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        TradeQueryTest.item(menu, "退市整理板开通");
        waitFor(() -> showing("您已开通退市整理板"));
        TradeQueryTest.item(menu, "风险警示板开通");
        waitFor(() -> showing("风险警示板股票风险揭示书"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("风险警示板已开通"));
    }
}
