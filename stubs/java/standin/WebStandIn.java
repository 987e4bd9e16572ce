/*
 * Stand-in for the web that the SEO programs read, which can't be reached here: the project's
 * site and the other sites, the seven search engines and the rank service. It is an HTTP proxy on
 * loopback; every answer is computed from the folder it serves, one folder a host.
 *
 *     java -cp target/classes standin.WebStandIn PORT FOLDER
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebStandIn {

    /** One search engine: where it answers, its parameters, its paging and its markup. */
    private static class Engine {
        final String _query, _from, _style;
        final int _first, _pageSize;
        final boolean _pageNumber;

        Engine(String query, String from, int first, int pageSize, boolean pageNumber, String style) {
            _query = query;
            _from = from;
            _first = first;
            _pageSize = pageSize;
            _pageNumber = pageNumber;
            _style = style;
        }
    }

    private static final Map<String, Engine> ENGINES = new HashMap<String, Engine>();

    static {
        ENGINES.put("www.google.com/search", new Engine("q", "start", 0, 10, false, "google"));
        ENGINES.put("siteexplorer.search.yahoo.com/advsearch", new Engine("p", "b", 1, 50, false, "yahooLinks"));
        ENGINES.put("search.yahoo.com/search", new Engine("p", "b", 1, 10, false, "yahoo"));
        ENGINES.put("search.msn.com/results.aspx", new Engine("q", "first", 1, 10, false, "msn"));
        ENGINES.put("www.altavista.com/web/results", new Engine("q", "stq", 0, 10, false, "redirect"));
        ENGINES.put("www.alltheweb.com/search", new Engine("q", "o", 0, 10, false, "redirect"));
        ENGINES.put("search.lycos.com/", new Engine("query", "page", 0, 10, true, "lycos"));
        ENGINES.put("search.aol.com/aolcom/search", new Engine("query", "page", 1, 10, true, "aol"));
    }

    private static final String RANK = "www.promotionworld.com/tools/grank/index.php";

    private static final Pattern ANCHOR = Pattern.compile("<a\\s[^>]*href\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    /** One served page: its address, its words and the addresses its anchors point at. */
    private static class Page {
        String _url;
        String _host;
        List<String> _words = new ArrayList<String>();
        Set<String> _links = new HashSet<String>();
    }

    private final File _web;

    public WebStandIn(File web) {
        _web = web;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Web stand-in on 127.0.0.1:" + args[0] + " serving " + args[1]);
    }

    /** Starts the proxy on the loopback port; port 0 takes a free one. */
    public static HttpServer start(int port, File web) throws IOException {
        final WebStandIn standIn = new WebStandIn(web);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                standIn.answer(exchange);
            } catch (Exception exc) {
                exc.printStackTrace();
                send(exchange, 500, "text/plain", exc.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        Map<String, String> params = params(uri.getRawQuery());
        Engine engine = ENGINES.get(host + path);
        if (engine != null) {
            send(exchange, 200, "text/html", results(engine, params).getBytes(StandardCharsets.UTF_8));
        } else if (RANK.equals(host + path)) {
            String domain = URI.create(params.getOrDefault("url", "")).getHost();
            send(exchange, 200, "text/html", ("<html><body><p><b>" + domain + "</b> -> rank: <b>" + rank(domain) + "</b></p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            File file = new File(new File(_web, host), URLDecoder.decode(path, StandardCharsets.UTF_8));
            if (file.isDirectory()) {
                file = new File(file, "index.html");
            }
            if (path.contains("..") || !file.isFile()) {
                send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "text/html", Files.readAllBytes(file.toPath()));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int pos = pair.indexOf('=');
                if (pos > 0) {
                    params.put(pair.substring(0, pos), URLDecoder.decode(pair.substring(pos + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** One page of an engine's results, in that engine's markup; past the end the page is empty. */
    private String results(Engine engine, Map<String, String> params) throws IOException {
        String query = params.getOrDefault(engine._query, "");
        List<String> found;
        if (query.startsWith("link:")) {
            found = linking(query.substring(5));
        } else if ("yahooLinks".equals(engine._style)) {
            found = linking(query);
        } else {
            found = matching(query);
        }
        int from = Integer.parseInt(params.getOrDefault(engine._from, "" + engine._first)) - engine._first;
        int start = engine._pageNumber ? from * engine._pageSize : from;
        StringBuilder html = new StringBuilder("<html><body>\n");
        html.append(open(engine._style));
        for (int k = Math.max(start, 0); k < Math.min(start + engine._pageSize, found.size()); k++) {
            html.append(result(engine._style, found.get(k))).append('\n');
        }
        html.append(close(engine._style)).append("</body></html>\n");
        return html.toString();
    }

    private static String open(String style) {
        switch (style) {
            case "google": return "<div id=\"res\">\n";
            case "yahoo": return "<ol>\n";
            case "msn": return "<h2>Results</h2><ul>\n";
            default: return "";
        }
    }

    private static String close(String style) {
        switch (style) {
            case "google": return "</div>\n";
            case "yahoo": return "</ol>\n";
            case "msn": return "</ul>\n";
            default: return "";
        }
    }

    private static String result(String style, String url) {
        String bare = url.substring(url.indexOf("://") + 3);
        String escaped = URLEncoder.encode(url, StandardCharsets.UTF_8);
        switch (style) {
            case "google": return "<h2 class=\"r\"><a href=\"" + url + "\">" + bare + "</a></h2>";
            case "yahooLinks": return "<p><span id=\"ysrsltsurlinfo\"><em>" + bare + "</em></span></p>";
            case "yahoo": return "<li><em class=\"yschurl\">" + bare + "</em></li>";
            case "msn": return "<li><h3><a href=\"" + url + "\">" + bare + "</a></h3></li>";
            case "redirect": return "<p><a class=\"res\" href=\"/r/**" + escaped + "\">" + bare + "</a></p>";
            case "lycos": return "<p><a class=\"large\" href=\"/r\" onmouseover=\"window.status='" + escaped + "'; return true\">" + bare + "</a></p>";
            default: return "<p property=\"f:url\">" + url + "</p>";
        }
    }

    /** The served pages with an anchor that points at the target. */
    private List<String> linking(String target) throws IOException {
        List<String> found = new ArrayList<String>();
        for (Page page : pages()) {
            if (page._links.contains(target)) {
                found.add(page._url);
            }
        }
        return found;
    }

    /** The served pages that hold every keyword, the most occurrences first. */
    private List<String> matching(String query) throws IOException {
        List<String> keywords = words(query);
        TreeMap<Integer, List<String>> byCount = new TreeMap<Integer, List<String>>();
        for (Page page : pages()) {
            int count = 0;
            boolean all = !keywords.isEmpty();
            for (String keyword : keywords) {
                int occurrences = 0;
                for (String word : page._words) {
                    if (word.equals(keyword)) {
                        occurrences++;
                    }
                }
                all &= occurrences > 0;
                count += occurrences;
            }
            if (all) {
                byCount.computeIfAbsent(-count, key -> new ArrayList<String>()).add(page._url);
            }
        }
        List<String> found = new ArrayList<String>();
        for (List<String> urls : byCount.values()) {
            found.addAll(urls);
        }
        return found;
    }

    /** How many other hosts link into the domain, at most 10. */
    private int rank(String domain) throws IOException {
        Set<String> hosts = new HashSet<String>();
        for (Page page : pages()) {
            for (String link : page._links) {
                if (!page._host.equals(domain) && domain != null && domain.equals(URI.create(link).getHost())) {
                    hosts.add(page._host);
                }
            }
        }
        return Math.min(hosts.size(), 10);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<String>();
        for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** Every HTML page of every host folder, read anew for each question. */
    private List<Page> pages() throws IOException {
        List<Page> pages = new ArrayList<Page>();
        File[] hosts = _web.listFiles(File::isDirectory);
        if (hosts == null) {
            return pages;
        }
        java.util.Arrays.sort(hosts);
        for (File host : hosts) {
            List<File> files = new ArrayList<File>();
            try (java.util.stream.Stream<java.nio.file.Path> walk = Files.walk(host.toPath())) {
                walk.filter(p -> p.toString().endsWith(".html")).sorted().forEach(p -> files.add(p.toFile()));
            }
            for (File file : files) {
                String relative = host.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
                Page page = new Page();
                page._host = host.getName();
                page._url = "http://" + page._host + "/" + (relative.equals("index.html") || relative.endsWith("/index.html") ? relative.substring(0, relative.length() - 10) : relative);
                String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                page._words = words(html.replaceAll("<[^>]*>", " "));
                Matcher anchor = ANCHOR.matcher(html);
                while (anchor.find()) {
                    try {
                        page._links.add(URI.create(page._url).resolve(anchor.group(1)).toString());
                    } catch (IllegalArgumentException exc) {
                        // not an address
                    }
                }
                pages.add(page);
            }
        }
        return pages;
    }
}
