/*
 * 替身: 交易服务器的现金宝功能 (TradeServer 的一部分). 每个资金账号的现金宝在内存里: 约定书是否已签 (电子合同记在 ContractQueries), 状态,
 * 资金保留额度, 预约取款; 应答都由它和 trade.properties 的 cashbao.* 算出. 请求都带会话号 21010.
 * 出错应答 21008=-1, 21009 原因; 操作成功的提示在第一行的 1208.
 *   12376 电子签名约定书, 12382 集合资产管理计划电子合同 (现金宝的, 和电子合同里其他未签的产品 contract.product): 行 1090 产品代码, 1091 名称,
 *         1115 管理人 (公司代码), 1863 已签 (1/0), 1869 签署状态, 1871 可签 (约定书总可签, 合同要先签约定书), 1864 协议编号, 1865 提示,
 *         1867 正文, 1819 签约类型, 1021 0, 1800 调用参数; 头 1289 行数
 *   12378 签约定书, 12384 签合同: 1090 产品代码, 1864 协议编号; 签了现金宝的合同现金宝开通 (状态 1 正常), 给合同编号
 *   12300 增值计划: 开通 (正常或暂停) 时一行 1042 合同编号, 1090, 1091, 1196 状态, 1194 保留额度, 1800; 头 1289
 *   12306 解约: 1042 合同编号, 1090; 还有预约取款时不能解约; 解约后状态 3, 合同要重签 (在电子合同里撤销合同也一样)
 *   12302 现金宝账户: 行 1090, 1091, 1194 保留额度, 1195 状态 (0 未开通 1 正常 2 暂停 3 已解约), 1196 状态名称
 *   12304 状态维护: 1195 新状态 (1 正常, 2 暂停), 须已开通
 *   12308 资金保留额度: 1194 金额 (元, 金额至多两位小数), 须已开通, 不小于 0, 不超过资金余额
 *   12314 预约取款查询: 行 1186 预约编号, 1287 取款日期, 1192 金额, 1090, 1800; 头 1289
 *   12312 预约取款: 1026 0 新增 1 修改金额 2 撤销, 1287 取款日期 (yyyymmdd, 新增和修改不早于今天), 1192 金额, 1090;
 *         新增和修改须状态正常, 每个日期一笔, 各笔合计不超过资金余额减保留额度
 * 数据: trade.properties 的 cashbao.product (代码,名称,管理人), cashbao.prompt, cashbao.agreement, cashbao.contract (正文),
 *       cashbao.账号=保留额度 (该账号已开通现金宝).
 */
package stubs;

import com.android.dazhihui.trade.codec.ResultTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

final class CashBaoQueries {
    /** 一个资金账号的现金宝 */
    static final class CashBao {
        boolean agreement;
        /** 0 未开通 1 正常 2 暂停 3 已解约 */
        int status;
        BigDecimal reserve = BigDecimal.ZERO;
        String contractNo = "";
        /** 取款日期 -> {预约编号, 金额} */
        final TreeMap<String, String[]> appointments = new TreeMap<>();
    }

    static final String[] STATUS = { "未开通", "正常", "暂停", "已解约" };
    final TradeServer server;
    final Map<String, CashBao> accounts = new HashMap<>();
    final String[] product;
    final String prompt, agreement, contract;
    private int nextNo = 1;

    CashBaoQueries(TradeServer server, Properties data) {
        this.server = server;
        product = data.getProperty("cashbao.product").split(",");
        prompt = data.getProperty("cashbao.prompt");
        agreement = data.getProperty("cashbao.agreement");
        contract = data.getProperty("cashbao.contract");
        for (String id : server.accounts.keySet()) {
            String reserve = data.getProperty("cashbao." + id);
            if (reserve != null) {
                CashBao c = state(id);
                c.agreement = true;
                server.contracts.sign(id, product[0]);
                c.status = 1;
                c.reserve = new BigDecimal(reserve);
                c.contractNo = "HT" + nextNo++;
            }
        }
        server.contracts.cashBao = this;
        server.functions.put("12376", this::documents);
        server.functions.put("12382", this::documents);
        server.functions.put("12378", this::sign);
        server.functions.put("12384", this::sign);
        server.functions.put("12300", this::plan);
        server.functions.put("12306", this::terminate);
        server.functions.put("12302", this::account);
        server.functions.put("12304", this::setStatus);
        server.functions.put("12308", this::setReserve);
        server.functions.put("12314", this::appointmentRows);
        server.functions.put("12312", this::appointment);
    }

