package cn.galvara.security.common.constant;

/**
 * 公共常量值
 */
public class GalvaraSecurityConstant {

    /**
     * 用户信息的存储键
     */
    public static final String RESULT_KEY = "galvaraUser";

    /**
     * 令牌的存储键
     */
    public static final String TOKEN_KEY = "galvaraToken";
}
