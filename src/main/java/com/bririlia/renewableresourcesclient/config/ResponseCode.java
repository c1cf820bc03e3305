/*
 * Pairs numeric server result codes with user-facing messages, grouped by module, and exposes both
 * through getters. Several codes repeat across groups: 40004 is shared by NOTOKEN and
 * SYSUSERISSTOP, 40001 by LOGINFAIL and GOODS_ERROR_NO_THIS_GOODS, and 41001 to 41004 by user and
 * order entries. A code on its own therefore does not identify one constant, so matching a server
 * reply against these values may find more than one entry.
 */
package com.bririlia.renewableresourcesclient.config;

public enum ResponseCode {
    /*00000: 操作成功*/
    SUCCESS(0, "操作成功"),

    /*40000: 基础服务模块*/
    /*通过token解析，无法获取用户信息,token无效错误*/
    NOTOKEN(40004, "登录已超时或您已在另一台手机登录，请您退出应用重新登录"),
    /*用户名密码错误*/
    LOGINFAIL(40001, "用户名/手机号/密码错误，请重新输入"),
    /*用户名已经存在，不得重复注册*/
    USER_USERNAME_IS_EXIST(40002, "用户名已存在，不得重复注册"),
    /*手机号已经存在，不得重复注册*/
    USER_PHONE_IS_EXIST(40003, "手机号码已存在，不得重复注册"),
    /*用户被停用*/
    SYSUSERISSTOP(40004, "用户已被停用，请联系系统管理员"),
    /*用户退出token传入参数异常*/
    USER_QUIT_TOKEN_MISSING(40005, "用户退出传入参数异常"),
    /*角色名称重名*/
    SYS_ROLE_INSERT_FAIL(40011, "角色名称不可重复!"),
    /*部门id已经存在,无法插入*/
    SYS_DEPARTMENT_INSERT_FAIL(40021, "该部门id已经存在"),
    /*该部门存在下级部门,无法删除*/
    SYS_DEPARTMENT_DELETE_FAIL_HAS_CHILDREN(40022, "该部门存在下级部门,不得进行删除"),
    /*该部门下存在用户,无法删除*/
    SYS_DEPARTMENT_DELETE_FAIL_HAS_USER(40023, "该部门下存在用户，不得进行删除"),

    /*41000: 用户模块*/
    /*用户注册传入参数错误*/
    USER_REGISTER_PARAMETER_CHECK_FAIL(41001, "用户注册传入参数校验失败"),
    /*此手机号无终端用户，不能更改密码*/
    TERMINAL_USER_NO_USERPHONE(41002, "此手机号无终端用户"),
    /*修改密码验证码已过期*/
    TERMINAL_USER_VERIFICATION_CODE_TIMEOUT(41003, "终端用户修改密码验证码已超时，请重新验证"),
    /*新密码验证错误*/
    TERMINAL_USER_PASSWORD_CHECK_FAIL(41004, "密码格式校验失败，请输入8-40位字符"),
    /*旧密码验证错误*/
    TERMINAL_USER_PASSWORD_OLD_ERROR(41005, "旧密码验证错误"),

    /*30000: 再生通用模块*/
    /*手机号码错误*/
    SMS_PHONE_ERROR(30001, "手机号码格式错误"),
    /*手机验证码校验错误*/
    SMS_PHONE_VERIFY_CODE_FORMAT_ERROR(30002, "验证码格式错误"),
    /*同一手机号每天不得发送超过10次短信*/
    SMS_PHONE_SEND_MORE_TIME_ERROR(30003, "同一手机号每天不得发送超过10次短信"),
    /*验证码已失效，请重新获取验证码*/
    SMS_PHONE_VERIFY_CODE_MISSING(30004, "验证码已失效，请重新获取验证码"),
    /*验证码错误*/
    SMS_PHONE_VERIFY_CODE_ERROR(30005, "验证码错误，请重新填写验证码"),
    /*验证码输入错误次数过多*/
    SMS_PHONE_VERIFY_CODE_TIME_MORE(30006, "验证码输入错误超过 3 次，请重新获取验证码"),
    /*调用短信供应商接口异常*/
    SMS_CLIENT_ERROR(30007, "调用短信供应商接口异常"),
    /*上传文件失败*/
    IMAGE_UPLOAD_ERROR_ALL(30010, "上传文件失败"),
    /*部分文件上传失败*/
    IMAGE_UPLOAD_ERROR_SOME(30011, "部分文件上传失败"),

    /*商品模块-商品模块异常*/
    GOODS_ERROR_NO_THIS_GOODS(40001, "没有此编号商品或商品已经禁用"),
    /*订单模块-终端上门回收订单*/
    ORDER_TERMINAL_VISIT_PARAMETER_ERROR(41001, "上门订单传入参数错误"),
    /**
     * These three reuse 41002 to 41004 from the user module entries above, so only the constant
     * name tells them apart.
     */
    ORDER_TERMINAL_NO_THIS_ORDER(41002, "没有此订单"),
    ORDER_TERMINAL_NO_OWN(41003, "该订单不属于登陆账号"),
    ORDER_TERMINAL_DETAIL_PARAMETER_ERROR(41004, "查询订单详情参数错误"),


    /*
    99999: 系统异常，请联系系统管理员
    */
    ERROR(99999, "系统异常，请联系系统管理员");

    private String message;
    private int code;

    /**
     * Takes the code first and the message second, the same order used by every constant above.
     */
    ResponseCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Returns the numeric code as given in the constant's declaration; SUCCESS gives 0, the same
     * value as RequestConfig.RequestSucceedCode.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the message text that was passed to the constructor alongside the code.
     */
    public String getMessage() {
        return message;
    }
}
