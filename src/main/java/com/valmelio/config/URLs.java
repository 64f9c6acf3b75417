/*
 * Holds the app's server endpoints as string constants, most built by joining a base on port with
 * a fixed path so that the host is set in one place. Every field is a static final String set from
 * a constant expression, so the compiler inlines its value into each class that reads it, and a
 * change here reaches only classes recompiled with it. A few fields are written as full literals
 * and do not follow port. Several names resolve to the same endpoint, such as URL_XGMM and
 * URL_UPDATE_PSD, or URL_RE_USER and URL_MODIFY_NAME.
 */
package com.valmelio.config;

/**
 * Only constants; the string joins are folded by the compiler into single literals, so nothing is
 * computed at run time.
 */
public class URLs {
    /**
     * Base of scheme, host and port for URL_MAIN_HEAD, URL_FILE_HEAD and URL_IMG_URL. It has no
     * trailing slash, so each suffix joined to it starts with "/". URL_DXYZM, URL_JSLB and
     * URL_RONGYUN_TOKEN are spelled out in full and keep their own hosts if this value changes.
     */
    public static final String port = "http://203.0.113.10:8080";
    /**
     * A complete endpoint rather than a base. It is not built from port, so it keeps its own host,
     * and it ends in the same path that URL_FED_BACK appends to URL_MAIN_HEAD.
     */
    public static final String port222 = "http://192.168.2.28:8080/thxHis/api/health/userEvaluateApp.do";

    /**
     * Prefix for the API endpoints; for example URL_GET_REPORT_LIST becomes port +
     * "/thxHis/api/health/newGetLabList.do". Paths joined to it must start with "/" because it
     * ends without one.
     */
    public static final String URL_MAIN_HEAD = port + "/thxHis/api";
    /**
     * Ends with a slash, unlike URL_MAIN_HEAD, so a relative path appended to it should not begin
     * with "/", or the result would hold a double slash.
     */
    public static final String URL_FILE_HEAD = port + "/thxHis/";
    /**
     * Same value as URL_FILE_HEAD, but the two are separate constants, so changing one leaves the
     * other as it is.
     */
    public static final String URL_IMG_URL = port + "/thxHis/";


    /**
     * This and the next constant share the /health/ group under URL_MAIN_HEAD and differ only in
     * the last path segment.
     */
    public static final String URL_GET_REPORT_LIST = URL_MAIN_HEAD + "/health/newGetLabList.do";
    /**
     * Built the same way as URL_GET_REPORT_LIST; the full string is port +
     * "/thxHis/api/health/newGetLabPDF.do".
     */
    public static final String URL_GET_REPORT_PDF = URL_MAIN_HEAD + "/health/newGetLabPDF.do";
    //登陆检验
    public static final String URL_LOGIN = URL_MAIN_HEAD + "/health/userlist.do";
    //验证码接口
    public static final String URL_YAN_ZHENG = URL_MAIN_HEAD + "/pay/selectPay.do";
    //注册
    public static final String URL_RIGEST = URL_MAIN_HEAD + "/health/registration.do";
    //挂号医生列表
    public static final String URL_DOCTOR_LIST = URL_MAIN_HEAD + "/health/doctorlist.do";
    //科室选择的医生列表
    public static final String URL_REGISTEREINFO_LIST = URL_MAIN_HEAD + "/health/yyghlist.do";
    //科室选择
    public static final String URL_DEPARMENT_SEL = URL_MAIN_HEAD + "/health/office.do";
    //用户头像
    public static final String URL_USER_ICON= URL_MAIN_HEAD + "/health/img.do";
    //添加就诊人
    public static final String URL_ADD_PAITENT = URL_MAIN_HEAD + "/health/savejzr.do";
    //就诊人列表
    public static final String URL_PAITENT_LIST = URL_MAIN_HEAD + "/health/jzrlist.do";
    //移除就诊人
    public static final String URL_REMOVE_JZR = URL_MAIN_HEAD + "/health/removejzr.do";
    //重置密码
    public static final String URL_RESET_PSD = URL_MAIN_HEAD + "/health/repassword.do";
    //更新密码
    public static final String URL_UPDATE_PSD = URL_MAIN_HEAD + "/health/xgpassword.do";
    //就诊人住院状态
    public static final String URL_PAT_HOS_STATUS = URL_MAIN_HEAD + "/health/selzyzt.do";
    //就诊人信息更改
    public static final String URL_MODIFY_NAME = URL_MAIN_HEAD + "/health/reuser.do";
    //获取公告列表
    public static final String URL_NOTICE_LIST = URL_MAIN_HEAD + "/health/gglist.do";
    //公告详情
    public static final String URL_NOTICE_DETAIL = URL_MAIN_HEAD + "/health/hospitelAnnl.do";
    //广告详情
    public static final String URL_TP_XQ = URL_MAIN_HEAD + "/health/adinfo.do";
    //病史电子病例
    public static final String URL_DZBL = URL_MAIN_HEAD + "/health/getCaseRecordList.do";

    //病历详情
    public static final String URL_getCaseRecordContext = URL_MAIN_HEAD + "/health/getCaseRecordContext.do";


