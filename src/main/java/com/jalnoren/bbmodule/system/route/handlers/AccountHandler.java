/*
 * Turns account, payment, membership, agreement and eye-care actions from the route layer into
 * calls on the pao and manager singletons, and answers each one through the base handler's reply
 * helpers. handleRequest passes the request to BaseRouteHandler before switching on its action.
 * The private handlers then read parameters with the inherited getters, without taking the request
 * as an argument. Handlers that need input check it with TextUtils.isEmpty and, if it is missing,
 * reply invalidParam (or invalidProductId) without making the call. Command handlers reply success
 * right after issuing the call, while query handlers reply with the returned value itself.
 */
package com.jalnoren.bbmodule.system.route.handlers;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.managers.Account4GameManager;
import com.jalnoren.plugins.pao.AccountLogicPao;
import com.jalnoren.plugins.pao.AccountLogoutPao;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.utils.ApkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述：帐号模块
 */
public class AccountHandler extends BaseRouteHandler {
    public AccountHandler(String moduleName) {
        super(moduleName);
    }

    @Override
    public void handleRequest(RouteRequest request) {
        super.handleRequest(request);
        // The action string alone selects the handler, and an action with no case here falls out
        // of the switch without any reply.
        switch (request.action) {
            case "showLogin":
                showLoginForPay();
                break;
            case "showPay":
                showPay();
                break;
            case "getUserInfo":
                getUserInfo();
                break;
            case "getHeaderInfo":
                getHeaderInfo();
                break;
            case "showLogout":
                showLogoutDialog();
                break;
            case "showPrivacyAgreement":
                showPrivacyAgreement();
                break;
            case "showUserAgreement":
                showUserAgreement();
                break;
            case "isMembers":
                isPaid();
                break;
            case "isLogin":
                isLogin();
                break;
            case "getSkuDetails":
                getSkuDetails();
                break;
            case "thirdPay":
                thirdPay();
                break;
            case "restorePurchase":
                restorePurchase();
                break;
            case "checkIsPaid":
                checkProductPaid();
                break;
            case "isRegularMembers":
                isRegularMembers();
                break;
            case "isRegularMembersOverdue":
                isRegularMembersOverdue();
                break;
            case "isSuperRegularMembers":
                isSuperRegularMembers();
                break;
            case "isSuperRegularMembersOverdue":
                isSuperRegularMembersOverdue();
                break;
            case "login":
                showLoginPage();
                break;
            // Both postCheckUser and checkUser reach the same method.
            case "postCheckUser":
            case "checkUser":
                postCheckUser();
                break;
            case "getLoginInfo":
                getLoginInfo();
                break;
            case "sysInAppOrder":
                sysInAppOrder();
                break;
            case "loginOut":
                logOut();
                break;
            case "unsubscribe":
                unsubscribe();
                break;
            case "postSendCode":
                postSendCode();
                break;
            case "postLogin":
                postLogin();
                break;
            case "updateUserInfo":
                updateUserInfo();
                break;
            case "postResetPassword":
                postResetPassword();
                break;
            case "postUpdatePassword":
                postUpdatePassword();
                break;
            case "postUnregister":
                postUnregister();
                break;
            case "showEyeCareModel":
                showEyeCareModel();
                break;
            case "hideEyeCareModel":
                hideEyeCareModel();
                break;
        }
    }

    /**
     * 跳转到系统登录指定页面
     *
     * @desc 跳转到系统登录指定页面
     */
    private void showLoginForPay() {
        // Passes an empty string as the only argument, then replies success without reading any
        // result from ParentCenterPao.
        ParentCenterPao.payToLogin("");
        reply(RouteCode.success());
    }

    /**
     * 跳转到系统支付指定页面
     *
     * @desc 跳转到系统支付指定页面
     * param: payPlansId 档位id payPlansPrice 价格 paySuccessTip 支付成功提示
     */
    private void showPay() {
        String payPlansId = getString("payPlansId");
        String payPlansPrice = getString("payPlansPrice");
        String paySuccessTip = getString("paySuccessTip");
        // All three values must be non-empty; if any is missing, nothing is sent to PayPao and the
        // caller gets invalidParam instead of success. The fourth argument is always "0".
        if (!TextUtils.isEmpty(payPlansId) && !TextUtils.isEmpty(payPlansPrice) && !TextUtils.isEmpty(paySuccessTip)) {
            PayPao.toPay(payPlansId, payPlansPrice, paySuccessTip, "0");
        } else {
            reply(RouteCode.invalidParam());
            return;
        }
        // Success only means PayPao.toPay was called; its outcome is not part of this reply.
        reply(RouteCode.success());
    }

    /**
     * 获取用户信息
     *
     * @desc 获取用户信息
     */
    private void getUserInfo() {
        replyObject(AccountPao.getUserInfo());
    }

    /**
     * 获取用户Header信息
     *
     * @desc 获取用户Header信息
     */
    private void getHeaderInfo() {
        replyObject(AccountPao.getHeaderInfo());
    }

