package sk.quadedex.seo.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import sk.quadedex.seo.object.BackLinkInfo;
import sk.quadedex.seo.object.InternalLinkInfo;
import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.backlink.BackLinkReader;
import sk.quadedex.seo.reader.pagerank.PageRankReader;
import sk.quadedex.seo.reader.processor.AltavistaProcessor;
import sk.quadedex.seo.reader.processor.GoogleProcessor;
import sk.quadedex.seo.reader.processor.LinkProcessor;
import sk.quadedex.seo.reader.processor.ProcessorAction;
import standin.WebStandIn;

/**
 * The rules under the reads, on a web written here: twelve hosts link to the site and hold its
 * keywords more often than the site itself.
 */
public class FindersTest {

    /**
     * Root address of the site; every host page links here.
     */
    private static final String SITE = "http://www.site.example/";

    /**
     * JUnit creates this folder once for the class; each subfolder is one host and is named after
     * that host.
     */
    @TempDir
    static Path _web;

    private static HttpServer _server;

    /**
     * The first part of the path names the host folder; the body is wrapped in html and body tags,
     * and missing parent folders are created.
     */
    private static void page(String path, String body) throws IOException {
        Path file = _web.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, "<html><body>" + body + "</body></html>");
    }

    @BeforeAll
    static void serve() throws Exception {
        // Each root link tests one crawl rule: a deeper relative page, a banned folder, an
        // external host, a fragment, mail and script links in mixed case, and a page with no file,
        // which the server answers with 404.
        page("www.site.example/index.html", "cheap tools <a href=\"a/b/deep.html\">deep</a> <a href=\"private/x.html\">x</a>"
            + " <a href=\"http://host1.example/\">out</a> <a href=\"top.html#part\">part</a> <a href=\"MAILTO:me@site.example\">mail</a>"
            + " <a href=\"JavaScript:void(0)\">js</a> <a href=\"missing.html\">gone</a>");
        // From a/b/, ../../ climbs to the root for top.html, and ../ reaches a/mid.html, whose
        // rooted /root.html link must be followed in turn.
        page("www.site.example/a/b/deep.html", "<a href=\"../../top.html\">top</a> <a href=\"../mid.html\">mid</a>");
        page("www.site.example/top.html", "top");
        page("www.site.example/a/mid.html", "mid <a href=\"/root.html\">root</a>");
        page("www.site.example/root.html", "root");
        // Reachable only through the banned private folder, so neither this page nor secret.html
        // may be listed.
        page("www.site.example/private/x.html", "<a href=\"secret.html\">secret</a>");
        for (int host = 1; host <= 12; host++) {
            // Each host page holds cheap and tools twice, four hits against the site root's two;
            // only host1 also links to top.html and holds the word rare.
            page("host" + host + ".example/index.html", "cheap tools, cheap tools <a href=\"" + SITE + "\">site</a>"
                + (host == 1 ? " <a href=\"" + SITE + "top.html\">top</a> rare" : ""));
        }
        _server = WebStandIn.start(0, _web.toFile());
        // Points the proxy properties at the local server for the reads under test; stop clears
        // them so they do not reach other classes in the same JVM.
        System.setProperty("proxyHost", "localhost");
        System.setProperty("proxyPort", "" + _server.getAddress().getPort());
    }

    @AfterAll
    static void stop() {
        _server.stop(0);
        System.getProperties().remove("proxyHost");
        System.getProperties().remove("proxyPort");
    }

    /**
     * Bans internal addresses that contain private, then enters each given page as an internal
     * link marked for back-link search.
     */
    private static Project project(String... backLinkPages) {
        Project project = new Project("www.site.example");
        project.getBannedILPatterns().add("private");
        for (String page : backLinkPages) {
            project.getInternalLinks().put(page, new InternalLinkInfo(page));
            project.getInternalLinks().get(page).setBackLinkSearch(true);
        }
        return project;
    }

    @Test
    void crawlFollowsRelativeLinksUpTheTreeAndFromTheRootAndSkipsTheRest() throws Exception {
        Project project = project();
        // Expected: the root, deep.html, mid.html, root.html and top.html, each once. Private,
        // external, mail, script and missing links stay out, and top.html#part adds no entry of
        // its own.
        new InternalLinkFinder(project, 5, false).processLinks();
        assertEquals("[" + SITE + ", " + SITE + "a/b/deep.html, " + SITE + "a/mid.html, " + SITE + "root.html, " + SITE + "top.html]",
            project.getInternalLinks().keySet().toString());
    }

    @Test
    void everyEngineReadsItsOwnBackLinkPagesToTheEnd() throws Exception {
        // Listed in the same order as BackLinkFinder's seven engine switches, so on[i] and
        // flags.get(i) name the same engine.
        List<Predicate<BackLinkInfo>> flags = List.of(BackLinkInfo::isGoogleLink, BackLinkInfo::isYahooLink, BackLinkInfo::isMSNLink,
            BackLinkInfo::isAltavistaLink, BackLinkInfo::isLycosLink, BackLinkInfo::isAOLLink, BackLinkInfo::isAllTheWebLink);
        for (int engine = 0; engine < 7; engine++) {
            Project project = project(SITE);
            boolean[] on = new boolean[7];
            on[engine] = true;
            new BackLinkFinder(project, 5, false, on[0], on[1], on[2], on[3], on[4], on[5], on[6]).processLinks();
            // Twelve hosts link to the root, more than fits on a results page of ten, so twelve
            // shows that the engine read past its first page; each link must carry only that
            // engine's flag.
            assertEquals(12, project.getBackLinks().size(), "engine " + engine);
            for (BackLinkInfo link : project.getBackLinks().values()) {
                for (int flag = 0; flag < 7; flag++) {
                    assertEquals(flag == engine, flags.get(flag).test(link), "engine " + engine + " flag " + flag);
                }
            }
        }
    }

    @Test
    void oneBackLinkFromTwoEnginesAndTwoPagesIsOneEntry() throws Exception {
        Project project = project(SITE, SITE + "top.html");
        // Google and AOL are switched on, following the switch order of the flag list above.
        new BackLinkFinder(project, 5, false, true, false, false, false, false, true, false).processLinks();
        // top.html is linked from host1 and from a/b/deep.html; the root's top.html#part link
        // keeps its fragment and does not match. The twelve hosts plus deep.html make thirteen
        // entries.
        assertEquals(13, project.getBackLinks().size());
        assertEquals(List.of(SITE + "top.html"), project.getBackLinks().get(SITE + "a/b/deep.html").getForPages());
        BackLinkInfo host1 = project.getBackLinks().get("http://host1.example/");
        assertTrue(host1.isGoogleLink() && host1.isAOLLink() && !host1.isYahooLink());
        // host1 was found for both searched pages, so it is one entry listing both.
        assertEquals(2, host1.getForPages().size());
        assertTrue(host1.getForPages().containsAll(List.of(SITE, SITE + "top.html")));
    }

    @Test
    void aRepeatedResultPageEndsThePaging() throws Exception {
        final GoogleProcessor google = new GoogleProcessor(ProcessorAction.BACKLINKS);
        // Uses Google to parse and name the results but reports from 0 and step 0, so every
        // request asks for the same first results page.
        LinkProcessor standingStill = new LinkProcessor() {
            public List<BackLinkInfo> getLinks(String forPage, InputStream is) throws IOException {
                return google.getLinks(forPage, is);
            }
            public String getQueryLink() {
                return google.getQueryLink();
            }
            public String getName() {
                return google.getName();
            }
            public int getFrom() {
                return 0;
            }
            public int getStep() {
                return 0;
            }
            public boolean isActive() {
                return true;
            }
            public void setActive(boolean active) {
            }
        };
        Project project = project(SITE);
        ThreadManager manager = new ThreadManager(1);
        manager.newThread(SITE);
        new BackLinkReader(manager, SITE, project, false, standingStill).run();
        // The first page gives ten links; the identical next page adds nothing and must end the
        // paging.
        assertEquals(10, project.getBackLinks().size());
        // The reader was registered under SITE through newThread before run, and the manager must
        // be inactive once run returns.
        assertTrue(!manager.isActive());
    }

    @Test
    void positionsCountAcrossResultPagesAndAreMinusOneWhenNotFound() throws Exception {
        Project project = project();
        project.setKeywords("cheap tools");
        // With all seven engines, twelve hosts at four hits come before the site root at two, so
        // the site is at 13, on the second page of ten.
        new KeywordPositionFinder(project, 5, false, true, true, true, true, true, true, true).processLinks();
        assertEquals("{AOL=13, AlltheWeb=13, Altavista=13, Google=13, Lycos=13, MSN=13, Yahoo=13}", project.getPositions().toString());

        // Only host1 holds rare, so no page of the site matches, and both engines report -1.
        project.setKeywords("\"rare\"");
        new KeywordPositionFinder(project, 5, false, true, false, false, false, true, false, false).processLinks();
        assertEquals("{Google=-1, Lycos=-1}", project.getPositions().toString());

        // The server's search splits the query on anything that is not a letter or digit, so $
        // drops out; position 13 is expected again as long as the query arrives intact.
        project.setKeywords("cheap $ tools");
        new KeywordPositionFinder(project, 5, false, true, false, false, false, false, false, false).processLinks();
        assertEquals("{Google=13}", project.getPositions().toString());
    }

    @Test
    void ranksComeFromTheRankServiceOrStayUnknown() throws Exception {
        Project project = project(SITE);
        // Ranks are counted per host. host1 is linked from one other host and the site from
        // twelve, capped at 10. The https page shares host1's rank of 1.
        project.getBackLinks().put("http://host1.example/", new BackLinkInfo("http://host1.example/"));
        project.getBackLinks().put(SITE + "top.html", new BackLinkInfo(SITE + "top.html"));
        project.getBackLinks().put("https://host1.example/secure.html", new BackLinkInfo("https://host1.example/secure.html"));
        ThreadManager manager = new ThreadManager(1);
        manager.newThread(PageRankReader.THREAD_NAME);
        PageRankReader reader = new PageRankReader(manager, project, false);
        reader.run();
        assertEquals("1", project.getBackLinks().get("http://host1.example/").getPageRank());
        assertEquals("10", project.getBackLinks().get(SITE + "top.html").getPageRank());
        assertEquals("1", project.getBackLinks().get("https://host1.example/secure.html").getPageRank());
        // A page that shows no rank gives ?.
        assertEquals("?", reader.getPageRank(new ByteArrayInputStream("<html><body>no rank</body></html>".getBytes())));
    }

    @Test
    void escapedResultAddressesAreDecodedWhateverTheCharacter() throws Exception {
        String page = "<html><body><p><a class=\"res\" href=\"/r/**http%3A//shop.example/US%24/a%5Cb\">shop</a></p></body></html>";
        List<BackLinkInfo> links = new AltavistaProcessor(ProcessorAction.BACKLINKS).getLinks(SITE, new ByteArrayInputStream(page.getBytes()));
        assertEquals("http://shop.example/US$/a\\b", links.get(0).getLink());
    }
}
