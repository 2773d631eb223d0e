/*
 * Settings record with Lombok accessors that describes how tokens are issued for a user type: the
 * strategy name, plus the lifetimes and keys for access and refresh tokens.
 */
package cn.galvara.security.common.base;

import lombok.Data;

/**
 * The Integer lifetimes stay null until they are set.
 */
@Data
public class LoginStrategy {
    /**
     * 用户类型
     */
    private String type;

    /**
     * 登录策略名称
     */
    private String strategy;

    /**
     * token过期时间
     */
    private Integer ttl;

    /**
     * token加密和解密密钥
     */
    private String secretKey;

    /**
     * refresh-token的过期时间
     */
    private Integer refreshTtl;

    /**
     * refresh-token的密钥
     */
    private String refreshKey;
}
