/*
 * Binds settings under the galvara.security prefix into a Spring bean holding the configured login
 * strategies.
 */
package cn.galvara.security.common.properties;

import cn.galvara.security.common.base.LoginStrategy;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "galvara.security")
@Data
public class LoginProperties implements Serializable {

    /**
     * Filled from galvara.security.login-strategies and stays null when that key is not set.
     */
    private List<LoginStrategy> loginStrategies;

}
