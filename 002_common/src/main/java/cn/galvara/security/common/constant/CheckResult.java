package cn.galvara.security.common.constant;

/**
 * 用户权限判定结果值常量
 */
public class CheckResult {

    /**
     * 用户未登录
     */
    public static final int NO_LOGIN = 0;

    /**
     * 用户没有相应权限
     */
    public static final int NO_ACCESS = -1;

    /**
     * 用户权限检查通过
     */
    public static final int AUTH_OK = 1;

}
