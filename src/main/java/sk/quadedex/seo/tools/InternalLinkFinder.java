package sk.quadedex.seo.tools;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.internallink.InternalLinkReader;

/**
 * Finder of all internal links to given domain.
 */

public class InternalLinkFinder extends LinkFinder{

    /**
     * Constructor
     * @param project   project to find internal links to
     * @param maxThreads     maximum number of working threads
     * @param debug          parameter if debug messages should be displayed
     */    
    public InternalLinkFinder(Project project, int maxThreads, boolean debug) {
        super(project, maxThreads, debug);
    }

    /**
     * Action that will find and fill in internal links to all found pages to given project.
     * @throws Exception - problem occurred during finding and storing link data     
     */    
    @Override
    public void processLinks() throws Exception {
        
        List<String> links_buffer = Collections.synchronizedList(new LinkedList<String>());

        links_buffer.add("http://" + _project.getProject() + "/");
        
        ThreadManager managerThreads = new ThreadManager(_maxThreads);
        InternalLinkReader internalLinkReader;

        // The crawl ends only when the buffer is empty and no reader is running. A reader still
        // working may hand in more URLs.
        while (links_buffer.size() > 0 || managerThreads.isActive()){
            if (links_buffer.size() > 0 && managerThreads.canStartNewThread()) {
                // The link moves from the buffer to the running threads under the project's lock,
                // which the readers hold when they check both, so none of them queues it again.
                synchronized (_project) {
                    String URL = links_buffer.remove(0);
                    internalLinkReader = new InternalLinkReader(managerThreads, URL, 
                        _project, links_buffer, _debug);

                    // Registered before start() so the running reader is already counted by isActive
                    // and canStartNewThread.
                    managerThreads.newThread(URL);
                }
                internalLinkReader.start(); 
            } else {
                Thread.sleep(100);
            }
        }
        
        if (_debug) {
            System.out.println();
        }
    }
}
