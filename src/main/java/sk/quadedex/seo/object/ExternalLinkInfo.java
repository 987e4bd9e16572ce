/*
 * Records one outgoing URL found on the site, the internal pages it appeared on, and reciprocal
 * and visible flags, which start false and true.
 */
package sk.quadedex.seo.object;

import java.util.LinkedList;
import java.util.List;

public class ExternalLinkInfo
{
	public ExternalLinkInfo(String link)
	{
		_link = link;
		_fromInternalLinks = new LinkedList<String>();
	}
	
	public String getLink()
	{
		return _link;
	}
	
	public List<String> getFromInternalLinks()
	{
		return _fromInternalLinks;
	}
	
	/**
	 * The contains check keeps each source page listed once, however many times the same link is
	 * reported from it.
	 */
	public void addFromInternalLink(String link)
	{
		if (!_fromInternalLinks.contains(link))
			_fromInternalLinks.add(link);
	}
	
	public void setReciprocalLink(boolean reciprocalLink)
	{
		_reciprocalLink = reciprocalLink;
	}
	
	public void setVisible(boolean visible)
	{
		_visible = visible;
	}
	
	public boolean isReciprocalLink()
	{
		return _reciprocalLink;
	}
	
	public boolean isVisible()
	{
		return _visible;
	}
	
	private String _link = null;
	private List<String> _fromInternalLinks = null;
	private boolean _reciprocalLink = false;
	private boolean _visible = true;
}