    CashBao state(String id) {
        return accounts.computeIfAbsent(id, k -> new CashBao());
    }

    /** 成功应答, 第一行带提示 1208 */
    static String done(String func, String message) {
        return TradeServer.put(TradeServer.ok(func), "21000", func, "1208", message).toString();
    }

    private String documents(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000");
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        CashBao c = state(a.id);
        boolean isContract = f.equals("12382");
        List<String[]> rows = new ArrayList<>(List.<String[]>of(product));
        server.contracts.products.forEach((code, p) -> {
            if (isContract && !code.equals(product[0]) && !server.contracts.isSigned(a.id, code)) {
                rows.add(new String[] { code, p[0], p[1] });
            }
        });
        StringBuilder text = TradeServer.ok(f, "1289", String.valueOf(rows.size()));
        for (String[] r : rows) {
            boolean signed = isContract ? server.contracts.isSigned(a.id, r[0]) : c.agreement;
            TradeServer.put(text, "21000", f, "1090", r[0], "1091", r[1], "1115", r[2], "1863", signed ? "1" : "0", "1869", signed ? "已签署" : "未签署",
                    "1871", !isContract || c.agreement ? "1" : "0", "1864", (isContract ? "HT" : "YD") + r[0], "1865", prompt, "1867",
                    isContract ? (r == product ? contract : r[1]) : agreement, "1819", "1", "1021", "0", "1800", r[0]);
        }
        return text.toString();
    }

    private String sign(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000");
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        String code = String.valueOf(q.get("1090"));
        if (!product[0].equals(code) && (f.equals("12378") || !server.contracts.products.containsKey(code))) {
            return TradeServer.error(f, "产品代码不对");
        }
        CashBao c = state(a.id);
        if (f.equals("12378")) {
            if (c.agreement) {
                return TradeServer.error(f, "电子签名约定书已签署");
            }
            c.agreement = true;
            return done(f, "电子签名约定书签署成功");
        } else if (!c.agreement) {
            return TradeServer.error(f, "请先签署电子签名约定书");
        } else if (server.contracts.isSigned(a.id, code)) {
            return TradeServer.error(f, "电子合同已签署");
        }
        server.contracts.sign(a.id, code);
        if (!code.equals(product[0])) {
            return done(f, "电子合同签署成功");
        }
        c.status = 1;
        c.contractNo = "HT" + nextNo++;
        return done(f, "电子合同签署成功, 现金宝已开通, 合同编号 " + c.contractNo);
    }

    static boolean opened(CashBao c) {
        return c.status == 1 || c.status == 2;
    }

    private String plan(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        CashBao c = state(a.id);
        if (!opened(c)) {
            return TradeServer.ok("12300", "1289", "0").toString();
        }
        return TradeServer.put(TradeServer.ok("12300", "1289", "1"), "21000", "12300", "1042", c.contractNo, "1090", product[0],
                "1091", product[1], "1196", STATUS[c.status], "1194", c.reserve.setScale(2).toPlainString(), "1800", product[0]).toString();
    }

    private String terminate(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        CashBao c = state(a.id);
        if (!opened(c) || !c.contractNo.equals(q.get("1042"))) {
            return TradeServer.error("12306", "没有这份现金宝合同");
        }
        String refused = end(a.id);
        return refused != null ? TradeServer.error("12306", refused) : done("12306", "现金宝解约成功");
    }

    /** 解约 (或在电子合同里撤销现金宝的合同): 还有预约取款时不能, 返回原因; 否则状态 3, 合同撤掉, 返回 null */
    synchronized String end(String account) {
        CashBao c = state(account);
        if (!c.appointments.isEmpty()) {
            return "还有预约取款, 请先撤销";
        }
        c.status = 3;
        server.contracts.signed.get(account).remove(product[0]);
        return null;
    }

