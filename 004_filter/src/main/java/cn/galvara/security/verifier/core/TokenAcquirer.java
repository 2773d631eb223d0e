package cn.galvara.security.verifier.core;

/**
 * 令牌获取器
 */
public interface TokenAcquirer {
}
