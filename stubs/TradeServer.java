/*
 * 替身: 交易服务器 (trade server). 真的服务器拿不到, 这里在 127.0.0.1 上代替它; 应答都由 trade.properties 的数据算出.
 * 帧: 22 字节帧头 (小端: 0-3 CRC32, 4 类型, 5 加密, 6-9 流水号, 18-21 正文长) 加正文, 编码用应用的 trade/codec.
 * 一个 TCP 连接上可连续多帧, 每帧回一帧 (流水号照回). 不用 PacketFrame 的方法: 它的密钥和流水号是静态的, 与同一 JVM 里的应用共用.
 * 密钥交换 (类型 13): 收 公司名串, int 0, 用户号串, 16 字节客户端密钥, int 流水号; 回 挑战 16, 盐 16, int 流水号.
 *   会话密钥 = MD5(挑战 + 用户密钥 + 客户端密钥), 盐 = 用它解密挑战; 用户不明时盐为随机数, 应用的校验便不过.
 *   此后加密来的数据帧 (AES) 用本连接的会话密钥解开, 应答也加密.
 * 数据帧正文是 ResultTable 文本 "键=值\u0001": 21000 功能号, 21008 出错码 (0 成功), 21009 出错信息; 21000 另起一行.
 *   13010 手机注册: 2002 手机号; 给该号一个 6 位密钥 (如同短信发出, 测试从 secretFor 读), 用户自选营业部
 *   13012 验证注册: 2002 手机号, 2007 密钥
 *   13008 用户的营业部: 2002 用户号, 2007 密钥; 头 32003 (1 固定营业部, 0 自选), 32002 会话码; 行 1005 代码, 1006 名称, 1021 0
 *   12010 登录可用的账号类别: 行 1021 (0 资金帐户, 3 上海A股, 2 深圳A股; 按账号里有的市场)
 *   11100 登录: 1021 类别, 1019 (或 1016) 账号, 1030 密码, 1005 营业部, 1552=1 融资融券, 1325 栏目表, 1329 栏目版本;
 *         第 0 行 登录信息 (21010 会话号, 上次登录 9027 9028 9029 1203, login.* 设置, 客户资料的风险等级 1322 1336 1337 ...), 再是股东账号行 (1021, 1019, 1394),
 *         再是栏目行 1326 "功能号,个数,字段=标题:1,...". 这些行的 21000 都是股东账号行数 (应用从第二个数据行的 21000 取).
 *         1331 第二位 1: 带栏目; 0: 1329 与应用存的版本相同, 不带. 测试调过 loginWithoutVersion 的账号不带 1331 也不带栏目 (应用再用 12064 要栏目)
 *   12064: 带 1325 应答栏目行, 否则股东账号行
 *   13006 查账号: 2002, 2007, 1021, 1019, 1005; 应答头 1016 1005 1204, 行 股东账号
 *   11112 改交易密码: 1030 原密码, 1208 新密码
 *   13070 改认证口令: 1324 原口令, 1208 新口令 (auth.账号 给初值); 登录选动态口令 (1332=5) 时 1324 须与它相同
 *   13036 改预留信息 9007 (登录应答带出, 初值 earmark.账号; 没有预留信息时登录应答 1677=1, 应用先让用户设置), 应答 1208 提示
 *   其他功能号: 21008=-1, 21009=不支持的功能; 13010 13012 13008 12010 11100 13006 以外的都须带 21010, 否则 21009=会话无效, 请重新登录
 * 基金的功能见 FundQueries.java.
 * 数据 trade.properties: 用户 (密钥, 固定营业部), 营业部, 资金账号 (密码, 普通/信用, 营业部, 姓名, 资金), 股东账号, 持仓,
 * 登录设置和栏目. 资金和持仓在内存里, 以后的功能 (委托, 查询, 转账) 照 functions 的样子加进来改它们.
 */
package stubs;