    private String account(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        CashBao c = state(a.id);
        return TradeServer.put(TradeServer.ok("12302", "1289", "1"), "21000", "12302", "1090", product[0], "1091", product[1],
                "1194", c.reserve.setScale(2).toPlainString(), "1195", String.valueOf(c.status), "1196", STATUS[c.status]).toString();
    }

    private String setStatus(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        CashBao c = state(a.id);
        String to = String.valueOf(q.get("1195"));
        if (!opened(c)) {
            return TradeServer.error("12304", "未开通现金宝");
        } else if (!to.equals("1") && !to.equals("2")) {
            return TradeServer.error("12304", "状态只能是正常或暂停");
        }
        c.status = Integer.parseInt(to);
        return done("12304", "现金宝状态已改为" + STATUS[c.status]);
    }

    /** 金额 (元, 至多两位小数), 不是这样的金额时为 null */
    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String setReserve(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        CashBao c = state(a.id);
        BigDecimal reserve = amount(String.valueOf(q.get("1194")));
        if (!opened(c)) {
            return TradeServer.error("12308", "未开通现金宝");
        } else if (reserve == null || reserve.signum() < 0 || reserve.compareTo(a.cash) > 0) {
            return TradeServer.error("12308", "保留额度须在 0 到资金余额 " + a.cash.toPlainString() + " 元之间, 至多两位小数");
        }
        c.reserve = reserve.setScale(2);
        return done("12308", "资金保留额度已设为 " + c.reserve.toPlainString() + " 元");
    }

    private String appointmentRows(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        CashBao c = state(a.id);
        StringBuilder text = TradeServer.ok("12314", "1289", String.valueOf(c.appointments.size()));
        c.appointments.forEach((date, v) -> TradeServer.put(text, "21000", "12314", "1186", v[0], "1287", date, "1192", v[1],
                "1090", product[0], "1800", product[0]));
        return text.toString();
    }

    private String appointment(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        CashBao c = state(a.id);
        String kind = String.valueOf(q.get("1026")), date = String.valueOf(q.get("1287"));
        if (kind.equals("2")) {
            if (c.appointments.remove(date) == null) {
                return TradeServer.error("12312", "没有 " + date + " 的预约取款");
            }
            return done("12312", "已撤销 " + date + " 的预约取款");
        }
        BigDecimal money = amount(String.valueOf(q.get("1192")));
        if (c.status != 1) {
            return TradeServer.error("12312", "现金宝" + STATUS[c.status] + ", 不能预约取款");
        } else if (!date.matches("\\d{8}") || date.compareTo(TradeQueries.today()) < 0) {
            return TradeServer.error("12312", "取款日期须为今天或以后 (yyyymmdd)");
        } else if (money == null || money.signum() <= 0) {
            return TradeServer.error("12312", "请输入取款金额, 至多两位小数");
        } else if (kind.equals("0") == c.appointments.containsKey(date)) {
            return TradeServer.error("12312", kind.equals("0") ? date + " 已有预约, 请修改金额" : "没有 " + date + " 的预约取款");
        }
        BigDecimal total = money;
        for (Map.Entry<String, String[]> e : c.appointments.entrySet()) {
            total = e.getKey().equals(date) ? total : total.add(new BigDecimal(e.getValue()[1]));
        }
        BigDecimal usable = a.cash.subtract(c.reserve);
        if (total.compareTo(usable) > 0) {
            return TradeServer.error("12312", "预约取款合计超过可取金额 " + usable.toPlainString() + " 元");
        }
        String no = kind.equals("0") ? String.valueOf(nextNo++) : c.appointments.get(date)[0];
        c.appointments.put(date, new String[] { no, money.setScale(2).toPlainString() });
        return done("12312", (kind.equals("0") ? "预约取款成功, 预约编号 " : "预约金额已修改, 预约编号 ") + no);
    }
}
