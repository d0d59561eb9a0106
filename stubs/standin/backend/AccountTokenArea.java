package standin.backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The access-token refresh (/api/user/accessToken, any host): with the loginToken that the login
 * issued to the user of userid ({@link AccountArea}) it issues a new session and answers
 * data.YYSESSIONID; any other or a revoked loginToken, or no userid, gets retcode -1 (the app then
 * logs the user out).
 */
public final class AccountTokenArea implements Area {

    static boolean isTokenRefresh(String path) {
        return path.equals("/api/user/accessToken") || path.equals("/api/user/accessToken/");
    }

    @Override
    public List<Endpoint> endpoints() {
        return Collections.<Endpoint>singletonList(new Endpoint() {
            @Override
            public boolean handles(String path) {
                return isTokenRefresh(path);
            }

            @Override
            public Reply answer(StandInRequest request, BackendState state) {
                String loginToken = request.param("loginToken", "");
                String userId = request.param("userid", "");
                Map<String, Object> user = AccountArea.byUserId(state, userId);
                if (loginToken.isEmpty() || user == null || !loginToken.equals(user.get("loginToken"))) {
                    return Reply.fail(-1, "登录凭证无效");
                }
                if (state.isRevoked(loginToken)) {
                    return Reply.fail(-1, "登录已失效，请重新登录");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("YYSESSIONID", state.issueSession(userId));
                data.put("userid", userId);
                return Reply.ok(data);
            }
        });
    }
}
