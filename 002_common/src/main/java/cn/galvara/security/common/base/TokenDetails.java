package cn.galvara.security.common.base;

/**
 * 令牌详情
 */
public class TokenDetails {
}
