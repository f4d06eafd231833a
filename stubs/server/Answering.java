// Answering area of the backend stand-in: an answer checked against the right option and its reward, another question, a shop's questions.
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * Questions, answers and shops are Home's, balances and income records Wallet's, coupons Coupons'.
 * A right answer credits the question's reward: cash to the balance with an income record of the answer kind
 * (priceBigType 4), or one of the shop's coupon of that name. A question can be answered once, while open.
 * Another question is the next open one the person has not answered, of the tag (the first tag, or one that is
 * none, stands for all) and region, after the one given last, in the feed's order.
 */
public class Answering {
    private final StandInServer server;
    /** userid → the question AndroidSkipQuestions.do gave last. */
    public final Map<String, String> given = new HashMap<>();

    Answering(StandInServer server) {
        this.server = server;
        server.on("quesairemain/answer.do", this::answer);
        server.on("quesairemain/AndroidSkipQuestions.do", this::another);
        server.on("agentShopsInfo/quesairemian.do", this::shopQuestions);
        server.on("agentShopsInfo/skipQuestions.do", this::moreShopQuestions);
    }

    /** answer.do: areaCode, quesAireMainId, userid, choice, choiceid (the question id, "-", the option's number). */
    private JsonObject answer(JsonObject request) {
        Home home = server.home;
        Accounts.User user = home.person(str(request, "userid"));
        Home.Question q = home.question(str(request, "quesAireMainId"));
        if (user == null || q == null) {
            return fail(user == null ? "请先登录" : "题目不存在");
        }
        String state = home.questionState(q, user);
        if (!"0".equals(state)) {
            return fail("2".equals(state) ? "你已经答过这道题了" : "该题目已结束");
        }
        Home.Answer answer = new Home.Answer();
        answer.userid = user.userid;
        answer.question = q.id;
        for (int i = 1; i <= q.options.size(); i++) {
            answer.option = (q.id + "-" + i).equals(str(request, "choiceid")) ? i : answer.option;
        }
        if (answer.option == 0) {
            return fail("请选择选项");
        }
        answer.time = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        home.answers.add(answer);
        JsonObject data = new JsonObject();
        data.addProperty("answerParse", server.url("/h5/analysis/" + q.id));
        data.addProperty("ishaveanalysisUrl", "1");
        data.addProperty("answerState", answer.option == q.answer ? "1" : "0");
        if (answer.option != q.answer) {
            return ok("回答错误", data);
        }
        data.addProperty("price", q.reward.get("amount"));
        if ("cash".equals(q.reward.get("kind"))) {
            BigDecimal amount = new BigDecimal(q.reward.get("amount"));
            server.wallet.addToBalance(user, amount);
            server.wallet.addRecord(user.userid, 4, 1, 2, amount);
            return ok("回答正确", data);
        }
        for (Coupons.Coupon coupon : server.coupons.coupons) {
            if (coupon.accountId.equals(q.accountId) && coupon.couponName.equals(q.reward.get("name"))) {
                server.coupons.give(user.userid, coupon);
                data.addProperty("CouponFree", coupon.id);
                data.addProperty("couponName", coupon.couponName);
                data.addProperty("couponStyle", coupon.couponStyle);
                data.addProperty("bannerPic", server.url(coupon.bannerPic));
                data.addProperty("CouponStorageAddress", "已放入 钱包-优惠券");
            }
        }
        return ok("回答正确", data);
    }

    /** AndroidSkipQuestions.do: id (the person), tagId, code. */
    private JsonObject another(JsonObject request) {
        Home home = server.home;
        Accounts.User user = home.person(str(request, "id"));
        if (user == null) {
            return fail("请先登录");
        }
        boolean all = true;
        for (Home.Tag tag : home.tags.subList(1, home.tags.size())) {
            all &= !tag.tagId.equals(str(request, "tagId"));
        }
        List<Home.Question> inRegion = home.questionsIn(str(request, "code"));
        int last = inRegion.indexOf(home.question(given.get(user.userid)));
        for (int k = 1; k <= inRegion.size(); k++) {
            Home.Question q = inRegion.get((last + k) % inRegion.size());
            if ("0".equals(home.questionState(q, user)) && (all || q.tag.equals(str(request, "tagId")))) {
                given.put(user.userid, q.id);
                return ok("OK", home.questionItem(q, user));
            }
        }
        return fail("这个分类的题目都答完了，去看看别的分类吧");
    }

    private List<JsonObject> ofShop(JsonObject request, boolean openOnly) {
        Accounts.User user = server.home.person(str(request, "userid"));
        List<JsonObject> list = new ArrayList<>();
        for (Home.Question q : server.home.questionsIn(str(request, "code"))) {
            if (q.accountId.equals(str(request, "accountid")) && (!openOnly || "0".equals(server.home.questionState(q, user)))) {
                list.add(server.home.questionItem(q, user));
            }
        }
        return list;
    }

    /** quesairemian.do: accountid, userid, page, code. The shop's questions, newest first; no data past the last page. */
    private JsonObject shopQuestions(JsonObject request) {
        List<JsonObject> list = ofShop(request, false);
        int from = (Integer.parseInt(str(request, "page")) - 1) * Home.PAGE;
        if (from >= list.size()) {
            return fail("没有更多题目了");
        }
        return ok("OK", list.subList(from, Math.min(list.size(), from + Home.PAGE)));
    }

    /** skipQuestions.do: accountid, userid, code. The shop's questions still open for the person. */
    private JsonObject moreShopQuestions(JsonObject request) {
        List<JsonObject> list = ofShop(request, true);
        return list.isEmpty() ? fail("没有更多题目了") : ok("OK", list);
    }
}
