/*
 * 替身: 交易服务器的约定购回, 报价回购, 电子合同和适当性管理 (TradeServer 的一部分). 都由 trade.properties 的 repo.,
 * contract., customer. 数据和内存里的状态 (合同签撤, 客户资料, 退市板开通) 算出.
 *   12388 约定购回标的证券: 行 1036 代码, 1037 名称, 1880 折算率; 12390 品种: 行 1090 品种代码, 1091 名称, 1881 期限 (天), 1882 年利率 (%)
 *   12394 待购回, 12396 已购回, 12398 已延期, 12400 场外结算的合约: 行 1883 合约编号, 1036, 1037, 1040 数量, 1884 初始交易金额,
 *         1038 初始交易日, 1886 到期日 (加品种期限), 1885 购回金额 (初始金额加期限内的年利息)
 *   12284 报价回购产品: 行 1090, 1091, 1881, 1882; 12286 未到期回购 (到期日不早于今天): 行 1090, 1091, 1884 金额, 1038 委托日, 1886 到期日,
 *         1885 到期金额; 12288 当日委托, 12290 历史委托: 行 1090, 1091, 1884, 1038
 *   12436 电子合同状态: 每个产品一行 1090 产品代码, 1089 名称, 1115 公司代码, 1863 状态 (已签署, 未签署), 1038 签署日
 *   12438 电子合同流水: 行 1038 日期, 1039 时间, 1090, 1089, 1026 业务 (签署, 撤销)
 *   12440 可撤销的电子合同 (已签署的): 行 1090, 1089, 1115, 1038; 12442 撤销: 1090, 1115, 须已签署; 应答 21009 提示;
 *         撤销现金宝的合同同现金宝解约 (CashBaoQueries.end)
 *   12282 风险信息: 行 1322 风险等级, 1336 等级名称, 1337 评测到期日 (客户资料的, 基金风险测评改它), 1393 评测类型, 1580 0, 1351 说明
 *   12364 客户资料: 行 1018 姓名, 1016 客户号, 1183 证件号码, 1024 联系电话, 3147 传真, 2002 手机, 1025 信箱, 1185 邮编, 1182 联系地址,
 *         1853 身份证地址; 12366 修改: 1024, 3147, 2002, 1025, 1185, 1182, 1853, 应答行 1208 提示, 以后的 12364 照新资料答
 *   12332 退市整理板开通: 未开通时行 1208 风险揭示书, 已开通报错; 12334 签署: 1026=1 开通, 应答行 1208 提示;
 *         12336 风险警示板开通, 12338 签署: 同样
 * 数据: repo.stock, repo.kind, repo.contract.账号, repo.offer, repo.order.账号, contract.product, contract.signed.账号, contract.delist,
 *   contract.riskboard, customer.账号 (含风险等级和到期日).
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

final class ContractQueries {
    final TradeServer server;
    /** 约定购回: 标的 代码 -> {名称, 折算率}; 品种 -> {名称, 期限, 年利率}; 账号 -> 合约 */
    final Map<String, String[]> repoStocks = new TreeMap<>(), repoKinds = new TreeMap<>();
    final Map<String, List<String[]>> repoContracts = new HashMap<>();
    /** 报价回购: 产品 -> {名称, 期限, 年利率}; 账号 -> 委托 {产品, 金额, 委托日} */
    final Map<String, String[]> offers = new TreeMap<>();
    final Map<String, List<String[]>> offerOrders = new HashMap<>();
    /** 电子合同: 产品 -> {名称, 公司}; 账号 -> 产品 -> 签署日; 账号 -> 流水 {日期, 时间, 产品, 业务} */
    final Map<String, String[]> products = new TreeMap<>();
    final Map<String, Map<String, String>> signed = new HashMap<>();
    final Map<String, List<String[]>> flows = new HashMap<>();
    final String delist, riskBoard;
    /** 账号加开通的功能号 (12332, 12336) */
    final Set<String> delisted = new HashSet<>();
    /** 现金宝, 撤销它的合同时解约 */
    CashBaoQueries cashBao;
    /** 账号 -> 客户资料字段 -> 值 */
    final Map<String, Map<String, String>> customers = new HashMap<>();
    static final String[] CUSTOMER = { "1183", "1024", "3147", "2002", "1025", "1185", "1182", "1853", "1322", "1336", "1337" };

    ContractQueries(TradeServer server, Properties data) {
        this.server = server;
        delist = data.getProperty("contract.delist", "");
        riskBoard = data.getProperty("contract.riskboard", "");
        for (String key : new java.util.TreeSet<>(data.stringPropertyNames())) {
            String id = key.substring(key.lastIndexOf('.') + 1);
            String[] v = data.getProperty(key).split(",");
            if (key.startsWith("repo.stock.")) {
                repoStocks.put(id, v);
            } else if (key.startsWith("repo.kind.")) {
                repoKinds.put(id, v);
            } else if (key.startsWith("repo.offer.")) {
                offers.put(id, v);
            } else if (key.startsWith("repo.contract.") || key.startsWith("repo.order.")) {
                List<String[]> list = (key.startsWith("repo.order.") ? offerOrders : repoContracts).computeIfAbsent(id, k -> new ArrayList<>());
                for (String item : v) {
                    list.add(item.split(":"));
                }
            } else if (key.startsWith("contract.product.")) {
                products.put(id, v);
            } else if (key.startsWith("contract.signed.")) {
                for (String item : v) {
                    String[] f = item.split(":");
                    String date = day(Integer.parseInt(f[1]));
                    signed.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(f[0], date);
                    flows.computeIfAbsent(id, k -> new ArrayList<>()).add(new String[] { date, "093000", f[0], "签署" });
                }
            } else if (key.startsWith("customer.")) {
                Map<String, String> c = new HashMap<>();
                for (int i = 0; i < CUSTOMER.length; i++) {
                    c.put(CUSTOMER[i], data.getProperty(key).split(",", -1)[i]);
                }
                customers.put(id, c);
            }
        }
        for (String f : new String[] { "12388", "12390", "12394", "12396", "12398", "12400" }) {
            server.functions.put(f, this::repo);
        }
        for (String f : new String[] { "12284", "12286", "12288", "12290" }) {
            server.functions.put(f, this::offer);
        }
        for (String f : new String[] { "12436", "12438", "12440" }) {
            server.functions.put(f, this::contracts);
        }
        server.functions.put("12442", this::revoke);
        server.functions.put("12282", this::risk);
        server.functions.put("12364", this::customer);
        server.functions.put("12366", this::updateCustomer);
        server.functions.put("12332", this::delistAgreement);
        server.functions.put("12334", this::delistSign);
        server.functions.put("12336", this::delistAgreement);
        server.functions.put("12338", this::delistSign);
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    static String plusDays(String date, String days) {
        return LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE).plusDays(Long.parseLong(days)).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** 本金加期限内按年利率 (%) 算的利息 */
    static String withInterest(String amount, String[] kind) {
        BigDecimal a = new BigDecimal(amount);
        return a.add(a.multiply(new BigDecimal(kind[2])).multiply(new BigDecimal(kind[1]))
                .divide(new BigDecimal("36500"), 2, RoundingMode.HALF_UP)).toPlainString();
    }

    private String repo(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000");
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.ok(f);
        if (f.equals("12388")) {
            repoStocks.forEach((code, s) -> TradeServer.put(text, "21000", f, "1036", code.substring(2), "1037", s[0], "1880", s[1]));
        } else if (f.equals("12390")) {
            repoKinds.forEach((code, k) -> TradeServer.put(text, "21000", f, "1090", code, "1091", k[0], "1881", k[1], "1882", k[2]));
        }
        // 合约: {合约号, 品种, 代码, 名称, 数量, 初始金额, 初始日, 状态}; 12394 起依次是状态 0..3
        String state = String.valueOf((Integer.parseInt(f) - 12394) / 2);
        for (String[] c : f.compareTo("12394") < 0 ? List.<String[]>of() : repoContracts.getOrDefault(a.id, List.of())) {
            if (c[7].equals(state)) {
                String start = day(Integer.parseInt(c[6]));
                TradeServer.put(text, "21000", f, "1883", c[0], "1036", c[2].substring(2), "1037", c[3], "1040", c[4], "1884", c[5],
                        "1038", start, "1886", plusDays(start, repoKinds.get(c[1])[1]), "1885", withInterest(c[5], repoKinds.get(c[1])));
            }
        }
        return text.toString();
    }

    private String offer(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000");
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.ok(f);
        if (f.equals("12284")) {
            offers.forEach((code, o) -> TradeServer.put(text, "21000", f, "1090", code, "1091", o[0], "1881", o[1], "1882", o[2]));
        }
        // 委托: {产品, 金额, 委托日 (相对今天)}
        for (String[] o : f.equals("12284") ? List.<String[]>of() : offerOrders.getOrDefault(a.id, List.of())) {
            String[] product = offers.get(o[0]);
            String date = day(Integer.parseInt(o[2])), due = plusDays(date, product[1]);
            if (f.equals("12286") && due.compareTo(TradeQueries.today()) >= 0) {
                TradeServer.put(text, "21000", f, "1090", o[0], "1091", product[0], "1884", o[1], "1038", date, "1886", due, "1885",
                        withInterest(o[1], product));
            } else if (f.equals("12290") || f.equals("12288") && date.equals(TradeQueries.today())) {
                TradeServer.put(text, "21000", f, "1090", o[0], "1091", product[0], "1884", o[1], "1038", date);
            }
        }
        return text.toString();
    }

    private String contracts(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000");
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.ok(f);
        Map<String, String> mine = signed.getOrDefault(a.id, Map.of());
        if (f.equals("12438")) {
            for (String[] e : flows.getOrDefault(a.id, List.of())) {
                TradeServer.put(text, "21000", f, "1038", e[0], "1039", e[1], "1090", e[2], "1089", products.get(e[2])[0], "1026", e[3]);
            }
        }
        products.forEach((code, p) -> {
            if (f.equals("12436") || f.equals("12440") && mine.containsKey(code)) {
                TradeServer.put(text, "21000", f, "1090", code, "1089", p[0], "1115", p[1]);
                if (f.equals("12436")) {
                    TradeServer.put(text, "1863", mine.containsKey(code) ? "已签署" : "未签署");
                }
                TradeServer.put(text, "1038", mine.getOrDefault(code, ""));
            }
        });
        return text.toString();
    }

    /** 签署一份合同 (现金宝的合同由 CashBaoQueries 签), 记入流水 */
    synchronized void sign(String account, String code) {
        signed.computeIfAbsent(account, k -> new LinkedHashMap<>()).put(code, TradeQueries.today());
        flows.computeIfAbsent(account, k -> new ArrayList<>())
                .add(new String[] { TradeQueries.today(), LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss")), code, "签署" });
    }

    synchronized boolean isSigned(String account, String code) {
        return signed.getOrDefault(account, Map.of()).containsKey(code);
    }

    private synchronized String revoke(ResultTable q, TradeServer.Link link) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        String code = q.get("1090");
        String[] product = products.get(String.valueOf(code));
        if (product == null || !product[1].equals(q.get("1115")) || !signed.getOrDefault(a.id, Map.of()).containsKey(code)) {
            return TradeServer.error("12442", "该合同未签署, 不能撤销");
        }
        String refused = code.equals(cashBao.product[0]) ? cashBao.end(a.id) : null;
        if (refused != null) {
            return TradeServer.error("12442", refused);
        }
        signed.get(a.id).remove(code);
        flows.computeIfAbsent(a.id, k -> new ArrayList<>())
                .add(new String[] { TradeQueries.today(), LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss")), code, "撤销" });
        return TradeServer.ok("12442", "21009", product[0] + " 电子合同已撤销").toString();
    }

    private Map<String, String> customerOf(ResultTable q) {
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        return customers.get(a.id);
    }

    private String risk(ResultTable q, TradeServer.Link link) {
        Map<String, String> c = customerOf(q);
        if (c == null) {
            return TradeServer.error("12282", "未查询到您的风险等级");
        }
        return TradeServer.put(TradeServer.ok("12282"), "21000", "12282", "1322", c.get("1322"), "1336", c.get("1336"), "1337", c.get("1337"),
                "1393", "0", "1580", "0", "1351", "风险承受能力评测有效期内有效").toString();
    }

    private String customer(ResultTable q, TradeServer.Link link) {
        Map<String, String> c = customerOf(q);
        if (c == null) {
            return TradeServer.error("12364", "未查询到客户资料");
        }
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        StringBuilder text = TradeServer.put(TradeServer.ok("12364"), "21000", "12364", "1018", a.name, "1016", a.id);
        for (int i = 0; i < 8; i++) {
            TradeServer.put(text, CUSTOMER[i], c.get(CUSTOMER[i]));
        }
        return text.toString();
    }

    private synchronized String updateCustomer(ResultTable q, TradeServer.Link link) {
        Map<String, String> c = customerOf(q);
        if (c == null) {
            return TradeServer.error("12366", "未查询到客户资料");
        }
        for (int i = 1; i < 8; i++) {
            if (q.get(CUSTOMER[i]) != null) {
                c.put(CUSTOMER[i], q.get(CUSTOMER[i]));
            }
        }
        return TradeServer.put(TradeServer.ok("12366"), "21000", "12366", "1208", "客户资料修改成功").toString();
    }

    private String delistAgreement(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000"), board = f.equals("12332") ? "退市整理板" : "风险警示板";
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        if (delisted.contains(a.id + f)) {
            return TradeServer.error(f, "您已开通" + board);
        }
        return TradeServer.put(TradeServer.ok(f), "21000", f, "1208", f.equals("12332") ? delist : riskBoard).toString();
    }

    private synchronized String delistSign(ResultTable q, TradeServer.Link link) {
        String f = q.get("21000"), board = f.equals("12334") ? "退市整理板" : "风险警示板";
        TradeServer.Account a = server.sessions.get(q.get("21010"));
        if (!"1".equals(q.get("1026"))) {
            return TradeServer.error(f, "未签署" + board + "风险揭示书");
        }
        delisted.add(a.id + (Integer.parseInt(f) - 2));
        return TradeServer.put(TradeServer.ok(f), "21000", f, "1208", board + "已开通").toString();
    }
}
