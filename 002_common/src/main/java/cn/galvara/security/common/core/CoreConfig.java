/*
 * Spring configuration that supplies DefaultLoginStrategyService as the LoginStrategyService when
 * the application context has no bean of its own.
 */
package cn.galvara.security.common.core;

import cn.galvara.security.common.login.DefaultLoginStrategyService;

import lombok.Builder;
import lombok.Data;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@Data
@Builder
public class CoreConfig {


    @Bean()
    @ConditionalOnMissingBean()
    public LoginStrategyService loginStrategyService() {
        return new DefaultLoginStrategyService();
    }
}
