/*
 * Robolectric tests for the fund screens reached from the trade menu: open-end funds, ETF funds
 * and money funds, run against the stub server from AppTest. Each test registers a fresh phone
 * number, logs in to account 10001, and walks the menus with Driver helpers and helpers from
 * TradeLoginTest and TradeQueryTest. It checks cash, share counts and query rows by the text the
 * screens show. The figures chain from step to step: each order changes the cash or shares that a
 * later assertion reads, so the order of steps within a test matters.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static com.norvabex.dzh.TradeLoginTest.*;
import static com.norvabex.dzh.TradeQueryTest.item;
import static com.norvabex.dzh.TradeQueryTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.ProtectionActivity;
import com.android.dazhihui.trade.AppropriatenessMenu;
import com.android.dazhihui.trade.ETFFundMenu;
import com.android.dazhihui.trade.FundMenu;
import com.android.dazhihui.trade.RiskInformation;
import com.android.dazhihui.trade.TianFuFundMenu;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.f.ETFFundEntrust;
import com.android.dazhihui.trade.f.FundCompanyTable;
import com.android.dazhihui.trade.f.FundEntrust;
import com.android.dazhihui.trade.f.FundRiskEvaluation2;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.trade.f.TianFuFundEntrust;
import com.android.dazhihui.trade.f.TianFuFundQuirys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25 开放基金, 场内基金 (ETF) 和货币基金: 认购申购赎回, 查询, 撤单, 基金公司, 风险测评. */
@RunWith(RobolectricTestRunner.class)
public class FundTest extends AppTest {
    /** 新用户 phone 登录账号 10001, 到交易菜单 */
    TradeMenu tradeMenu(String phone) throws Exception {
        // Waiting for the login screen to finish ensures the trade menu intent has been started
        // before follow reads it.
        TradeLogin login = chooseBranch(register(restart(), server, phone));
        logIn(login, "10001", "111111", true);
        waitFor(login::isFinishing);
        return follow(login, TradeMenu.class);
    }

    /** 基金风险提示 */
    ProtectionActivity notice;

    /** 本次登录第一次打开开放基金: 先是基金风险提示 */
    FundMenu fundMenu(TradeMenu menu) {
        // Opening funds starts the fund menu, which then starts the risk notice. The two follows
        // must run in this order because each one pops the next intent of its own source activity.
        // The notice dialog is left open for the caller to accept or decline.
        item(menu, "开放基金");
        FundMenu funds = follow(menu, FundMenu.class);
        notice = follow(funds, ProtectionActivity.class);
        assertTrue(showing("基金投资有风险"));
        return funds;
    }

    /**
     * The fund, ETF and money fund menus are all read through the TradeMenu_ListView id, so this
     * one helper serves all three.
     */
    static ListView menuList(android.app.Activity menu) {
        return (ListView) menu.findViewById(R.id.TradeMenu_ListView);
    }

    /** 风险测评: 每题选第 option 个答案 */
    static void evaluate(FundMenu funds, int option, String result) throws Exception {
        // Item 8 of the fund menu is the risk test. Submitting before anything is answered must
        // bring up the 请回答第1题 prompt, which checks the form's validation before any answers are
        // given.
        tap(menuList(funds), 8);
        FundRiskEvaluation2 test = follow(funds, FundRiskEvaluation2.class);
        ListView questions = rows(test.getWindow().getDecorView());
        click(test.getWindow().getDecorView(), "提交测评");
        assertTrue(showing("请回答第1题"));
        // Tapping question i opens listDialog, and its list is then tapped at option. For example,
        // option 2 on all three questions gives the 5级, 进取型 result in the ETF test.
        for (int i = 0; i < 3; i++) {
            tap(questions, i);
            tap(find(test.listDialog.getWindow().getDecorView(), ListView.class), option);
        }
        assertTrue(row(questions, 0).contains("答: "));
        click(test.getWindow().getDecorView(), "提交测评");
        waitFor(() -> showing(result));
    }

    /** 在委托页选第 fund 只基金: 列表到了自动弹出, 以后点代码栏 */
    static void choose(FundEntrust entrust, int fund) throws Exception {
        // The fund list loads asynchronously, and listDialog being set shows that it has arrived.
        // It pops up on its own the first time, so the code field is clicked only when a later
        // call finds the dialog dismissed.
        waitFor(() -> entrust.listDialog != null);
        if (!entrust.listDialog.isShowing()) {
            entrust.findViewById(R.id.entrust_code).performClick();
        }
        tap(find(entrust.listDialog.getWindow().getDecorView(), ListView.class), fund);
    }

