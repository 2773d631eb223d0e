/*
 * Builds a map from each configured login strategy's user type to that strategy, reading
 * `LoginProperties` afresh on every call.
 */
package cn.galvara.security.common.login;

import cn.galvara.security.common.base.LoginStrategy;
import cn.galvara.security.common.core.LoginStrategyService;
import cn.galvara.security.common.properties.LoginProperties;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 默认登录策略服务，读取 galvara.security.login-strategies 配置
 */
public class DefaultLoginStrategyService implements LoginStrategyService {

    @Autowired
    private LoginProperties loginProperties;

    /**
     * @return 以用户类型为键的登录策略
     */
    @Override
    public Map<String, LoginStrategy> getLoginStrategy() {
        // `Collectors.toMap` throws `IllegalStateException` when two strategies share a type, and
        // a null strategy list fails at `stream()`.
        return loginProperties.getLoginStrategies().stream()
                .collect(Collectors.toMap(LoginStrategy::getType, Function.identity()));
    }
}
