// Coupon area of the backend stand-in: the merchants' coupons (seed "coupons") and the ones users hold (seed "userCoupons").
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * A coupon is issued by a merchant (accountId); tenantType "1" is a shop opened in the app, "2" a page (url).
 * A held coupon has a code (the content of its QR), a state (1 unused, 2 used, 3 invalid) and the time it was taken.
 */
public class Coupons {

    public static class Coupon {
        public String id;
        public String accountId;
        public String tenantType;
        public String url;
        public String couponName;
        public String couponStyle;
        public String value;
        public String bannerPic;
        public String startTime;
        public String endTime;
        public String remark;
        public String useRemark;
    }

    public static class Held {
        public String code;
        public String userid;
        public String couponId;
        public int state;
        public String time;
    }

    private static final int PAGE_SIZE = 10;
    private final StandInServer server;
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Held> held = new ArrayList<>();

    Coupons(StandInServer server) {
        this.server = server;
        for (JsonElement coupon : server.seed.getAsJsonArray("coupons")) {
            coupons.add(StandInServer.GSON.fromJson(coupon, Coupon.class));
        }
        for (JsonElement one : server.seed.getAsJsonArray("userCoupons")) {
            held.add(StandInServer.GSON.fromJson(one, Held.class));
        }
        server.on("accountCommercialTenant/myCoupon.do", this::myCoupons);
    }

    public Coupon byId(String id) {
        for (Coupon coupon : coupons) {
            if (coupon.id.equals(id)) {
                return coupon;
            }
        }
        return null;
    }

    /** Gives the user one of that coupon, unused, with the next code of theirs. */
    public Held give(String userid, Coupon coupon) {
        Held one = new Held();
        int count = 1;
        for (Held h : held) {
            count += h.userid.equals(userid) ? 1 : 0;
        }
        one.code = String.format("YHQ-%s-%04d", userid, count);
        one.userid = userid;
        one.couponId = coupon.id;
        one.state = 1;
        one.time = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        held.add(one);
        return one;
    }

    /** The row of YHQBean.DataBean for a held coupon: the coupon, its merchant and the code as QR content. */
    public JsonObject row(Held one, int number) {
        Coupon coupon = byId(one.couponId);
        JsonObject row = StandInServer.GSON.toJsonTree(coupon).getAsJsonObject();
        Accounts.User merchant = server.accounts.byAccountId(coupon.accountId);
        row.addProperty("accountName", merchant.accountName);
        row.addProperty("faceImg", merchant.faceImg);
        row.addProperty("content", one.code);
        row.addProperty("number", String.valueOf(number));
        return row;
    }

    /**
     * myCoupon.do: userid, type (the state), page, and Accountid for one merchant. Without Accountid one row per
     * merchant (its first coupon, number the count held); with it one row per coupon of that merchant.
     */
    private JsonObject myCoupons(JsonObject request) {
        String merchant = str(request, "Accountid");
        Map<String, List<Held>> byMerchant = new LinkedHashMap<>();
        for (Held one : held) {
            String accountId = byId(one.couponId).accountId;
            if (one.userid.equals(str(request, "userid")) && String.valueOf(one.state).equals(str(request, "type"))
                    && (merchant == null || merchant.equals(accountId))) {
                byMerchant.computeIfAbsent(accountId, k -> new ArrayList<>()).add(one);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (List<Held> list : byMerchant.values()) {
            if (merchant == null) {
                rows.add(row(list.get(0), list.size()));
            } else {
                for (Held one : list) {
                    rows.add(row(one, 1));
                }
            }
        }
        int from = (Integer.parseInt(str(request, "page")) - 1) * PAGE_SIZE;
        return ok("", from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }
}
