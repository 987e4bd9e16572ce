package sk.quadedex.seo.tools;

import java.util.LinkedList;
import java.util.List;

import sk.quadedex.seo.object.InternalLinkInfo;
import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.externallink.ExternalLinkReader;

/**
 * Finder of all external links to all pages found to given domain.
 */

public class ExternalLinkFinder extends LinkFinder {

    /**
     * Constructor
     * @param project   project to find external links to
     * @param maxThreads     maximum number of working threads
     * @param debug          parameter if debug messages should be displayed
     */    
    public ExternalLinkFinder(Project project, int maxThreads, boolean debug) {
        super(project, maxThreads, debug);
    }

    /**
     * Action that will find and fill in external links to all found pages to given project.
     * @throws Exception - problem occurred during finding and storing link data     
     */    
    @Override
    public void processLinks() throws Exception {
        
        // Only pages marked visible are queued; hidden internal links are never read for external
        // links.
        List<String> links_buffer = new LinkedList<String>();
        InternalLinkInfo linkInfo;
        for (String URL : _project.getInternalLinks().keySet()) {
            linkInfo = _project.getInternalLinks().get(URL);
            if (linkInfo.isVisible()) {
                links_buffer.add(URL);
            }
        }
        
        ThreadManager managerThreads = new ThreadManager(_maxThreads);
        ExternalLinkReader externalLinkReader;

        // Readers are handed this same buffer. The loop therefore ends only when the queue is
        // empty and no reader is active, not merely when the queue first drains.
        while (links_buffer.size() > 0 || managerThreads.isActive()){
            if (links_buffer.size() > 0 && managerThreads.canStartNewThread()) {
                // Takes URLs from the head, so they are processed in queue order.
                String URL = links_buffer.remove(0);
                externalLinkReader = new ExternalLinkReader(managerThreads, URL, 
                    _project, links_buffer, _debug);
                managerThreads.newThread(URL);
                externalLinkReader.start(); 
            } else {
                Thread.sleep(100);
            }
        }
        // Ends the debug output with a line break.
        if (_debug) {
            System.out.println();
        }
    }
}
