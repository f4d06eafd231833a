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
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * The seed's "homePages" (per person's userid: background, dan level, who liked the page, the state of a
 * merchant registration and the week's consumption chart, whose sum ranks the week), "partners" (inviter's
 * userid → invitee's userid → income from that invitee) and "dataCenter" (per merchant accountId: the chart
 * series, the grid icons and the users who answered its questions). Uploaded pictures are kept in memory
 * and served under /img/. Lists come in pages of 10.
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

    public static class Answered {
        public String userid;
        public int number;
        public String cityName;
        public String areaName;
    }

    public static class Center {
        public JsonObject graph;
        public JsonObject pie;
        public JsonObject columnar;
        public JsonArray merchantDataCenterImg;
        public List<Answered> answered = new ArrayList<>();
    }

    private static final int PAGE = 10;

    private final StandInServer server;
    public final Map<String, Page> homePages;
    public final Map<String, Map<String, String>> partners;
    public final Map<String, Center> dataCenter;
    private final Map<String, byte[]> pictures = new HashMap<>();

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

    private String root() {
        return server.baseUrl().replace(StandInServer.ROOT, "/");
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
        data.addProperty("accountRegUrl", root() + "page/merchantRegister?userid=" + user.userid);
        data.addProperty("aboutUsUrl", root() + "page/aboutUs");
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
        home.addProperty("focusStoreNumber", "0");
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
        String name;
        synchronized (pictures) {
            name = "p" + (pictures.size() + 1) + ".jpg";
            pictures.put(name, bytes);
        }
        return ok("上传成功", root() + "img/" + name);
    }

    /** Serves /img/: the uploaded pictures, and poster-N-userid.png, the person's invite link as a QR code. */
    void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        byte[] bytes = pictures.get(name);
        if (bytes == null && name.startsWith("poster-") && name.endsWith(".png")) {
            String[] parts = name.substring(0, name.length() - 4).split("-");
            Accounts.User user = server.accounts.byUserid(parts[2]);
            bytes = user == null ? null : qr(inviteUrl(user), parts[1].equals("1") ? 0xFF000000 : 0xFFFE5850);
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] qr(String text, int color) throws IOException {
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
        } catch (WriterException e) {
            throw new IOException(e);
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
        return root() + "page/invite?Inviter=" + user.phone;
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

    /** QrCodeActivity: userID (sic). The person's two posters. */
    private JsonObject invitationImages(JsonObject request) {
        Accounts.User user = server.accounts.byUserid(str(request, "userID"));
        if (user == null) {
            return fail("用户不存在");
        }
        List<String> posters = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            posters.add(root() + "img/poster-" + i + "-" + user.userid + ".png");
        }
        return ok("成功", posters);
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

    /** SJZXXQ1Activity: accountid, page, type (the chart's details). The users who answered the account's questions. */
    private JsonObject centerUsers(JsonObject request) {
        Center center = dataCenter.get(str(request, "accountid"));
        List<JsonObject> users = new ArrayList<>();
        for (Answered answered : center == null ? new ArrayList<Answered>() : center.answered) {
            Accounts.User user = server.accounts.byUserid(answered.userid);
            JsonObject row = new JsonObject();
            row.addProperty("faceImg", user.faceImg);
            row.addProperty("nickName", user.nickName);
            row.addProperty("userid", user.userid);
            users.add(row);
        }
        return ok("成功", pageOf(users, number(request, "page")));
    }

    /** MyFansActivity: accountid, page. The users who answered, with how often. */
    private JsonObject fans(JsonObject request) {
        Center center = dataCenter.get(str(request, "accountid"));
        List<JsonObject> fans = new ArrayList<>();
        for (Answered answered : center == null ? new ArrayList<Answered>() : center.answered) {
            Accounts.User user = server.accounts.byUserid(answered.userid);
            JsonObject row = new JsonObject();
            row.addProperty("nickName", user.nickName);
            row.addProperty("age", age(user));
            row.addProperty("sex", user.sex);
            row.addProperty("cityName", answered.cityName);
            row.addProperty("areaName", answered.areaName);
            row.addProperty("number", String.valueOf(answered.number));
            row.addProperty("faceImg", user.faceImg);
            row.addProperty("userid", user.userid);
            fans.add(row);
        }
        return ok("成功", pageOf(fans, number(request, "page")));
    }

    /** DataCenterActivity: accountid. Name and count rows from the users who answered. */
    private JsonObject dataCenterRows(JsonObject request) {
        Center center = dataCenter.get(str(request, "accountid"));
        if (center == null) {
            return fail("暂无数据");
        }
        int answers = 0;
        for (Answered answered : center.answered) {
            answers += answered.number;
        }
        JsonArray rows = new JsonArray();
        rows.add(row("答题人数", center.answered.size()));
        rows.add(row("答题次数", answers));
        JsonObject data = new JsonObject();
        data.add("dataCenter", rows);
        return ok("成功", data);
    }

    private static JsonElement row(String name, int count) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("datacount", String.valueOf(count));
        return row;
    }
}
