/*
 * Looks up a rank value for the host of each back link in the project and stores it on that back
 * link. run walks the project's back-link map, cuts each address to its host with getDomain, fills
 * the query template LINK, fetches the answer page and hands it to getPageRank. That method scans
 * the page's text for the marker " -> rank: " and keeps the text chunk after it, returning "?"
 * when none is found; a failed fetch also gives "?". The project is notified after each entry, and
 * the manager is told the thread finished under THREAD_NAME.
 */
package sk.quadedex.seo.reader.pagerank;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.BasicReader;

public class PageRankReader extends BasicReader {

    public PageRankReader(ThreadManager manager, Project project, boolean debug) {
        super(manager, THREAD_NAME, project, debug);
    }

    /**
     * The host part of the link, after its scheme's "://" when it has one.
     */
    private String getDomain(String page) {
        int start = page.contains("://") ? page.indexOf("://") + 3 : 0;
        int pos = page.indexOf("/", start);
        if (pos == -1) {
            return page.substring(start);
        } else {
            return page.substring(start, pos);
        }
    }

    @Override
    public void run() {
        try {
            for (String page : _project.getBackLinks().keySet()) {
                String domain = getDomain(page);
                // The template already holds the encoded scheme and trailing slash around %PAGE%,
                // so only the bare host goes in.
                String link = LINK.replaceAll("%PAGE%", domain);

                // call the link
                InputStream is = getLinkContent(link);
                String pageRank = "?";
                if (is != null) {
                    try {
                        pageRank = getPageRank(is);
                    } finally {
                        is.close();
                    }
                }

                if (_debug) {
                    System.out.println("** " + domain + " PR:" + pageRank + " **");
                }
                // Each entry is given a value, "?" included, so a failed lookup overwrites an
                // earlier rank.
                _project.getBackLinks().get(page).setPageRank(pageRank);
                _project.backLinksChanged();
            }
        } catch (Exception exc) {
            // An exception ends the whole loop, and the back links not yet reached keep their
            // values.
            exc.printStackTrace();
        } finally {
            // finished
            _manager.threadFinished(THREAD_NAME);
        }
    }

    public String getPageRank(InputStream is) throws IOException {
        // The parser is told to ignore declared charsets, so the page is read with the platform
        // default charset.
        Reader rd = new InputStreamReader(is);
        final StringBuffer rank = new StringBuffer();
        HTMLEditorKit.ParserCallback callback =
                new HTMLEditorKit.ParserCallback() {
                    private boolean _bold = false;
                    private boolean _pageRank = false;

                    @Override
                    public void handleText(char[] data,
                                           int pos) {
                        String text = new String(data);

                        // Only the one chunk after the marker is taken; the flag is cleared, so
                        // later text is ignored until the marker comes again.
                        if (_pageRank) {
                            rank.append(text);
                            _pageRank = false;
                        }

                        // The marker must arrive as a text chunk of its own, spaces included.
                        if (" -> rank: ".equals(text)) {
                            _pageRank = true;
                        }
                    }

                    @Override
                    public void handleStartTag(HTML.Tag t,
                                               MutableAttributeSet a,
                                               int pos) {
                        if (t.equals(HTML.Tag.B)) {
                            _bold = true;
                        }
                    }

                    @Override
                    public void handleEndTag(HTML.Tag t,
                                             int pos) {
                        if (t.equals(HTML.Tag.B)) {
                            _bold = false;
                        }
                    }
                };

        new ParserDelegator().parse(rd, callback, true);

        if (rank.length() == 0) {
            return "?";
        } else {
            return rank.toString();
        }
    }

    public static final String LINK = "http://www.promotionworld.com/tools/grank/index.php?url=http%3A%2F%2F%PAGE%%2F&sbm=check&sbm.x=40&sbm.y=11";
    /**
     * Key this reader is registered under and reports to the manager when done.
     */
    public static final String THREAD_NAME = "PageRank";
}
