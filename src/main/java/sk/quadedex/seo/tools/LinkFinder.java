package sk.quadedex.seo.tools;

import sk.quadedex.seo.object.Project;

/**
 * Finder of some kind of links to given project.
 */

public abstract class LinkFinder {
    
    /**
     * Constructor
     * @param project   project to find links to
     * @param maxThreads     maximum number of working threads
     * @param debug          parameter if debug messages should be displayed
     */    
    public LinkFinder(Project project, int maxThreads, boolean debug) {

        // Every subclass passes all three values here, so the field defaults below are always
        // overwritten. maxThreads is stored without any range check.
        _project = project;        
        _maxThreads = maxThreads;
        _debug = debug;
    }



    /**
     * Action that will find and fill in some kind of links to all found pages to given project.
     * @throws Exception - problem occurred during finding and storing link data     
     */    
    public abstract void processLinks() throws Exception;


    /** turn messages on/off flag */
    protected boolean _debug = true;

    /** maximum number of working threads */    
    protected int _maxThreads = 5;
    
    /** project reference */
    protected Project _project = null;
}
