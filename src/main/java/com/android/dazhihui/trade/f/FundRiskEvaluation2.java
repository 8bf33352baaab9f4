/*
 * Runs the questionnaire in two requests. initView sends 11921 with tag 1, and onResponse stores
 * the rows as questions and sizes answers to match. List taps open a choice dialog through ask,
 * and submit sends 11923 with tag 0 once every answer is set. answers holds 1-based option numbers
 * with 0 meaning unanswered, and current records which question the open dialog belongs to.
 */
package com.android.dazhihui.trade.f;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.FundMenu;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

import java.util.ArrayList;

/**
 * 基金风险评测问卷: 题目取自服务器 (11921), 点一题选答案, 全部答完后提交 (11923); 得出的风险等级记入 FundMenu 的 field1322, field1336,
 * field1337, 申购风险更高的基金时服务器按它检查.
 */
public class FundRiskEvaluation2 extends WindowsManager {
    /** 登录应答 1350 */
    public static int field1350;
    /** 登录应答 1671 */
    public static int field1671;
    /**
     * This is the 11921 reply: each row is one question, field 1360 holds its text and field 1361
     * holds its options separated by '|'.
     */
    private ResultTable questions;
    /**
     * Starts empty, so submit reports that no questions have arrived and ask ignores every
     * position until the reply comes.
     */
    private int[] answers = new int[0];
    /**
     * Index of the question whose dialog is open; it stays -1 until ask runs.
     */
    private int current = -1;
    private final ArrayList<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    public final void initView() {
        screenId = 3066;
        setContentView(R.layout.trade_menu);
        ((CustomTitle) findViewById(R.id.mainmenu_upbar)).setTitleText("风险测评");
        ListView list = (ListView) findViewById(R.id.TradeMenu_ListView);
        Button submit = new Button(this);
        submit.setText("提交测评");
        submit.setOnClickListener(new FundRiskClickListener(this));
        list.addFooterView(submit);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        // The same listener class serves both the footer submit button and the question rows.
        list.setOnItemClickListener(new FundRiskClickListener(this));
        // Tag 1 marks the question request, so onResponse can tell it apart from the submit reply.
        sendTradeRequest(TradeHelper.buildParams("11921"), 1);
    }

    private String[] options(int question) {
        // split takes a regex, so the bar is escaped; "A|B|C" gives three options.
        return questions.getValue(question, "1361").split("\\|");
    }

    private void showRows() {
        rows.clear();
        for (int i = 0; i < answers.length; i++) {
            // A stored answer of 2 shows options(i)[1], the second option.
            rows.add((i + 1) + ". " + questions.getValue(i, "1360") + "\n" + (answers[i] == 0 ? "未答" : "答: " + options(i)[answers[i] - 1]));
        }
        adapter.notifyDataSetChanged();
    }

    /** 点了第 question 题: 选答案 */
    final void ask(int question) {
        // Ignores any position outside the question range.
        if (question >= 0 && question < answers.length) {
            current = question;
            showListDialog(questions.getValue(question, "1360"), options(question));
        }
    }

    @Override
    public final void onListItemClick(int option) {
        // Stored 1-based so that 0 keeps meaning unanswered; picking the first option stores 1.
        answers[current] = option + 1;
        showRows();
    }

    final void submit() {
        if (answers.length == 0) {
            showMessage("测评题目还没有取到");
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < answers.length; i++) {
            if (answers[i] == 0) {
                showMessage("请回答第" + (i + 1) + "题");
                return;
            }
            // Answers {2,1,3} become "2,1,3" and are sent in field 1362.
            text.append(i > 0 ? "," : "").append(answers[i]);
        }
        sendTradeRequest(TradeHelper.buildParams("11923").put("1362", text.toString()), 0);
    }

    @Override
    public final void onResponse(ResponsePacket response) {
        ResultTable result = ResultTable.parse(response.getItems()[0].getPayload());
        if (!result.isOk()) {
            showMessage(result.getMessage());
        } else if (response.getTag() == 1) {
            questions = result;
            answers = new int[result.getRowCount()];
            showRows();
        } else {
            FundMenu.field1322 = result.get("1322");
            FundMenu.field1336 = result.get("1336");
            FundMenu.field1337 = result.get("1337");
            showMessage(result.getMessage());
        }
    }
}
