package sk.quadedex.seo.tools;

import java.util.LinkedList;
import java.util.List;

import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.pagerank.PageRankReader;

/**
 * Finder of pages' page ranks.
 */

public class PageRankFinder extends LinkFinder {
    
    /**
     * Constructor
     * @param project   project to find pagerank to
     * @param maxThreads     maximum number of working threads
     * @param debug          parameter if debug messages should be displayed
     */    
    public PageRankFinder(Project project, int maxThreads, boolean debug) {
        super(project, maxThreads, debug);
    }

    /**
     * Action that will find and fill in page rank data for pages to given project.
     * @throws Exception - problem occurred during finding and storing link data     
     */    
    @Override
    public void processLinks() throws Exception {
        
        List<String> links_buffer = new LinkedList<String>();

        links_buffer.add("http://" + _project.getProject() + "/");
        
        ThreadManager managerThreads = new ThreadManager(_maxThreads);
        PageRankReader pageRankReader;

        // At most one reader is started, registered as "PageRank". If the manager refuses the
        // slot, none is started and there is no retry.
        if (managerThreads.canStartNewThread()) {
            pageRankReader = new PageRankReader(managerThreads, _project, _debug);
            managerThreads.newThread(PageRankReader.THREAD_NAME);
            pageRankReader.start();
        }

        // The method does not wait for the reader, so this line can print while the reader is
        // still running.
        if (_debug) {
            System.out.println();
        }
    }
}
