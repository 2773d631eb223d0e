/*
 * Writes the response for a refused request and may throw `IOException` while doing so.
 */
package cn.galvara.security.verifier.core;

import java.io.IOException;

/**
 * 鉴权不通过处理器
 */
public interface AccessDeniedHandler<Req, Resp> {

    void handle(Req request, Resp response) throws IOException;
}