    /** 输入 amount, 下单并确认, 等提示 expected */
    static void submit(FundEntrust entrust, String amount, String expected) throws Exception {
        // The first dialog after pressing OK is the order confirmation. Pressing its positive
        // button sends the order, and the outcome, whether a rejection or a success, is read from
        // the alert shown next.
        type(entrust, R.id.entrust_amount, amount);
        entrust.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing(expected));
    }

    /**
     * This line shows available cash on the buy screen and redeemable shares on the redeem screen.
     */
    static String max(FundEntrust entrust) {
        return ((TextView) entrust.findViewById(R.id.entrust_max)).getText().toString();
    }

    @Test
    public void openFundNeedsTheRiskTestThenSubscribeRedeemQueryAndCancel() throws Exception {
        TradeMenu menu = tradeMenu("13700000051");
        FundMenu funds = fundMenu(menu);
        // Accepting the risk notice leads to the fund company table, which is started from the
        // notice screen and not from the fund menu.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        FundCompanyTable companies = follow(notice, FundCompanyTable.class);
        ListView list = rows(companies.getWindow().getDecorView());
        // The table has 5 company rows. Tapping row 1 replaces the list in place with that
        // company's 4 funds, and back restores the 5 companies without leaving the screen.
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(row(list, 1).contains("基金公司：华夏基金") && row(list, 1).contains("基金只数：4"));
        tap(list, 1);
        waitFor(() -> list.getAdapter().getCount() == 4 && row(list, 1).contains("基金名称：华夏成长") && row(list, 1).contains("风险等级：3"));
        companies.onBackPressed();
        waitFor(() -> list.getAdapter().getCount() == 5);

        tap(menuList(funds), 1);
        FundEntrust buy = follow(funds, FundEntrust.class);
        choose(buy, 0);
        assertEquals("000001", ((TextView) buy.findViewById(R.id.entrust_code)).getText().toString());
        // Cash starts at 96750.00, and buying fund 0 for 1123 leaves 96750.00 − 1123 = 95627.00,
        // as checked below. field1322 is asserted as 3, the level that the refusal of fund 2
        // quotes.
        waitFor(() -> max(buy).equals("可用资金: 96750.00"));
        assertEquals("3", FundMenu.field1322);
        // Fund 2 is refused with a risk-level message and fund 0 is bought. Fund 1 is refused
        // because during its subscription period it only takes subscriptions.
        choose(buy, 2);
        submit(buy, "1123", "风险等级为4级, 高于您的风险承受能力 (3级)");
        choose(buy, 0);
        submit(buy, "1123", "已确认 1000.00 份");
        waitFor(() -> max(buy).equals("可用资金: 95627.00"));
        choose(buy, 1);
        submit(buy, "1000", "基金在认购期, 只能认购");

        tap(menuList(funds), 2);
        FundEntrust redeem = follow(funds, FundEntrust.class);
        choose(redeem, 0);
        // 11000.00 shares are redeemable, so 20000 is refused and 5000 is accepted, which leaves
        // 11000 − 5000 = 6000.00.
        assertEquals("可赎回份额: 11000.00", max(redeem));
        submit(redeem, "20000", "可赎回份额不足");
        submit(redeem, "5000", "已赎回, 到账 5615.00 元");
        waitFor(() -> max(redeem).equals("可赎回份额: 6000.00"));

        tap(menuList(funds), 4);
        // Item 4 lists today's orders, the 1123 buy first and then the 5000 redemption. Item 6
        // lists holdings, where the fund now shows 6000.00 shares.
        ListView today = rows(follow(funds, TianFuFundQuirys.class).getWindow().getDecorView());
        assertEquals(2, today.getAdapter().getCount());
        assertTrue(row(today, 0).contains("业务：申购") && row(today, 0).contains("金额：1123") && row(today, 0).contains("状态：已报"));
        assertTrue(row(today, 1).contains("业务：赎回") && row(today, 1).contains("份额：5000"));
        tap(menuList(funds), 6);
        ListView shares = rows(follow(funds, TianFuFundQuirys.class).getWindow().getDecorView());
        assertTrue(row(shares, 0).contains("基金名称：华夏成长") && row(shares, 0).contains("份额：6000.00"));
        assertTrue(row(shares, 1).contains("基金名称：天弘余额宝"));

        // 撤掉赎回, 份额和资金退回; 已撤的不能再撤
        tap(menuList(funds), 3);
        // Item 3 lists cancellable orders, and row 1 is the redemption.
        TianFuFundQuirys cancel = follow(funds, TianFuFundQuirys.class);
        ListView open = rows(cancel.getWindow().getDecorView());
        tap(open, 1);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("撤单成功"));
        waitFor(() -> row(open, 1).contains("状态：已撤"));
        // Once the first cancel has flipped the row to 已撤, a second attempt on the same row must
        // be refused. Item 5's history then shows the cancelled status.
        tap(open, 1);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("该委托不能撤单"));
        tap(menuList(funds), 5);
        ListView history = rows(follow(funds, TianFuFundQuirys.class).getWindow().getDecorView());
        assertTrue(texts(history).contains("状态：已撤"));
    }

    @Test
    public void etfAndMoneyFundSubscribeRedeemAndShowInTheQueries() throws Exception {
        TradeMenu menu = tradeMenu("13700000052");
        FundMenu funds = fundMenu(menu);
        // Declining the notice keeps the user on the fund menu, where the risk test is taken. The
        // level-5 result then appears in the risk information of the appropriateness menu.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        evaluate(funds, 2, "5级, 进取型");
        item(menu, "适当性管理");
        ListView risk = ContractTest.open(follow(menu, AppropriatenessMenu.class), 1, RiskInformation.class);
        assertTrue(ContractTest.all(risk).contains("风险等级：5\n风险等级名称：进取型"));

        item(menu, "场内基金");
        ETFFundMenu etf = follow(menu, ETFFundMenu.class);
        tap(menuList(etf), 0);
        ETFFundEntrust create = follow(etf, ETFFundEntrust.class);
        choose(create, 0);
        // ETF creation takes only multiples of 1000, so 1500 is refused and 2000 is accepted.
        // Redeeming 1000 of the 2000 shares pays 2650.00.
        submit(create, "1500", "1000的整数倍");
        submit(create, "2000", "已确认 2000 份");
        tap(menuList(etf), 1);
        ETFFundEntrust redeem = follow(etf, ETFFundEntrust.class);
        choose(redeem, 0);
        assertEquals("可赎回份额: 2000", max(redeem));
        submit(redeem, "1000", "已赎回, 到账 2650.00 元");
        item(menu, "资金股份");
        ListView hold = rows(follow(menu, HoldQuiry.class).getWindow().getDecorView());
        // After the payout, holdings show cash 97350.00 and the ETF at row 5 with the remaining
        // 1000 shares. Today's orders show the ETF name and the 1000 redemption.
        waitFor(() -> row(hold, 0).contains("资金余额：97350.00"));
        assertTrue(row(hold, 5).contains("证券名称：上证50ETF") && row(hold, 5).contains("股份余额：1000"));
        item(menu, "当日委托");
        ListView orders = rows(follow(menu, HistoryQuiry.class).getWindow().getDecorView());
        assertTrue(row(orders, 1).contains("证券名称：上证50ETF") && row(orders, 2).contains("委托数量：1000"));

        item(menu, "货币基金");
        TianFuFundMenu money = follow(menu, TianFuFundMenu.class);
        tap(menuList(money), 0);
        TianFuFundEntrust in = follow(money, TianFuFundEntrust.class);
        choose(in, 0);
        // Money fund: a 1000 purchase, then 3000 of 6000.00 redeemable shares are redeemed for
        // 3000.00, one yuan per share.
        submit(in, "1000", "已确认 1000.00 份");
        tap(menuList(money), 1);
        TianFuFundEntrust out = follow(money, TianFuFundEntrust.class);
        choose(out, 0);
        assertEquals("可赎回份额: 6000.00", max(out));
        submit(out, "3000", "已赎回, 到账 3000.00 元");
        tap(menuList(money), 2);
        ListView today = rows(follow(money, TianFuFundQuirys.class).getWindow().getDecorView());
        assertEquals(2, today.getAdapter().getCount());
        assertTrue(row(today, 0).contains("基金名称：天弘余额宝") && row(today, 0).contains("业务：申购"));
        tap(menuList(money), 4);
        // Item 4 lists cancellable orders. Cancelling row 0 shows up in history (item 3) as 已撤 on
        // row 0, while row 1 stays 已报.
        ListView open = rows(follow(money, TianFuFundQuirys.class).getWindow().getDecorView());
        tap(open, 0);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("撤单成功"));
        tap(menuList(money), 3);
        ListView history = rows(follow(money, TianFuFundQuirys.class).getWindow().getDecorView());
        waitFor(() -> row(history, 0).contains("状态：已撤") && row(history, 1).contains("状态：已报"));
    }
}
