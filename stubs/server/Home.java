// Home area of the backend stand-in: regions, the question and video feed, search, messages, follows, the app version.
package server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.GSON;
import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * The seed's districts (a tree by parent code; "100000" is the whole country, its children provinces,
 * theirs cities, theirs areas), tags, shops, questions, answers, videos, messages, follows and versions.
 * A thing of region R is shown for code C when R and C lie on one branch (C = "100000" shows all).
 * newType n asks for the n-th tag; the first ("推荐") stands for every question and the videos. Lists
 * are newest first, PAGE to a page. For a person, a question is "0" open, "1" ended (state "0") or
 * "2" answered. Videos: state 0 in review, 1 published, 2 rejected; only published ones are listed.
 * Pictures, logos and files are paths of this server (see StandInServer.url).
 */
public class Home {
    public static final int PAGE = 5;

    public static class District {
        public String code;
        public String name;
        public String pinyin;
        public String parent;
        public List<Map<String, String>> banners = new ArrayList<>();
    }

    public static class Tag {
        public String tagId;
        public String tagName;
        public String tagIcon;
    }

    public static class Shop {
        public String accountId;
        public String name;
        public String logo;
        public String address;
        public List<String> phones;
        public double latitude;
        public double longitude;
        public String region;
        public String score;
        public String averagePrice;
        public String tag;
        public String shopsId;
        public List<String> pictures;
        public String number;
        public String shopsUrl;
        public String profile;
        public String createTime;
    }

    /** reward: kind "cash" (amount) or "coupon" (name, amount, condition). answer: number of the right option, from 1. */
    public static class Question {
        public String id;
        public String accountId;
        public String tag;
        public String region;
        public String title;
        public List<String> pictures;
        public List<String> options;
        public int answer;
        public Map<String, String> reward;
        public String state;
        public String createTime;
    }

    /** option: the number of the chosen option, from 1. */
    public static class Answer {
        public String userid;
        public String question;
        public int option;
        public String time;
    }

    public static class Video {
        public String id;
        public String accountId;
        public String title;
        public String url;
        public String cover;
        public String link;
        public String region;
        public int state;
        public int browseNumber;
        public String createTime;
    }

    public static class Message {
        public int id;
        public String userid;
        public String title;
        public String content;
        public String createTime;
        public boolean read;
        public String url;
    }

    public static class Version {
        public String phoneType;
        public String versionNumber;
        public String versionName;
        public String imprint;
        public String isOnOff;
        public String file;
    }

    private final StandInServer server;
    public final List<District> districts;
    public final List<Tag> tags;
    public final List<Shop> shops;
    public final List<Question> questions;
    public final List<Answer> answers;
    public final List<Video> videos;
    public final List<Message> messages;
    /** userid (the person) → the accountIds of the shops followed. */
    public final Map<String, List<String>> follows;
    public Version version;
    /** Searched words → times searched. */
    private final Map<String, Integer> searches = new LinkedHashMap<>();

    Home(StandInServer server) {
        this.server = server;
        JsonObject seed = server.seed;
        districts = GSON.fromJson(seed.get("districts"), new TypeToken<List<District>>() { }.getType());
        tags = GSON.fromJson(seed.get("tags"), new TypeToken<List<Tag>>() { }.getType());
        shops = GSON.fromJson(seed.get("shops"), new TypeToken<List<Shop>>() { }.getType());
        questions = GSON.fromJson(seed.get("questions"), new TypeToken<List<Question>>() { }.getType());
        answers = GSON.fromJson(seed.get("answers"), new TypeToken<List<Answer>>() { }.getType());
        videos = GSON.fromJson(seed.get("videos"), new TypeToken<List<Video>>() { }.getType());
        messages = GSON.fromJson(seed.get("messages"), new TypeToken<List<Message>>() { }.getType());
        follows = GSON.fromJson(seed.get("follows"), new TypeToken<Map<String, List<String>>>() { }.getType());
        version = GSON.fromJson(seed.get("versions"), Version.class);
        server.file(version.file, ("zxsj " + version.versionName).getBytes(StandardCharsets.UTF_8));
        server.on("district/positioning.do", this::positioning);
        server.on("district/list.do", this::cityList);
        server.on("district/search.do", this::citySearch);
        server.on("quesairemain/list.do", this::feed);
        server.on("quesairemain/newTopic.do", this::newTopic);
        server.on("quesairemain/hotSearch.do", this::hotSearch);
        server.on("quesairemain/search.do", this::search);
        server.on("message/findMessage.do", this::findMessage);
        server.on("message/msgStatuschange.do", this::readMessage);
        server.on("message/getMsgStatus.do", this::messageState);
        server.on("forcedUpdating/findForcedUpdating.do", this::version);
        server.on("userAttentioController/attention.do", this::attention);
        server.on("video/updateBrowseNumber.do", this::browse);
    }

