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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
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
 * The seed's "homePages" (per person's userid: background, dan level, who liked the page and the state of a
 * merchant registration) and "partners" (inviter's userid → invitee's userid → income from that invitee); a
 * user registered with an inviter's code (the phone its invite link carries) is that inviter's partner too.
 * The week's consumption chart (whose sum ranks the week) adds up the person's income records of this week in
 * the Wallet area. Who answered an account's questions, follows it or takes its coupons comes from the Home and
 * Coupons areas, and makes the data centre's charts; a message sent to users goes into Home's messages.
 * Uploaded pictures are served under /files/. Lists come in pages of 10.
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
    }

    private static final int PAGE = 10;
    private static final String WEEK = "周一,周二,周三,周四,周五,周六,周日";

    private final StandInServer server;
    public final Map<String, Page> homePages;
    public final Map<String, Map<String, String>> partners;
    private int pictures;
    private final Set<String> posters = new HashSet<>();

    My(StandInServer server) {
        this.server = server;
        homePages = StandInServer.GSON.fromJson(server.seed.get("homePages"), new TypeToken<LinkedHashMap<String, Page>>() { }.getType());
        partners = StandInServer.GSON.fromJson(server.seed.get("partners"), new TypeToken<LinkedHashMap<String, LinkedHashMap<String, String>>>() { }.getType());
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

    /** The personal page of the person with that userid, a plain one the first time. */
    public Page page(String userid) {
        return homePages.computeIfAbsent(userid, id -> new Page());
    }

    /** The day of this week (0 Monday to 6 Sunday) of a time "yyyy-MM-dd ...", or -1 outside this week. */
    private static int weekday(String time) {
        long day = ChronoUnit.DAYS.between(LocalDate.now().with(DayOfWeek.MONDAY), LocalDate.parse(time.substring(0, 10)));
        return day >= 0 && day < 7 ? (int) day : -1;
    }

    private static BigDecimal[] days() {
        BigDecimal[] days = new BigDecimal[7];
        Arrays.fill(days, BigDecimal.ZERO);
        return days;
    }

    private static String points(BigDecimal[] days) {
        StringBuilder sb = new StringBuilder();
        for (BigDecimal day : days) {
            sb.append(sb.length() == 0 ? "" : ",").append(day.stripTrailingZeros().toPlainString());
        }
        return sb.toString();
    }

    /** The consumption gold the person got on each day of this week: their income records' amounts. */
    private BigDecimal[] consumption(String userid) {
        BigDecimal[] days = days();
        for (Wallet.Record record : server.wallet.records) {
            int day = weekday(record.createTime);
            if (record.userid.equals(userid) && record.priceSZType == 1 && day >= 0) {
                days[day] = days[day].add(new BigDecimal(record.consumption));
            }
        }
        return days;
    }

    /** The week's consumption gold: the sum of the week's days. */
    private BigDecimal week(String userid) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal day : consumption(userid)) {
            sum = sum.add(day);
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
        Graph graph = new Graph();
        graph.name = "本周消费金";
        graph.xShaftPoint = WEEK;
        graph.yDada = points(consumption(user.userid));
        graph.color = "#FE5850";
        data.add("graph", StandInServer.GSON.toJsonTree(graph));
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
        Map<String, BigDecimal> weeks = new HashMap<>();
        for (Accounts.User user : users) {
            weeks.put(user.userid, week(user.userid));
        }
        users.sort((a, b) -> weeks.get(b.userid).compareTo(weeks.get(a.userid)));
        List<JsonObject> rank = new ArrayList<>();
        JsonObject mine = null;
        for (Accounts.User user : users) {
            JsonObject row = new JsonObject();
            row.addProperty("faceImg", user.faceImg);
            row.addProperty("nickName", user.nickName);
            row.addProperty("price", weeks.get(user.userid).setScale(2, RoundingMode.HALF_UP).toPlainString());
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

    /** The invitee's userid → income from them: the seed's partners, then those registered with the person's code. */
    private Map<String, String> invitees(String userid) {
        Map<String, String> invitees = new LinkedHashMap<>(partners.getOrDefault(userid, new LinkedHashMap<>()));
        Accounts.User inviter = server.accounts.byUserid(userid);
        for (Accounts.User user : server.accounts.users) {
            if (inviter != null && inviter.phone.equals(user.inviter)) {
                invitees.putIfAbsent(user.userid, "0.00");
            }
        }
        return invitees;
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

    /**
     * CenterActivity: accountid, a merchant's or an agent's. This week's answers to the account's questions by
     * day (line), the sex of those who answered (pie), the account's coupons taken this week by day (bar), and
     * the grid's entry for each.
     */
    private JsonObject newDataCenter(JsonObject request) {
        String accountId = str(request, "accountid");
        Accounts.User account = server.accounts.byAccountId(accountId);
        if (account == null || "1".equals(account.userType)) {
            return fail("暂无数据");
        }
        BigDecimal[] answers = days();
        for (Home.Answer answer : server.home.answers) {
            Home.Question question = server.home.question(answer.question);
            int day = weekday(answer.time);
            if (question != null && question.accountId.equals(accountId) && day >= 0) {
                answers[day] = answers[day].add(BigDecimal.ONE);
            }
        }
        int[] sexes = new int[3];
        for (String userid : answered(accountId, new HashMap<>()).keySet()) {
            int sex = server.accounts.byUserid(userid).sex;
            if (sex == 1 || sex == 2) {
                sexes[sex]++;
            }
        }
        BigDecimal[] coupons = days();
        for (Coupons.Held one : server.coupons.held) {
            int day = weekday(one.time);
            if (server.coupons.byId(one.couponId).accountId.equals(accountId) && day >= 0) {
                coupons[day] = coupons[day].add(BigDecimal.ONE);
            }
        }
        JsonObject graph = new JsonObject();
        graph.add("trend", series(chart("本周答题人数", "答题人数", "#FE5850", "1", points(answers), "1")));
        JsonObject pie = new JsonObject();
        pie.add("sex", series(chart("答题用户性别", "男", "#3F8CFF", "2", String.valueOf(sexes[1]), "1"),
                chart("答题用户性别", "女", "#FE5850", "2", String.valueOf(sexes[2]), "1")));
        JsonObject columnar = new JsonObject();
        columnar.add("coupon", series(chart("优惠券领取", "领取张数", "#FFB400", "3", points(coupons), "2")));
        JsonArray grid = new JsonArray();
        for (String name : new String[]{"答题人数", "性别比例", "领券统计"}) {
            JsonObject icon = new JsonObject();
            icon.addProperty("imgUrl", "");
            icon.addProperty("imgName", name);
            grid.add(icon);
        }
        JsonObject data = new JsonObject();
        data.add("graph", graph);
        data.add("pie", pie);
        data.add("columnar", columnar);
        data.add("merchantDataCenterImg", grid);
        return ok("成功", data);
    }

    /** One series of a data-centre chart; type "1" line, "2" pie, "3" bar; details "1" who answered, "2" who took coupons. */
    private static JsonObject chart(String mainTitle, String name, String color, String type, String yDada, String details) {
        JsonObject chart = new JsonObject();
        chart.addProperty("mainTitle", mainTitle);
        chart.addProperty("name", name);
        chart.addProperty("color", color);
        chart.addProperty("type", type);
        if (!"2".equals(type)) {
            chart.addProperty("xShaftPoint", WEEK);
        }
        chart.addProperty("yDada", yDada);
        chart.addProperty("details", details);
        return chart;
    }

    private static JsonArray series(JsonObject... charts) {
        JsonArray series = new JsonArray();
        for (JsonObject chart : charts) {
            series.add(chart);
        }
        return series;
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
