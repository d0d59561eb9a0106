package standin.backend;

import java.util.Arrays;
import java.util.List;

/**
 * The one list of areas the stand-in serves. To add endpoints for another area, write a class
 * implementing {@link Area} in this package and add it here. The first endpoint whose
 * {@link Endpoint#handles(String)} accepts a path answers it, so list specific paths first.
 */
public final class Areas {

    private Areas() {
    }

    public static List<Area> all() {
        return Arrays.<Area>asList(
                new NewsArea(), // before StartArea: answers the news functionIds of /api/cms/app/config
                new StartArea(),
                new AccountTokenArea(),
                new HomeArea(),
                new AccountArea(),
                new MeArea(),
                new WebArea(),
                new FundArea(),
                new AssetArea(),
                new BankArea(),
                // keep last: it answers any path ending in an image extension, .html or .do
                new StaticFilesArea()
        );
    }
}
