/*
 * Main trading menu screen. It builds an expandable two-level list of trade functions and handles
 * replies to three requests it sends itself. initMenu takes the default group and child titles,
 * drops the 银证转账 group when TransferMenu reports transfers unavailable, turns each title into a
 * TreeNode or TreeItem, and expands the first two groups. Every request goes out through
 * sendRequest with a tag, and onResponse branches on that tag: 0 for the risk-level query, 1 for
 * fetching a board agreement, 2 for signing it. The requesting flag allows only one agreement
 * query in flight until its reply, or an error, clears it.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ExpandChecker;
import com.android.dazhihui.adapter.ExpandableGroupAdapter;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.tree.TreeItem;
import com.android.dazhihui.tree.TreeNode;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.codec.TradeSession;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.ExpandableListViewEx;
import com.norvabex.dzh.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TradeMenu
  extends WindowsManager
  implements ExpandChecker
{
  /**
   * Static and created again, empty, by each initMenu; isScreenBlocked answers true for any group
   * index it contains.
   */
  static Set expandedGroups;
  private ExpandableGroupAdapter adapter;
  /**
   * These start as the defaults but may be replaced by shortened copies in initMenu;
   * childTitles[i] always belongs to groupTitles[i].
   */
  private String[] groupTitles;
  private String[][] childTitles;
  private final String[] defaultGroupTitles = { "委托下单", "委托查询", "银证转账", "新股申购", "其他业务", "系统设置" };
  private final String[][] defaultChildTitles = {
    { "委托买入", "委托卖出", "委托撤单" },
    { "资金股份", "当日成交", "当日委托", "历史成交", "历史委托", "历史查询", "资金流水" },
    { "银行转证券", "证券转银行", "转账查询", "银行余额", "资金账号明细", "资金归集", "资金调拨", "当日调拨流水", "历史调拨流水" },
    { "新股申购", "额度查询", "配号查询", "中签查询" },
    { "开放基金", "场内基金", "货币基金 ", "现金宝", "约定购回", "报价回购", "电子合同", "适当性管理", "报价转让", "权证行权", "退市整理板开通", "风险警示板开通" },
    { "超时保护 ", "安全信息", "修改交易密码", "修改认证口令", "服务信息", "切换账号", "退出" } };
  private View headerView;
  /**
   * Guards queryBoardAgreement; cleared by a tag-1 reply, by onRequestError, or by
   * resetRefreshing.
   */
  private boolean requesting = false;
  /** 开通的板: 12332 退市整理板, 12336 风险警示板; 签署的功能号再加 2 */
  int boardFunction = 12332;
  /**
   * Holds one TreeNode per group; the adapter gets this list while it is still empty, and initMenu
   * fills it afterwards.
   */
  ArrayList groups;
  ExpandableListViewEx menuList;
  
  public TradeMenu() {}
  
  /**
   * Clears static login and verification flags used across trade screens and ends the session;
   * being static, logout handlers can call it without a TradeMenu instance.
   */
  public static void resetTradeState()
  {
    TradeLoginInfo.loginInfoShown = false;
    Security.isVerified = false;
    TradeLogin.loginTypeIndex = -1;
    TradeHelper.initialized = false;
    TradeSession.getInstance().logout();
    TradeHelper.clear();
  }
  
  public final void showQuitDialog()
  {
    new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.ifwantwtquit).setPositiveButton(R.string.confirm, new TradeMenuQuitConfirmListener(this)).setNegativeButton(R.string.cancel, new TradeMenuQuitCancelListener(this)).show();
  }
  
  public final void queryRiskInfo()
  {
    // There is no requesting guard here, so each call sends another query, and every reply lands
    // in the tag-0 branch of onResponse.
    ResultTable request = TradeHelper.buildParams("12282");
    PacketFrame[] frames = new PacketFrame[1];
    frames[0] = new PacketFrame(request.toBytes());
    sendRequest(new RequestPacket(frames, 21000, screenId), 0);
  }
  
  /** 适当性管理的风险信息: 查询 12282, 应答 (tag 0) 提示风险等级和评测到期日 */
  public final void showRiskInfo()
  {
    queryRiskInfo();
  }
  
  public final void queryBoardAgreement()
  {
    // The call is dropped while an earlier agreement query is still waiting for its reply, so a
    // double tap cannot produce two agreement dialogs.
    if (!this.requesting)
    {
      this.requesting = true;
      // boardFunction chooses which board's agreement is fetched, so callers set it before
      // calling.
      ResultTable request = TradeHelper.buildParams(String.valueOf(this.boardFunction));
      PacketFrame[] frames = new PacketFrame[1];
      frames[0] = new PacketFrame(request.toBytes());
      sendRequest(new RequestPacket(frames, 21000, screenId), 1);
    }
  }
  
  @Override
  public final void initMenu()
  {
    Security.noop();
    TradeLoginInfo.showLoginInfo();
    // screenId is set here and goes into every RequestPacket this screen sends.
    screenId = 3050;
    setContentView(R.layout.trademenu_expand_layout);
    ((CustomTitle)findViewById(R.id.mainmenu_upbar)).setTitleText("普通交易");
    this.groupTitles = this.defaultGroupTitles;
    this.childTitles = this.defaultChildTitles;
    // drop the bank transfer group when transfers are not available
    if (!TransferMenu.isAvailable())
    {
      // A linear search for the index of the transfer group; k stays -1 if it is absent, and then
      // the arrays are kept as they are.
      int j = this.groupTitles.length;
      int i = 0;
      int k;
      for (;;)
      {
        k = -1;
        if (i >= j) {
          break;
        }
        if (this.groupTitles[i].equals("银证转账"))
        {
          k = i;
          break;
        }
        i += 1;
      }
      if (k != -1)
      {
        String[] oldGroups = this.groupTitles;
        String[][] oldChildren = this.childTitles;
        this.groupTitles = null;
        this.childTitles = null;
        // Copies every group except index k, shifting the later ones down by one: with k = 2 and
        // six groups, old indices 3 to 5 land at 2 to 4 in arrays of length 5.
        this.groupTitles = new String[oldGroups.length - 1];
        this.childTitles = new String[oldChildren.length - 1][];
        i = 0;
        while (i < oldGroups.length)
        {
          if (i != k) {
            if (i > k)
            {
              this.groupTitles[(i - 1)] = oldGroups[i];
              this.childTitles[(i - 1)] = oldChildren[i];
            }
            else
            {
              this.groupTitles[i] = oldGroups[i];
              this.childTitles[i] = oldChildren[i];
            }
          }
          i += 1;
        }
      }
    }
    // A new set on each init, so expansion state from an earlier instance does not carry over.
    expandedGroups = new HashSet();
    this.headerView = View.inflate(this, R.layout.ui_custom_parent, null);
    // The header sits inside the list, so it needs AbsListView layout params.
    this.headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    this.menuList = ((ExpandableListViewEx)findViewById(R.id.listview));
    this.menuList.setHeaderView(this.headerView);
    this.groups = new ArrayList();
    this.adapter = new ExpandableGroupAdapter(this, this, this.groups);
    this.menuList.setAdapter(this.adapter);
    this.menuList.setGroupIndicator(null);
    this.menuList.setHeaderListener(new TradeMenuHeaderListener(this));
    this.menuList.setOnGroupCollapseListener(new TradeMenuGroupCollapseListener(this));
    this.menuList.setOnGroupExpandListener(new TradeMenuGroupExpandListener(this));
    this.menuList.setOnChildClickListener(new TradeMenuChildClickListener(this));
    // child ids are group index * 100 + child index
    int i = 0;
    while (i < this.groupTitles.length)
    {
      // A group's id is its position after the removal: with transfers hidden, 新股申购 becomes group
      // 2 and its children get ids 200 to 203.
      TreeNode node = new TreeNode(this.groupTitles[i], i);
      this.groups.add(node);
      if (this.childTitles[i] != null)
      {
        int j = 0;
        while (j < this.childTitles[i].length)
        {
          node.addChild(new TreeItem(this.childTitles[i][j], i * 100 + j));
          j += 1;
        }
      }
      i += 1;
    }
    // Groups 0 and 1 always exist, because at most one of the six groups is removed.
    this.menuList.expandGroup(0);
    this.menuList.expandGroup(1);
  }
  
  @Override
  public final void onScreenStateChanged(int state) {}
  
  @Override
  public final void onCreateMenu(Menu menu) {}
  
  @Override
  public final void onResponse(ResponsePacket response)
  {
    PacketFrame[] frames = response.getItems();
    // A null frame array is ignored; otherwise only the first frame is read.
    if (frames != null)
    {
      PacketFrame frame = frames[0];
      if (response.getTag() == 1)
      {
        // Cleared before parsing, so a failed reply still allows another query.
        this.requesting = false;
        ResultTable table = ResultTable.parse(frame.getData());
        if (!table.isSuccess())
        {
          showMessage(table.getErrorMessage());
        }
        else
        {
          String message = table.getValue(0, "1208");
          // The agreement text from the reply becomes the message, and the title follows
          // boardFunction.
          new AlertDialog.Builder(this).setMessage(message).setTitle(this.boardFunction == 12332 ? "退市板开通" : "风险警示板开通").setPositiveButton("签署", new TradeMenuDelistSignListener(this)).setNegativeButton(R.string.cancel, new TradeMenuDelistCancelListener(this)).show();
        }
      }
      else if (response.getTag() == 2)
      {
        ResultTable table = ResultTable.parse(frame.getData());
        if (!table.isSuccess()) {
          showMessage(table.getErrorMessage());
        } else {
          showMessage(table.getValue(0, "1208"));
        }
      }
      else if (response.getTag() == 0)
      {
        ResultTable table = ResultTable.parse(frames[0].getData());
        if (!table.isSuccess())
        {
          showMessage(table.getErrorMessage());
        }
        else
        {
          FundMenu.riskLevelName = table.getValue(0, "1336");
          FundMenu.riskLevelNo = table.getValue(0, "1322");
          FundMenu.riskAssessType = table.getValue(0, "1393");
          FundMenu.riskExpireDate = table.getValue(0, "1337");
          FundMenu.riskCheckFlag = table.getValue(0, "1580");
          FundMenu.riskNotes = table.getValue(0, "1351");
          // Only when both the level name and the level number are missing is the user told that
          // no level was found; if just one is missing, it appears as null in the text.
          if ((FundMenu.riskLevelName == null) && (FundMenu.riskLevelNo == null))
          {
            showMessage("未查询到您的风险等级");
          }
          else
          {
            String levelText = "当前用户风险等级：" + FundMenu.riskLevelNo + "级, " + FundMenu.riskLevelName + "\n";
            String expireText = "";
            if (FundMenu.riskExpireDate != null)
            {
              // The comparison is numeric, so both strings must be digit-only and in the same
              // layout; a date equal to today counts as expired, and a non-numeric value throws
              // NumberFormatException.
              long l = Long.parseLong(FundMenu.riskExpireDate);
              if (l > Long.parseLong(TradeHelper.getToday())) {
                expireText = "风险评测到期日为 " + l + "，请于此日期前再次参加评测。";
              } else {
                expireText = "风险评测到期日为 " + l + "，您的风险评测已过期，请再次参加评测。";
              }
            }
            showMessage(levelText + expireText);
          }
        }
      }
    }
  }
  
  @Override
  public final void onScreenStop() {}
  
  @Override
  public final boolean isScreenBlocked(int group)
  {
    // Group numbers are boxed to match the Integer entries stored in expandedGroups.
    return expandedGroups.contains(Integer.valueOf(group));
  }
  
  @Override
  public final void onScreenDestroy() {}
  
  @Override
  public final void onRequestError()
  {
    // An error on any request clears the guard, so the agreement query can be tried again.
    resetRefreshing();
  }
  
  @Override
  public final void resetRefreshing()
  {
    this.requesting = false;
  }
  
  public final void signBoardAgreement(String operation)
  {
    // operation fills parameter 1026, and the reply returns with tag 2 and is shown as a plain
    // message.
    ResultTable request = TradeHelper.buildParams(String.valueOf(this.boardFunction + 2)).putParam("1026", operation);
    PacketFrame[] frames = new PacketFrame[1];
    frames[0] = new PacketFrame(request.toBytes());
    sendRequest(new RequestPacket(frames, 21000, screenId), 2);
  }

  // 改了交易密码: 回到登录
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 3086 && resultCode == 4097) {
      // Runs the same logout sequence as the logout dialog by calling its handler directly with a
      // null dialog.
      new WindowsManagerLogoutListener(this).onClick(null, 0);
    }
  }
}
