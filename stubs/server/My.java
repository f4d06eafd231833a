// My-tab area of the backend stand-in: personal data, personal pages and likes, pictures, the weekly ranking, partners, invites, the merchant data centre and fans.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * The seed's "homePages" (per person's userid: background, dan level, who liked the page, the state of a
 * merchant registration and the week's consumption chart, whose sum ranks the week), "partners" (inviter's
 * userid → invitee's userid → income from that invitee) and "dataCenter" (per merchant accountId: the chart
 * series and the grid's icons). Who answered a merchant's questions, follows it or holds its coupons comes from
 * the Home and Coupons areas; a message sent to users goes into Home's messages. Uploaded pictures are served
 * under /files/. Lists come in pages of 10.
 */
public class My {

    public static class Graph {
        public String name;
        public String xShaftPoint;
        public String yDada;
        public String color;
    }

    public static class Page {
        public String backgroundImg = "";
        public String dan = "青铜";
        public String danLocation = "0";
        public String danNumber = "10";
        public String accountStatic = "-1";
        public List<String> admirers = new ArrayList<>();
        public Graph graph;
    }

    public static class Center {
        public JsonObject graph;
        public JsonObject pie;
        public JsonObject columnar;
        public JsonArray merchantDataCenterImg;
    }

    private static final int PAGE = 10;

    private final StandInServer server;
    public final Map<String, Page> homePages;
    public final Map<String, Map<String, String>> partners;
    public final Map<String, Center> dataCenter;
    private int pictures;
    private final Set<String> posters = new HashSet<>();

    My(StandInServer server) {
        this.server = server;
        homePages = StandInServer.GSON.fromJson(server.seed.get("homePages"), new TypeToken<LinkedHashMap<String, Page>>() { }.getType());
        partners = StandInServer.GSON.fromJson(server.seed.get("partners"), new TypeToken<LinkedHashMap<String, LinkedHashMap<String, String>>>() { }.getType());
        dataCenter = StandInServer.GSON.fromJson(server.seed.get("dataCenter"), new TypeToken<LinkedHashMap<String, Center>>() { }.getType());
        server.on("accountCommercialTenant/personal.do", this::personal);
        server.on("accountCommercialTenant/updatePersonal.do", this::updatePersonal);
        server.on("accountCommercialTenant/updateFackImg.do", this::updateFaceImg);
        server.on("userHomePage/userHomePage.do", this::homePage);
        server.on("userHomePage/admireCount.do", this::admire);
        server.on("userHomePage/backgroundImg.do", this::background);
        server.on("user/getImgUrl.do", this::upload);
        server.on("user/dollarRanking.do", this::ranking);
        server.on("user/partner.do", this::partner);
        server.on("user/invitationCode.do", this::invitationCode);
        server.on("user/getInvitationImage.do", this::invitationImages);
        server.on("userQrCode/getUserQrCode.do", this::userQrCode);
        server.on("merchantDataCenter/newDataCenter.do", this::newDataCenter);
        server.on("merchantDataCenter/getUser.do", this::centerUsers);
        server.on("accountCommercialTenant/userQuestion.do", this::fans);
        server.on("accountCommercialTenant/dataCenter.do", this::dataCenterRows);
        server.on("message/insertAccountMessage.do", this::sendMessage);
        server.on("userAttentioController/enemyDefeated.do", this::followedShops);
        server.on("accountCommercialTenant/updateMyCoupon.do", this::useCoupon);
    }

    /** The personal page of the person with that userid, a plain one (empty week) the first time. */
    public Page page(String userid) {
        Page page = homePages.get(userid);
        if (page == null) {
            page = new Page();
            page.graph = new Graph();
            page.graph.name = "本周消费金";
            page.graph.xShaftPoint = "周一,周二,周三,周四,周五,周六,周日";
            page.graph.yDada = "0,0,0,0,0,0,0";
            page.graph.color = "#FE5850";
            homePages.put(userid, page);
        }
        return page;
    }