    public District district(String code) {
        for (District district : districts) {
            if (district.code.equals(code)) {
                return district;
            }
        }
        return null;
    }

    /** The codes from this one up to the country. */
    public List<String> branch(String code) {
        List<String> codes = new ArrayList<>();
        for (District d = district(code); d != null; d = district(d.parent)) {
            codes.add(d.code);
        }
        return codes;
    }

    /** Whether a thing of that region is shown for the code. */
    public boolean within(String region, String code) {
        return code == null || "100000".equals(code) || branch(region).contains(code) || branch(code).contains(region);
    }

    public Shop shop(String accountId) {
        for (Shop shop : shops) {
            if (shop.accountId.equals(accountId)) {
                return shop;
            }
        }
        return null;
    }

    /** The account of a userid, or of an account id (the app sends either). */
    public Accounts.User person(String id) {
        Accounts.User user = id == null ? null : server.accounts.byUserid(id);
        return user != null || id == null ? user : server.accounts.byAccountId(id);
    }

    public List<String> follows(String userid) {
        List<String> list = follows.get(userid);
        if (list == null) {
            list = new ArrayList<>();
            follows.put(userid, list);
        }
        return list;
    }

    public Answer answer(String userid, String question) {
        for (Answer answer : answers) {
            if (answer.userid.equals(userid) && answer.question.equals(question)) {
                return answer;
            }
        }
        return null;
    }

    public String questionState(Question question, Accounts.User user) {
        if (user != null && answer(user.userid, question.id) != null) {
            return "2";
        }
        return "0".equals(question.state) ? "1" : "0";
    }

    /** A question as the lists send it (HomeBean QuesairemainBean, NewDataBean). */
    public JsonObject questionItem(Question q, Accounts.User user) {
        JsonObject item = ownerItem(q.id, q.accountId, q.createTime, user);
        List<String> pictures = new ArrayList<>();
        for (String picture : q.pictures) {
            pictures.add(server.url(picture));
        }
        List<String> optionIds = new ArrayList<>();
        for (int i = 1; i <= q.options.size(); i++) {
            optionIds.add(q.id + "-" + i);
        }
        item.addProperty("title", q.title);
        item.addProperty("bannerPic", pictures.isEmpty() ? "" : pictures.get(0));
        item.addProperty("quesairemainType", "1");
        item.addProperty("questionState", questionState(q, user));
        item.addProperty("thumbnails", String.join(",", pictures));
        item.addProperty("option", String.join("#@#", q.options));
        item.addProperty("optionid", String.join("#@#", optionIds));
        item.addProperty("quesaireMainId", q.id);
        item.addProperty("analysisUrl", server.url("/h5/analysis/" + q.id));
        item.addProperty("shareQuesairemainUrl", server.url("/h5/question/" + q.id));
        item.addProperty("tagId", q.tag);
        item.addProperty("over", !"0".equals(item.get("questionState").getAsString()));
        return item;
    }

