// Wallet area of the backend stand-in: balances, income records, withdrawals, agent earnings and the merchants under each agent.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.answer;
import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * The seed's "wallet". A balance is the account's consumptionPrice (Accounts). Records (newest first) are kept
 * per userid, the person behind the account; a withdrawal is a record of priceBigType 6 whose state is 1 under
 * review, 2 paid, 3 refused, and it lowers the balance when asked. The fee follows feeRule. A user or merchant
 * may withdraw when an agent serves their area (areaAgents), else state 600, and when no withdrawal of theirs
 * is under review. Merchants under an agent have state 1 open, -1 under review, 0 frozen.
 */
public class Wallet {

    public static class Record {
        public String userid;
        public int priceBigType;
        public int priceSZType;
        public int state;
        public String createTime;
        public String consumption;
        public String price;
        public String commissionRatio;
        public String remark;
    }

    public static class Merchant {
        public String accountId;
        public String agent;
        public int state;
        public String accountName;
        public String faceImg;
        public String createTime;
        public String address;
        public String shopNumber;
        public String quesAireMainNumber;
        public String userQuesAireMainNumber;
        public String tel;
    }

    public static class Earning {
        public String agent;
        public String merchant;
        public int daysAgo;
        public int hour;
        public String amount;
    }

    private final StandInServer server;
    private final JsonObject seed;
    private final BigDecimal feeRate;
    private final BigDecimal minimum;
    private final int pageSize;
    public final List<Record> records = new ArrayList<>();
    public final List<Merchant> merchants = new ArrayList<>();
    public final List<Earning> earnings = new ArrayList<>();

    Wallet(StandInServer server) {
        this.server = server;
        seed = server.seed.getAsJsonObject("wallet");
        feeRate = new BigDecimal(seed.get("feeRate").getAsString());
        minimum = new BigDecimal(seed.get("minimum").getAsString());
        pageSize = seed.get("pageSize").getAsInt();
        for (JsonElement record : seed.getAsJsonArray("records")) {
            records.add(StandInServer.GSON.fromJson(record, Record.class));
        }
        for (JsonElement merchant : seed.getAsJsonArray("merchants")) {
            merchants.add(StandInServer.GSON.fromJson(merchant, Merchant.class));
        }
        for (JsonElement earning : seed.getAsJsonArray("agentEarnings")) {
            earnings.add(StandInServer.GSON.fromJson(earning, Earning.class));
        }
        server.on("applypriceinfo/condition.do", this::condition);
        server.on("applypriceinfo/AccordingAmount.do", this::quote);
        server.on("applypriceinfo/withdrawDeposit.do", this::withdraw);
        server.on("accountApplypricewater/applypricerule.do", this::agentCondition);
        server.on("accountApplypricewater/getAmont.do", this::agentQuote);
        server.on("accountApplypricewater/accountApplypricewater.do", this::agentWithdraw);
        server.on("accountApplypricewater/withdrawalViewRules.do", request -> ok("", seed.get("rulesPage").getAsString()));
        server.on("accountCommercialTenant/accountMyWallet.do", this::history);
        server.on("agentAccount/merchantProfitAccountPrice.do", this::agentEarnings);
        server.on("agentAccount/accountApplypricewater.do", this::merchantList);
        server.on("agentAccount/updateAccountState.do", this::updateMerchant);
    }

    private String message(String key) {
        return seed.getAsJsonObject("messages").get(key).getAsString();
    }

    /** Adds a record at the head of the person's history (newest first). */
    public Record addRecord(String userid, int priceBigType, int priceSZType, int state, BigDecimal amount) {
        Record record = new Record();
        record.userid = userid;
        record.priceBigType = priceBigType;
        record.priceSZType = priceSZType;
        record.state = state;
        record.createTime = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        record.consumption = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        records.add(0, record);
        return record;
    }

