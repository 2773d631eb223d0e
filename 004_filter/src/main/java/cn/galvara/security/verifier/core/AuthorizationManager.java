package cn.galvara.security.verifier.core;

import cn.galvara.security.common.base.AuthorizationResult;

/**
 * 鉴权管理器
 */
public interface AuthorizationManager<Req, Resp> {

    /**
     * @return 判定结果，见 CheckResult
     */
    AuthorizationResult check(Req request, Resp response);
}
