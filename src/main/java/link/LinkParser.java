package link;

import android.net.Uri;
import android.util.Log;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads a web page's preview image: the og:image meta tag, else the first image. The image url is
 * kept as the page gives it; baseUrl (scheme and host) lets a caller join a relative one.
 */
public class LinkParser {
    public static final String TAG = "LinkParser";
    public static final int TIMEOUT_MS = 3000;

    public static class LinkInfo {
        public String imageUrl;
        public String baseUrl;
    }

    private final String mUrl;

    public LinkParser(String url) {
        mUrl = url;
    }

    /**
     * Never throws: an empty or unreadable url gives a LinkInfo whose imageUrl is null.
     */
    public LinkInfo parse() {
        LinkInfo info = new LinkInfo();
        try {
            // Blocks on the network with TIMEOUT_MS = 3000 as the timeout; Android forbids network
            // access on the main thread.
            Document document = Jsoup.connect(mUrl).timeout(TIMEOUT_MS).get();
            // location() is the url actually read after redirects, so baseUrl follows the final
            // page.
            Uri page = Uri.parse(document.location());
            info.baseUrl = page.getScheme() + "://" + page.getAuthority();
            Element meta = document.selectFirst("meta[property=og:image]");
            Element image = document.selectFirst("img[src]");
            // An og:image with empty content falls through to the first img.
            if (meta != null && !meta.attr("content").isEmpty()) {
                info.imageUrl = meta.attr("content");
            } else if (image != null) {
                info.imageUrl = image.attr("src");
            }
        } catch (Exception e) {
            // When the fetch itself fails, baseUrl stays null as well.
            Log.d(TAG, "Cannot read link preview of " + mUrl + ": " + e);
        }
        return info;
    }
}