    /** Credits or debits the account's balance. */
    public void addToBalance(Accounts.User user, BigDecimal amount) {
        user.consumptionPrice = new BigDecimal(user.consumptionPrice).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private BigDecimal fee(BigDecimal amount) {
        return amount.multiply(feeRate).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal amount(JsonObject request) {
        try {
            return new BigDecimal(str(request, "price"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean underReview(String userid) {
        for (Record record : records) {
            if (record.userid.equals(userid) && record.priceBigType == 6 && record.state == 1) {
                return true;
            }
        }
        return false;
    }

    /** The fee quote, or a refusal when the amount is below the minimum (or over the balance, when known). */
    private JsonObject quote(BigDecimal amount, Accounts.User user) {
        if (amount == null || amount.compareTo(minimum) < 0) {
            return fail(message("belowMinimum"));
        }
        if (user != null && amount.compareTo(new BigDecimal(user.consumptionPrice)) > 0) {
            return fail(message("overBalance"));
        }
        BigDecimal fee = fee(amount);
        JsonObject data = new JsonObject();
        data.addProperty("procedureFee", fee.toPlainString());
        data.addProperty("actualAmountTransferredIntoTheAccount", amount.subtract(fee).toPlainString());
        return ok("", data);
    }

    /** Takes the amount from the balance and records the withdrawal under review, or answers the refusal. */
    private JsonObject takeOut(Accounts.User user, BigDecimal amount) {
        JsonObject quote = quote(amount, user);
        if (quote.get("state").getAsInt() != 1) {
            return quote;
        }
        addToBalance(user, amount.negate());
        Record record = addRecord(user.userid, 6, 2, 1, amount);
        record.commissionRatio = fee(amount).toPlainString();
        record.price = amount.subtract(fee(amount)).toPlainString();
        return ok("提现申请已提交", null);
    }

    /** condition.do: userid. */
    private JsonObject condition(JsonObject request) {
        String userid = str(request, "userid");
        if (!seed.getAsJsonObject("areaAgents").has(userid)) {
            return answer(600, message("noAgent"), null);
        }
        if (underReview(userid)) {
            return fail(message("pending"));
        }
        return ok("", null);
    }

    /** AccordingAmount.do: price only. */
    private JsonObject quote(JsonObject request) {
        return quote(amount(request), null);
    }

    /** withdrawDeposit.do: userid, accountType 1 Alipay / 2 bank card, accountNo, realName, bankName, openAddress, price. */
    private JsonObject withdraw(JsonObject request) {
        Accounts.User user = server.accounts.byUserid(str(request, "userid"));
        if (user == null) {
            return fail("账号不存在");
        }
        if (underReview(user.userid)) {
            return fail(message("pending"));
        }
        return takeOut(user, amount(request));
    }

    private Accounts.User agent(JsonObject request) {
        Accounts.User user = server.accounts.byAccountId(str(request, "accountid"));
        return user != null && "3".equals(user.userType) ? user : null;
    }

    /** applypricerule.do: accountid. */
    private JsonObject agentCondition(JsonObject request) {
        Accounts.User agent = agent(request);
        if (agent == null) {
            return fail("代理商账号不存在");
        }
        return underReview(agent.userid) ? fail(message("pending")) : ok("", null);
    }

    /** getAmont.do: accountid, price. */
    private JsonObject agentQuote(JsonObject request) {
        Accounts.User agent = agent(request);
        return agent == null ? fail("代理商账号不存在") : quote(amount(request), agent);
    }

    /** accountApplypricewater.do: accountid, tel, realName, price. */
    private JsonObject agentWithdraw(JsonObject request) {
        Accounts.User agent = agent(request);
        if (agent == null) {
            return fail("代理商账号不存在");
        }
        if (underReview(agent.userid)) {
            return fail(message("pending"));
        }
        return takeOut(agent, amount(request));
    }

    private static <T> List<T> page(List<T> all, String page, int size) {
        int from = (Integer.parseInt(page) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** accountMyWallet.do: userid, type "1" all / "2" profit share / "3" answers / "4" withdrawals, page. */
    private JsonObject history(JsonObject request) {
        String userid = str(request, "userid");
        JsonArray filter = seed.getAsJsonObject("filters").getAsJsonArray(str(request, "type"));
        List<Record> list = new ArrayList<>();
        for (Record record : records) {
            if (record.userid.equals(userid) && (filter == null || filter.contains(new JsonPrimitive(record.priceBigType)))) {
                list.add(record);
            }
        }
        return ok("", page(list, str(request, "page"), pageSize));
    }

    /** merchantProfitAccountPrice.do: type "0", accountid, page. Sums and graphs by agentEarningsRule. */
    private JsonObject agentEarnings(JsonObject request) {
        String agent = str(request, "accountid");
        LocalDate today = LocalDate.now();
        YearMonth lastMonth = YearMonth.from(today).minusMonths(1);
        Map<String, BigDecimal> hours = new LinkedHashMap<>();
        for (int h = 0; h < 24; h += 3) {
            hours.put(h + "时", BigDecimal.ZERO);
        }
        Map<String, BigDecimal> week = new LinkedHashMap<>();
        for (int d = 6; d >= 0; d--) {
            LocalDate day = today.minusDays(d);
            week.put(day.getMonthValue() + "-" + day.getDayOfMonth(), BigDecimal.ZERO);
        }
        Map<String, BigDecimal> month = new LinkedHashMap<>();
        for (int d = 1; d <= lastMonth.lengthOfMonth(); d++) {
            month.put(String.valueOf(d), BigDecimal.ZERO);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Earning earning : earnings) {
            if (!earning.agent.equals(agent)) {
                continue;
            }
            BigDecimal amount = new BigDecimal(earning.amount);
            LocalDate day = today.minusDays(earning.daysAgo);
            total = total.add(amount);
            if (earning.daysAgo == 0) {
                hours.merge(earning.hour / 3 * 3 + "时", amount, BigDecimal::add);
            }
            if (earning.daysAgo < 7) {
                week.merge(day.getMonthValue() + "-" + day.getDayOfMonth(), amount, BigDecimal::add);
            }
            if (YearMonth.from(day).equals(lastMonth)) {
                month.merge(String.valueOf(day.getDayOfMonth()), amount, BigDecimal::add);
            }
        }
        JsonObject sums = new JsonObject();
        sums.addProperty("todaysEarnings", sum(hours).toPlainString());
        sums.addProperty("earningsWeek", sum(week).toPlainString());
        sums.addProperty("lastMonthEarnings", sum(month).toPlainString());
        sums.addProperty("totalAmount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        sums.addProperty("earningsName", "代理商收益");
        JsonObject graph = new JsonObject();
        graph.add("TodaysEarnings", chart("今日收益", hours, "#FF6600"));
        graph.add("EarningsWeek", chart("本周收益", week, "#3F8CFF"));
        graph.add("LastMonthEarnings", chart("上月收益", month, "#2BB673"));
        JsonObject data = new JsonObject();
        data.add("merchantProfitAccountPrice", sums);
        data.add("graph", graph);
        return ok("", data);
    }

    private static BigDecimal sum(Map<String, BigDecimal> points) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal value : points.values()) {
            sum = sum.add(value);
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject chart(String name, Map<String, BigDecimal> points, String color) {
        List<String> y = new ArrayList<>();
        for (BigDecimal value : points.values()) {
            y.add(value.toPlainString());
        }
        JsonObject tu = new JsonObject();
        tu.addProperty("name", name);
        tu.addProperty("xShaftPoint", String.join(",", points.keySet()));
        tu.addProperty("yDada", String.join(",", y));
        tu.addProperty("color", color);
        tu.addProperty("unit", "元");
        return tu;
    }

    /** The merchant as a row of SHLBBean.DataBean.AgentAccountBean; name and face from its account when it has one. */
    private JsonObject row(Merchant merchant) {
        JsonObject row = StandInServer.GSON.toJsonTree(merchant).getAsJsonObject();
        Accounts.User user = server.accounts.byAccountId(merchant.accountId);
        if (user != null) {
            row.addProperty("accountName", user.accountName);
            row.addProperty("faceImg", user.faceImg);
        }
        return row;
    }

    /** agentAccount/accountApplypricewater.do: accountid (the agent), type 1 open / -1 under review / 0 frozen, page. */
    private JsonObject merchantList(JsonObject request) {
        String agent = str(request, "accountid");
        int type = request.get("type").getAsInt();
        int[] counts = new int[3];
        List<JsonObject> list = new ArrayList<>();
        for (Merchant merchant : merchants) {
            if (merchant.agent.equals(agent)) {
                counts[merchant.state + 1]++;
                if (merchant.state == type) {
                    list.add(row(merchant));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("agentAccount", StandInServer.GSON.toJsonTree(page(list, str(request, "page"), pageSize)));
        data.addProperty("normalAccount", String.valueOf(counts[2]));
        data.addProperty("auditAccount", String.valueOf(counts[0]));
        data.addProperty("freezeAccount", String.valueOf(counts[1]));
        return ok("", data);
    }

    /** updateAccountState.do: modifyPeopleAccountid (the agent), accountid (the merchant), type "0" freeze / "1" unfreeze. data is the text shown. */
    private JsonObject updateMerchant(JsonObject request) {
        String agent = str(request, "modifyPeopleAccountid");
        boolean freeze = "0".equals(str(request, "type"));
        for (Merchant merchant : merchants) {
            if (merchant.accountId.equals(str(request, "accountid")) && merchant.agent.equals(agent)) {
                if (merchant.state != (freeze ? 1 : 0)) {
                    return answer(0, "该商户当前不能" + (freeze ? "冻结" : "解冻"), "该商户当前不能" + (freeze ? "冻结" : "解冻"));
                }
                merchant.state = freeze ? 0 : 1;
                return ok("", freeze ? "冻结成功" : "解冻成功");
            }
        }
        return answer(0, "不是您的商户", "不是您的商户");
    }
}
