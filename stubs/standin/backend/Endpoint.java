/*
 * at() wraps a lambda as an endpoint whose handles() compares exactly, so case variants or doubled
 * trailing slashes miss.
 */
package standin.backend;

/**
 * One endpoint of the backend stand-in: it says which paths it answers and computes the answer
 * from the request and the in-memory state.
 */
public interface Endpoint {

    /**
     * @param path the original path of the request, without the host, e.g. "/api/cms/app/config"
     *             (the host is in {@link StandInRequest#host()} if an endpoint needs it)
     */
    boolean handles(String path);

    /**
     * Returns the reply. Throwing makes the server answer HTTP 500 with the exception message.
     */
    Reply answer(StandInRequest request, BackendState state) throws Exception;

    /** what one path's endpoint computes */
    interface Answer {
        Reply answer(StandInRequest request, BackendState state) throws Exception;
    }

    /** the endpoint of one path, with or without a trailing slash */
    static Endpoint at(final String path, final Answer a) {
        return new Endpoint() {
            @Override
            public boolean handles(String p) {
                return p.equals(path) || p.equals(path + "/");
            }

            @Override
            public Reply answer(StandInRequest request, BackendState state) throws Exception {
                return a.answer(request, state);
            }
        };
    }
}
