/*
 * 替身: 交易服务器的基金业务 (TradeServer 的一部分). 基金, 份额和风险测评题来自 trade.properties 的 fund. 键; 份额, 委托和
 * 客户资料 (ContractQueries) 里各账号的风险等级在内存里. 基金类别 1300: OF 开放基金, MF 货币基金, ETF 场内基金 (份额就是账号的持仓,
 * 见 TradeQueries).
 *   11917 基金公司: 行 1116 公司, 1117 基金只数
 *   11927 基金列表: 1300 类别, 1116 公司 (都可不填); 行 1036 代码, 1037 名称, 1116, 1090 净值, 1333 风险等级, 1334 状态 (认购期, 开放),
 *         1300, 1061 本账号可赎回的份额
 *   11907 基金份额 (OF 和 MF): 行 1036, 1037, 1116, 1060 份额, 1090 净值, 1065 市值
 *   11916 基金委托: 1036 代码, 1300 类别 (须与基金的相同), 1026 业务 (5 认购, 10 申购, 11 赎回), 1040 认购申购的金额 (元; ETF 为份数,
 *         1000 份的整数倍) 或赎回的份额. 认购只在认购期, 申购赎回只在开放期; 认购申购要风险等级不高于账号的, 可用资金够;
 *         赎回要份额够. 按净值即时确认, 份额和资金随之变; 应答头 1042 委托编号. ETF 的委托也记进 TradeQueries 的委托 (当日委托里可见)
 *   11918 基金撤单: 1042; 只撤当日未撤的 OF 和 MF 委托, 份额和资金退回 (申购来的份额已赎回的不能撤)
 *   11909 开放基金当日委托, 11913 开放基金历史委托 (1022 起, 1023 止); 12344 货币基金当日委托, 12346 货币基金历史委托:
 *         行 1038 日期, 1039 时间, 1036, 1037, 1027 业务, 1049 金额, 1047 份额, 1043 状态 (已报, 已撤, 已确认), 1042
 *   11921 风险测评题: 行 1360 题目, 1361 选项 ("甲|乙|丙"); 11923 交测评: 1362 各题所选 (从 1 起, 逗号分隔),
 *         等级 = 各题得分之和 / 题数, 记入客户资料; 应答头 1322 等级, 1336 类型, 1337 到期日 (一年后)
 * 账号的风险等级取客户资料 customer.账号 的, 登录和风险信息 (12282) 也照它答.
 */
package stubs;

import com.android.dazhihui.trade.codec.ResultTable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

final class FundQueries {
    static final class Fund {
        String code, kind, market, name, company;
        BigDecimal nav;
        int risk;
        boolean raising;
    }

    /** 一笔基金委托; amount 金额 (元), shares 份额 */
    static final class FundOrder {
        String id, date, time, code, name, op;
        Fund fund;
        BigDecimal amount, shares;
        boolean cancelled;
    }

    static final String[] LEVELS = { "", "保守型", "稳健型", "平衡型", "成长型", "进取型" };
    final TradeServer server;
    /** 6 位代码 -> 基金 */
    final Map<String, Fund> funds = new LinkedHashMap<>();
    /** 账号 -> 代码 -> 份额 (OF 和 MF) */
    final Map<String, Map<String, BigDecimal>> positions = new HashMap<>();
    final Map<String, List<FundOrder>> orders = new HashMap<>();
    /** 测评题: {题目, 选项:分, ...} */
    final List<String[]> questions = new ArrayList<>();
    private int nextOrder = 900001;

    FundQueries(TradeServer server, Properties data) {
        this.server = server;
        Map<String, String> positionKeys = new TreeMap<>(), questionKeys = new TreeMap<>();
        for (String key : new TreeSet<>(data.stringPropertyNames())) {
            String value = data.getProperty(key);
            if (key.startsWith("fund.position.")) {
                positionKeys.put(key.substring(14), value);
            } else if (key.startsWith("fund.question.")) {
                questionKeys.put(key.substring(14), value);
            } else if (key.startsWith("fund.")) {
                String[] v = value.split(",");
                Fund f = new Fund();
                f.market = key.substring(5, 7);
                f.code = key.substring(7);
                f.kind = f.market.equals("SH") || f.market.equals("SZ") ? "ETF" : f.market;
                f.name = v[0];
                f.company = v[1];
                f.nav = new BigDecimal(v[2]);
                f.risk = Integer.parseInt(v[3]);
                f.raising = v.length > 4 && v[4].equals("认购");
                funds.put(f.code, f);
            }
        }
        positionKeys.forEach((account, list) -> {
            Map<String, BigDecimal> held = positions.computeIfAbsent(account, k -> new LinkedHashMap<>());
            for (String p : list.split(",")) {
                held.put(p.split(":")[0], new BigDecimal(p.split(":")[1]));
            }
        });
        questionKeys.values().forEach(q -> questions.add(q.split(",")));
        server.functions.put("11917", this::companies);
        server.functions.put("11927", this::fundRows);
        server.functions.put("11907", this::positionRows);
        server.functions.put("11916", this::order);
        server.functions.put("11918", this::cancel);
        for (String f : new String[] { "11909", "11913", "12344", "12346" }) {
            server.functions.put(f, this::orderRows);
        }
        server.functions.put("11921", this::questionRows);
        server.functions.put("11923", this::evaluate);
    }

