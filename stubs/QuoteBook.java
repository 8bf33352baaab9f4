/*
 * 替身: 行情服务器的数据和计算. 从 quotes.csv 读股票 (代码如 SH600000, 名称, 昨收, 开, 高, 低, 新, 量, 额),
 * 每个应答都由这些数据算出. 字段 (应用的行情界面写的和读的, 与应用里同一份):
 *   2955 按代码取行情: 请求 short n + n 个代码串; 应答 short 行数 + 行
 *   2956 排名: 请求 byte 栏目号, byte 1 降序 0 升序, short 行数; 应答同上, 按该栏目排好
 *   2957 查找: 请求串 (代码或名称的一部分); 应答同上, 代码或名称含该串的至多 20 只
 *   2958 分时: 请求代码串; 应答 short 241 + 每分钟 int 时间 (hhmm), int 价, int 均价: 开盘经最低最高 (涨时先低后高) 到最新
 *   2959 K线: 请求代码串, byte 周期 (1 日, 5 周), short 页 (0 最近, 每页 30 根); 应答 short 总页数, short 根数,
 *        每根 int 日期 (yyyymmdd), 开, 高, 低, 收: 收盘来自 history.csv, 开为前收, 高低为开收外各 0.5%, 当天来自 quotes.csv
 *   2960 F10: 请求代码串; 应答串: 名称 (代码), 换行, info.csv 里该代码的 F10 全文 (没有时为空)
 *   2961 新闻: 请求代码串 (空串为市场新闻), short 页 (每页 10 条); 应答 short 总条数, short 条数, 每条一串
 *   2962 市场列表: 请求 short 列表号; 应答行: 5001 全球指数, 5002 外汇, 4100 期货, 4300 港股, 2601 开放基金, 2602 货币基金,
 *        20013 国债, 20023 可转债, 4500 板块, 4601 A股按 20 日涨幅, 4703 A股按成交额, 4200 A股按成交量,
 *        10 A股按 5 分钟涨幅 (分时的最后 5 分钟)
 *   2963 基金净值: 请求代码串; 应答 short 天数, 每天 int 日期, int 净值, int 累计净值 (千分之一元, 累计 = 净值 + info.csv 的分红)
 *   2964 股票池: 请求 short 0; 应答行: 最新价高于 20 日均价的 A 股
 * 推送 (DispatchServer 每个会话各一次, 附在列表应答里): 2967 实时解盘 (最新的市场新闻串), 2966 股票池预警 (byte 市场 1 沪 2 深, int 代码)
 * 行: 代码串, 名称串, short 9, 9 个 int: 0 最新 1 涨跌 2 涨幅 (万分之一) 3 今开 4 最高 5 最低 6 昨收 (价格为分) 7 成交量 8 成交额.
 * 串为 2 字节长度加 UTF-8, 整数小端, 与 net/PacketWriter 相同.
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuoteBook {
    static final int COLUMNS = 9;
    /** 代码 -> 9 栏的值 (名称在 names) */
    final Map<String, long[]> values = new LinkedHashMap<>();
    final Map<String, String> names = new LinkedHashMap<>();
    /** 代码 -> 日 K 线 {日期, 开, 高, 低, 收} */
    final Map<String, List<int[]>> days = new LinkedHashMap<>();
    final Map<String, String> f10 = new LinkedHashMap<>();
    final List<String[]> news = new ArrayList<>();
    final Map<String, String> markets = new LinkedHashMap<>();
    final Map<String, Double> dividends = new LinkedHashMap<>();
    final Map<String, String[]> navs = new LinkedHashMap<>();
    final Map<String, String> starts = new LinkedHashMap<>();

    public QuoteBook(String dir) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dir, "quotes.csv"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isBlank()) {
                continue;
            }
            String[] f = line.split(",");
            long prev = cents(f[2]);
            long price = cents(f[6]);
            // 涨跌和涨幅按数据的原值 (万分之一元) 算, 不用四舍五入到分的价
            long exactPrev = Math.round(Double.parseDouble(f[2]) * 10000);
            long change = Math.round(Double.parseDouble(f[6]) * 10000) - exactPrev;
            names.put(f[0], f[1]);
            markets.put(f[0], f[9]);
            values.put(f[0], new long[] { price, Math.round(change / 100.0), change * 10000 / exactPrev, cents(f[3]), cents(f[4]), cents(f[5]), prev,
                    Long.parseLong(f[7]), Long.parseLong(f[8]) });
        }
        for (String line : Files.readAllLines(Paths.get(dir, "history.csv"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isBlank()) {
                continue;
            }
            String[] f = line.split(",");
            navs.put(f[0], f[2].split(" "));
            starts.put(f[0], f[1]);
            List<int[]> candles = new ArrayList<>();
            LocalDate date = LocalDate.parse(f[1], DateTimeFormatter.BASIC_ISO_DATE);
            long open = 0;
            for (String close : f[2].split(" ")) {
                if (cents(close) == 0) {
                    continue; // 净值未公布的当天: K 线来自 quotes.csv
                }
                candles.add(candle(date, open == 0 ? cents(close) : open, cents(close)));
                open = cents(close);
                do {
                    date = date.plusDays(1);
                } while (date.getDayOfWeek().getValue() > 5);
            }
            long[] today = values.get(f[0]);
            candles.add(new int[] { Integer.parseInt(date.format(DateTimeFormatter.BASIC_ISO_DATE)), (int) today[3], (int) today[4], (int) today[5],
                    (int) today[0] });
            days.put(f[0], candles);
        }
        for (String line : Files.readAllLines(Paths.get(dir, "info.csv"), StandardCharsets.UTF_8)) {
            String[] f = line.split(",", 4);
            if (f[0].equals("F10")) {
                f10.put(f[1], line.split(",", 3)[2]);
            } else if (f[0].equals("NEWS")) {
                news.add(new String[] { f[1], f[2], f[3] });
            } else if (f[0].equals("DIV")) {
                dividends.put(f[1], Double.parseDouble(f[2]));
            }
        }
    }

    static int[] candle(LocalDate date, long open, long close) {
        return new int[] { Integer.parseInt(date.format(DateTimeFormatter.BASIC_ISO_DATE)), (int) open,
                (int) (Math.max(open, close) * 1005 / 1000), (int) (Math.min(open, close) * 995 / 1000), (int) close };
    }

    static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    /** 处理一个行情请求的字段, 返回应答字段; 不认识的请求返回 null */
    byte[] answer(int id, byte[] request) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
        List<String> codes = new ArrayList<>();
        if (id == 2955) {
            for (int n = readShort(in); n > 0; n--) {
                String code = readString(in);
                if (values.containsKey(code)) {
                    codes.add(code);
                }
            }
        } else if (id == 2956) {
            int column = in.read();
            boolean descending = in.read() == 1;
            int count = readShort(in);
            codes = ranked(column, descending, count);
        } else if (id == 2957) {
            String text = readString(in);
            for (String code : values.keySet()) {
                if (codes.size() < 20 && (code.contains(text.toUpperCase()) || names.get(code).contains(text))) {
                    codes.add(code);
                }
            }
        } else if (id == 2962) {
            codes = marketList(readShort(in));
        } else if (id == 2964) {
            codes = pond();
        } else if (id == 2963) {
            return navHistory(readString(in));
        } else if (id == 2958) {
            return minutes(values.get(readString(in)));
        } else if (id == 2959) {
            return candles(days.getOrDefault(readString(in), new ArrayList<>()), in.read(), readShort(in));
        } else if (id == 2960) {
            String code = readString(in);
            String text = names.get(code) + " (" + code + ")\n" + f10.getOrDefault(code, "");
            return DispatchServer.string(text);
        } else if (id == 2961) {
            return newsPage(readString(in), readShort(in));
        } else {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, codes.size());
        for (String code : codes) {
            out.write(DispatchServer.string(code));
            out.write(DispatchServer.string(names.get(code)));
            writeShort(out, COLUMNS);
            for (long value : values.get(code)) {
                out.write(DispatchServer.littleEndian(value, 4));
            }
        }
        return out.toByteArray();
    }

    /** A 股按第 column 栏排序的前 count 只 */
    List<String> ranked(int column, boolean descending, int count) {
        List<String> codes = market("A");
        Comparator<String> order = Comparator.comparingLong(code -> values.get(code)[column]);
        codes.sort(descending ? order.reversed() : order);
        return codes.subList(0, Math.min(count, codes.size()));
    }

    List<String> market(String market) {
        List<String> codes = new ArrayList<>();
        markets.forEach((code, m) -> {
            if (m.equals(market)) {
                codes.add(code);
            }
        });
        return codes;
    }

    List<String> marketList(int id) {
        switch (id) {
        case 5001: return market("W");
        case 5002: return market("X");
        case 4100: return market("F");
        case 4300: return market("H");
        case 2601: return market("O");
        case 2602: return market("M");
        case 20013: return market("B");
        case 20023: return market("C");
        case 4500: return market("K");
        case 4703: return ranked(8, true, 20);
        case 4200: return ranked(7, true, 20);
        case 10:
            List<String> fast = market("A");
            fast.sort(Comparator.comparingDouble(code -> (double) minutePrice(values.get(code), 235) / minutePrice(values.get(code), 240)));
            return fast;
        case 4601:
            List<String> codes = market("A");
            codes.sort(Comparator.comparingDouble(code -> -values.get(code)[0] / Double.parseDouble(navs.get(code)[navs.get(code).length - 20])));
            return codes;
        default: return new ArrayList<>();
        }
    }

    /** 最新价高于 20 日均价的 A 股 */
    List<String> pond() {
        List<String> codes = new ArrayList<>();
        for (String code : market("A")) {
            String[] closes = navs.get(code);
            double sum = 0;
            for (int i = closes.length - 20; i < closes.length; i++) {
                sum += Double.parseDouble(closes[i]);
            }
            if (values.get(code)[0] / 100.0 > sum / 20) {
                codes.add(code);
            }
        }
        return codes;
    }

    byte[] navHistory(String code) {
        String[] history = navs.get(code);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, history.length);
        LocalDate date = LocalDate.parse(starts.get(code), DateTimeFormatter.BASIC_ISO_DATE);
        for (String nav : history) {
            long value = Math.round(Double.parseDouble(nav) * 1000);
            out.write(DispatchServer.littleEndian(Long.parseLong(date.format(DateTimeFormatter.BASIC_ISO_DATE)), 4), 0, 4);
            out.write(DispatchServer.littleEndian(value, 4), 0, 4);
            out.write(DispatchServer.littleEndian(value + Math.round(dividends.getOrDefault(code, 0.0) * 1000), 4), 0, 4);
            do {
                date = date.plusDays(1);
            } while (date.getDayOfWeek().getValue() > 5);
        }
        return out.toByteArray();
    }

    /** 第 i 分钟的价: 开盘 -> 第一个极值 (第 60 分钟) -> 第二个极值 (第 150 分钟) -> 最新 */
    static long minutePrice(long[] v, int i) {
        long first = v[0] >= v[3] ? v[5] : v[4];
        long second = v[0] >= v[3] ? v[4] : v[5];
        long[][] marks = { { 0, v[3] }, { 60, first }, { 150, second }, { 240, v[0] } };
        int m = i < 60 ? 0 : i < 150 ? 1 : 2;
        return marks[m][1] + (marks[m + 1][1] - marks[m][1]) * (i - marks[m][0]) / (marks[m + 1][0] - marks[m][0]);
    }

    /** 241 个分钟点 (minutePrice) */
    static byte[] minutes(long[] v) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, 241);
        long sum = 0;
        for (int i = 0; i <= 240; i++) {
            long price = minutePrice(v, i);
            sum += price;
            int minute = i <= 120 ? 9 * 60 + 30 + i : 13 * 60 + i - 120;
            out.write(DispatchServer.littleEndian(minute / 60 * 100 + minute % 60, 4), 0, 4);
            out.write(DispatchServer.littleEndian(price, 4), 0, 4);
            out.write(DispatchServer.littleEndian(sum / (i + 1), 4), 0, 4);
        }
        return out.toByteArray();
    }

    /** 第 page 页 (0 为最近) 的 30 根日线或周线 */
    static byte[] candles(List<int[]> daily, int period, int page) {
        List<int[]> all = new ArrayList<>();
        for (int i = 0; i < daily.size(); i += period) {
            List<int[]> group = daily.subList(i, Math.min(i + period, daily.size()));
            int[] c = group.get(group.size() - 1).clone();
            c[1] = group.get(0)[1];
            for (int[] d : group) {
                c[2] = Math.max(c[2], d[2]);
                c[3] = Math.min(c[3], d[3]);
            }
            all.add(c);
        }
        int pages = Math.max(1, (all.size() + 29) / 30);
        int end = Math.max(0, all.size() - page * 30);
        List<int[]> shown = all.subList(Math.max(0, end - 30), end);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, pages);
        writeShort(out, shown.size());
        for (int[] c : shown) {
            for (int value : c) {
                out.write(DispatchServer.littleEndian(value, 4), 0, 4);
            }
        }
        return out.toByteArray();
    }

    byte[] newsPage(String code, int page) throws IOException {
        List<String> items = new ArrayList<>();
        for (String[] item : news) {
            if (item[0].equals(code)) {
                items.add(item[1].substring(0, 4) + "-" + item[1].substring(4, 6) + "-" + item[1].substring(6) + " " + item[2]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, items.size());
        List<String> shown = items.subList(Math.min(page * 10, items.size()), Math.min(page * 10 + 10, items.size()));
        writeShort(out, shown.size());
        for (String item : shown) {
            out.write(DispatchServer.string(item));
        }
        return out.toByteArray();
    }

    /** 会话的第一个列表应答附带的推送: 最新的市场新闻 (2967) 和股票池的第一只 (2966) */
    void push(ByteArrayOutputStream reply, boolean info, boolean pondAlert) throws IOException {
        for (String[] item : news) {
            if (info && item[0].isEmpty()) {
                reply.write(':');
                DispatchServer.writeField(reply, 2967, DispatchServer.string(item[2]));
                break;
            }
        }
        List<String> signals = pond();
        if (pondAlert && !signals.isEmpty()) {
            String code = signals.get(0);
            ByteArrayOutputStream alert = new ByteArrayOutputStream();
            alert.write(code.startsWith("SH") ? 1 : 2);
            alert.write(DispatchServer.littleEndian(Integer.parseInt(code.substring(2)), 4));
            reply.write(':');
            DispatchServer.writeField(reply, 2966, alert.toByteArray());
        }
    }

    static int readShort(DataInputStream in) throws IOException {
        return in.read() | in.read() << 8;
    }

    static String readString(DataInputStream in) throws IOException {
        byte[] utf8 = new byte[readShort(in)];
        in.readFully(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }

    static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write(value >>> 8 & 0xFF);
    }
}