    public JsonObject videoItem(Video v, Accounts.User user) {
        JsonObject item = ownerItem(v.id, v.accountId, v.createTime, user);
        item.addProperty("title", v.title);
        item.addProperty("bannerPic", server.url(v.cover));
        item.addProperty("quesairemainType", "2");
        item.addProperty("questionState", "");
        item.addProperty("videoName", v.title);
        item.addProperty("videoUrl", server.url(v.url));
        item.addProperty("videoImg", server.url(v.cover));
        item.addProperty("videoLink", v.link);
        item.addProperty("browseNumber", String.valueOf(v.browseNumber));
        return item;
    }

    /** The fields of a row about its owner: a shop ("1") or a user without one ("-1"). */
    private JsonObject ownerItem(String id, String accountId, String time, Accounts.User user) {
        Shop shop = shop(accountId);
        Accounts.User owner = server.accounts.byAccountId(accountId);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("accountId", accountId);
        item.addProperty("nickName", shop != null ? shop.name : owner.nickName);
        item.addProperty("faceImg", server.url(shop != null ? shop.logo : owner.faceImg));
        item.addProperty("createTime", time);
        item.addProperty("tenantType", shop != null ? "1" : "-1");
        item.addProperty("merchantWebsite", "");
        item.addProperty("concern", user != null && follows(user.userid).contains(accountId) ? "1" : "0");
        return item;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static <T> List<T> page(List<T> list, String page, int size) {
        int from = (Math.max(1, number(page, 1)) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    public List<Question> questionsIn(String code) {
        List<Question> list = new ArrayList<>();
        for (Question q : questions) {
            if (within(q.region, code)) {
                list.add(q);
            }
        }
        list.sort(Comparator.comparing((Question q) -> q.createTime).reversed());
        return list;
    }

    /** Questions and published videos together, newest first. */
    private List<JsonObject> items(List<Question> qs, List<Video> vs, Accounts.User user) {
        List<JsonObject> items = new ArrayList<>();
        for (Question q : qs) {
            items.add(questionItem(q, user));
        }
        for (Video v : vs) {
            if (v.state == 1) {
                items.add(videoItem(v, user));
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
        return items;
    }

    private String rewardText(Question q) {
        return "cash".equals(q.reward.get("kind")) ? q.reward.get("amount") + "元" : q.reward.get("name") + "优惠券";
    }

    /** Name (the city) or else fullName (the area) of the fix → that district. */
    private JsonObject positioning(JsonObject request) {
        District found = null;
        for (District d : districts) {
            if (d.name.equals(str(request, "Name")) || (found == null && d.name.equals(str(request, "fullName")))) {
                found = d;
            }
        }
        if (found == null) {
            return fail("当前地区暂未开通");
        }
        JsonObject data = new JsonObject();
        data.addProperty("cityid", found.code);
        data.addProperty("areaName", found.name);
        return ok("定位成功", data);
    }

    private List<District> level(int depth) {
        List<District> list = new ArrayList<>();
        for (District d : districts) {
            if (branch(d.code).size() == depth) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparing((District d) -> d.pinyin));
        return list;
    }

    private static JsonObject city(District d) {
        JsonObject city = new JsonObject();
        city.addProperty("cityname", d.name);
        city.addProperty("cityid", d.code);
        return city;
    }

    /** The cities under the first letter of their pinyin, every letter the app reads present. */
    private JsonObject cityList(JsonObject request) {
        Map<String, List<JsonObject>> letters = new LinkedHashMap<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            if ("IOUV".indexOf(c) < 0) {
                letters.put(String.valueOf(c), new ArrayList<>());
            }
        }
        for (District d : level(3)) {
            letters.get(d.pinyin.substring(0, 1).toUpperCase()).add(city(d));
        }
        JsonObject data = new JsonObject();
        data.add("province", GSON.toJsonTree(letters));
        return ok("OK", data);
    }

    /** Cities and areas whose name holds the word or whose pinyin starts with it. */
    private JsonObject citySearch(JsonObject request) {
        String word = str(request, "initialParent");
        List<JsonObject> found = new ArrayList<>();
        List<District> candidates = level(3);
        candidates.addAll(level(4));
        for (District d : candidates) {
            if (word != null && (d.name.contains(word) || d.pinyin.startsWith(word.toLowerCase()))) {
                found.add(city(d));
            }
        }
        return found.isEmpty() ? fail("没有找到相关城市") : ok("OK", found);
    }

    private JsonObject feed(JsonObject request) {
        String code = str(request, "code");
        Accounts.User user = person(str(request, "userid"));
        int index = number(str(request, "newType"), 1) - 1;
        List<Question> inRegion = questionsIn(code);
        List<Question> qs = new ArrayList<>();
        for (Question q : inRegion) {
            if (index == 0 || (index < tags.size() && tags.get(index).tagId.equals(q.tag))) {
                qs.add(q);
            }
        }
        List<Video> vs = new ArrayList<>();
        for (Video v : videos) {
            if (index == 0 && within(v.region, code)) {
                vs.add(v);
            }
        }
        List<JsonObject> newest = new ArrayList<>();
        for (Question q : inRegion) {
            if (!"0".equals(q.state)) {
                JsonObject item = new JsonObject();
                item.addProperty("subTitle", q.title);
                item.addProperty("bannerPic", server.url(q.pictures.isEmpty() ? "" : q.pictures.get(0)));
                newest.add(item);
            }
        }
        List<String> rewards = new ArrayList<>();
        List<Answer> byTime = new ArrayList<>(answers);
        byTime.sort(Comparator.comparing((Answer a) -> a.time).reversed());
        for (Answer a : byTime) {
            Question q = question(a.question);
            Accounts.User who = server.accounts.byUserid(a.userid);
            if (q != null && who != null && q.answer == a.option && inRegion.contains(q)) {
                rewards.add(who.nickName + " 答对「" + q.title + "」获得" + rewardText(q));
            }
        }
        List<Map<String, String>> banners = new ArrayList<>();
        for (String c : branch(code)) {
            for (Map<String, String> banner : district(c).banners) {
                Map<String, String> img = new LinkedHashMap<>(banner);
                img.put("picUrl", server.url(banner.get("picUrl")));
                banners.add(img);
            }
        }
        JsonObject data = new JsonObject();
        data.add("quesairemain", GSON.toJsonTree(page(items(qs, vs, user), str(request, "page"), PAGE)));
        data.add("newestQuesairemain", GSON.toJsonTree(page(newest, str(request, "page"), PAGE)));
        data.add("tag", GSON.toJsonTree(tagList()));
        data.add("districtImg", GSON.toJsonTree(banners));
        data.add("userRewardMessage", GSON.toJsonTree(rewards));
        return ok("OK", data);
    }

    /** The tags with their icons' URLs. */
    public List<Tag> tagList() {
        List<Tag> tagList = new ArrayList<>();
        for (Tag tag : tags) {
            Tag t = GSON.fromJson(GSON.toJson(tag), Tag.class);
            t.tagIcon = server.url(tag.tagIcon);
            tagList.add(t);
        }
        return tagList;
    }

    public Question question(String id) {
        for (Question q : questions) {
            if (q.id.equals(id)) {
                return q;
            }
        }
        return null;
    }

    private JsonObject newTopic(JsonObject request) {
        Accounts.User user = person(str(request, "userid"));
        List<JsonObject> items = items(questionsIn(str(request, "code")), new ArrayList<>(), user);
        return ok("OK", page(items, str(request, "pagingBegan"), PAGE));
    }

    /** The words searched most; the tags (but the first) before any search. */
    private JsonObject hotSearch(JsonObject request) {
        List<String> words = new ArrayList<>(searches.keySet());
        words.sort(Comparator.comparing((String w) -> searches.get(w)).reversed());
        if (words.isEmpty()) {
            for (Tag tag : tags.subList(1, tags.size())) {
                words.add(tag.tagName);
            }
        }
        List<JsonObject> data = new ArrayList<>();
        for (String word : words.subList(0, Math.min(8, words.size()))) {
            JsonObject hot = new JsonObject();
            hot.addProperty("title", word);
            data.add(hot);
        }
        return ok("OK", data);
    }

    /** Questions and videos whose title holds the word. */
    private JsonObject search(JsonObject request) {
        String word = str(request, "Title");
        if (word == null || word.isEmpty()) {
            return fail("请输入内容");
        }
        if ("1".equals(str(request, "page"))) {
            searches.merge(word, 1, Integer::sum);
        }
        List<Question> qs = new ArrayList<>();
        for (Question q : questions) {
            if (q.title.contains(word)) {
                qs.add(q);
            }
        }
        List<Video> vs = new ArrayList<>();
        for (Video v : videos) {
            if (v.title.contains(word)) {
                vs.add(v);
            }
        }
        return ok("OK", page(items(qs, vs, person(str(request, "userid"))), str(request, "page"), PAGE));
    }

    private List<Message> messagesOf(String userid) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.userid.equals(userid)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((Message m) -> m.createTime).reversed());
        return list;
    }

    private JsonObject findMessage(JsonObject request) {
        List<JsonObject> data = new ArrayList<>();
        for (Message m : page(messagesOf(str(request, "msgUserid")), str(request, "pageBegan"), 10)) {
            JsonObject row = new JsonObject();
            row.addProperty("msgId", m.id);
            row.addProperty("msgTitle", m.title);
            row.addProperty("msgContent", m.content);
            row.addProperty("createTime", m.createTime);
            row.addProperty("msgStatus", m.read ? 1 : 0);
            row.addProperty("msgUrl", m.url);
            row.addProperty("faceImg", "");
            data.add(row);
        }
        return ok("OK", data);
    }

    private JsonObject readMessage(JsonObject request) {
        for (Message m : messagesOf(str(request, "msgUserid"))) {
            if (String.valueOf(m.id).equals(str(request, "msgId"))) {
                m.read = true;
                return ok("OK", "已读");
            }
        }
        return fail("消息不存在");
    }

    /** data 0: there are unread messages; 1: none. */
    private JsonObject messageState(JsonObject request) {
        for (Message m : messagesOf(str(request, "msgUserid"))) {
            if (!m.read) {
                return ok("OK", 0);
            }
        }
        return ok("OK", 1);
    }

    private JsonObject version(JsonObject request) {
        boolean newer = version.phoneType.equals(str(request, "phoneType"))
                && number(version.versionNumber, 0) > number(str(request, "versionNumber"), 0);
        JsonObject data = new JsonObject();
        data.addProperty("latestVersion", newer ? "1" : "0");
        data.addProperty("link", server.url(version.file));
        data.addProperty("isOnOff", version.isOnOff);
        data.addProperty("imprint", version.imprint);
        return ok("OK", data);
    }

    /** type "1" follows the shop of accountId, "0" stops following it. */
    private JsonObject attention(JsonObject request) {
        Accounts.User user = person(str(request, "userid"));
        if (user == null) {
            return fail("请先登录");
        }
        String accountId = str(request, "accountId");
        if (shop(accountId) == null) {
            return fail("店铺不存在");
        }
        List<String> list = follows(user.userid);
        list.remove(accountId);
        if ("1".equals(str(request, "type"))) {
            list.add(accountId);
            return ok("OK", "关注成功");
        }
        return ok("OK", "取消关注成功");
    }

    private JsonObject browse(JsonObject request) {
        for (Video v : videos) {
            if (v.id.equals(str(request, "id"))) {
                v.browseNumber++;
                JsonObject data = new JsonObject();
                data.addProperty("browseNumber", String.valueOf(v.browseNumber));
                return ok("OK", data);
            }
        }
        return fail("视频不存在");
    }
}
