/*
 * Takes request and response of any type and may throw `IOException` while writing.
 */
package cn.galvara.security.verifier.core;

import java.io.IOException;

/**
 * 未授信触发器，用户未登录时调用
 */
public interface AuthenticationEntryPoint<Req, Resp> {

    void commence(Req request, Resp response) throws IOException;
}
