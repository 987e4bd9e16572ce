/*
 * Pages through one search engine's results for back links to a single page and merges them into
 * the project's back-link map. The LinkProcessor supplies the query template, starting offset,
 * step and result parser. run fetches one result page at a time and stops when a fetch yields no
 * stream or a page repeats the previous one. It always reports completion to the ThreadManager.
 */
package sk.quadedex.seo.reader.backlink;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import sk.quadedex.seo.object.BackLinkInfo;
import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.BasicReader;
import sk.quadedex.seo.reader.processor.LinkProcessor;

public class BackLinkReader extends BasicReader
{public BackLinkReader(ThreadManager manager, String link, Project project, boolean debug, LinkProcessor processor)
	{
		super(manager, link, project, debug);
		_link = link;		
		_processor = processor;	  		  
	}
	
	/**
	 * Spaces and commas are percent-encoded before the URL is used as a key, so "a b,c" becomes
	 * "a%20b%2cc". The same URL from different engines therefore lands on one entry, which absorbs
	 * each newcomer through addSE.
	 */
	private synchronized void addBackLinks(List<BackLinkInfo> pageLinks)
	{
		for (BackLinkInfo pageLinkInfo : pageLinks)
		{
			String link = pageLinkInfo.getLink();
			link = link.replaceAll(" ", "%20");
			link = link.replaceAll("," , "%2c");
			
			if (!_project.getBackLinks().containsKey(link))
				_project.getBackLinks().put(link, pageLinkInfo);
			else
				_project.getBackLinks().get(link).addSE(pageLinkInfo);
		}
	}
	
	public void run()
	{
		try 
		{						 							
			if (_debug)
				System.out.println(_processor.getName() + " links for page " + _link);
			
			int from = _processor.getFrom(); 
			boolean nextPage = true;				
			List<BackLinkInfo> lastPageLinks = new LinkedList<BackLinkInfo>();			
			while (nextPage)
			{				 
				String searchLink = prepareLink(from + "");
				InputStream is = getLinkContent(searchLink);							
				if (is != null)
				{
					List<BackLinkInfo> pageLinks = _processor.getLinks(_link, is);			    		    
					// A page equal to the previous one, compared link by link, ends the loop.
					// Because the list starts empty, an empty first page also stops it at once.
					if (!lastPageLinks.equals(pageLinks))
					{
						if (_debug)
						{
							printLinks(pageLinks);
							System.out.println(pageLinks.size() + " links");
						}
												
						synchronized (_project) { addBackLinks(pageLinks); }						
															
						lastPageLinks.clear();
						lastPageLinks.addAll(pageLinks);
						// The offset advances by the processor's step, so a start of 0 and a step
						// of 10 query 0, 10, 20 and so on.
						from += _processor.getStep();
					}
					else
						nextPage = false;
				}
				else
					nextPage = false;
			}						
		} 
		catch (Exception exc) 
		{			
			exc.printStackTrace();						
		}
		finally
		{			
			if (_debug)
				System.out.println("Finished thread " + _link);
			
			// Runs in finally so the manager's active count drops even when fetching or parsing
			// throws.
			_manager.threadFinished(_link);
		}
	}
	
	private void printLinks(List<BackLinkInfo> links)
	{
		for (BackLinkInfo link : links)
			System.out.println(link.getLink());
		
		System.out.println();
	}
	
	private String prepareLink(String from)
	{
		String pingLink = _processor.getQueryLink();
		
		// The page URL is inserted with literal replace. The offset is only digits, so the
		// regex-based replaceAll treats it the same way.
		pingLink = pingLink.replace("%PAGE%", _link);
		pingLink = pingLink.replaceAll("%FROM%", from);
		pingLink = pingLink.replaceAll(" ", "%20");
		  		 
		if (_debug)
			System.out.println("**** " + pingLink + " ****");
		
		return pingLink;
	}
	
	private LinkProcessor _processor = null;
	private String _link = null;
}
