// Mall area of the backend stand-in: the server-chosen web pages and the 夺宝 (rob) records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * The seed's "pages" name a page per jumpTerm type ("types": "1" 推广, "2" 商城, "6" 精选, "7" 夺宝, "8" 征题;
 * the answer adds the user), and per merchant accountId its topic page ("topics"). Without a "7" page
 * androidAudit hides 夺宝.
 * The seed's "robs" are the 夺宝 a merchant (accountId) published: goods, prices, dates, status (0 审核中,
 * 1 已通过, 2 未通过, 3 活动中, 4 已开奖, 5 已结束), page, the userids of the bets and the winner.
 */
public class Mall {
    static final int PAGE_SIZE = 10;
    static final String[] STATUS = {"审核中", "已通过", "未通过", "活动中", "已开奖", "已结束"};

    public static class Rob {
        public String snatchTreasureID;
        public String accountId;
        public String goodsID;
        public String goodsName;
        public String originalImg;
        public String shopPrice;
        public String marketPrice;
        public String startTime;
        public String endTime;
        public int status;
        public String indianaUrl;
        public List<String> bets = new ArrayList<>();
        public String winner;
    }

    public final JsonObject types;
    private final JsonObject topics;
    public final List<Rob> robs = new ArrayList<>();
    private final StandInServer server;

    Mall(StandInServer server) {
        this.server = server;
        JsonObject pages = server.seed.getAsJsonObject("pages");
        types = pages.getAsJsonObject("types");
        topics = pages.getAsJsonObject("topics");
        for (JsonElement rob : server.seed.getAsJsonArray("robs")) {
            robs.add(StandInServer.GSON.fromJson(rob, Rob.class));
        }
        server.on("accountCommercialTenant/androidAudit.do", this::audit);
        server.on("quesairemain/jumpTerm.do", this::jumpTerm);
        server.on("accountCommercialTenant/topicMy.do", this::topic);
        server.on("appInterface/finSnatchtreasureBetrecord.do", this::myRobs);
        server.on("appInterface/finAccountSnatchtreasureBetrecord.do", this::publishedRobs);
    }

    /** data "1": the mall alone (no 夺宝 page), else both. */
    private JsonObject audit(JsonObject request) {
        return ok("OK", types.has("7") ? "0" : "1");
    }

    private JsonObject jumpTerm(JsonObject request) {
        String type = str(request, "type");
        String userid = str(request, "userid");
        if (userid == null || server.accounts.byUserid(userid) == null) {
            return fail("用户不存在");
        }
        if (type == null || !types.has(type)) {
            return fail("暂无页面");
        }
        return ok("OK", types.get(type).getAsString() + "?userid=" + userid);
    }

    private JsonObject topic(JsonObject request) {
        JsonElement url = topics.get(String.valueOf(str(request, "accountId")));
        return url == null ? fail("暂无专题") : ok("OK", url.getAsString());
    }

    /** The robs userid bet on, newest first; type "1": only those won. */
    private JsonObject myRobs(JsonObject request) {
        String userid = str(request, "userid");
        boolean won = "1".equals(str(request, "type"));
        List<JsonObject> rows = new ArrayList<>();
        for (Rob rob : robs) {
            if (rob.bets.contains(userid) && (!won || userid.equals(rob.winner))) {
                int result = rob.status == 5 ? 4 : rob.status != 4 ? 1 : userid.equals(rob.winner) ? 2 : 3;
                rows.add(row(rob, result, new String[]{"", "待开奖", "已中奖", "未中奖", "已结束"}[result]));
            }
        }
        return ok("OK", page(rows, request));
    }

    /** The robs accountid published with status type (100: all), newest first; ended ones (已开奖, 已结束) grey. */
    private JsonObject publishedRobs(JsonObject request) {
        String accountid = str(request, "accountid");
        String type = str(request, "type");
        List<JsonObject> rows = new ArrayList<>();
        for (Rob rob : robs) {
            if (rob.accountId.equals(accountid) && ("100".equals(type) || String.valueOf(rob.status).equals(type))) {
                rows.add(row(rob, rob.status == 4 ? 3 : rob.status == 5 ? 4 : 1, STATUS[rob.status]));
            }
        }
        return ok("OK", page(rows, request));
    }

    /** A RobBean.DataBean: betResult 1 待开奖, 2 中奖, 3 开奖未中, 4 已结束. */
    private JsonObject row(Rob rob, int betResult, String whetherwinning) {
        JsonObject row = StandInServer.GSON.toJsonTree(rob).getAsJsonObject();
        row.remove("bets");
        row.remove("winner");
        row.addProperty("betResult", betResult);
        row.addProperty("whetherwinning", whetherwinning);
        Accounts.User winner = rob.winner == null ? null : server.accounts.byUserid(rob.winner);
        row.addProperty("indianaInformation", winner != null ? "中奖者：" + winner.nickName : "已参与" + rob.bets.size() + "人次");
        return row;
    }

    /** Page "page" (from 1) of the rows, newest start first. */
    private static JsonArray page(List<JsonObject> rows, JsonObject request) {
        rows.sort((a, b) -> b.get("startTime").getAsString().compareTo(a.get("startTime").getAsString()));
        int page = Integer.parseInt(str(request, "page"));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < rows.size() && i < page * PAGE_SIZE; i++) {
            answer.add(rows.get(i));
        }
        return answer;
    }
}
