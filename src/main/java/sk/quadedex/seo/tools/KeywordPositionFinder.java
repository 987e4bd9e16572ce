package sk.quadedex.seo.tools;

import java.util.LinkedList;
import java.util.List;

import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.keyword.KeywordReader;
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
 * Finder of keyword positions in search engines.
 */

public class KeywordPositionFinder extends LinkFinder {

    /**
     * Constructor - creates necessary links processors for desired search engines. 
     * @param project        project to find keyword positions to
     * @param maxThreads     maximum number of working threads
     * @param debug          parameter if debug messages should be displayed
     * @param google         true if keyword positions have to be searched in google, false otherwise     
     * @param yahoo          true if keyword positions have to be searched in yahoo, false otherwise     
     * @param msn            true if keyword positions have to be searched in msn, false otherwise     
     * @param altavista      true if keyword positions have to be searched in altavista, false otherwise     
     * @param lycos          true if keyword positions have to be searched in lycos, false otherwise     
     * @param aol            true if keyword positions have to be searched in aol, false otherwise     
     * @param alltheweb      true if keyword positions have to be searched in alltheWeb, false otherwise     
     */    
    public KeywordPositionFinder(Project project, int maxThreads, boolean debug, 
        boolean google, boolean yahoo, boolean msn, boolean altavista, 
        boolean lycos, boolean aol, boolean alltheweb) {
        
        super(project, maxThreads, debug);
        createProcessors(google, yahoo, msn, altavista, lycos, aol, alltheweb);
    }


    
    /**
     * Adds one processor per enabled engine, in the fixed order google to alltheweb, each set to
     * the KEYWORD_POSITION action. With every flag false no reader is started.
     */
    private void createProcessors(boolean google, boolean yahoo, boolean msn, 
        boolean altavista, boolean lycos, boolean aol, boolean alltheweb) {

        // Assigns a new list, replacing any processors set up earlier.
        _processors = new LinkedList<LinkProcessor>();

        if (google) {
            _processors.add(new GoogleProcessor(ProcessorAction.KEYWORD_POSITION));
        }

        if (yahoo) {
            _processors.add(new YahooProcessor(ProcessorAction.KEYWORD_POSITION));
        }

        if (msn) {
            _processors.add(new MSNProcessor(ProcessorAction.KEYWORD_POSITION));
        }

        if (altavista) {
            _processors.add(new AltavistaProcessor(ProcessorAction.KEYWORD_POSITION));
        }

        if (lycos) {
            _processors.add(new LycosProcessor(ProcessorAction.KEYWORD_POSITION));
        }

        if (aol) {
            _processors.add(new AOLProcessor(ProcessorAction.KEYWORD_POSITION));
        }

        if (alltheweb) {
            _processors.add(new AlltheWebProcessor(ProcessorAction.KEYWORD_POSITION));
        }
    }

    /**
     * Action that will find and fill in keyword positions data to given project.
     * @throws Exception - problem occurred during finding and storing link data     
     */    
    @Override
    public void processLinks() throws Exception {
        
        // Positions are initialized before any reader starts, so readers never see the structures
        // missing.
        ThreadManager managerThreads = new ThreadManager(_maxThreads);

        // initialize data structures for storing keyword positions in search engines
        _project.initPositions();

        KeywordReader keywordReader;
        // One reader per engine, not per keyword; each reader gets the whole project. With 4
        // engines and maxThreads 2, the third reader waits in 100 ms steps until a slot frees.
        for (LinkProcessor processor : _processors) {
            
            // find keyword positions with this processor
            while (true) {
                if (managerThreads.canStartNewThread()) {
                    keywordReader = new KeywordReader(managerThreads, _project, 
                        _debug, processor);
                    // The thread is registered under the engine name, since a single reader covers
                    // all keywords for that engine.
                    managerThreads.newThread(processor.getName());
                    keywordReader.start();
                    break;
                } else {
                    Thread.sleep(100);
                }
            }
        }
        // Returns only after every engine's reader has finished.
        while (managerThreads.isActive()) {
            Thread.sleep(100);
        }
    }


    
    private List<LinkProcessor> _processors = null;
    /** separator line */    
    private static final String PARAGRAPH = "------------------------------------------------------";
        
}
