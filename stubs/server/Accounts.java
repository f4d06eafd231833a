// Sign-in area of the backend stand-in: the accounts, their verification codes, log in, register, WeChat, password and phone.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qualetix.zxsj.utils.encryp.SymmetricEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.str;

/**
 * The accounts of the seed's "users". userType "1" is a user, "2" a merchant, "3" an agent; id and accountId
 * are the account's number, userid and bindUserId the number of the person behind it. A phone belongs to
 * one account. Codes are kept per phone until used.
 */
public class Accounts {

    public static class User {
        public String id;
        public String userid;
        public String accountId;
        public String bindUserId;
        public String userType;
        public String phone;
        public String password;
        public String nickName;
        public String accountName;
        public int sex;
        public String birthDay;
        public String consumptionPrice;
        public String faceImg;
        public String videoTime;
        public String recordingTime;
        public String openid;
        public String inviter;
    }

    public final List<User> users = new ArrayList<>();
    public final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    Accounts(StandInServer server) {
        for (JsonElement user : server.seed.getAsJsonArray("users")) {
            users.add(StandInServer.GSON.fromJson(user, User.class));
        }
        server.on("accountCommercialTenant/verification.do", this::verification);
        server.on("user/verification.do", this::verification);
        server.on("accountCommercialTenant/reg.do", this::register);
        server.on("accountCommercialTenant/login.do", this::login);
        server.on("accountCommercialTenant/forGetPassword.do", this::forgetPassword);
        server.on("accountCommercialTenant/loginWechat.do", this::loginWechat);
        server.on("user/WechatUpdate.do", this::bindWechat);
        server.on("accountCommercialTenant/modifyPwd.do", this::modifyPassword);
        server.on("accountCommercialTenant/modifyPhone.do", this::modifyPhone);
    }

    public User byPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User byAccountId(String accountId) {
        for (User user : users) {
            if (user.accountId.equals(accountId)) {
                return user;
            }
        }
        return null;
    }

    public User byUserid(String userid) {
        for (User user : users) {
            if (user.userid.equals(userid)) {
                return user;
            }
        }
        return null;
    }

    /** The login data, with the fields of LoginsBean.DataBean. */
    public JsonObject loginData(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("userid", user.userid);
        data.addProperty("accountId", user.accountId);
        data.addProperty("bindUserId", user.bindUserId);
        data.addProperty("userType", user.userType);
        data.addProperty("tel", user.phone);
        data.addProperty("nickName", user.nickName);
        data.addProperty("accountName", user.accountName);
        data.addProperty("sex", user.sex);
        data.addProperty("birthDay", user.birthDay);
        data.addProperty("consumptionPrice", user.consumptionPrice);
        data.addProperty("faceImg", user.faceImg);
        data.addProperty("videoTime", user.videoTime);
        data.addProperty("recordingTime", user.recordingTime);
        return data;
    }

    /**
     * type (or Type): "6" register and "2" new phone want a free phone, "4" forgot password a known one,
     * "3" bind WeChat any. The code goes back AES-encrypted in data.
     */
    private JsonObject verification(JsonObject request) {
        String phone = str(request, "phone");
        String type = request.has("type") ? str(request, "type") : str(request, "Type");
        User user = byPhone(phone);
        if (user != null && ("6".equals(type) || "2".equals(type))) {
            return fail("该手机号已注册");
        }
        if (user == null && "4".equals(type)) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return ok("验证码已发送", SymmetricEncoder.AESEncode(null, code));
    }

    /** Whether code is the one kept for phone; a right code is used up. */
    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private JsonObject register(JsonObject request) {
        String phone = str(request, "phone");
        if (byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (!useCode(phone, str(request, "verificationCode"))) {
            return fail("验证码错误");
        }
        User user = newUser(phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.password = str(request, "password");
        String inviter = str(request, "Inviter");
        user.inviter = "null".equals(inviter) ? null : inviter;
        return ok("注册成功", loginData(user));
    }

    private User newUser(String phone, String name) {
        int number = 0;
        for (User user : users) {
            number = Math.max(number, Math.max(Integer.parseInt(user.id), Integer.parseInt(user.userid)));
        }
        User user = new User();
        user.id = String.valueOf(number + 1);
        user.accountId = user.id;
        user.userid = String.valueOf(number + 2);
        user.bindUserId = user.userid;
        user.userType = "1";
        user.phone = phone;
        user.nickName = name;
        user.accountName = name;
        user.birthDay = "";
        user.consumptionPrice = "0.00";
        user.faceImg = "";
        user.videoTime = "60";
        user.recordingTime = "15";
        users.add(user);
        return user;
    }

    private JsonObject login(JsonObject request) {
        User user = byPhone(str(request, "phone"));
        if (user == null || !user.password.equals(str(request, "password"))) {
            return fail("账号或密码错误");
        }
        return ok("登录成功", loginData(user));
    }

    private JsonObject forgetPassword(JsonObject request) {
        String phone = str(request, "phone");
        User user = byPhone(phone);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!useCode(phone, str(request, "verificationCode"))) {
            return fail("验证码错误");
        }
        user.password = str(request, "password");
        return ok("密码修改成功", "密码修改成功");
    }

    private JsonObject loginWechat(JsonObject request) {
        String openid = str(request, "uid");
        for (User user : users) {
            if (openid != null && openid.equals(user.openid)) {
                return ok("登录成功", loginData(user));
            }
        }
        return StandInServer.answer(409, "该微信未绑定手机号", null);
    }

    /** Binds the WeChat openid (uid) to the account of the phone (tel), a new user if none. */
    private JsonObject bindWechat(JsonObject request) {
        String phone = str(request, "tel");
        if (!useCode(phone, str(request, "verification"))) {
            return fail("验证码错误");
        }
        User user = byPhone(phone);
        if (user == null) {
            user = newUser(phone, str(request, "name"));
            user.faceImg = str(request, "imageFile");
        }
        String openid = str(request, "uid");
        for (User other : users) {
            if (openid.equals(other.openid)) {
                other.openid = null;
            }
        }
        user.openid = openid;
        return ok("绑定成功", loginData(user));
    }

    /** XiugaiMMActivity: tel, type (userType), pwd the old password, newPwd. data is the text shown. */
    private JsonObject modifyPassword(JsonObject request) {
        User user = byPhone(str(request, "tel"));
        if (user == null || !user.userType.equals(str(request, "type"))) {
            return fail("账号不存在");
        }
        if (!user.password.equals(str(request, "pwd"))) {
            return fail("原密码错误");
        }
        user.password = str(request, "newPwd");
        return ok("修改成功", "修改成功");
    }

    /** ModifyPhoneActivity: accounid (sic) the accountId, tel the new phone, VerificationCode, type. */
    private JsonObject modifyPhone(JsonObject request) {
        User user = byAccountId(str(request, "accounid"));
        String phone = str(request, "tel");
        if (user == null || !user.userType.equals(str(request, "type"))) {
            return fail("账号不存在");
        }
        if (byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (!useCode(phone, str(request, "VerificationCode"))) {
            return fail("验证码错误");
        }
        user.phone = phone;
        return ok("修改成功", loginData(user));
    }
}
