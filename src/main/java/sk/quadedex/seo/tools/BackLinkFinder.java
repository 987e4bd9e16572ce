package sk.quadedex.seo.tools;

import java.util.LinkedList;
import java.util.List;

import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.backlink.BackLinkReader;
import sk.quadedex.seo.reader.processor.AOLProcessor;
import sk.quadedex.seo.reader.processor.AlltheWebProcessor;
import sk.quadedex.seo.reader.processor.AltavistaProcessor;
import sk.quadedex.seo.reader.processor.GoogleProcessor;
import sk.quadedex.seo.reader.processor.LinkProcessor;
import sk.quadedex.seo.reader.processor.LycosProcessor;
import sk.quadedex.seo.reader.processor.MSNProcessor;
import sk.quadedex.seo.reader.processor.ProcessorAction;
import sk.quadedex.seo.reader.processor.YahooProcessor;

/**
 * Finder of back links.
 */

public class BackLinkFinder extends LinkFinder {

    /**
     * Constructor - creates necessary links processors for desired search engines. 
     * @param project        project to find back links to
     * @param maxThreads     maximum number of working threads
     * @param debug          parameter if debug messages should be displayed
     * @param google         true if back links have to be searched in google, false otherwise     
     * @param yahoo          true if back links have to be searched in yahoo, false otherwise     
     * @param msn            true if back links have to be searched in msn, false otherwise     
     * @param altavista      true if back links have to be searched in altavista, false otherwise     
     * @param lycos          true if back links have to be searched in lycos, false otherwise     
     * @param aol            true if back links have to be searched in aol, false otherwise     
     * @param alltheweb      true if back links have to be searched in alltheWeb, false otherwise     
     */    
    public BackLinkFinder(Project project, int maxThreads, 
        boolean debug, boolean google, boolean yahoo, boolean msn, 
        boolean altavista, boolean lycos, boolean aol, boolean alltheweb) {
        
        super(project, maxThreads, debug);
        createProcessors(google, yahoo, msn, altavista, lycos, aol, alltheweb);
    }
    

    
    /**
     * Adds one processor per enabled engine, always in the order google, yahoo, msn, altavista,
     * lycos, aol, alltheweb, and each is set to the BACKLINKS action. If every flag is false the
     * list stays empty, and processLinks then starts no readers at all.
     */
    private void createProcessors(boolean google, boolean yahoo, boolean msn, 
        boolean altavista, boolean lycos, boolean aol, boolean alltheweb) {

        // A fresh list is assigned on each call, so it replaces any earlier set of processors
        // rather than adding to it.
        _processors = new LinkedList<LinkProcessor>();

        if (google) {
            _processors.add(new GoogleProcessor(ProcessorAction.BACKLINKS));
        }

        if (yahoo) {
            _processors.add(new YahooProcessor(ProcessorAction.BACKLINKS));
        }

        if (msn) {
            _processors.add(new MSNProcessor(ProcessorAction.BACKLINKS));
        }

        if (altavista) {
            _processors.add(new AltavistaProcessor(ProcessorAction.BACKLINKS));
        }

        if (lycos) {
            _processors.add(new LycosProcessor(ProcessorAction.BACKLINKS));
        }

        if (aol) {
            _processors.add(new AOLProcessor(ProcessorAction.BACKLINKS));
        }

        if (alltheweb) {
            _processors.add(new AlltheWebProcessor(ProcessorAction.BACKLINKS));
        }
    }

    
    /**
     * Action that will find and fill in back links data to given project.
     * @throws Exception - problem occurred during finding and storing link data     
     */    
    @Override
    public void processLinks() throws Exception {
        
        ThreadManager managerThreads = new ThreadManager(_maxThreads);
        BackLinkReader backLinkReader;
        
        // Only internal links flagged for back link search are queried. One reader is started per
        // URL and engine pair, so 3 flagged URLs with 2 engines start 6 readers.
        for (String URL : _project.getInternalLinks().keySet()){
            if (_project.getInternalLinks().get(URL).isBackLinkSearch()) {
                for (LinkProcessor processor : _processors) {

                    //find number of back links for URL
                    while (true) {
                        // Polls every 100 ms until the manager admits another thread. The loop
                        // breaks only after a reader has started, so no URL and engine pair is
                        // skipped.
                        if (managerThreads.canStartNewThread()) {
                            backLinkReader = new BackLinkReader(managerThreads, URL, 
                                _project, _debug, processor);
                            // The reader is registered under its URL before start(), so the
                            // manager already counts it when the next canStartNewThread check
                            // runs.
                            managerThreads.newThread(URL);
                            backLinkReader.start();
                            break;
                        } else {
                            Thread.sleep(100);
                        }
                    }
                }
            }
        }
        // Blocks until the manager reports no active reader, so the method returns only after
        // every started reader has finished.
        while (managerThreads.isActive()) {
            Thread.sleep(100);
        }
    }

    
    private List<LinkProcessor> _processors = null;

    /** separator line */    
    private static final String PARAGRAPH = "------------------------------------------------------";
        
}