    private void showLogoutDialog() {
        // text1 and text2 go to the dialog unchecked, so a missing key reaches AccountLogoutPao as
        // whatever getString returns for it.
        AccountLogoutPao.showLogoutDialog(getString("text1"), getString("text2"));
        reply(RouteCode.success());
    }


    /**
     * 隐私条款
     *
     * @desc 隐私条款
     */
    private void showPrivacyAgreement() {
        // isVertical defaults to false, so a request without the flag gets the H variant. The
        // reply carries the boolean returned by the chosen AccountPao call.
        if (getBoolean("isVertical", false)) {
            replyBoolean(AccountPao.toPrivacyAgreementV());
        } else {
            replyBoolean(AccountPao.toPrivacyAgreementH());
        }
    }

    /**
     * 服务协议
     *
     * @desc 服务协议
     */
    private void showUserAgreement() {
        // Same vertical/horizontal choice as showPrivacyAgreement, with the same false default.
        if (getBoolean("isVertical", false)) {
            replyBoolean(AccountPao.toUserAgreementV());
        } else {
            replyBoolean(AccountPao.toUserAgreementH());
        }
    }

    /**
     * 是否付费
     *
     * @result <bool> 是否付费
     * @desc 是否付费
     */
    private void isPaid() {

        // Answers the route action isMembers; the value comes straight from AccountPao.isPaid.
        replyBoolean(AccountPao.isPaid());
    }


    /**
     * 是否登录
     *
     * @result <bool> 是否登录
     * @desc 是否登录
     */
    private void isLogin() {
        replyBoolean(AccountPao.isLogin());
    }

    /**
     * 获取商品详情信息
     *
     * @desc 获取商品详情信息
     */
    private void getSkuDetails() {
        // ApkUtil.isLY picks whether ParentCenterPao or AccountPao handles the lookup. Either way
        // the reply is a plain success, not the SKU details.
        if (ApkUtil.isLY()) {
            ParentCenterPao.getSkuDetails();
        } else {
            AccountPao.getSkuDetails();
        }
        reply(RouteCode.success());
    }

    /**
     * 第三方支付
     *
     * @desc 第三方支付
     * @param: productId 商品ID
     */
    private void thirdPay() {
        String productId = getString("productId");
        // An empty productId gets invalidProductId rather than invalidParam.
        if (TextUtils.isEmpty(productId)) {
            reply(RouteCode.invalidProductId());
            return;
        }
        // The two branches take different second parameters: the isLY path reads dis and the other
        // path reads money. Neither value is checked for emptiness.
        if (ApkUtil.isLY()) {
            ParentCenterPao.thirdPay(productId, getString("dis"));
        } else {
            AccountPao.thirdPay(productId, getString("money"));
        }
        reply(RouteCode.success());
    }

    /**
     * 恢复购买
     *
     * @desc 恢复购买
     */
    private void restorePurchase() {
        // Unlike getSkuDetails and thirdPay, this always goes to ParentCenterPao, whatever
        // ApkUtil.isLY says.
        ParentCenterPao.restorePurchase();
        reply(RouteCode.success());
    }


    /**
     * 查询订单状态
     *
     * @desc 查询订单状态
     * @param: productId 商品ID
     * @result <bool> 是否已购买
     */
    private void checkProductPaid() {
        String productId = getString("productId");
        if (TextUtils.isEmpty(productId)) {
            reply(RouteCode.invalidProductId());
            return;
        }
        // Replies with the boolean from ParentCenterPao.checkIsPaid for that product.
        replyBoolean(ParentCenterPao.checkIsPaid(productId));
    }


    /**
     * 是否是普通会员
     *
     * @result <bool> 是否是普通会员
     * @desc 是否是普通会员
     */
    private void isRegularMembers() {
        replyBoolean(AccountPao.isRegularMembers());
    }

    /**
     * 是否是超级会员
     *
     * @result <bool> 是否是超级会员
     * @desc 是否是超级会员
     */
    private void isSuperRegularMembers() {
        replyBoolean(AccountPao.isSuperRegularMembers());
    }

    /**
     * 是否过期普通会员
     *
     * @result <bool> 是否过期普通会员
     * @desc 是否过期普通会员
     */
    private void isRegularMembersOverdue() {
        replyBoolean(AccountPao.isRegularMembersOverdue());
    }

    /**
     * 是否过期超级会员
     *
     * @result <bool> 是否过期超级会员
     * @desc 是否过期超级会员
     */
    private void isSuperRegularMembersOverdue() {
        replyBoolean(AccountPao.isSuperRegularMembersOverdue());
    }


    /**
     * 跳转到登录页面
     *
     * @desc 跳转到登录页面
     */
    private void showLoginPage() {
        // The argument "1" is fixed here, whereas showLoginForPay reaches ParentCenterPao through
        // payToLogin instead.
        ParentCenterPao.toLogin("1");
        reply(RouteCode.success());
    }

    /*
     * 检查用户信息
     *
     * @desc 检查用户信息
     */
    private void postCheckUser() {
        // Takes no request parameters; Account4GameManager performs the check, and this reply only
        // confirms the call was made.
        Account4GameManager.INSTANCE.postCheckUser();
        reply(RouteCode.success());
    }

