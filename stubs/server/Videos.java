// Video area of the backend stand-in: a merchant's own videos (Home's seed "videos"), the upload token, the region lists.
package server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * A merchant publishes a video (state 0, in review), lists its own by state (a shop's page lists its
 * published ones the same way), edits and deletes them. The file goes first to the Qiniu stand-in (folder
 * stub.qiniu.dir) with a token of getToken, in Qiniu's form "accessKey:sign:policy" (policy: base64url
 * JSON {scope, deadline}, an hour); a video then names its file by that key, or by the URL this server
 * gave, and the file is served here. Region: the area, else the city, else the province sent; none is the
 * whole country ("全国").
 */
public class Videos {
    private static final String ACCESS_KEY = "zxsj-stand-in";
    private static final byte[] SECRET = "zxsj-stand-in-secret".getBytes(StandardCharsets.UTF_8);

    private final StandInServer server;
    private final Home home;
    private final Set<String> served = new HashSet<>();

    Videos(StandInServer server) {
        this.server = server;
        this.home = server.home;
        server.on("video/getToken.do", this::token);
        server.on("video/chinaRegion.do", this::regions);
        server.on("video/InsertVideo.do", this::insert);
        server.on("video/findVideo.do", this::find);
        server.on("video/updateVideoIsDelete.do", this::delete);
        server.on("video/updateVideoVideo.do", this::update);
    }

    private JsonObject token(JsonObject request) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "zxsj-video");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            String sign = Base64.getUrlEncoder().encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8)));
            return ok("OK", ACCESS_KEY + ":" + sign + ":" + encoded);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Home.District> children(String code) {
        List<Home.District> list = new ArrayList<>();
        for (Home.District d : home.districts) {
            if (d.parent.equals(code)) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparing((Home.District d) -> d.code));
        return list;
    }

    private static List<JsonObject> entries(List<Home.District> districts, String id, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (Home.District d : districts) {
            JsonObject entry = new JsonObject();
            entry.addProperty(id, d.code);
            entry.addProperty(name, d.name);
            list.add(entry);
        }
        return list;
    }

    /** The provinces; the cities of provinceCode and the areas of cityCode when sent. */
    private JsonObject regions(JsonObject request) {
        String province = str(request, "provinceCode");
        String city = str(request, "cityCode");
        JsonObject data = new JsonObject();
        data.add("Province", StandInServer.GSON.toJsonTree(entries(children("100000"), "provinceid", "provinceName")));
        data.add("City", StandInServer.GSON.toJsonTree(entries(province == null || province.isEmpty()
                ? new ArrayList<>() : children(province), "cityid", "cityname")));
        data.add("Area", StandInServer.GSON.toJsonTree(entries(city == null || city.isEmpty()
                ? new ArrayList<>() : children(city), "areaid", "areaName")));
        return ok("OK", data);
    }

    /** The path of a file the app names (a URL of this server, or a key the Qiniu stand-in keeps); null if none. */
    private String path(String value) {
        String root = server.url("/");
        if (value == null || value.isEmpty()) {
            return null;
        }
        if (value.startsWith(root)) {
            return value.substring(root.length() - 1);
        }
        File file = new File(System.getProperty("stub.qiniu.dir", System.getProperty("java.io.tmpdir") + "/qiniu"), value);
        if (!file.isFile()) {
            return null;
        }
        String path = "/qiniu/" + value;
        try {
            if (served.add(path)) {
                server.file(path, Files.readAllBytes(file.toPath()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }

    /** Sets what the form sends, or tells why it can't. */
    private String fill(Home.Video v, JsonObject request) {
        String name = str(request, "videoName");
        String url = path(str(request, "videoUrl"));
        String img = str(request, "videoImg");
        String cover = img == null || img.isEmpty() ? "" : path(img);
        if (name == null || name.isEmpty()) {
            return "请填写视频标题";
        }
        if (url == null || cover == null) {
            return "视频未上传";
        }
        v.title = name;
        v.url = url;
        v.cover = cover;
        v.link = str(request, "videoLink");
        v.region = "100000";
        for (String key : new String[]{"provinceCode", "cityCode", "areaCode"}) {
            String code = str(request, key);
            if (code != null && home.district(code) != null) {
                v.region = code;
            }
        }
        return null;
    }

    private JsonObject insert(JsonObject request) {
        Accounts.User owner = server.accounts.byAccountId(str(request, "accountId"));
        if (owner == null) {
            return fail("请先登录");
        }
        Home.Video v = new Home.Video();
        int id = 4000;
        for (Home.Video one : home.videos) {
            id = Math.max(id, Integer.parseInt(one.id));
        }
        v.id = String.valueOf(id + 1);
        v.accountId = owner.accountId;
        v.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String error = fill(v, request);
        if (error != null) {
            return fail(error);
        }
        home.videos.add(v);
        return ok("发布成功，等待审核", "发布成功，等待审核");
    }

    /** The videos of accountId in that state, newest first, paged by pagingBegan. */
    private JsonObject find(JsonObject request) {
        Accounts.User user = home.person(str(request, "userid"));
        List<Home.Video> list = new ArrayList<>();
        for (Home.Video v : home.videos) {
            if (v.accountId.equals(str(request, "accountId")) && String.valueOf(v.state).equals(str(request, "state"))) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparing((Home.Video v) -> v.createTime).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Home.Video v : Home.page(list, str(request, "pagingBegan"), Home.PAGE)) {
            JsonObject row = home.videoItem(v, user);
            row.addProperty("state", v.state);
            List<String> codes = home.branch(v.region);
            Collections.reverse(codes);
            String[] levels = {"province", "city", "area"};
            for (int i = 0; i < levels.length; i++) {
                String code = i + 1 < codes.size() ? codes.get(i + 1) : "";
                row.addProperty(levels[i] + "Id", code);
                row.addProperty(levels[i] + "Name", code.isEmpty() ? (i == 0 ? "全国" : "") : home.district(code).name);
            }
            rows.add(row);
        }
        return ok("OK", rows);
    }

    private Home.Video own(JsonObject request) {
        for (Home.Video v : home.videos) {
            if (v.id.equals(str(request, "id")) && v.accountId.equals(str(request, "accountId"))) {
                return v;
            }
        }
        return null;
    }

    private JsonObject delete(JsonObject request) {
        Home.Video v = own(request);
        if (v == null) {
            return fail("视频不存在");
        }
        home.videos.remove(v);
        return ok("OK", "删除成功");
    }

    private JsonObject update(JsonObject request) {
        Home.Video v = own(request);
        if (v == null) {
            return fail("视频不存在");
        }
        String error = fill(v, request);
        return error != null ? fail(error) : ok("修改成功", "修改成功");
    }
}