    /** The week's consumption gold: the sum of the chart's points. */
    private static double week(Page page) {
        double sum = 0;
        for (String y : page.graph.yDada.split(",")) {
            sum += Double.parseDouble(y);
        }
        return sum;
    }

    private static int age(Accounts.User user) {
        return user.birthDay == null || user.birthDay.isEmpty() ? 0
                : Period.between(LocalDate.parse(user.birthDay), LocalDate.now()).getYears();
    }

    private static <T> List<T> pageOf(List<T> all, int page) {
        int from = Math.min(all.size(), Math.max(0, page - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static int number(JsonObject request, String key) {
        String value = str(request, key);
        return value == null ? 1 : Integer.parseInt(value);
    }

    /** MyManager: userid, accountid. The My tab's name, avatar and balance, the registration's state and the pages it links. */
    private JsonObject personal(JsonObject request) {
        Accounts.User user = server.accounts.byAccountId(str(request, "accountid"));
        if (user == null) {
            return fail("账号不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("nickName", user.nickName);
        data.addProperty("faceImg", user.faceImg);
        data.addProperty("consumptionPrice", user.consumptionPrice);
        data.addProperty("accountStatic", page(user.userid).accountStatic);
        data.addProperty("accountRegUrl", "https://pages.example.com/merchantRegister.html?userid=" + user.userid);
        data.addProperty("aboutUsUrl", "https://pages.example.com/about.html");
        return ok("成功", data);
    }

    /** PersonaldataActivity: userid, nickName, sex, birthDay. */
    private JsonObject updatePersonal(JsonObject request) {
        Accounts.User user = server.accounts.byUserid(str(request, "userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        user.nickName = str(request, "nickName");
        user.sex = Integer.parseInt(str(request, "sex"));
        user.birthDay = str(request, "birthDay");
        return ok("保存成功", "保存成功");
    }

    /** PersonaldataActivity: userid, faceImg (an uploaded picture's URL). */
    private JsonObject updateFaceImg(JsonObject request) {
        Accounts.User user = server.accounts.byUserid(str(request, "userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        user.faceImg = str(request, "faceImg");
        return ok("修改成功", "修改成功");
    }

    /** GRZYActivity: giveUserid the viewer, userid the page's person. thumbCapture "0" when the viewer liked it. */
    private JsonObject homePage(JsonObject request) {
        Accounts.User user = server.accounts.byUserid(str(request, "userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        Page page = page(user.userid);
        JsonObject home = new JsonObject();
        home.addProperty("faceImg", user.faceImg);
        home.addProperty("nickName", user.nickName);
        home.addProperty("age", String.valueOf(age(user)));
        home.addProperty("sex", user.sex == 1 || user.sex == 2 ? String.valueOf(user.sex) : "3");
        home.addProperty("focusStoreNumber", String.valueOf(server.home.follows(user.userid).size()));
        home.addProperty("inviteCodeNumber", String.valueOf(invitees(user.userid).size()));
        home.addProperty("admireCount", String.valueOf(page.admirers.size()));
        home.addProperty("dan", page.dan);
        home.addProperty("backgroundImg", page.backgroundImg);
        home.addProperty("danLocation", page.danLocation);
        home.addProperty("danNumber", page.danNumber);
        home.addProperty("thumbCapture", page.admirers.contains(str(request, "giveUserid")) ? "0" : "1");
        JsonObject data = new JsonObject();
        data.add("graph", StandInServer.GSON.toJsonTree(page.graph));
        data.add("userHomePag", home);
        return ok("成功", data);
    }

    /** GRZYActivity and MypartnerActivity: giveUserid likes userid's page, once. */
    private JsonObject admire(JsonObject request) {
        String giver = str(request, "giveUserid");
        Accounts.User user = server.accounts.byUserid(str(request, "userid"));
        if (user == null || server.accounts.byUserid(giver) == null) {
            return fail("用户不存在");
        }
        Page page = page(user.userid);
        if (page.admirers.contains(giver)) {
            return fail("您已经点过赞了");
        }
        page.admirers.add(giver);
        return ok("点赞成功", "点赞成功");
    }

    /** GRZYActivity: userid, backgroundImg (an uploaded picture's URL). */
    private JsonObject background(JsonObject request) {
        Accounts.User user = server.accounts.byUserid(str(request, "userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        page(user.userid).backgroundImg = str(request, "backgroundImg");
        return ok("修改成功", "修改成功");
    }

    /** The plain field file: the picture's bytes as hex (a JPEG). data is the URL that serves it. */
    private JsonObject upload(JsonObject request) {
        String hex = str(request, "file");
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return fail("上传失败");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        String path;
        synchronized (this) {
            path = "/files/upload-" + (++pictures) + ".jpg";
        }
        server.file(path, bytes);
        return ok("上传成功", server.url(path));
    }

    /** A QR code of the text as PNG, in that colour on white. */
    private static byte[] qr(String text, int color) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? color : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ConsumergoldActivity: userid, pagingBegan. Everyone ranked by the week's consumption gold, most first. */
    private JsonObject ranking(JsonObject request) {
        List<Accounts.User> users = new ArrayList<>(server.accounts.users);
        users.sort((a, b) -> Double.compare(week(page(b.userid)), week(page(a.userid))));
        List<JsonObject> rank = new ArrayList<>();
        JsonObject mine = null;
        for (Accounts.User user : users) {
            JsonObject row = new JsonObject();
            row.addProperty("faceImg", user.faceImg);
            row.addProperty("nickName", user.nickName);
            row.addProperty("price", String.format("%.2f", week(page(user.userid))));
            row.addProperty("rank", String.valueOf(rank.size() + 1));
            row.addProperty("userid", user.userid);
            rank.add(row);
            if (user.userid.equals(str(request, "userid"))) {
                mine = row;
            }
        }
        if (mine == null) {
            return fail("用户不存在");
        }
        JsonObject data = new JsonObject();
        data.add("rank", StandInServer.GSON.toJsonTree(pageOf(rank, number(request, "pagingBegan"))));
        data.add("myranking", mine);
        return ok("成功", data);
    }

    private Map<String, String> invitees(String userid) {
        Map<String, String> invitees = partners.get(userid);
        return invitees == null ? new LinkedHashMap<>() : invitees;
    }

    /** MypartnerActivity: id the inviter's userid, pagingBegan. The invitees, their count and the income from them. */
    private JsonObject partner(JsonObject request) {
        String userid = str(request, "id");
        List<JsonObject> list = new ArrayList<>();
        double income = 0;
        for (Map.Entry<String, String> invitee : invitees(userid).entrySet()) {
            Accounts.User user = server.accounts.byUserid(invitee.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("faceImg", user.faceImg);
            row.addProperty("thumbCapture", page(user.userid).admirers.contains(userid) ? "0" : "1");
            row.addProperty("userid", user.userid);
            row.addProperty("nickName", user.nickName);
            row.addProperty("consumptionPrice", invitee.getValue());
            list.add(row);
            income += Double.parseDouble(invitee.getValue());
        }
        JsonObject data = new JsonObject();
        data.addProperty("number", list.size());
        data.add("partner", StandInServer.GSON.toJsonTree(pageOf(list, number(request, "pagingBegan"))));
        data.addProperty("amountIncome", String.format("%.2f", income));
        return ok("成功", data);
    }

    private String inviteUrl(Accounts.User user) {
        return "https://pages.example.com/invite.html?Inviter=" + user.phone;
    }

    /** MyManager and InvitefriendseActivity: id the account's id. data is the invite link. */
    private JsonObject invitationCode(JsonObject request) {
        for (Accounts.User user : server.accounts.users) {
            if (user.id.equals(str(request, "id"))) {
                return ok("成功", inviteUrl(user));
            }
        }
        return fail("用户不存在");
    }

    /** QrCodeActivity: userID (sic). The person's two posters: the invite link as a black and as a red QR code. */
    private JsonObject invitationImages(JsonObject request) {
        Accounts.User user = server.accounts.byUserid(str(request, "userID"));
        if (user == null) {
            return fail("用户不存在");
        }
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            String path = "/files/poster-" + i + "-" + user.userid + ".png";
            synchronized (posters) {
                if (posters.add(path)) {
                    server.file(path, qr(inviteUrl(user), i == 1 ? 0xFF000000 : 0xFFFE5850));
                }
            }
            urls.add(server.url(path));
        }
        return ok("成功", urls);
    }

    /** WDEWMActivity: userid. data is the text of the person's QR code, the invite link. */
    private JsonObject userQrCode(JsonObject request) {
        Accounts.User user = server.accounts.byUserid(str(request, "userid"));
        return user == null ? fail("用户不存在") : ok("成功", inviteUrl(user));
    }

    /** CenterActivity: accountid. The account's chart series and grid. */
    private JsonObject newDataCenter(JsonObject request) {
        Center center = dataCenter.get(str(request, "accountid"));
        if (center == null) {
            return fail("暂无数据");
        }
        JsonObject data = new JsonObject();
        data.add("graph", center.graph);
        data.add("pie", center.pie);
        data.add("columnar", center.columnar);
        data.add("merchantDataCenterImg", center.merchantDataCenterImg);
        return ok("成功", data);
    }

    /** userid → how many of the account's questions the person answered; the region of the last one in regions. */
    private Map<String, Integer> answered(String accountId, Map<String, String> regions) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Home.Answer answer : server.home.answers) {
            Home.Question question = server.home.question(answer.question);
            if (question != null && question.accountId.equals(accountId)) {
                counts.merge(answer.userid, 1, Integer::sum);
                regions.put(answer.userid, question.region);
            }
        }
        return counts;
    }

    /**
     * SJZXXQ1Activity: accountid, page, type (the chart's details): "2" the people holding the account's coupons,
     * else those who answered its questions.
     */
    private JsonObject centerUsers(JsonObject request) {
        String accountId = str(request, "accountid");
        List<String> ids = new ArrayList<>();
        if ("2".equals(str(request, "type"))) {
            for (Coupons.Held one : server.coupons.held) {
                if (server.coupons.byId(one.couponId).accountId.equals(accountId) && !ids.contains(one.userid)) {
                    ids.add(one.userid);
                }
            }
        } else {
            ids.addAll(answered(accountId, new HashMap<>()).keySet());
        }
        List<JsonObject> users = new ArrayList<>();
        for (String id : ids) {
            Accounts.User user = server.accounts.byUserid(id);
            JsonObject row = new JsonObject();
            row.addProperty("faceImg", user.faceImg);
            row.addProperty("nickName", user.nickName);
            row.addProperty("userid", user.userid);
            users.add(row);
        }
        return ok("成功", pageOf(users, number(request, "page")));
    }

    /** MyFansActivity: accountid, page. The people who answered the account's questions, how often, and where. */
    private JsonObject fans(JsonObject request) {
        Map<String, String> regions = new HashMap<>();
        List<JsonObject> fans = new ArrayList<>();
        for (Map.Entry<String, Integer> fan : answered(str(request, "accountid"), regions).entrySet()) {
            Accounts.User user = server.accounts.byUserid(fan.getKey());
            Home.District district = server.home.district(regions.get(fan.getKey()));
            JsonObject row = new JsonObject();
            row.addProperty("nickName", user.nickName);
            row.addProperty("age", age(user));
            row.addProperty("sex", user.sex);
            row.addProperty("cityName", district == null ? null : district.name);
            row.addProperty("areaName", "");
            row.addProperty("number", String.valueOf(fan.getValue()));
            row.addProperty("faceImg", user.faceImg);
            row.addProperty("userid", user.userid);
            fans.add(row);
        }
        return ok("成功", pageOf(fans, number(request, "page")));
    }

    /** DataCenterActivity: accountid. Name and count rows: who answered, how often, who follows the shop. */
    private JsonObject dataCenterRows(JsonObject request) {
        String accountId = str(request, "accountid");
        Map<String, Integer> answered = answered(accountId, new HashMap<>());
        int answers = 0;
        for (int number : answered.values()) {
            answers += number;
        }
        int followers = 0;
        for (List<String> shops : server.home.follows.values()) {
            followers += shops.contains(accountId) ? 1 : 0;
        }
        JsonArray rows = new JsonArray();
        rows.add(row("答题人数", answered.size()));
        rows.add(row("答题次数", answers));
        rows.add(row("关注人数", followers));
        JsonObject data = new JsonObject();
        data.add("dataCenter", rows);
        return ok("成功", data);
    }

    /** GuanzhuActivity: userid, page. The shops the person follows (Home's follows); no data past the last. */
    private JsonObject followedShops(JsonObject request) {
        Accounts.User user = server.home.person(str(request, "userid"));
        if (user == null) {
            return fail("请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String accountId : server.home.follows(user.userid)) {
            Home.Shop shop = server.home.shop(accountId);
            JsonObject row = new JsonObject();
            row.addProperty("faceImg", server.url(shop.logo));
            row.addProperty("tenantType", "1");
            row.addProperty("accountId", accountId);
            row.addProperty("accountUrl", "");
            row.addProperty("accountName", shop.name);
            row.addProperty("address", shop.address);
            rows.add(row);
        }
        List<JsonObject> page = pageOf(rows, number(request, "page"));
        return ok("成功", page.isEmpty() ? null : page);
    }

    /** FaSongActivity: msgTitle, msgContent, userid (the receivers' userids joined by ","). Each finds it in its messages. */
    private JsonObject sendMessage(JsonObject request) {
        String[] userids = str(request, "userid").split(",");
        for (String userid : userids) {
            if (server.accounts.byUserid(userid) == null) {
                return fail("用户不存在");
            }
        }
        synchronized (server.home.messages) {
            int id = 0;
            for (Home.Message m : server.home.messages) {
                id = Math.max(id, m.id);
            }
            for (String userid : userids) {
                Home.Message message = new Home.Message();
                message.id = ++id;
                message.userid = userid;
                message.title = str(request, "msgTitle");
                message.content = str(request, "msgContent");
                message.createTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                message.url = "";
                server.home.messages.add(message);
            }
        }
        return ok("成功", "发送成功");
    }

    /**
     * SaomaJGActivity: content (the scanned code of a held coupon), accountid (the scanning merchant).
     * couponStatus "1" used now, "2" another shop's coupon, "3" no such unused coupon.
     */
    private JsonObject useCoupon(JsonObject request) {
        JsonObject data = new JsonObject();
        for (Coupons.Held one : server.coupons.held) {
            if (one.code.equals(str(request, "content")) && one.state == 1) {
                Coupons.Coupon coupon = server.coupons.byId(one.couponId);
                if (!coupon.accountId.equals(str(request, "accountid"))) {
                    data.addProperty("couponStatus", "2");
                    data.addProperty("couponDescription", "非本店优惠券");
                    return ok("非本店优惠券", data);
                }
                one.state = 2;
                data.addProperty("couponStatus", "1");
                data.addProperty("couponDescription", coupon.couponName + " 已核销");
                return ok("扫码成功", data);
            }
        }
        data.addProperty("couponStatus", "3");
        data.addProperty("couponDescription", "无效或已使用的优惠券");
        return ok("二维码错误", data);
    }

    private static JsonElement row(String name, int count) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("datacount", String.valueOf(count));
        return row;
    }
}
