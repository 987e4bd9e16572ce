/*
 * Runs CPMain as a separate JVM process against a local HTTP server that WebStandIn starts on port
 * 3128 with the files under stubs/web, then checks the keyword position table that it prints.
 */
package sk.quadedex.seo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.WebStandIn;

/**
 * The console program as the README starts it: its proxy proxy.example:3128 is pointed at the web
 * stand-in by stubs/hosts.
 */
public class CPMainTest {

    @Test
    void printsThePositionOnEverySearchEngine() throws Exception {
        HttpServer web = WebStandIn.start(3128, new File("stubs/web"));
        try {
            // jdk.net.hosts.file makes the child JVM resolve host names from stubs/hosts, and
            // stderr is merged so the whole output shows up in a failure message.
            Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djdk.net.hosts.file=stubs/hosts",
                "-cp", "target/classes" + File.pathSeparator + "target/lib/*", CPMain.class.getName()).redirectErrorStream(true).start();
            String output = new String(program.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(program.waitFor(60, TimeUnit.SECONDS));
            // The table starts at "Positions for keywords". Its lines are joined with commas, and
            // the heading and the dashed rule lines around the rows are removed before comparing.
            String table = output.substring(output.indexOf("Positions for keywords"));
            assertEquals("AOL\t4,AlltheWeb\t4,Altavista\t4,Google\t4,Lycos\t4,MSN\t4,Yahoo\t4,,7 positions",
                String.join(",", table.split("\\R")).replaceAll("^[^,]*,-+,|,-+$", ""), output);
        } finally {
            // The server is stopped in finally so that port 3128 is free for later runs.
            web.stop(0);
        }
    }
}
