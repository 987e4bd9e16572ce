/*
 * Crawls one page of a site on a worker thread and queues the relative links it finds for later
 * crawling. run fetches the page through the inherited getLinkContent and hands the stream to
 * getLinks, which parses anchors with the Swing HTML parser and resolves each relative href
 * against the page's directory. Each resulting address is offered to the shared links buffer, and
 * then the page is recorded in the project's internal-link map. The buffer, the map and the thread
 * manager are shared with other readers, so both writes happen under the project's monitor. The
 * manager is told the thread finished in the finally block, so this happens on failure too.
 */
package sk.quadedex.seo.reader.internallink;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.LinkedList;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import sk.quadedex.seo.object.InternalLinkInfo;
import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.BasicReader;

public class InternalLinkReader extends BasicReader {

    /**
     * link is both the page to crawl and the key later passed to threadFinished; linksBuffer is
     * the queue of addresses still waiting to be crawled.
     */
    public InternalLinkReader(ThreadManager manager, String link, Project project, List<String> linksBuffer, boolean debug) {
        super(manager, link, project, debug);
        _link = link;
        _linksBuffer = linksBuffer;
    }

    /**
     * Once the page is in the map, addLinkForProcessing in any reader sharing the project rejects
     * this address.
     */
    private synchronized void markLinkProcessed() {
        _project.getInternalLinks().put(_link, new InternalLinkInfo(_link));
    }

    /**
     * An address is queued only if it is not waiting already, not crawled already and not being
     * crawled by a thread the manager knows. The method's own lock is just this reader; the
     * caller's lock on the project keeps the check and the add together across readers, so two
     * readers finding the same link queue it once.
     */
    private synchronized void addLinkForProcessing(String link) {
        if (!_linksBuffer.contains(link) && !_project.getInternalLinks().containsKey(link) && !_manager.existThread(link)) {
            _linksBuffer.add(link);
        }
    }

    @Override
    public void run() {
        try {
            String mainPage = null;

            // call the link
            InputStream is = getLinkContent(_link);
            // When the fetch yields no stream, the page is neither parsed nor marked as crawled.
            if (is != null) {
                mainPage = _link.substring(0, _link.lastIndexOf("/") + 1);

                List<String> pageLinks = getLinks(mainPage, is);
                while (pageLinks.size() > 0) {
                    String link = pageLinks.remove(0);
                    // 1.existuje link v zozname internych linkov ako key ( = uz sme ho spracoval)
                    // 2. existuje link v buffri pre spracovanie
                    // 3. je hl. stranka v buffri
                    synchronized (_project) { addLinkForProcessing(link); }
                }

                // uloz link do interneho zoznamu linkov, aby sa uz dalsi raz nespracovaval
                synchronized (_project) { markLinkProcessed(); }
            }
        } catch (Exception exc) {
            // A fetch or parse error is only printed, and the page is then left unmarked.
            exc.printStackTrace();
        } finally {
            if (_debug) {
                System.out.println(_link);
            }

            // finished
            _manager.threadFinished(_link);
        }
    }

    public List<String> getLinks(final String mainPage, InputStream is) throws IOException {
        final List<String> links = new LinkedList<String>();

        Reader rd = new InputStreamReader(is);
        HTMLEditorKit.ParserCallback callback =
                new HTMLEditorKit.ParserCallback() {
                    private String _linkAddress = null;
                    // Inside the callback, _link is this flag and hides the reader's address field
                    // of the same name.
                    private boolean _link = false;

                    // Patterns match as plain substrings anywhere in the href; an empty pattern
                    // list bans nothing.
                    private boolean bannedLink() {
                        for (String pattern : _project.getBannedILPatterns()) {
                            if (_linkAddress.contains(pattern)) {
                                return true;
                            }
                        }

                        return false;
                    }

                    @Override
                    public void handleText(char[] data,
                                           int pos) {
                    }

                    @Override
                    public void handleStartTag(HTML.Tag t,
                                               MutableAttributeSet a,
                                               int pos) {
                        if (t.equals(HTML.Tag.A)) {
                            _link = true;
                            // An anchor without an href leaves the address null, and the end-tag
                            // check then skips it.
                            _linkAddress = (String) a.getAttribute(HTML.Attribute.HREF);
                        }
                    }

                    @Override
                    public void handleEndTag(HTML.Tag t,
                                             int pos) {
                        // The href is taken at the start tag and judged at </a>; the null test
                        // comes first because every later test calls a method on the address.
                        if ((t.equals(HTML.Tag.A)) && (_link)) {
                            // spracuj link (odve atribut href, vymen http:// atd za o)
                            if (_linkAddress != null
                                    && !_linkAddress.toLowerCase().startsWith("http://")
                                    && !_linkAddress.toLowerCase().startsWith("https://")
                                    && !_linkAddress.toLowerCase().contains("mailto:")
                                    && !_linkAddress.contains("#")
                                    && !_linkAddress.toLowerCase().contains("javascript:")
                                    && !bannedLink()) {

                                String parentPage = mainPage;
                                // the site root: scheme, host and the slash after them
                                String rootPage = mainPage.substring(0, mainPage.indexOf("/", mainPage.indexOf("//") + 2) + 1);
                                // "../" at the root stays at the root
                                while (_linkAddress.startsWith("../")) {
                                    if (!parentPage.equals(rootPage)) {
                                        parentPage = parentPage.substring(0, parentPage.length() - 1);
                                        parentPage = parentPage.substring(0, parentPage.lastIndexOf("/") + 1);
                                    }
                                    _linkAddress = _linkAddress.substring(3);
                                }

                                // osetri medzi hlavnu stranku a link 1 lomitko; a link starting with "/" is
                                // taken from the site root
                                if (parentPage.endsWith("/") && _linkAddress.startsWith("/")) {
                                    parentPage = rootPage;
                                    _linkAddress = _linkAddress.substring(1);
                                }

                                // Other hrefs, such as b.html or ./b.html, are appended to the
                                // base as written.
                                links.add(parentPage + _linkAddress);
                            }

                            _link = false;
                        }
                    }
                };

        // The third argument makes the parser ignore any charset declared in the page, so text is
        // decoded with the reader's platform default charset.
        new ParserDelegator().parse(rd, callback, true);

        return links;

    }

    private String _link = null;
    private List<String> _linksBuffer = null;
}
