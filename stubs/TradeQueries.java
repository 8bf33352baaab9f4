/*
 * 替身: 交易服务器的查询, 撤单和银证转账 (TradeServer 的一部分), 都由账号的资金, 持仓, 委托和银行余额算出.
 *   11105 资金: 行 1028 币种, 1078 资金余额, 1079 可用 (余额减未成交买单冻结), 1065 股票市值 (按行情替身的最新价), 1087 总资产
 *   11147 持仓: 行 1036 代码, 1037 名称, 1060 股份余额, 1061 可用 (减挂着的卖单), 1062 成本价, 1181 最新价, 1065 市值, 1064 浮动盈亏, 1019 股东账号
 *   11133 当日委托, 11137 可撤委托 (当日未成交), 11135 当日成交; 11141 历史委托, 11143 历史成交 (1022 起, 1023 止, yyyymmdd)
 *   11138 撤单: 1042 委托编号, 只撤当日未成交的
 *   12002 委托: 1036 代码 (6 位), 1021 账号类别 (3 沪 2 深), 1026 0 买 1 卖 (报价转让 64..69, 双数买单数卖), 1041 价格, 1040 数量; 买要可用资金够, 卖要可用股份够;
 *         价格不劣于行情替身的最新价即全部成交, 资金和持仓随之变, 否则挂着 (可撤); 应答头 1042 委托编号
 *   12026 新股列表: 行 1036 代码, 1037 名称, 1041 发行价, 1040 申购上限; 12556 申购额度: 行 1021 市场, 1040 额度 (沪市每 1 万元市值 1000 股, 深市 500 股)
 *   12004 新股申购: 1036 代码, 1021 市场, 1040 数量 (整 500 股, 不超上限和额度, 资金够), 冻结资金并配号
 *   11148 配号: 行 1038 日期, 1036 代码, 1037 名称, 1050 起始配号, 1051 配号个数 (每 500 股一个); 12024 中签: 每三个配号中一个, 行 1047 中签股数
 *   12008 融资融券委托: 1026 种类 (2 融资买入, 3 融券卖出, 4 卖券还款, 5 现金还款, 6 买券还券, 7 现券还券), 1036, 1021, 1041, 1040 (现金还款为金额);
 *         按输入的价格同 12002 成交或挂着 (可撤), 现金还款和现券还券即时, 应答头 1042 委托编号; 融资融券总额不超过授信额度 (信用账号 20 万元);
 *         12134 信用资产: 头 1078 资金, 1100 融资负债, 1101 融券负债 (股数), 1102 剩余额度
 *   12140 担保品划转: 1026 0 从同名普通账号划入信用账号, 1 划回; 1036, 1021, 1040; 应答头 1042 编号. 12145 当日的划转 (可撤), 11138 撤销即划回
 *   融资融券菜单的查询: 12133 资金, 12131 持仓, 12139 当日委托, 12141 可撤委托, 12143 当日成交, 12147 历史委托, 12149 历史成交 (同普通的, 栏目也同)
 *   12123 未平仓融资, 12127 未平仓融券: 成交了的融资买入 (融券卖出), 负债从新到旧分摊, 行 1042 1038 1036 1037 1040 1049, 1100 未还金额 (1101 未还股数)
 *   12029 融券券源, 12155 可融资标的, 12153 可融券标的, 12051 担保品证券: 按 credit.代码, 行 1036 1037 1181 最新价, 1880 比例, 1040 券源, 1047 已融出, 1061 可融
 *   12181 资金流水, 12253 负债变动流水: 委托成交, 还款和银证转账时记下, 行 1039 时间, 1027 业务, 1036 1037, 1092 发生金额, 1078 资金, 1100 融资负债, 1101 融券负债
 *   11116 银证转账: 1026 0 银行转证券 1 证券转银行, 1092 金额; 11118 转账查询: 行 1039 时间, 1026, 1092; 11120 银行余额: 头 1093
 *         1026 3 资金归集: 同名 (同一客户) 的其他资金账号的可用资金全部转入本账号; 4 资金调拨: 本账号 1092 元转入同名的另一个资金账号
 *   11151 资金账号明细: 同名的资金账号各一行 1016 账号, 1027 类别, 1078 资金余额, 1079 可用
 *   11165 调拨流水 (1022 起, 1023 止, 缺省今天): 行 1038 日期, 1039 时间, 1027 业务, 1016 对方账号, 1092 金额 (转入为正)
 *   11149 资金流水 (1022, 1023 同上): 成交的委托, 银证转账和调拨各一行 1038, 1039, 1027 业务, 1037 摘要 (证券名称, 对方账号), 1092 发生金额 (收入为正)
 *   12002 的 1026=12 权证行权: 权证 (warrant.代码) 按行权价换成标的股票, 要持有的权证和可用资金够
 *   12075 意向行情: 各账号当日未成交未撤的意向买卖 (1026 64, 65) 各一行 1036, 1037, 1027 方向, 1041 价格, 1040 数量
 * 数据: trade.properties 的 order.账号, bank.账号, warrant.代码 (标的代码,行权价) 和 credit.代码.
 */
package stubs;