import com.android.dazhihui.trade.codec.ByteCipher;
import com.android.dazhihui.trade.codec.Crc32;
import com.android.dazhihui.trade.codec.HashUtil;
import com.android.dazhihui.trade.codec.PacketBuffer;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TradeServer implements Runnable {
    /** 一个功能: 请求 -> 应答正文 */
    interface Function {
        String answer(ResultTable request, Link link);
    }

    /** 一个连接 */
    static class Link {
        byte[] key;
        InetAddress peer;
    }

    static class Stock {
        String name;
        long quantity;
        BigDecimal cost;
    }

    /** 资金账号 */
    static class Account {
        String id, password, branch, name;
        boolean margin;
        BigDecimal cash;
        /** 市场 (SH, SZ) -> 股东账号 */
        final Map<String, String> holders = new LinkedHashMap<>();
        /** 代码 (如 SH600000) -> 持仓 */
        final Map<String, Stock> stocks = new LinkedHashMap<>();
        /** 上次登录: 时间, 地点, IP, 用户号 */
        String[] last = { "", "", "", "" };
        String earmark = "";
        /** 认证口令 (动态口令登录时的 1324) */
        String auth = "";
        /** 登录应答带栏目版本 1331 (loginWithoutVersion 之后不带) */
        boolean version = true;
    }

    /** 市场 -> 账号类别 1021 */
    static final String[][] MARKETS = { { "SH", "3" }, { "SZ", "2" } };
    private final ServerSocket server;
    private final SecureRandom random = new SecureRandom();
    /** 用户号 -> {密钥, 固定营业部} */
    final Map<String, String[]> users = new TreeMap<>();
    final Map<String, String> branches = new TreeMap<>();
    final Map<String, Account> accounts = new TreeMap<>();
    final Map<String, String> settings = new TreeMap<>();
    final Map<String, String> catalogs = new TreeMap<>();
    /** 会话号 21010 -> 账号 */
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, Function> functions = new HashMap<>();
    /** 登录前的功能; 其余的须带登录给的会话号 21010, 否则 21009=会话无效, 请重新登录 */
    static final Set<String> SESSIONLESS = Set.of("13010", "13012", "13008", "12010", "11100", "13006");
    /** 查询, 撤单和转账 */
    final TradeQueries queries;
    /** 约定购回, 电子合同 (签了哪些合同, 现金宝的合同也记在这里) 和客户资料 */
    final ContractQueries contracts;
    /** 行情替身, 给持仓的最新价 */
    QuoteBook quotes;

    /** dir: 数据目录, 含 trade.properties */
    public TradeServer(int port, String dir) throws IOException {
        Properties data = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(dir + "/trade.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        for (String key : new TreeSet<>(data.stringPropertyNames())) {
            String id = key.substring(key.indexOf('.') + 1), value = data.getProperty(key);
            String[] v = value.split(",", -1);
            if (key.startsWith("user.")) {
                users.put(id, v);
            } else if (key.startsWith("branch.")) {
                branches.put(id, value);
            } else if (key.startsWith("login.")) {
                settings.put(id, value);
            } else if (key.startsWith("catalog.")) {
                catalogs.put(id, value);
            } else if (key.startsWith("account.")) {
                Account a = new Account();
                a.id = id;
                a.password = v[0];
                a.margin = v[1].equals("margin");
                a.branch = v[2];
                a.name = v[3];
                a.cash = new BigDecimal(v[4]);
                a.auth = data.getProperty("auth." + id, "");
                a.earmark = data.getProperty("earmark." + id, "");
                for (String h : data.getProperty("holder." + id).split(",")) {
                    a.holders.put(h.substring(0, 2), h.substring(3));
                }
                for (String s : data.getProperty("stock." + id, "").split(",")) {
                    String[] f = s.split(":");
                    if (f.length == 4) {
                        Stock stock = new Stock();
                        stock.name = f[1];
                        stock.quantity = Long.parseLong(f[2]);
                        stock.cost = new BigDecimal(f[3]);
                        a.stocks.put(f[0], stock);
                    }
                }
                accounts.put(id, a);
            }
        }
        queries = new TradeQueries(this, data);
        contracts = new ContractQueries(this, data);
        new CashBaoQueries(this, data);
        new FundQueries(this, data);
        functions.put("13010", this::register);
        functions.put("13012", this::verify);
        functions.put("13008", this::branches);
        functions.put("12010", this::accountTypes);
        functions.put("11100", this::login);
        functions.put("12064", this::accountList);
        functions.put("13006", this::accountQuery);
        functions.put("13036", this::earmark);
        functions.put("11112", this::changePassword);
        functions.put("13070", this::changeAuth);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "trade-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** 测试用: 此后该账号的登录应答不带栏目版本 1331, 也不带栏目 */
    public void loginWithoutVersion(String id) {
        accounts.get(id).version = false;
    }

    public void close() throws IOException {
        server.close();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Link link = new Link();
            link.peer = s.getInetAddress();
            byte[] head = new byte[PacketFrame.HEADER_LENGTH];
            while (true) {
                try {
                    in.readFully(head);
                } catch (EOFException e) {
                    return;
                }
                byte[] frame = Arrays.copyOf(head, head.length + readInt(head, 18));
                in.readFully(frame, head.length, frame.length - head.length);
                if (Crc32.crc32(Arrays.copyOfRange(frame, 4, frame.length)) != readInt(frame, 0)) {
                    return;
                }
                byte[] body = Arrays.copyOfRange(frame, head.length, frame.length);
                boolean encrypted = head[5] == 1;
                if (head[4] == PacketFrame.TYPE_KEY) {
                    write(out, PacketFrame.TYPE_KEY, readInt(head, 6), exchangeKeys(body, link), null);
                } else {
                    byte[] key = encrypted ? link.key : null;
                    if (encrypted) {
                        body = ByteCipher.decrypt(body, key);
                    }
                    String reply = answer(ResultTable.parse(body), link);
                    write(out, PacketFrame.TYPE_DATA, readInt(head, 6), PacketBuffer.encodeString(reply), key);
                }
            }
        } catch (IOException | RuntimeException e) {
            // 连接断开或帧不对: 关掉连接
        }
    }

    static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    static void writeInt(byte[] data, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >>> (8 * i));
        }
    }

    /** 写一帧; key 不为 null 时正文加密 */
    static void write(OutputStream out, int type, int serial, byte[] payload, byte[] key) throws IOException {
        byte[] body = key == null ? payload : ByteCipher.encrypt(payload, key);
        byte[] frame = new byte[PacketFrame.HEADER_LENGTH + body.length];
        frame[4] = (byte) type;
        frame[5] = (byte) (key == null ? 0 : 1);
        writeInt(frame, 6, serial);
        writeInt(frame, 18, body.length);
        System.arraycopy(body, 0, frame, PacketFrame.HEADER_LENGTH, body.length);
        writeInt(frame, 0, Crc32.crc32(Arrays.copyOfRange(frame, 4, frame.length)));
        out.write(frame);
        out.flush();
    }

    /** 服务信息 (调度替身的 1903): 收手机号和密钥, 回该手机的交易注册情况 */
    public String serviceInfo(byte[] payload) {
        PacketBuffer in = new PacketBuffer(payload);
        String phone = in.readString(), secret = in.readString();
        String[] user = users.get(phone);
        if (user == null || !user[0].equals(secret)) {
            return "手机号 " + phone + " 未注册交易服务, 请重新注册。";
        }
        return "手机号: " + phone + "\n交易服务: 已开通\n营业部: " + (user.length > 1 && branches.containsKey(user[1]) ? branches.get(user[1]) : "自选");
    }

    /** 密钥交换: 用户号和密钥对上时本连接得到会话密钥 */
    private byte[] exchangeKeys(byte[] payload, Link link) {
        PacketBuffer in = new PacketBuffer(payload);
        in.readString();
        in.readInt();
        String[] user = users.get(in.readString());
        byte[] clientKey = in.readBytes(16);
        byte[] challenge = new byte[16], salt = new byte[16];
        random.nextBytes(challenge);
        random.nextBytes(salt);
        link.key = null;
        if (user != null) {
            byte[] secret = user[0].getBytes();
            byte[] all = new byte[32 + secret.length];
            System.arraycopy(challenge, 0, all, 0, 16);
            System.arraycopy(secret, 0, all, 16, secret.length);
            System.arraycopy(clientKey, 0, all, 16 + secret.length, 16);
            link.key = HashUtil.hash(all);
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(link.key, "AES"));
                salt = cipher.doFinal(challenge);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        PacketBuffer out = new PacketBuffer();
        out.writeBytes(challenge);
        out.writeBytes(salt);
        out.writeInt(1 + random.nextInt(1 << 20));
        return out.toByteArray();
    }

    private synchronized String answer(ResultTable request, Link link) {
        String func = String.valueOf(request.get("21000"));
        Function function = functions.get(func);
        if (function == null) {
            return error(func, "不支持的功能");
        } else if (!SESSIONLESS.contains(func) && sessions.get(request.get("21010")) == null) {
            return error(func, "会话无效, 请重新登录");
        }
        return function.answer(request, link);
    }

    /** 加 "键=值\u0001" */
    static StringBuilder put(StringBuilder text, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            text.append(pairs[i]).append('=').append(pairs[i + 1]).append(ResultTable.SEPARATOR);
        }
        return text;
    }

    /** 成功应答的报文头 */
    static StringBuilder ok(String func, String... pairs) {
        return put(put(new StringBuilder(), "21000", func, "21008", "0"), pairs);
    }

    static String error(String func, String message) {
        return put(new StringBuilder(), "21000", func, "21008", "-1", "21009", message).toString();
    }

    private boolean registered(ResultTable q) {
        String[] user = users.get(q.get("2002"));
        return user != null && user[0].equals(q.get("2007"));
    }

    /** 按账号类别 (0 资金帐户, 3 沪A, 2 深A) 和账号找资金账号 */
    private Account find(ResultTable q) {
        String type = q.get("1021"), no = q.get("1019") != null ? q.get("1019") : q.get("1016");
        for (Account a : accounts.values()) {
            boolean match = "0".equals(type) && a.id.equals(no);
            for (String[] market : MARKETS) {
                match |= market[1].equals(type) && no != null && no.equals(a.holders.get(market[0]));
            }
            if (match) {
                return a.branch.equals(q.get("1005")) ? a : null;
            }
        }
        return null;
    }

    /** 股东账号行: 1021 类别, 1019 股东账号, 1394 主账号 */
    static void holderRows(StringBuilder text, Account a, String head) {
        for (String[] market : MARKETS) {
            if (a.holders.containsKey(market[0])) {
                put(text, "21000", head, "1021", market[1], "1019", a.holders.get(market[0]), "1394", "1");
            }
        }
    }

    /** 1325 "个数,功能号,..." 里有栏目的, 各成一个 1326 值 */
    private List<String> catalogs(String list) {
        List<String> values = new ArrayList<>();
        String[] funcs = String.valueOf(list).split(",");
        for (int i = 1; i < funcs.length; i++) {
            String columns = catalogs.get(funcs[i].trim());
            if (columns != null) {
                String[] fields = columns.split(",");
                values.add(funcs[i].trim() + "," + fields.length + "," + String.join(":1,", fields) + ":1");
            }
        }
        return values;
    }

    /** 发给手机 user 的注册密钥 */
    public synchronized String secretFor(String user) {
        return users.containsKey(user) ? users.get(user)[0] : null;
    }

    private synchronized String register(ResultTable q, Link link) {
        String phone = q.get("2002");
        if (phone == null || phone.length() != 11) {
            return error("13010", "请输入11位手机号码");
        }
        users.put(phone, new String[] { String.format("%06d", random.nextInt(1000000)), "" });
        return ok("13010", "21009", "密钥已通过短信发送到 " + phone).toString();
    }

    private String verify(ResultTable q, Link link) {
        return registered(q) ? ok("13012").toString() : error("13012", "密钥不对, 请重新输入");
    }

    private String branches(ResultTable q, Link link) {
        if (!registered(q)) {
            return error("13008", "用户未注册或密钥不对");
        }
        String fixed = users.get(q.get("2002"))[1];
        StringBuilder text = ok("13008", "32003", fixed.isEmpty() ? "0" : "1", "32002", String.valueOf(100000 + random.nextInt(900000)));
        for (Map.Entry<String, String> branch : branches.entrySet()) {
            if (fixed.isEmpty() || fixed.equals(branch.getKey())) {
                put(text, "21000", "13008", "1005", branch.getKey(), "1006", branch.getValue(), "1021", "0");
            }
        }
        return text.toString();
    }

    private String accountTypes(ResultTable q, Link link) {
        StringBuilder text = put(ok("12010"), "21000", "12010", "1021", "0");
        for (String[] market : MARKETS) {
            if (accounts.values().stream().anyMatch(a -> a.holders.containsKey(market[0]))) {
                put(text, "21000", "12010", "1021", market[1]);
            }
        }
        return text.toString();
    }

    private String login(ResultTable q, Link link) {
        Account a = find(q);
        if (a == null) {
            return error("11100", "帐号不存在");
        }
        if (a.margin != "1".equals(q.get("1552"))) {
            return error("11100", a.margin ? "信用帐户请从融资融券登录" : "该帐号未开通融资融券");
        }
        if (!a.password.equals(q.get("1030"))) {
            return error("11100", "密码错误");
        } else if ("5".equals(q.get("1332")) && !a.auth.equals(q.get("1324"))) {
            return error("11100", "动态口令错误");
        }
        String token = Long.toHexString(random.nextLong());
        sessions.put(token, a);
        List<String> columns = catalogs(q.get("1325"));
        String version = Integer.toHexString(columns.hashCode());
        boolean send = a.version && (columns.isEmpty() || !version.equals(q.get("1329")));
        String rows = String.valueOf(a.holders.size());
        LocalDateTime now = LocalDateTime.now();
        StringBuilder text = put(ok("11100"), "21000", rows, "21010", token, "1207", q.get("1021"), "1005", a.branch,
                "1016", a.id, "1204", a.name, "1215", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")),
                "1216", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")), "9027", a.last[0], "9028", a.last[1],
                "9029", a.last[2], "1203", a.last[3], "9007", a.earmark, "1329", version);
        if (a.version) {
            put(text, "1331", send ? "01" : "00");
        }
        settings.forEach((key, value) -> put(text, key, value));
        Map<String, String> risk = contracts.customers.get(a.id);
        put(text, "1322", risk.get("1322"), "1336", risk.get("1336"), "1337", risk.get("1337"));
        put(text, "1677", a.earmark.isEmpty() ? "1" : "0");
        a.last = new String[] { now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                link.peer.isLoopbackAddress() ? "本机" : "远程", link.peer.getHostAddress(), String.valueOf(q.get("1203")) };
        holderRows(text, a, rows);
        for (int i = 0; send && i < columns.size(); i++) {
            put(text, "21000", rows, "1326", columns.get(i));
        }
        return text.toString();
    }

    private String accountList(ResultTable q, Link link) {
        Account a = sessions.get(q.get("21010"));
        StringBuilder text = ok("12064");
        if (q.get("1325") == null) {
            holderRows(text, a, "12064");
        } else {
            catalogs(q.get("1325")).forEach(value -> put(text, "21000", "12064", "1326", value));
        }
        return text.toString();
    }

    private String accountQuery(ResultTable q, Link link) {
        Account a = find(q);
        if (!registered(q)) {
            return error("13006", "用户未注册或密钥不对");
        } else if (a == null) {
            return error("13006", "帐号不存在");
        }
        StringBuilder text = ok("13006", "1016", a.id, "1005", a.branch, "1204", a.name);
        holderRows(text, a, "13006");
        return text.toString();
    }

    /** 修改预留信息 9007 */
    private String earmark(ResultTable q, Link link) {
        Account a = sessions.get(q.get("21010"));
        a.earmark = q.get("9007") == null ? "" : q.get("9007");
        return ok("13036", "1208", "预留信息修改成功").toString();
    }

    private String changePassword(ResultTable q, Link link) {
        Account a = sessions.get(q.get("21010"));
        if (!a.password.equals(q.get("1030"))) {
            return error("11112", "原密码错误");
        }
        a.password = q.get("1208");
        return ok("11112", "1208", "交易密码修改成功").toString();
    }

    private String changeAuth(ResultTable q, Link link) {
        Account a = sessions.get(q.get("21010"));
        if (!a.auth.equals(q.get("1324"))) {
            return error("13070", "原认证口令错误");
        }
        a.auth = q.get("1208");
        return ok("13070", "1208", "认证口令修改成功").toString();
    }

    public static void main(String[] args) throws Exception {
        TradeServer server = new TradeServer(args.length > 0 ? Integer.parseInt(args[0]) : 12347, "stubs");
        System.out.println("trade stand-in on " + server.address());
        Thread.currentThread().join();
    }
}
