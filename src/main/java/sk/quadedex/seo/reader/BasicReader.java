package sk.quadedex.seo.reader;

import java.io.InputStream;
import java.net.URL;

import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;

/**
 * Base of the reader threads. Pages are opened through java.net.URL, so the proxy set in the
 * system properties applies to every read.
 */
public abstract class BasicReader extends Thread
{
	public BasicReader(ThreadManager manager, String name, Project project, boolean debug)
	{
		super(name);
		_manager = manager;
		_project = project;
		_debug = debug;
	}
	
	/**
	 * Returns the content of the page, or null when the page can't be read.
	 */
	protected InputStream getLinkContent(String link)
	{
		try
		{
			return new URL(link).openStream();
		}
		catch (Exception exc)
		{
			if (_debug)
				System.out.println("Can't read " + link + ": " + exc);
			
			return null;
		}
	}
	
	protected ThreadManager _manager = null;
	protected Project _project = null;
	protected boolean _debug = false;
}
