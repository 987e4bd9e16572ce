/*
 * Fetches one internal page, collects every absolute http or https anchor on it, and records each
 * one in the project's external-link map with this page as a source. getLinks parses the HTML with
 * Swing's ParserDelegator and gathers href values through a callback. run then drains that list
 * under the project lock and always reports completion to the ThreadManager in finally.
 */
package sk.quadedex.seo.reader.externallink;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.LinkedList;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import sk.quadedex.seo.object.ExternalLinkInfo;
import sk.quadedex.seo.object.Project;
import sk.quadedex.seo.object.ThreadManager;
import sk.quadedex.seo.reader.BasicReader;

public class ExternalLinkReader extends BasicReader
{
	public ExternalLinkReader(ThreadManager manager, String link, Project project, List<String> linksBuffer, boolean debug)
	{
		super(manager, link, project, debug);
		_link = link;
		_linksBuffer = linksBuffer;	  		  
	}
	
	/**
	 * Creates the entry the first time a URL is seen; in every case this page is added as a
	 * source, at most once.
	 */
	private synchronized void addExternalLink(String link)
	{
		if (!_project.getExternalLinks().containsKey(link))
			_project.getExternalLinks().put(link, new ExternalLinkInfo(link));
		
		_project.getExternalLinks().get(link).addFromInternalLink(_link);
	}
	
	public void run()
	{
		try 
		{						 				
			String mainPage = null;
			InputStream is = getLinkContent(_link);							
			if (is != null)
			{
				mainPage = _link.substring(0, _link.lastIndexOf("/") + 1);
				List<String> pageLinks = getLinks(mainPage, is);
				while (pageLinks.size() > 0)
				{
					String link = pageLinks.remove(0);										
					synchronized (_project) { addExternalLink(link); }
				}
			}				
		} 
		catch (Exception exc) 
		{			
			exc.printStackTrace();						
		}
		finally
		{	
			if (_debug)
				System.out.println(_link);
			
			_manager.threadFinished(_link);			
		}
	}
	
	public List<String> getLinks(String mainPage, InputStream is) throws IOException
	{
		final List<String> links = new LinkedList<String>();
		final Reader rd = new InputStreamReader(is);
		HTMLEditorKit.ParserCallback callback= new HTMLEditorKit.ParserCallback() 
		{
			private String _linkAddress = null;
			private boolean _link = false;
			
			private boolean bannedLink()
			{
				for (String pattern : _project.getBannedILPatterns())
				{
					if (_linkAddress.contains(pattern))
						return true;
				}
				
				return false;
			}
			
			public void handleText(char[] data, int pos)
			{				
				
			}
			
			// Each opening anchor stores its href, which is null when the attribute is absent, and
			// marks that parsing is inside a link.
			public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) 
			{				
				if (t.equals(HTML.Tag.A))
				{					  
					_link = true;
					_linkAddress = (String)a.getAttribute(HTML.Attribute.HREF);
				}				
				  
			}
			  
			public void handleEndTag(HTML.Tag t, int pos) 
			{
				if (t.equals(HTML.Tag.A))
				{
					if (_link)
					{						
						if (_linkAddress != null && (_linkAddress.startsWith("http://") || _linkAddress.startsWith("https://")))							
							links.add(_linkAddress);												
					}
					
					_link = false;
				}				
			}									  			
		};
		
		HTMLEditorKit.Parser parser = new ParserDelegator();				
		// The true argument makes the parser ignore any charset declared in the document;
		// characters come from the InputStreamReader's default charset.
		parser.parse(rd, callback, true);
		
		return links;
	}
	
	private String _link = null;	
	private List<String> _linksBuffer = null;			
}
