/*
 * Demo endpoints: one limited to the admin role, one returning the current thread's subject, and
 * one exposing the login strategies keyed by user type.
 */
package cn.galvara.security.example;

import cn.galvara.security.common.base.LoginStrategy;
import cn.galvara.security.common.base.UserDetails;
import cn.galvara.security.common.context.SubjectContext;
import cn.galvara.security.common.core.LoginStrategyService;

import java.util.Map;

import javax.annotation.security.RolesAllowed;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    @Autowired
    private LoginStrategyService loginStrategyService;

    @GetMapping("/admin")
    @RolesAllowed("admin")
    public String admin() {
        return "hello admin";
    }

    @GetMapping("/me")
    public UserDetails me() {
        // Null when the filter passed without a user, which yields an empty body.
        return SubjectContext.getSubject();
    }

    @GetMapping("/strategies")
    public Map<String, LoginStrategy> strategies() {
        return loginStrategyService.getLoginStrategy();
    }
}
