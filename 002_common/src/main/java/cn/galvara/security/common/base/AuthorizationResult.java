/*
 * Carries a service permission decision with the checked token and the user it belongs to.
 */
package cn.galvara.security.common.base;

import lombok.Builder;
import lombok.Data;

/**
 * 服务权限判定结果
 */
@Data
@Builder
public class AuthorizationResult {
    /**
     * If the builder does not set it, it is 0, which equals CheckResult.NO_LOGIN.
     */
    private int checkResult;        //判定结果，1为成功，0为未登录，-1为未授权
    private String token;           //用户token
    private UserDetails userDetails; //令牌用户
}