    /**
     * 获取登录信息
     *
     * @desc 获取登录信息
     */
    private void getLoginInfo() {
        replyObject(AccountPao.getLoginInfo());
    }

    /**
     * 上报订单信息
     *
     * @desc 上报订单信息
     */
    private void sysInAppOrder() {
        String data = getString("data");
        if (TextUtils.isEmpty(data)) {
            reply(RouteCode.invalidParam());
            return;
        }
        // A TypeToken subclass keeps the List<String> element type, which a plain class literal
        // cannot express, so Gson builds a list of strings. For example, data ["a","b"] becomes a
        // two-element list. Malformed JSON makes Gson throw, and nothing here catches it, so the
        // exception leaves this method before any reply.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> dataList = new Gson().fromJson(data, type);
        AccountPao.sysInAppOrder(dataList);
        reply(RouteCode.success());
    }

    /**
     * 退出账号
     *
     * @desc 退出账号
     */
    private void logOut() {
        // Logs out through AccountPao, while unsubscribe below goes through Account4GameManager.
        AccountPao.loginOut();
        reply(RouteCode.success());
    }

    /**
     * 注销
     *
     * @desc 注销
     */
    private void unsubscribe() {
        Account4GameManager.INSTANCE.unsubscribe();
        reply(RouteCode.success());
    }

    /**
     * 验证码
     *
     * @desc 验证码
     */
    private void postSendCode() {
        String phone = getString("phone");
        // Only phone is required; success means the send was requested from Account4GameManager,
        // not that a code arrived.
        if (TextUtils.isEmpty(phone)) {
            reply(RouteCode.invalidParam());
            return;
        }
        Account4GameManager.INSTANCE.postSendCode(phone);
        reply(RouteCode.success());
    }

    /**
     * 登陆
     *
     * @desc 登陆
     */
    private void postLogin() {
        String phone = getString("phone");
        String password = getString("password");
        String code = getString("code");

        // phone is required, plus at least one of password or code. For example, phone with a code
        // and an empty password passes, and the empty password is forwarded as-is, while phone
        // alone is rejected. The fourth argument to postLogin is null.
        if (TextUtils.isEmpty(phone) || (TextUtils.isEmpty(password) && TextUtils.isEmpty(code))) {
            reply(RouteCode.invalidParam());
            return;
        }
        Account4GameManager.INSTANCE.postLogin(phone, password, code, null);
        reply(RouteCode.success());
    }

    /**
     * 修改用户信息
     *
     * @desc 修改用户信息
     */
    private void updateUserInfo() {
        // The whole raw parameter string, not a single field, is forwarded as the user-info JSON;
        // only an empty string is rejected here.
        String jsonInfo = getRawParams();
        if (TextUtils.isEmpty(jsonInfo)) {
            reply(RouteCode.invalidParam());
            return;
        }
        Account4GameManager.INSTANCE.updateUserInfo(jsonInfo);
        reply(RouteCode.success());
    }

    /**
     * 忘记密码重置
     *
     * @desc 忘记密码重置
     */
    private void postResetPassword() {
        String phone = getString("phone");
        String password = getString("password");
        String code = getString("code");
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {
            reply(RouteCode.invalidParam());
            return;
        }
        // Values are read as phone, password, code but passed as phone, code, password, so the
        // manager receives code before password; keep this order when editing.
        Account4GameManager.INSTANCE.postResetPassword(phone, code, password);
        reply(RouteCode.success());
    }

    /**
     * 修改密码
     *
     * @desc 修改密码
     */
    private void postUpdatePassword() {
        String oldPwd = getString("oldPassword");
        String newPwd = getString("newPassword");
        // Both oldPassword and newPassword must be non-empty; no comparison between them is made
        // here.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            reply(RouteCode.invalidParam());
            return;
        }
        Account4GameManager.INSTANCE.postUpdatePassword(oldPwd, newPwd);
        reply(RouteCode.success());
    }

    /**
     * 验证码注销
     *
     * @desc 验证码注销
     */
    private void postUnregister() {
        String phone = getString("phone");
        String code = getString("code");
        // Both phone and code are required before the unregister call is made.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            reply(RouteCode.invalidParam());
            return;
        }
        Account4GameManager.INSTANCE.postUnregister(phone, code);
        reply(RouteCode.success());
    }

    /**
     * 跳转到护眼模式指定页面
     *
     * @desc 跳转到护眼模式指定页面
     * param: eyeCareModel 护眼数据
     */
    private void showEyeCareModel() {
        String info = getString("eyeCareModel");
        // The eyeCareModel value is forwarded as an unparsed string; only emptiness is checked.
        if (TextUtils.isEmpty(info)) {
            reply(RouteCode.invalidParam());
            return;
        }
        AccountLogicPao.INSTANCE.showEyeCareModel(info);
        reply(RouteCode.success());
    }

    /**
     * 隐藏护眼模式指定页面
     *
     * @desc 隐藏护眼模式指定页面
     */
    private void hideEyeCareModel() {
        // Hides with a fixed false argument, and no request parameters are read.
        AccountLogicPao.INSTANCE.hideEyeCareModel(false);
        reply(RouteCode.success());
    }


}