    //app版本更新
    public static final String URL_BBGX = URL_MAIN_HEAD + "/health/updateApp.do";
    //圈子 广告列表
    public static final String URL_AD_LIST = URL_MAIN_HEAD + "/health/adList.do";
    //每日费用清单
    public static final String URL_A_DAY_FEE = URL_MAIN_HEAD + "/health/zyjflist.do";
    //总费用清单
    public static final String URL_ALL_FEE = URL_MAIN_HEAD + "/health/zyzjflist.do";
    //短信验证码
    public static final String URL_DXYZM = "http://203.0.113.20:8098/smtp/http/submit";
    //电子报告
    public static final String URL_BGD = URL_MAIN_HEAD + "/health/getLabReport.do";
    //修改密码
    public static final String URL_XGMM = URL_MAIN_HEAD + "/health/xgpassword.do";
    //忘记密码
    public static final String URL_CZMM = URL_MAIN_HEAD + "/health/repassword.do";
    //二维码验证
    public static final String URL_EWMYZ = URL_MAIN_HEAD + "/health/ewmyz.do";

    //医院详情
    public static final String URL_HOSPITAL_DETAIL = URL_MAIN_HEAD + "/health/hospitelDetail.do";
    //获取院区
    public static final String URL_HOSPITAL_FLIST = URL_MAIN_HEAD + "/health/hospitelListf.do";
    //获取院区
    public static final String URL_HOSPITAL_LIST = URL_MAIN_HEAD + "/health/hospitelList.do";
    //管理规定
    public static final String URL_HOSPITAL_RULE = URL_MAIN_HEAD + "/health/hospitelRule.do";
    //关于我们
    public static final String URL_ABOUT_US = URL_MAIN_HEAD + "/health/getHosInfoPic.do";
    //已付款订单
    public static final String URL_PAY = URL_MAIN_HEAD + "/pay/yespay.do";
    //订单详情 没有付款的
    public static final String URL_NO_PAY = URL_MAIN_HEAD + "/pay/nopay.do";
    //住院状态查询
    public static final String URL_IS_BE_IN_HOSPITAL = URL_MAIN_HEAD + "/health/isbeinhospital.do";
    //充值记录
    public static final String URL_PAY_LOG = URL_MAIN_HEAD + "/pay/paylog.do";
    //医院充值
    public static final String URL_PAY_TO_HIS = URL_MAIN_HEAD + "/pay/paytohis.do";
    //实名认证
    public static final String URL_SMRZ = URL_MAIN_HEAD + "/health/brxx.do";

    //修改用户信息
    public static final String URL_RE_USER = port + "/thxHis/api/health/reuser.do";

    //取消预约
    public static final String URL_CANCEL_YY = URL_MAIN_HEAD + "/health/cancelYYTechnician.do";
    //预约记录
    public static final String URL_JSYYLB = URL_MAIN_HEAD + "/health/yyghlistTechnician.do";
    //预约信息
    public static final String URL_JSYYXX = URL_MAIN_HEAD + "/health/yyghTechnician.do";
    //技师列表
    public static final String URL_JSLB = "http://203.0.113.10:8080/thxHis/api/health/technicianList.do";
    //技师排班
    public static final String URL_JSXQ = URL_MAIN_HEAD + "/health/pblistTechnician.do";
    //预约类型
    public static final String URL_JSYYLX = URL_MAIN_HEAD + "/health/getYYType.do";
    //评价技师
    public static final String URL_JSPJ = URL_MAIN_HEAD + "/health/userEvaluateTechnician.do";
    //获取推送列表
    public static final String URL_TSXX = URL_MAIN_HEAD + "/push/getPushList.do";

    //关注的医生列表
    public static final String URL_DOCTOR_GZ = URL_MAIN_HEAD + "/health/yygzlist.do";
    /**
     * 专家排班列表
     */
    public static final String URL_DOCTOR_PB = URL_MAIN_HEAD + "/health/zjpblist.do";
    /**
     * 专家排班详情
     */
    public static final String URL_DOCTOR_PB_XQ = URL_MAIN_HEAD + "/health/zjpbmx.do";
    /**
     * 专家详情
     */
    public static final String URL_DOCTOR_DETAIL = URL_MAIN_HEAD + "/health/doctorinfo.do";
    //专家评价
    public static final String URL_DOCTOR_EVALUATE = URL_MAIN_HEAD + "/health/userEvaluateDoctor.do";
    //专家挂号支付接口
    public static final String URL_DOCTOR_ZF = URL_MAIN_HEAD + "/pay/toPay.do";

    //反馈接口
    public static final String URL_FED_BACK = URL_MAIN_HEAD + "/health/userEvaluateApp.do";

    //专家挂号支付接口
    public static final String URL_ZFXX = URL_MAIN_HEAD + "/health/yygh.do";
    //会话
    public static final String URL_HH = URL_MAIN_HEAD + "/rong/getFriendInfo.do";
    //好友列表
    public static final String URL_FRIEND_LIST = URL_MAIN_HEAD + "/rong/getFriends.do";

    //获取融云token
    public static final String URL_RONGYUN_TOKEN = "http://api.cn.ronghub.com/user/getToken.json";
    //增加关注医生
    public static final String URL_DOCTOR_CONCERN = URL_MAIN_HEAD + "/rong/addFriend.do";
    //移除关注医生
    public static final String URL_REMOVE_ATTENTION = URL_MAIN_HEAD + "/rong/removeFriend.do";



}
