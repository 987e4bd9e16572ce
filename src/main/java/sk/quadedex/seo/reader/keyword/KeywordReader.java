/*
 * Finds where the project's site first appears in a search service's results for the project's
 * keywords. run takes a query template from the LinkProcessor, fills it through prepareLink with
 * the keywords and a start value, fetches each result page and lets the processor parse it into
 * result addresses. Results are counted across pages until one lies on the project site. Paging
 * stops when the site is found, a fetch fails, a page repeats the previous one or MAX_POSITION
 * results have been counted. The position, or -1, is stored under the processor's name in the
 * project's positions map, and the manager is told the thread finished under that name.
 */
package sk.quadedex.seo.reader.keyword;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import sk.quadedex.seo.object.BackLinkInfo;
import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.BasicReader;
import sk.quadedex.seo.reader.processor.LinkProcessor;

/**
 * chcem cakat az kym nevrati zoznam linkov rovnaky ako minule. maximalny rozsakh je pre nas 1000 linkov (100 stranky)
 */
public class KeywordReader extends BasicReader {

    /**
     * The processor's name serves as the thread key for the superclass and for threadFinished.
     */
    public KeywordReader(ThreadManager manager, Project project, boolean debug, LinkProcessor processor) {
        super(manager, processor.getName(), project, debug);
        _processor = processor;
    }

    @Override
    public void run() {
        try {
            if (_debug) {
                System.out.println(_processor.getName() + " position for keywords " + _project.getKeywords());
            }

            // from grows by the processor's step after each new page, so it holds whatever the
            // template's %FROM% expects, a page number or a result offset.
            int from = _processor.getFrom();
            boolean nextPage = true, linkFound = false;
            List<BackLinkInfo> lastPageLinks = new LinkedList<BackLinkInfo>();
            // 1-based rank across all pages read: the third result on the second page of ten is
            // position 13.
            long position = 0;
            String projectPageLink = "http://" + _project.getProject() + "/";

            // The cap is tested only before each fetch, so the last page may count past it.
            while (!linkFound && nextPage && position < MAX_POSITION) {
                String searchLink = prepareLink("" + from);

                // call the link
                InputStream is = getLinkContent(searchLink);
                if (is != null) {
                    List<BackLinkInfo> pageLinks = _processor.getLinks(_project.getKeywords(), is);
                    // A page equal element by element to the previous one means the service
                    // repeats itself, so paging stops; as the list starts empty, an empty first
                    // page stops at once and yields -1.
                    if (!lastPageLinks.equals(pageLinks)) {
                        if (_debug) {
                            printLinks(pageLinks);
                            System.out.println(pageLinks.size() + " links");
                        }

                        lastPageLinks.clear();
                        lastPageLinks.addAll(pageLinks);
                        from += _processor.getStep();

                        // porovnaj ci je projektova stranka v zozname
                        for (BackLinkInfo pageLinkInfo : pageLinks) {
                            position++;

                            // hladanie len na projekte nestaci, treba hladat na celej adrese
                            if (pageLinkInfo.getLink().startsWith(projectPageLink)) {
                                if (_debug) {
                                    System.out.println("Project found on position " + position);
                                }
                                linkFound = true;
                                break;
                            }
                        }
                    } else {
                        nextPage = false;
                    }
                } else {
                    nextPage = false;
                }
            }

            if (linkFound) {
                // Readers sharing the project write this map from other threads, hence the
                // project's lock.
                synchronized (_project) { _project.getPositions().put(_processor.getName(), new Long(position)); }
            } else {
                synchronized (_project) { _project.getPositions().put(_processor.getName(), new Long(-1)); }
            }
        } catch (Exception exc) {
            // After an exception no position is stored, but the finally block still reports the
            // thread finished.
            exc.printStackTrace();
        } finally {
            if (_debug) {
                System.out.println("Finished thread " + _processor.getName());
            }

            // finished
            _manager.threadFinished(_processor.getName());
        }

    }

    private void printLinks(List<BackLinkInfo> links) {
        for (BackLinkInfo link : links) {
            System.out.println(link.getLink());
        }

        System.out.println();
    }

    /**
     * Fills the processor's template. The keywords are URL-encoded before substitution, so
     * `seo "tool"` becomes `seo+%22tool%22` and `R&D $` becomes `R%26D+%24`. Spaces left in the
     * template afterwards become "%20".
     */
    private String prepareLink(String from) {
        String keywords = _project.getKeywords();
        String pingLink = _processor.getQueryLink();

        // vykona replace retazca %KEYWORDS% a %FROM%
        keywords = URLEncoder.encode(keywords, StandardCharsets.UTF_8);
        pingLink = pingLink.replace("%KEYWORDS%", keywords);
        // replaceAll reads "%FROM%" as a regex with no special characters, and from holds only
        // digits, so this acts as a plain replacement.
        pingLink = pingLink.replaceAll("%FROM%", from);
        pingLink = pingLink.replaceAll(" ", "%20");

        if (_debug) {
            System.out.println("**** " + pingLink + " ****");
        }

        return pingLink;
    }

    private LinkProcessor _processor = null;
    /**
     * Number of results counted before the search gives up.
     */
    private static final long MAX_POSITION = 1000;
}