import com.android.dazhihui.trade.codec.ResultTable;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class TradeQueries {
    /** 一笔委托 */
    static final class Order {
        String id, date, time, code, name, side;
        BigDecimal price;
        long quantity, filled;
        boolean cancelled;
    }

    final TradeServer server;
    final Map<String, List<Order>> orders = new HashMap<>();
    final Map<String, BigDecimal> banks = new HashMap<>();
    final Map<String, List<String[]>> transfers = new HashMap<>();
    /** 账号 -> 调拨: {日期, 时间, 业务, 对方账号, 金额}; 权证代码 -> {标的代码, 行权价} */
    final Map<String, List<String[]>> allocations = new HashMap<>();
    final Map<String, String[]> warrants = new HashMap<>();
    private int nextOrder = 1;
    final Map<String, String[]> newShares = new java.util.TreeMap<>();
    /** 账号 -> 申购: {日期, 代码, 名称, 起始配号, 配号个数} */
    final Map<String, List<String[]>> subscriptions = new HashMap<>();
    private long nextNumber = 10000001;
    /** 账号 -> 担保品划转; 账号 -> 资金和负债的变动 {时间, 业务, 代码, 名称, 发生金额, 资金, 融资负债, 融券负债}; 代码 -> 融资融券的比例和券源 */
    final Map<String, List<Order>> collaterals = new HashMap<>();
    final Map<String, List<String[]>> flows = new HashMap<>();
    final Map<String, String[]> credits = new java.util.TreeMap<>();
    static final String[] KINDS = { "买入", "卖出", "融资买入", "融券卖出", "卖券还款", "现金还款", "买券还券", "现券还券" };
    /** 融资融券菜单的查询 -> 同样的普通查询 */
    static final Map<String, String> MARGIN_QUERIES = Map.of("12133", "11105", "12131", "11147", "12139", "11133", "12141", "11137", "12143", "11135",
            "12147", "11141", "12149", "11143");
    /** 账号 -> 融资负债 (元); 账号 -> 代码 -> 融券负债 (股) */
    final Map<String, BigDecimal> cashDebts = new HashMap<>();
    final Map<String, Map<String, Long>> shareDebts = new HashMap<>();
    static final BigDecimal CREDIT = new BigDecimal("200000");

    TradeQueries(TradeServer server, Properties data) {
        this.server = server;
        for (String key : data.stringPropertyNames()) {
            String id = key.substring(key.indexOf('.') + 1);
            if (key.startsWith("order.")) {
                List<Order> list = orders.computeIfAbsent(id, k -> new ArrayList<>());
                for (String o : data.getProperty(key).split(",")) {
                    String[] f = o.split(":");
                    Order order = new Order();
                    order.id = String.valueOf(nextOrder++);
                    order.date = LocalDate.now().plusDays(Integer.parseInt(f[0])).format(DateTimeFormatter.BASIC_ISO_DATE);
                    order.time = f[1];
                    order.code = f[2];
                    order.name = f[3];
                    order.side = f[4];
                    order.price = new BigDecimal(f[5]);
                    order.quantity = Long.parseLong(f[6]);
                    order.filled = Long.parseLong(f[7]);
                    list.add(order);
                }
            } else if (key.startsWith("newshare.")) {
                newShares.put(id, data.getProperty(key).split(","));
            } else if (key.startsWith("bank.")) {
                banks.put(id, new BigDecimal(data.getProperty(key)));
            } else if (key.startsWith("warrant.")) {
                warrants.put(id, data.getProperty(key).split(","));
            } else if (key.startsWith("credit.")) {
                credits.put(id, data.getProperty(key).split(",", -1));
            }
        }
        server.functions.put("11105", this::capital);
        server.functions.put("11147", this::holdings);
        for (String f : new String[] { "11133", "11137", "11135", "11141", "11143" }) {
            server.functions.put(f, this::orderRows);
        }
        server.functions.put("11138", this::cancel);
        server.functions.put("12002", this::order);
        server.functions.put("12026", this::newShareRows);
        server.functions.put("12008", this::marginOrder);
        server.functions.put("12134", this::creditAssets);
        server.functions.put("12140", this::collateral);
        server.functions.put("12556", this::quota);
        server.functions.put("12004", this::subscribe);
        server.functions.put("11148", this::subscriptionRows);
        server.functions.put("12024", this::subscriptionRows);
        server.functions.put("11116", this::transfer);
        server.functions.put("11118", this::transferRows);
        server.functions.put("11120", this::bankBalance);
        server.functions.put("11149", this::flowRows);
        server.functions.put("11151", this::fundAccounts);
        server.functions.put("11165", this::flowRows);
        server.functions.put("12075", this::intentRows);
        for (Map.Entry<String, String> m : MARGIN_QUERIES.entrySet()) {
            server.functions.put(m.getKey(), server.functions.get(m.getValue()));
            server.catalogs.put(m.getKey(), server.catalogs.get(m.getValue()));
        }
        server.functions.put("12123", this::contractRows);
        server.functions.put("12127", this::contractRows);
        for (String f : new String[] { "12029", "12155", "12153", "12051" }) {
            server.functions.put(f, this::creditRows);
        }
        server.functions.put("12181", this::creditFlowRows);
        server.functions.put("12253", this::creditFlowRows);
        server.functions.put("12145", this::collateralRows);
    }

    static String today() {
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** 最新价: 行情替身有这只股票时取它的, 否则取成本 */
    BigDecimal price(String code, TradeServer.Stock stock) {
        long[] quote = server.quotes == null ? null : server.quotes.values.get(code);
        return quote == null ? stock.cost : BigDecimal.valueOf(quote[0], 2);
    }

    BigDecimal frozen(TradeServer.Account a) {
        BigDecimal frozen = BigDecimal.ZERO;
        for (Order o : orders.getOrDefault(a.id, List.of())) {
            if (buy(o.side) && open(o)) {
                frozen = frozen.add(o.price.multiply(BigDecimal.valueOf(o.quantity - o.filled)));
            }
        }
        return frozen;
    }

    static boolean open(Order o) {
        return o.date.equals(today()) && !o.cancelled && o.filled < o.quantity;
    }

    private String capital(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        BigDecimal value = BigDecimal.ZERO;
        for (Map.Entry<String, TradeServer.Stock> s : a.stocks.entrySet()) {
            value = value.add(price(s.getKey(), s.getValue()).multiply(BigDecimal.valueOf(s.getValue().quantity)));
        }
        return TradeServer.put(TradeServer.ok("11105"), "21000", "11105", "1028", "人民币", "1078", a.cash.toPlainString(), "1079",
                a.cash.subtract(frozen(a)).toPlainString(), "1065", value.setScale(2).toPlainString(), "1087",
                a.cash.add(value).setScale(2).toPlainString()).toString();
    }

    private String holdings(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.ok("11147");
        for (Map.Entry<String, TradeServer.Stock> s : a.stocks.entrySet()) {
            TradeServer.Stock stock = s.getValue();
            BigDecimal price = price(s.getKey(), stock);
            BigDecimal quantity = BigDecimal.valueOf(stock.quantity);
            TradeServer.put(text, "21000", "11147", "1036", s.getKey().substring(2), "1037", stock.name, "1060", quantity.toPlainString(), "1061",
                    String.valueOf(sellable(a, s.getKey())), "1062", stock.cost.toPlainString(), "1181", price.toPlainString(), "1065",
                    price.multiply(quantity).toPlainString(), "1064", price.subtract(stock.cost).multiply(quantity).toPlainString(), "1019",
                    a.holders.get(s.getKey().substring(0, 2)));
        }
        return text.toString();
    }

    private String orderRows(ResultTable q, TradeServer.Link link) {
        String f = MARGIN_QUERIES.getOrDefault(q.get("21000"), q.get("21000"));
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        String from = q.get("1022") == null ? today() : q.get("1022"), to = q.get("1023") == null ? today() : q.get("1023");
        StringBuilder text = TradeServer.ok(f);
        for (Order o : orders.getOrDefault(a.id, List.of())) {
            boolean inRange = o.date.compareTo(from) >= 0 && o.date.compareTo(to) <= 0;
            boolean todays = o.date.equals(today());
            if (f.equals("11133") && todays || f.equals("11137") && open(o) || f.equals("11141") && inRange) {
                TradeServer.put(text, "21000", f, "1038", o.date, "1039", o.time, "1036", o.code.substring(2), "1037", o.name, "1026", o.side, "1041",
                        o.price.toPlainString(), "1040", String.valueOf(o.quantity), "1047", String.valueOf(o.filled), "1043",
                        o.cancelled ? "已撤" : o.filled == o.quantity ? "已成" : "未成", "1042", o.id);
            } else if (o.filled > 0 && (f.equals("11135") && todays || f.equals("11143") && inRange)) {
                TradeServer.put(text, "21000", f, "1045", o.date, "1046", o.time, "1036", o.code.substring(2), "1037", o.name, "1026", o.side, "1048",
                        o.price.toPlainString(), "1047", String.valueOf(o.filled), "1049",
                        o.price.multiply(BigDecimal.valueOf(o.filled)).toPlainString(), "1042", o.id);
            }
        }
        return text.toString();
    }

    /** 持仓中可卖的数量: 余额减挂着的卖单 */
    long sellable(TradeServer.Account a, String code) {
        TradeServer.Stock stock = a.stocks.get(code);
        long quantity = stock == null ? 0 : stock.quantity;
        for (Order o : orders.getOrDefault(a.id, List.of())) {
            if (!buy(o.side) && open(o) && o.code.equals(code)) {
                quantity -= o.quantity - o.filled;
            }
        }
        return quantity;
    }

    private synchronized String order(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        String code = ("3".equals(q.get("1021")) ? "SH" : "SZ") + q.get("1036");
        if ("12".equals(q.get("1026"))) {
            return exercise(a, code, q.get("1040"));
        }
        long[] quote = server.quotes == null ? null : server.quotes.values.get(code);
        BigDecimal price;
        long quantity;
        try {
            price = new BigDecimal(q.get("1041"));
            quantity = Long.parseLong(q.get("1040"));
        } catch (RuntimeException e) {
            return TradeServer.error("12002", "请输入价格和数量");
        }
        if (quote == null || price.signum() <= 0 || quantity <= 0) {
            return TradeServer.error("12002", quote == null ? "证券代码不存在" : "请输入价格和数量");
        }
        boolean buy = buy(q.get("1026"));
        BigDecimal cost = price.multiply(BigDecimal.valueOf(quantity));
        if (buy && a.cash.subtract(frozen(a)).compareTo(cost) < 0) {
            return TradeServer.error("12002", "可用资金不足");
        }
        if (!buy && sellable(a, code) < quantity) {
            return TradeServer.error("12002", "可用股份不足");
        }
        Order o = newOrder(orders, a, code, q.get("1026"), price, quantity);
        long market = quote[0];
        // A fill is booked at the entered price, even when the stub's latest price is better; on
        // an exchange, a trade against a resting quote takes that quote's price.
        if (buy ? price.movePointRight(2).longValue() >= market : price.movePointRight(2).longValue() <= market) {
            o.filled = quantity;
            TradeServer.Stock stock = a.stocks.computeIfAbsent(code, k -> {
                TradeServer.Stock s = new TradeServer.Stock();
                s.name = o.name;
                s.cost = price;
                return s;
            });
            if (buy) {
                stock.cost = stock.cost.multiply(BigDecimal.valueOf(stock.quantity)).add(cost)
                        .divide(BigDecimal.valueOf(stock.quantity + quantity), 2, java.math.RoundingMode.HALF_UP);
            }
            stock.quantity += buy ? quantity : -quantity;
            a.cash = buy ? a.cash.subtract(cost) : a.cash.add(cost);
            if (stock.quantity == 0) {
                a.stocks.remove(code);
            }
            flow(a, buy ? "买入" : "卖出", code, buy ? cost.negate() : cost);
        }
        return TradeServer.ok("12002", "1042", o.id, "21009", o.filled > 0 ? "委托已成交" : "委托已提交").toString();
    }

    /** 买卖类别 1026 双数是买 (0 买入, 2 融资买入, 6 买券还券, 64 意向买入, 66 定价买入, 68 成交确认买入), 单数和 4 卖券还款是卖 */
    static boolean buy(String side) {
        return Integer.parseInt(side) % 2 == 0 && !side.equals("4");
    }

    /** 在 book 里记下账号 a 新的一笔委托 (或划转) */
    Order newOrder(Map<String, List<Order>> book, TradeServer.Account a, String code, String side, BigDecimal price, long quantity) {
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.date = today();
        o.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
        o.code = code;
        o.name = server.quotes.names.get(code);
        o.side = side;
        o.price = price;
        o.quantity = quantity;
        book.computeIfAbsent(a.id, k -> new ArrayList<>()).add(o);
        return o;
    }

    /** 记下一笔资金或负债的变动, 金额 change, 之后的资金和负债 */
    void flow(TradeServer.Account a, String business, String code, BigDecimal change) {
        flows.computeIfAbsent(a.id, k -> new ArrayList<>()).add(new String[] { LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss")),
                business, code.isEmpty() ? "" : code.substring(2), server.quotes.names.getOrDefault(code, ""), change.toPlainString(),
                a.cash.toPlainString(), cashDebts.getOrDefault(a.id, BigDecimal.ZERO).toPlainString(), String.valueOf(shareDebt(a)) });
    }

    long shareDebt(TradeServer.Account a) {
        return shareDebts.getOrDefault(a.id, Map.of()).values().stream().mapToLong(Long::longValue).sum();
    }

    /** 已用的授信: 融资负债加融券负债的市值 */
    BigDecimal used(TradeServer.Account a) {
        BigDecimal used = cashDebts.getOrDefault(a.id, BigDecimal.ZERO);
        for (Map.Entry<String, Long> d : shareDebts.getOrDefault(a.id, Map.of()).entrySet()) {
            used = used.add(BigDecimal.valueOf(server.quotes.values.get(d.getKey())[0], 2).multiply(BigDecimal.valueOf(d.getValue())));
        }
        return used;
    }

    private synchronized String marginOrder(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        if (!a.margin) {
            return TradeServer.error("12008", "请用信用账号登录");
        }
        int kind = Integer.parseInt(q.get("1026"));
        BigDecimal cashDebt = cashDebts.getOrDefault(a.id, BigDecimal.ZERO);
        if (kind == 5) {
            BigDecimal amount = new BigDecimal(q.get("1040")).min(cashDebt);
            if (a.cash.compareTo(amount) < 0) {
                return TradeServer.error("12008", "可用资金不足");
            }
            a.cash = a.cash.subtract(amount);
            cashDebts.put(a.id, cashDebt.subtract(amount));
            flow(a, KINDS[5], "", amount.negate());
            return TradeServer.ok("12008", "1042", String.valueOf(nextOrder++), "21009", "还款成功").toString();
        }
        String code = ("3".equals(q.get("1021")) ? "SH" : "SZ") + q.get("1036");
        long[] quote = server.quotes.values.get(code);
        long quantity = Long.parseLong(q.get("1040"));
        if (quote == null || quantity <= 0) {
            return TradeServer.error("12008", "请输入证券代码和数量");
        }
        BigDecimal price = new BigDecimal(q.get("1041")), amount = price.multiply(BigDecimal.valueOf(quantity));
        Map<String, Long> debts = shareDebts.computeIfAbsent(a.id, k -> new HashMap<>());
        long held = sellable(a, code);
        if ((kind == 2 || kind == 3) && used(a).add(amount).compareTo(CREDIT) > 0) {
            return TradeServer.error("12008", "超过授信额度");
        }
        if ((kind == 4 || kind == 7) && held < quantity) {
            return TradeServer.error("12008", "可用股份不足");
        }
        if ((kind == 6 || kind == 7) && debts.getOrDefault(code, 0L) < quantity) {
            return TradeServer.error("12008", "没有这么多融券负债");
        }
        if (kind == 6 && a.cash.compareTo(amount) < 0) {
            return TradeServer.error("12008", "可用资金不足");
        }
        Order o = newOrder(orders, a, code, q.get("1026"), price, quantity);
        long entered = price.movePointRight(2).longValue();
        if (kind != 7 && (buy(o.side) ? entered < quote[0] : entered > quote[0])) {
            return TradeServer.ok("12008", "1042", o.id, "21009", "委托已提交").toString();
        }
        o.filled = quantity;
        BigDecimal before = a.cash;
        if (kind == 2) {
            cashDebts.put(a.id, cashDebt.add(amount));
        } else if (kind == 3) {
            debts.merge(code, quantity, Long::sum);
            a.cash = a.cash.add(amount);
        } else if (kind == 4) {
            BigDecimal repaid = amount.min(cashDebt);
            cashDebts.put(a.id, cashDebt.subtract(repaid));
            a.cash = a.cash.add(amount.subtract(repaid));
        } else if (kind == 6) {
            a.cash = a.cash.subtract(amount);
            debts.merge(code, -quantity, Long::sum);
        } else {
            debts.merge(code, -quantity, Long::sum);
        }
        if (kind == 2 || kind == 4 || kind == 7) {
            TradeServer.Stock s = a.stocks.computeIfAbsent(code, k -> {
                TradeServer.Stock n = new TradeServer.Stock();
                n.name = server.quotes.names.get(code);
                n.cost = price;
                return n;
            });
            s.quantity += kind == 2 ? quantity : -quantity;
            if (s.quantity == 0) {
                a.stocks.remove(code);
            }
        }
        flow(a, KINDS[kind], code, a.cash.subtract(before));
        return TradeServer.ok("12008", "1042", o.id, "21009", "委托已成交").toString();
    }

    /** 信用账号 credit 的同名普通账号 */
    TradeServer.Account owner(TradeServer.Account credit) {
        TradeServer.Account normal = null;
        for (TradeServer.Account a : server.accounts.values()) {
            if (credit != null && !a.margin && a.name.equals(credit.name)) {
                normal = a;
            }
        }
        return normal;
    }

    private synchronized String collateral(ResultTable q, TradeServer.Link link) {
        TradeServer.Account credit = server.sessions.get(q.get("21010"));
        TradeServer.Account normal = owner(credit);
        if (!credit.margin || normal == null) {
            return TradeServer.error("12140", "没有同名的普通账号");
        }
        String code = ("3".equals(q.get("1021")) ? "SH" : "SZ") + q.get("1036");
        boolean in = "0".equals(q.get("1026"));
        TradeServer.Account from = in ? normal : credit, to = in ? credit : normal;
        long quantity;
        try {
            quantity = Long.parseLong(q.get("1040"));
        } catch (RuntimeException e) {
            quantity = 0;
        }
        if (!move(from, to, code, quantity)) {
            return TradeServer.error("12140", "可划转股份不足");
        }
        Order o = newOrder(collaterals, credit, code, q.get("1026"), BigDecimal.ZERO, quantity);
        return TradeServer.ok("12140", "1042", o.id, "21009", "划转成功").toString();
    }

    /** 把 quantity 股 code 从 from 的持仓移到 to 的, 不够时不移 */
    boolean move(TradeServer.Account from, TradeServer.Account to, String code, long quantity) {
        TradeServer.Stock stock = from.stocks.get(code);
        if (stock == null || quantity <= 0 || stock.quantity < quantity) {
            return false;
        }
        stock.quantity -= quantity;
        if (stock.quantity == 0) {
            from.stocks.remove(code);
        }
        TradeServer.Stock target = to.stocks.computeIfAbsent(code, k -> {
            TradeServer.Stock n = new TradeServer.Stock();
            n.name = stock.name;
            n.cost = stock.cost;
            return n;
        });
        target.quantity += quantity;
        return true;
    }

    /** 当日可撤的担保品划转 */
    private String collateralRows(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.ok("12145");
        for (Order o : collaterals.getOrDefault(a.id, List.of())) {
            if (open(o)) {
                TradeServer.put(text, "21000", "12145", "1042", o.id, "1039", o.time, "1036", o.code.substring(2), "1037", o.name, "1026", o.side, "1040",
                        String.valueOf(o.quantity));
            }
        }
        return text.toString();
    }

    /** 未平仓合约: 成交了的融资买入 (12123) 或融券卖出 (12127), 现有的负债从新到旧分给它们 */
    private String contractRows(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000");
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        boolean cash = f.equals("12123");
        BigDecimal left = cashDebts.getOrDefault(a.id, BigDecimal.ZERO);
        Map<String, Long> shares = new HashMap<>(shareDebts.getOrDefault(a.id, Map.of()));
        List<Order> list = orders.getOrDefault(a.id, List.of());
        StringBuilder text = TradeServer.ok(f);
        for (int i = list.size() - 1; i >= 0; i--) {
            Order o = list.get(i);
            if (o.filled == 0 || !o.side.equals(cash ? "2" : "3")) {
                continue;
            }
            BigDecimal amount = o.price.multiply(BigDecimal.valueOf(o.filled));
            BigDecimal open = cash ? amount.min(left) : BigDecimal.valueOf(Math.min(o.filled, shares.getOrDefault(o.code, 0L)));
            left = cash ? left.subtract(open) : left;
            shares.merge(o.code, cash ? 0 : -open.longValue(), Long::sum);
            if (open.signum() > 0) {
                TradeServer.put(text, "21000", f, "1042", o.id, "1038", o.date, "1036", o.code.substring(2), "1037", o.name, "1040",
                        String.valueOf(o.filled), "1049", amount.toPlainString(), cash ? "1100" : "1101", open.toPlainString());
            }
        }
        return text.toString();
    }

    /** 融资融券的证券 (credit.代码=折算率,融资保证金比例,融券保证金比例,券源): 12029 有券源的, 12155 (12153) 有融资 (融券) 比例的, 12051 有折算率的 */
    private String creditRows(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000");
        StringBuilder text = TradeServer.ok(f);
        for (Map.Entry<String, String[]> c : credits.entrySet()) {
            String[] v = c.getValue();
            long lent = 0;
            for (Map<String, Long> d : shareDebts.values()) {
                lent += d.getOrDefault(c.getKey(), 0L);
            }
            String ratio = f.equals("12051") ? v[0] : f.equals("12155") ? v[1] : v[2];
            if (f.equals("12029") ? Long.parseLong(v[3]) > 0 : !ratio.isEmpty()) {
                TradeServer.put(text, "21000", f, "1036", c.getKey().substring(2), "1037", server.quotes.names.get(c.getKey()), "1181",
                        BigDecimal.valueOf(server.quotes.values.get(c.getKey())[0], 2).toPlainString(), "1880", ratio, "1040", v[3], "1047",
                        String.valueOf(lent), "1061", String.valueOf(Long.parseLong(v[3]) - lent));
            }
        }
        return text.toString();
    }

    /** 12181 资金流水: 资金有变动的; 12253 负债变动流水: 融资融券的 */
    private String creditFlowRows(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000");
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.ok(f);
        for (String[] r : flows.getOrDefault(a.id, List.of())) {
            if (f.equals("12181") ? new BigDecimal(r[4]).signum() != 0 : java.util.Arrays.asList(KINDS).indexOf(r[1]) >= 2) {
                TradeServer.put(text, "21000", f, "1039", r[0], "1027", r[1], "1036", r[2], "1037", r[3], "1092", r[4], "1078", r[5], "1100", r[6],
                        "1101", r[7]);
            }
        }
        return text.toString();
    }

    private String creditAssets(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        return TradeServer.put(TradeServer.ok("12134"), "21000", "12134", "1078", a.cash.toPlainString(), "1100",
                cashDebts.getOrDefault(a.id, BigDecimal.ZERO).toPlainString(), "1101", String.valueOf(shareDebt(a)), "1102",
                CREDIT.subtract(used(a)).toPlainString()).toString();
    }

    private String newShareRows(ResultTable q, TradeServer.Link link) {
        StringBuilder text = TradeServer.ok("12026");
        newShares.forEach((code, f) -> TradeServer.put(text, "21000", "12026", "1036", code.substring(2), "1037", f[0], "1041", f[1], "1040", f[2]));
        return text.toString();
    }

    /** 市场 (SH, SZ) 的申购额度: 持仓市值每 1 万元, 沪市 1000 股, 深市 500 股 */
    long quota(TradeServer.Account a, String market) {
        BigDecimal value = BigDecimal.ZERO;
        for (Map.Entry<String, TradeServer.Stock> s : a.stocks.entrySet()) {
            if (s.getKey().startsWith(market)) {
                value = value.add(price(s.getKey(), s.getValue()).multiply(BigDecimal.valueOf(s.getValue().quantity)));
            }
        }
        return value.longValue() / 10000 * (market.equals("SH") ? 1000 : 500);
    }

    private String quota(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        return TradeServer.put(TradeServer.ok("12556"), "21000", "12556", "1021", "沪A", "1040", String.valueOf(quota(a, "SH")), "21000", "12556",
                "1021", "深A", "1040", String.valueOf(quota(a, "SZ"))).toString();
    }

    private synchronized String subscribe(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        String code = ("3".equals(q.get("1021")) ? "SH" : "SZ") + q.get("1036");
        String[] share = newShares.get(code);
        long quantity;
        try {
            quantity = Long.parseLong(q.get("1040"));
        } catch (RuntimeException e) {
            quantity = 0;
        }
        if (share == null || quantity <= 0 || quantity % 500 != 0) {
            return TradeServer.error("12004", share == null ? "该新股不在申购期" : "申购数量应为500股的整数倍");
        }
        if (quantity > Long.parseLong(share[2]) || quantity > quota(a, code.substring(0, 2))) {
            return TradeServer.error("12004", "超过申购上限或申购额度");
        }
        BigDecimal cost = new BigDecimal(share[1]).multiply(BigDecimal.valueOf(quantity));
        if (a.cash.subtract(frozen(a)).compareTo(cost) < 0) {
            return TradeServer.error("12004", "可用资金不足");
        }
        a.cash = a.cash.subtract(cost);
        subscriptions.computeIfAbsent(a.id, k -> new ArrayList<>())
                .add(new String[] { today(), code.substring(2), share[0], String.valueOf(nextNumber), String.valueOf(quantity / 500) });
        nextNumber += quantity / 500;
        return TradeServer.ok("12004", "21009", "申购已受理").toString();
    }

    private String subscriptionRows(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000");
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.ok(f);
        for (String[] s : subscriptions.getOrDefault(a.id, List.of())) {
            if (f.equals("11148")) {
                TradeServer.put(text, "21000", f, "1038", s[0], "1036", s[1], "1037", s[2], "1050", s[3], "1051", s[4]);
            } else if (Long.parseLong(s[4]) >= 3) {
                TradeServer.put(text, "21000", f, "1038", s[0], "1036", s[1], "1037", s[2], "1047", String.valueOf(Long.parseLong(s[4]) / 3 * 500));
            }
        }
        return text.toString();
    }

    private synchronized String cancel(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        for (Order o : orders.getOrDefault(a.id, List.of())) {
            if (o.id.equals(q.get("1042")) && open(o)) {
                o.cancelled = true;
                return TradeServer.ok("11138", "21009", "撤单成功").toString();
            }
        }
        // 担保品划转撤单: 股份划回原来的账号
        TradeServer.Account normal = owner(a);
        for (Order o : normal == null ? List.<Order>of() : collaterals.getOrDefault(a.id, List.of())) {
            boolean in = o.side.equals("0");
            if (o.id.equals(q.get("1042")) && open(o) && move(in ? a : normal, in ? normal : a, o.code, o.quantity)) {
                o.cancelled = true;
                return TradeServer.ok("11138", "21009", "撤单成功").toString();
            }
        }
        return TradeServer.error("11138", "该委托不能撤单");
    }

    private synchronized String transfer(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        if ("3".equals(q.get("1026")) || "4".equals(q.get("1026"))) {
            return allocate(a, "3".equals(q.get("1026")), q.get("1092"));
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(q.get("1092"));
        } catch (RuntimeException e) {
            return TradeServer.error("11116", "请输入转账金额");
        }
        boolean in = "0".equals(q.get("1026"));
        BigDecimal bank = banks.getOrDefault(a.id, BigDecimal.ZERO);
        if (amount.signum() <= 0 || (in ? bank : a.cash.subtract(frozen(a))).compareTo(amount) < 0) {
            return TradeServer.error("11116", in ? "银行余额不足" : "可取资金不足");
        }
        banks.put(a.id, in ? bank.subtract(amount) : bank.add(amount));
        a.cash = in ? a.cash.add(amount) : a.cash.subtract(amount);
        flow(a, in ? "银行转证券" : "证券转银行", "", in ? amount : amount.negate());
        transfers.computeIfAbsent(a.id, k -> new ArrayList<>())
                .add(new String[] { LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss")), q.get("1026"), amount.toPlainString() });
        return TradeServer.ok("11116", "21009", "转账成功").toString();
    }

    private String transferRows(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.ok("11118");
        for (String[] t : transfers.getOrDefault(a.id, List.of())) {
            TradeServer.put(text, "21000", "11118", "1039", t[0], "1026", t[1], "1092", t[2]);
        }
        return text.toString();
    }

    private String bankBalance(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        return TradeServer.ok("11120", "1093", banks.getOrDefault(a.id, BigDecimal.ZERO).toPlainString()).toString();
    }

    /** 同一客户 (同名) 的其他资金账号 */
    List<TradeServer.Account> others(TradeServer.Account a) {
        List<TradeServer.Account> others = new ArrayList<>();
        server.accounts.values().forEach(o -> {
            if (o != a && o.name.equals(a.name)) {
                others.add(o);
            }
        });
        return others;
    }

    /** 资金归集 (sweep) 或资金调拨 text 元: 两边的资金变, 调拨流水记在本账号 */
    private String allocate(TradeServer.Account a, boolean sweep, String text) {
        List<TradeServer.Account> others = others(a);
        BigDecimal amount = sweep ? BigDecimal.ZERO : CashBaoQueries.amount(String.valueOf(text));
        if (others.isEmpty()) {
            return TradeServer.error("11116", "没有同一客户的其他资金账号");
        } else if (!sweep && (amount == null || amount.signum() <= 0 || a.cash.subtract(frozen(a)).compareTo(amount) < 0)) {
            return TradeServer.error("11116", "请输入不超过可用资金的调拨金额");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (TradeServer.Account o : sweep ? others : others.subList(0, 1)) {
            BigDecimal moved = sweep ? o.cash.subtract(frozen(o)) : amount;
            o.cash = o.cash.add(sweep ? moved.negate() : moved);
            a.cash = a.cash.add(sweep ? moved : moved.negate());
            total = total.add(moved);
            allocations.computeIfAbsent(a.id, k -> new ArrayList<>()).add(new String[] { today(), LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss")),
                    sweep ? "资金归集" : "资金调拨", o.id, (sweep ? moved : moved.negate()).toPlainString() });
        }
        return TradeServer.ok("11116", "21009", (sweep ? "资金归集成功, 转入 " : "资金调拨成功, 转出 ") + total.toPlainString() + " 元").toString();
    }

    private String fundAccounts(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        List<TradeServer.Account> all = others(a);
        all.add(0, a);
        StringBuilder text = TradeServer.ok("11151");
        for (TradeServer.Account o : all) {
            TradeServer.put(text, "21000", "11151", "1016", o.id, "1027", o.margin ? "信用" : "普通", "1078", o.cash.toPlainString(), "1079",
                    o.cash.subtract(frozen(o)).toPlainString());
        }
        return text.toString();
    }

    /** 调拨流水 (11165) 或资金流水 (11149) 的行: 日期在 1022..1023 (缺省今天) 里的 */
    private String flowRows(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000");
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        String from = q.get("1022") == null ? today() : q.get("1022"), to = q.get("1023") == null ? today() : q.get("1023");
        List<String[]> rows = new ArrayList<>();
        for (Order o : f.equals("11149") ? orders.getOrDefault(a.id, List.of()) : List.<Order>of()) {
            BigDecimal amount = o.price.multiply(BigDecimal.valueOf(o.filled));
            if (o.filled > 0) {
                rows.add(new String[] { o.date, o.time, buy(o.side) ? "证券买入" : "证券卖出", o.name, (buy(o.side) ? amount.negate() : amount).toPlainString() });
            }
        }
        for (String[] t : f.equals("11149") ? transfers.getOrDefault(a.id, List.of()) : List.<String[]>of()) {
            rows.add(new String[] { today(), t[0], t[1].equals("0") ? "银行转证券" : "证券转银行", "", (t[1].equals("0") ? "" : "-") + t[2] });
        }
        rows.addAll(allocations.getOrDefault(a.id, List.of()));
        StringBuilder text = TradeServer.ok(f);
        for (String[] r : rows) {
            if (r[0].compareTo(from) >= 0 && r[0].compareTo(to) <= 0) {
                TradeServer.put(text, "21000", f, "1038", r[0], "1039", r[1], "1027", r[2], f.equals("11149") ? "1037" : "1016", r[3], "1092", r[4]);
            }
        }
        return text.toString();
    }

    /** 权证行权: text 份权证按行权价换成标的股票, 记一笔成交的委托 (买卖类别 12) */
    private String exercise(TradeServer.Account a, String code, String text) {
        String[] warrant = warrants.get(code);
        long quantity;
        try {
            quantity = Long.parseLong(text);
        } catch (RuntimeException e) {
            quantity = 0;
        }
        if (warrant == null) {
            return TradeServer.error("12002", "该证券不是可行权的权证");
        } else if (quantity <= 0 || sellable(a, code) < quantity) {
            return TradeServer.error("12002", "可行权的权证不足");
        }
        BigDecimal price = new BigDecimal(warrant[1]), cost = price.multiply(BigDecimal.valueOf(quantity));
        if (a.cash.subtract(frozen(a)).compareTo(cost) < 0) {
            return TradeServer.error("12002", "可用资金不足");
        }
        TradeServer.Stock held = a.stocks.get(code), stock = a.stocks.computeIfAbsent(warrant[0], k -> new TradeServer.Stock());
        stock.name = server.quotes.names.get(warrant[0]);
        stock.cost = (stock.cost == null ? cost : stock.cost.multiply(BigDecimal.valueOf(stock.quantity)).add(cost))
                .divide(BigDecimal.valueOf(stock.quantity + quantity), 2, java.math.RoundingMode.HALF_UP);
        stock.quantity += quantity;
        held.quantity -= quantity;
        if (held.quantity == 0) {
            a.stocks.remove(code);
        }
        a.cash = a.cash.subtract(cost);
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.date = today();
        o.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
        o.code = code;
        o.name = held.name;
        o.side = "12";
        o.price = price;
        o.quantity = o.filled = quantity;
        orders.computeIfAbsent(a.id, k -> new ArrayList<>()).add(o);
        return TradeServer.ok("12002", "1042", o.id, "21009", "行权成功, 得到 " + stock.name + " " + quantity + " 股").toString();
    }

    /** 意向行情: 各账号挂着的意向买卖 */
    private String intentRows(ResultTable q, TradeServer.Link link) {
        StringBuilder text = TradeServer.ok("12075");
        orders.values().forEach(list -> list.forEach(o -> {
            if (open(o) && (o.side.equals("64") || o.side.equals("65"))) {
                TradeServer.put(text, "21000", "12075", "1036", o.code.substring(2), "1037", o.name, "1027", o.side.equals("64") ? "意向买入" : "意向卖出",
                        "1041", o.price.toPlainString(), "1040", String.valueOf(o.quantity - o.filled));
            }
        }));
        return text.toString();
    }
}
