// Shops area of the backend stand-in: 探店 lists, the shop detail and its tabs, goods and reviews.
package server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static server.StandInServer.GSON;
import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * One record per shop: Home's "shops" (name, logo, pictures, address, phones, coordinates, score, average
 * price, tag, visitors "number", shopsUrl, profile page, opening time). The seed's "goods" and "comments"
 * (reviews: score 0-10, pictures, the userids who liked it) name their shop by accountId; the videos,
 * questions and coupons are Home's and Coupons'. Lists near a place are ordered by the distance from the
 * given latitude and longitude, newest ones by opening time; SHOP_PAGE rows a page. Tag "100" or the first
 * tag (推荐) stands for every shop.
 * Review pictures are uploaded through My's user/getImgUrl.do.
 */
public class Shops {
    static final int SHOP_PAGE = 2;
    static final int PAGE = 10;

    public static class Goods {
        public String id;
        public String accountId;
        public String name;
        public String picture;
        public String price;
        public String marketPrice;
        public String url;
    }

    public static class Comment {
        public String commentId;
        public String accountId;
        public String userid;
        public int score;
        public String content;
        public List<String> pictures = new ArrayList<>();
        public String createTime;
        public List<String> likes = new ArrayList<>();
    }

    private final StandInServer server;
    public final List<Goods> goods;
    public final List<Comment> comments;

    Shops(StandInServer server) {
        this.server = server;
        goods = GSON.fromJson(server.seed.get("goods"), new TypeToken<List<Goods>>() { }.getType());
        comments = GSON.fromJson(server.seed.get("comments"), new TypeToken<List<Comment>>() { }.getType());
        server.on("agentShopsInfo/homePage.do", this::homePage);
        server.on("agentShopsInfo/latestShop.do", this::latest);
        server.on("agentShopsInfo/searchShopsInfo.do", this::search);
        server.on("agentShopsInfo/accountidShopsInfo.do", this::shopInfo);
        server.on("agentShopsInfo/businessProfile.do", this::businessProfile);
        server.on("agentShopsInfo/findShopGoods.do", this::goods);
        server.on("agentShopsInfo/myCoupon.do", this::coupons);
        server.on("agentShopsInfo/findShopsComment.do", this::comments);
        server.on("agentShopsInfo/shopsCommentPrais.do", this::like);
        server.on("agentShopsInfo/insertShopsInfoPvWater.do", this::review);
    }

    /** Metres between two points (great circle). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double number(JsonObject request, String key) {
        try {
            return Double.parseDouble(str(request, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static <T> List<T> page(List<T> list, JsonObject request, String key, int size) {
        int page = Math.max(1, (int) number(request, key));
        int from = (page - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private List<String> urls(List<String> paths) {
        List<String> list = new ArrayList<>();
        for (String path : paths) {
            list.add(server.url(path));
        }
        return list;
    }

    /** A shop as the lists and the detail send it (TDBean HomePageBean, ShopInfoBean). */
    public JsonObject row(Home.Shop shop, Accounts.User user, JsonObject request) {
        String pictures = String.join(",", urls(shop.pictures));
        double metres = metres(number(request, "latitude"), number(request, "longitude"), shop.latitude, shop.longitude);
        JsonObject row = new JsonObject();
        row.addProperty("accountId", shop.accountId);
        row.addProperty("accountName", shop.name);
        row.addProperty("faceImg", server.url(shop.logo));
        row.addProperty("bannerPic", pictures);
        row.addProperty("eachPic", pictures);
        row.addProperty("address", shop.address);
        row.addProperty("contactWay", String.join(",", shop.phones));
        row.addProperty("latitude", String.valueOf(shop.latitude));
        row.addProperty("longitude", String.valueOf(shop.longitude));
        row.addProperty("score", shop.score);
        row.addProperty("averagePrice", shop.averagePrice);
        row.addProperty("distance", String.format(Locale.ROOT, "%.2fkm", metres / 1000));
        row.addProperty("concern", user != null && server.home.follows(user.userid).contains(shop.accountId) ? "1" : "0");
        row.addProperty("shopsId", shop.shopsId);
        row.addProperty("shopsUrl", shop.shopsUrl);
        row.addProperty("createTime", shop.createTime);
        row.addProperty("number", shop.number);
        return row;
    }

    private List<JsonObject> rows(List<Home.Shop> shops, JsonObject request) {
        Accounts.User user = server.home.person(str(request, "userid"));
        List<JsonObject> rows = new ArrayList<>();
        for (Home.Shop shop : shops) {
            rows.add(row(shop, user, request));
        }
        return rows;
    }

    private List<Home.Shop> nearest(JsonObject request) {
        List<Home.Shop> list = new ArrayList<>(server.home.shops);
        double lat = number(request, "latitude");
        double lng = number(request, "longitude");
        list.sort(Comparator.comparingDouble((Home.Shop s) -> metres(lat, lng, s.latitude, s.longitude)));
        return list;
    }

    private List<Home.Shop> newest() {
        List<Home.Shop> list = new ArrayList<>(server.home.shops);
        list.sort(Comparator.comparing((Home.Shop s) -> s.createTime).reversed());
        return list;
    }

    private JsonObject homePage(JsonObject request) {
        String tag = str(request, "tagid");
        boolean all = "100".equals(tag) || server.home.tags.get(0).tagId.equals(tag);
        List<Home.Shop> tagged = new ArrayList<>();
        List<String> banner = new ArrayList<>();
        for (Home.Shop shop : nearest(request)) {
            banner.add(server.url(shop.pictures.get(0)));
            if (all || shop.tag.equals(tag)) {
                tagged.add(shop);
            }
        }
        JsonObject data = new JsonObject();
        data.add("AgentShopImg", GSON.toJsonTree(banner));
        data.add("Tag", GSON.toJsonTree(server.home.tagList()));
        data.add("latestShop", GSON.toJsonTree(rows(newest(), request)));
        data.add("HomePage", GSON.toJsonTree(rows(page(tagged, request, "page", SHOP_PAGE), request)));
        return ok("OK", data);
    }

