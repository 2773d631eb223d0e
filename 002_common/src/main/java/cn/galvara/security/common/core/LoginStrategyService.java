/*
 * Source of LoginStrategy settings as a map keyed by string; CoreConfig registers a default
 * implementation.
 */
package cn.galvara.security.common.core;

import cn.galvara.security.common.base.LoginStrategy;

import java.util.Map;

public interface LoginStrategyService {

    Map<String, LoginStrategy> getLoginStrategy();
}
