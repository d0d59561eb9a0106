package standin.backend;

import java.util.List;

/**
 * A group of endpoints for one area of the app (start, account, funds, ...). Each area lives in
 * its own class and is listed once in {@link Areas#all()}.
 */
public interface Area {

    List<Endpoint> endpoints();
}