    private JsonObject latest(JsonObject request) {
        return ok("OK", rows(page(newest(), request, "page", SHOP_PAGE), request));
    }

    /** Shops whose name holds the word, nearest first. */
    private JsonObject search(JsonObject request) {
        String word = str(request, "accountName");
        if (word == null || word.isEmpty()) {
            return fail("请输入内容");
        }
        List<Home.Shop> found = new ArrayList<>();
        for (Home.Shop shop : nearest(request)) {
            if (shop.name.contains(word)) {
                found.add(shop);
            }
        }
        return ok("OK", rows(page(found, request, "page", SHOP_PAGE), request));
    }

    private JsonObject shopInfo(JsonObject request) {
        Home.Shop shop = server.home.shop(String.valueOf(str(request, "accountid")));
        if (shop == null) {
            return fail("店铺不存在");
        }
        return ok("OK", row(shop, server.home.person(str(request, "userid")), request));
    }

    private JsonObject businessProfile(JsonObject request) {
        Home.Shop shop = server.home.shop(String.valueOf(str(request, "accountid")));
        if (shop == null) {
            return fail("店铺不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("businessProfileUrl", shop.profile);
        data.addProperty("shopsImg", String.join(",", urls(shop.pictures)));
        return ok("OK", data);
    }

    /** A shop's goods; past the last page no data. */
    private JsonObject goods(JsonObject request) {
        List<JsonObject> rows = new ArrayList<>();
        for (Goods g : goods) {
            if (g.accountId.equals(str(request, "accountid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("goodsid", g.id);
                row.addProperty("goodsname", g.name);
                row.addProperty("originalimg", server.url(g.picture));
                row.addProperty("shopprice", g.price);
                row.addProperty("marketprice", g.marketPrice);
                row.addProperty("shopUrl", g.url);
                rows.add(row);
            }
        }
        List<JsonObject> page = page(rows, request, "page", PAGE);
        return page.isEmpty() ? fail("暂无商品") : ok("OK", page);
    }

    /** The user's coupons of the shop, usable first, with their state and QR content. */
    private JsonObject coupons(JsonObject request) {
        Accounts.User user = server.home.person(str(request, "userid"));
        List<Coupons.Held> list = new ArrayList<>();
        for (Coupons.Held one : server.coupons.held) {
            if (user != null && one.userid.equals(user.userid)
                    && server.coupons.byId(one.couponId).accountId.equals(str(request, "accountid"))) {
                list.add(one);
            }
        }
        list.sort(Comparator.comparingInt((Coupons.Held one) -> one.state));
        List<JsonObject> rows = new ArrayList<>();
        for (Coupons.Held one : page(list, request, "page", PAGE)) {
            JsonObject row = server.coupons.row(one, 1);
            row.addProperty("state", String.valueOf(one.state));
            rows.add(row);
        }
        return ok("OK", rows);
    }

    public Comment comment(String id) {
        for (Comment c : comments) {
            if (c.commentId.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** The shop's reviews, newest first; thumbCapture "0" when the user liked one, else "1". */
    private JsonObject comments(JsonObject request) {
        Accounts.User user = server.home.person(str(request, "userid"));
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.accountId.equals(str(request, "accountid"))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((Comment c) -> c.createTime).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Comment c : page(list, request, "page", PAGE)) {
            Accounts.User writer = server.accounts.byUserid(c.userid);
            JsonObject row = new JsonObject();
            row.addProperty("commentId", c.commentId);
            row.addProperty("faceimg", server.url(writer.faceImg));
            row.addProperty("nickName", writer.nickName);
            row.addProperty("createTime", c.createTime);
            row.addProperty("admireCount", String.valueOf(c.likes.size()));
            row.addProperty("content", c.content);
            row.addProperty("thumbCapture", user != null && c.likes.contains(user.userid) ? "0" : "1");
            row.addProperty("score", String.valueOf(c.score));
            row.addProperty("pic", String.join(",", urls(c.pictures)));
            rows.add(row);
        }
        return ok("OK", rows);
    }

    /** type "1" likes the review, "0" takes the like back. */
    private JsonObject like(JsonObject request) {
        Accounts.User user = server.home.person(str(request, "userid"));
        Comment c = comment(String.valueOf(str(request, "commentId")));
        if (user == null || c == null) {
            return fail("评论不存在");
        }
        c.likes.remove(user.userid);
        if ("1".equals(str(request, "type"))) {
            c.likes.add(user.userid);
            return ok("点赞成功", null);
        }
        return ok("取消点赞", null);
    }

    /** A new review of the shop: score 0-10, text, pictures (a comma list of URLs). */
    private JsonObject review(JsonObject request) {
        Accounts.User user = server.home.person(str(request, "userid"));
        Home.Shop shop = server.home.shop(String.valueOf(str(request, "accountid")));
        String content = str(request, "content");
        if (user == null || shop == null) {
            return fail("店铺不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail("请输入内容");
        }
        Comment c = new Comment();
        c.commentId = String.valueOf(7001 + comments.size());
        c.accountId = shop.accountId;
        c.userid = user.userid;
        c.score = Math.max(0, Math.min(10, (int) number(request, "score")));
        c.content = content;
        String pic = str(request, "pic");
        if (pic != null && !pic.isEmpty()) {
            for (String url : pic.split(",")) {
                c.pictures.add(url);
            }
        }
        c.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        comments.add(c);
        return ok("OK", "评价成功");
    }
}
