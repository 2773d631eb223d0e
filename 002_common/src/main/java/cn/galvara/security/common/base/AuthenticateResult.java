/*
 * Carries the outcome of checking a token: token and user details, a success flag and error text.
 */
package cn.galvara.security.common.base;

import lombok.Builder;
import lombok.Data;

/**
 * token认证结果
 */
@Data
@Builder
public class AuthenticateResult {
    private TokenDetails tokenDetails;  //令牌详情
    private UserDetails userDetails;    //用户详情
    /**
     * Lombok's builder leaves this false when it is not set.
     */
    private boolean isAuthenticated;    //是否已认证
    private String errorInfo;           //错误信息
}