    /** 账号的风险等级: 客户资料的 (ContractQueries), 登录和风险信息答的也是它 */
    int level(TradeServer.Account a) {
        return Integer.parseInt(server.contracts.customers.get(a.id).get("1322"));
    }

    /** 本账号可赎回的份额: ETF 为可卖的持仓 */
    BigDecimal held(TradeServer.Account a, Fund f) {
        return f.kind.equals("ETF") ? BigDecimal.valueOf(server.queries.sellable(a, f.market + f.code))
                : positions.getOrDefault(a.id, Map.of()).getOrDefault(f.code, BigDecimal.ZERO);
    }

    private String companies(ResultTable q, TradeServer.Link link) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        funds.values().forEach(f -> counts.merge(f.company, 1, Integer::sum));
        StringBuilder text = TradeServer.ok("11917");
        counts.forEach((company, n) -> TradeServer.put(text, "21000", "11917", "1116", company, "1117", String.valueOf(n)));
        return text.toString();
    }

    private String fundRows(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.ok("11927");
        for (Fund f : funds.values()) {
            if ((q.get("1300") == null || f.kind.equals(q.get("1300"))) && (q.get("1116") == null || f.company.equals(q.get("1116")))) {
                TradeServer.put(text, "21000", "11927", "1036", f.code, "1037", f.name, "1116", f.company, "1090", f.nav.toPlainString(), "1333",
                        String.valueOf(f.risk), "1334", f.raising ? "认购期" : "开放", "1300", f.kind, "1061", held(a, f).toPlainString());
            }
        }
        return text.toString();
    }

    private String positionRows(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.ok("11907");
        positions.getOrDefault(a.id, Map.of()).forEach((code, shares) -> {
            Fund f = funds.get(code);
            if (shares.signum() > 0) {
                TradeServer.put(text, "21000", "11907", "1036", code, "1037", f.name, "1116", f.company, "1060", shares.toPlainString(), "1090",
                        f.nav.toPlainString(), "1065", shares.multiply(f.nav).setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
        });
        return text.toString();
    }

    private void addShares(TradeServer.Account a, Fund f, BigDecimal shares) {
        if (f.kind.equals("ETF")) {
            TradeServer.Stock stock = a.stocks.computeIfAbsent(f.market + f.code, k -> {
                TradeServer.Stock s = new TradeServer.Stock();
                s.name = f.name;
                s.cost = f.nav;
                return s;
            });
            stock.quantity += shares.longValue();
            if (stock.quantity == 0) {
                a.stocks.remove(f.market + f.code);
            }
        } else {
            positions.computeIfAbsent(a.id, k -> new LinkedHashMap<>()).merge(f.code, shares, BigDecimal::add);
        }
    }

    private synchronized String order(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        Fund f = funds.get(String.valueOf(q.get("1036")));
        String op = String.valueOf(q.get("1026"));
        if (f == null || !f.kind.equals(q.get("1300"))) {
            return TradeServer.error("11916", "没有这只基金");
        } else if (!List.of("5", "10", "11").contains(op) || f.kind.equals("ETF") && op.equals("5")) {
            return TradeServer.error("11916", "不支持的业务");
        } else if (f.raising != op.equals("5")) {
            return TradeServer.error("11916", f.raising ? "基金在认购期, 只能认购" : "基金不在认购期, 请申购");
        }
        BigDecimal quantity;
        try {
            quantity = new BigDecimal(q.get("1040"));
        } catch (RuntimeException e) {
            quantity = BigDecimal.ZERO;
        }
        if (quantity.signum() <= 0) {
            return TradeServer.error("11916", "请输入金额或份额");
        } else if (f.kind.equals("ETF") && quantity.remainder(BigDecimal.valueOf(1000)).signum() != 0) {
            return TradeServer.error("11916", "ETF申赎份数应为1000的整数倍");
        }
        boolean buy = !op.equals("11");
        BigDecimal amount = f.kind.equals("ETF") || !buy ? quantity.multiply(f.nav).setScale(2, RoundingMode.HALF_UP) : quantity;
        BigDecimal shares = f.kind.equals("ETF") || !buy ? quantity : quantity.divide(f.nav, 2, RoundingMode.DOWN);
        if (buy && f.risk > level(a)) {
            return TradeServer.error("11916", "该基金风险等级为" + f.risk + "级, 高于您的风险承受能力 (" + level(a) + "级), 请先做风险测评");
        } else if (buy && a.cash.subtract(server.queries.frozen(a)).compareTo(amount) < 0) {
            return TradeServer.error("11916", "可用资金不足");
        } else if (!buy && held(a, f).compareTo(shares) < 0) {
            return TradeServer.error("11916", "可赎回份额不足");
        }
        a.cash = buy ? a.cash.subtract(amount) : a.cash.add(amount);
        addShares(a, f, buy ? shares : shares.negate());
        FundOrder o = new FundOrder();
        o.id = String.valueOf(nextOrder++);
        o.date = TradeQueries.today();
        o.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
        o.fund = f;
        o.op = op;
        o.amount = amount;
        o.shares = shares;
        if (f.kind.equals("ETF")) {
            TradeQueries.Order e = new TradeQueries.Order();
            e.id = o.id;
            e.date = o.date;
            e.time = o.time;
            e.code = f.market + f.code;
            e.name = f.name;
            e.side = op;
            e.price = f.nav;
            e.quantity = e.filled = shares.longValue();
            server.queries.orders.computeIfAbsent(a.id, k -> new ArrayList<>()).add(e);
        } else {
            orders.computeIfAbsent(a.id, k -> new ArrayList<>()).add(o);
        }
        return TradeServer.ok("11916", "1042", o.id, "21009", (buy ? "已确认 " + shares.toPlainString() + " 份" : "已赎回, 到账 " + amount.toPlainString() + " 元")).toString();
    }

    private synchronized String cancel(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        for (FundOrder o : orders.getOrDefault(a.id, List.of())) {
            if (o.id.equals(q.get("1042")) && o.date.equals(TradeQueries.today()) && !o.cancelled) {
                boolean buy = !o.op.equals("11");
                if (buy && held(a, o.fund).compareTo(o.shares) < 0) {
                    return TradeServer.error("11918", "份额已赎回, 不能撤单");
                } else if (!buy && a.cash.subtract(server.queries.frozen(a)).compareTo(o.amount) < 0) {
                    return TradeServer.error("11918", "可用资金不足, 不能撤单");
                }
                a.cash = buy ? a.cash.add(o.amount) : a.cash.subtract(o.amount);
                addShares(a, o.fund, buy ? o.shares.negate() : o.shares);
                o.cancelled = true;
                return TradeServer.ok("11918", "21009", "撤单成功").toString();
            }
        }
        return TradeServer.error("11918", "该委托不能撤单");
    }

    private String orderRows(ResultTable q, TradeServer.Link link) {
        String func = q.get("21000");
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        boolean money = func.startsWith("123"), history = func.equals("11913") || func.equals("12346");
        String today = TradeQueries.today();
        String from = history && q.get("1022") != null ? q.get("1022") : today, to = history && q.get("1023") != null ? q.get("1023") : today;
        StringBuilder text = TradeServer.ok(func);
        for (FundOrder o : orders.getOrDefault(a.id, List.of())) {
            if (o.fund.kind.equals(money ? "MF" : "OF") && o.date.compareTo(from) >= 0 && o.date.compareTo(to) <= 0) {
                TradeServer.put(text, "21000", func, "1038", o.date, "1039", o.time, "1036", o.fund.code, "1037", o.fund.name, "1027",
                        o.op.equals("5") ? "认购" : o.op.equals("10") ? "申购" : "赎回", "1049", o.amount.toPlainString(), "1047",
                        o.shares.toPlainString(), "1043", o.cancelled ? "已撤" : o.date.equals(today) ? "已报" : "已确认", "1042", o.id);
            }
        }
        return text.toString();
    }

    private String questionRows(ResultTable q, TradeServer.Link link) {
        StringBuilder text = TradeServer.ok("11921");
        for (String[] question : questions) {
            StringBuilder options = new StringBuilder();
            for (int i = 1; i < question.length; i++) {
                options.append(i > 1 ? "|" : "").append(question[i].split(":")[0]);
            }
            TradeServer.put(text, "21000", "11921", "1360", question[0], "1361", options.toString());
        }
        return text.toString();
    }

    private synchronized String evaluate(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        String[] answers = String.valueOf(q.get("1362")).split(",");
        if (answers.length != questions.size()) {
            return TradeServer.error("11923", "请回答全部题目");
        }
        int score = 0;
        try {
            for (int i = 0; i < answers.length; i++) {
                score += Integer.parseInt(questions.get(i)[Integer.parseInt(answers[i].trim())].split(":")[1]);
            }
        } catch (RuntimeException e) {
            return TradeServer.error("11923", "请回答全部题目");
        }
        int level = Math.max(1, Math.min(5, score / answers.length));
        Map<String, String> risk = server.contracts.customers.get(a.id);
        risk.putAll(Map.of("1322", String.valueOf(level), "1336", LEVELS[level], "1337",
                LocalDate.now().plusYears(1).format(DateTimeFormatter.BASIC_ISO_DATE)));
        return TradeServer.ok("11923", "1322", risk.get("1322"), "1336", risk.get("1336"), "1337", risk.get("1337"), "21009",
                "测评完成, 您的风险承受能力: " + level + "级, " + LEVELS[level]).toString();
    }
}
